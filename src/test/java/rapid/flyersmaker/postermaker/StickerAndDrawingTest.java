/*
 * Tests the sticker picker and the drawing screen. Stickers are tapped on the picker's category
 * pages, and each should become the top child of the poster canvas showing the resource's image.
 * DrawActivity is checked for stroke history and stroke width. A photo sticker then runs through
 * the gallery, the crop and the drawing before it appears on the editor's canvas. Editor setup and
 * touches come from PosterActivityTest, and photo files come from SelectBGActivityTest.writeImage.
 */
package rapid.flyersmaker.postermaker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

import rapid.flyersmaker.postermaker.logic.demo.view.ResizableStickerView;
import rapid.flyersmaker.postermaker.postermaker.main.CropActivityTwo;
import rapid.flyersmaker.postermaker.postermaker.main.DrawActivity;
import rapid.flyersmaker.postermaker.postermaker.main.DrawingView;
import rapid.flyersmaker.postermaker.postermaker.main.PosterActivity;
import rapid.flyersmaker.postermaker.postermaker.sticker_fragment.StickersFragment;

/**
 * Native graphics is needed for the decoded and drawn pixels compared here.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StickerAndDrawingTest {
    static Bitmap imageOf(ResizableStickerView sticker) {
        return ((BitmapDrawable) sticker.imageView.getDrawable()).getBitmap();
    }

    static int center(Bitmap bitmap) {
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    /**
     * Casts every fragment in the manager to StickersFragment and matches categoryName, a
     * lower-case key rather than the page title "Love"; returns null until that page's fragment
     * exists.
     */
    static GridView grid(PosterActivity activity, String category) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (category.equals(((StickersFragment) fragment).categoryName)) {
                return (GridView) fragment.getView();
            }
        }
        return null;
    }

    void tapSticker(PosterActivity activity, String category, int position, int resId) {
        // The pager creates pages lazily, so the wait covers both the fragment appearing and its
        // grid having a cell at this position.
        TestSupport.idleUntil(() -> grid(activity, category) != null && grid(activity, category).getChildCount() > position);
        GridView grid = grid(activity, category);
        grid.performItemClick(grid.getChildAt(position), position, 0);
        // A new sticker is added last, so it is the canvas's final child.
        ResizableStickerView sticker = (ResizableStickerView) activity.posterCanvas.getChildAt(activity.posterCanvas.getChildCount() - 1);
        Bitmap expected = BitmapFactory.decodeResource(activity.getResources(), resId);
        // Only the centre pixels are compared: one from the decoded resource and one from the
        // sticker's bitmap.
        assertEquals(center(expected), center(imageOf(sticker)));
    }

    @Test
    public void stickersFromTwoCategoriesLandOnTheCanvas() {
        PosterActivity activity = PosterActivityTest.openNew("1:1", "", "#FFFFFF");
        activity.findViewById(R.id.btn_sticker).performClick();
        ViewPager pager = activity.findViewById(R.id.sticker_pager);
        assertEquals("Love", pager.getAdapter().getPageTitle(0));
        tapSticker(activity, "love", 1, R.drawable.st_love_2);
        // Page 6 holds the food category, and selecting it makes the pager create that fragment.
        pager.setCurrentItem(6);
        tapSticker(activity, "food", 0, R.drawable.st_food_1);
        // The canvas had one child before the two stickers were added, giving three.
        assertEquals(3, activity.posterCanvas.getChildCount());
    }

    /**
     * Makes one horizontal stroke at y: down at fromX, a move to the midpoint, and up at toX.
     */
    static void stroke(DrawingView view, float fromX, float toX, float y) {
        PosterActivityTest.touch(view, MotionEvent.ACTION_DOWN, fromX, y);
        PosterActivityTest.touch(view, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, y);
        PosterActivityTest.touch(view, MotionEvent.ACTION_UP, toX, y);
    }

    @Test
    public void strokesUndoRedoAndClear() {
        // DrawActivity is built here without going through the crop screen, so a 200 by 200 crop
        // result is set first.
        CropActivityTwo.resultBitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        DrawActivity draw = Robolectric.buildActivity(DrawActivity.class).setup().get();
        stroke(draw.drawingView, 10, 50, 10);
        stroke(draw.drawingView, 10, 50, 30);
        assertEquals(2, draw.drawingView.strokes.size());
        draw.undoButton.performClick();
        assertEquals(1, draw.drawingView.strokes.size());
        draw.redoButton.performClick();
        assertEquals(2, draw.drawingView.strokes.size());
        // After an undo, a new stroke clears what redo could restore, so redo leaves the count at
        // 2.
        draw.undoButton.performClick();
        stroke(draw.drawingView, 10, 50, 50);
        draw.redoButton.performClick();
        assertEquals(2, draw.drawingView.strokes.size());
        draw.deleteButton.performClick();
        assertEquals(0, draw.drawingView.strokes.size());

        // Progress 5 gives a width of 10 while 24 gives 24, so low progress values are raised to
        // 10.
        draw.strokeSeekBar.setProgress(5);
        assertEquals(10f, draw.drawingView.strokeWidth, 0f);
        draw.strokeSeekBar.setProgress(24);
        assertEquals(24f, draw.drawingView.strokeWidth, 0f);
    }

    @Test
    public void photoStickerGoesThroughCropAndDrawing() throws Exception {
        PosterActivity activity = PosterActivityTest.openNew("1:1", "", "#FFFFFF");
        File photo = new File(activity.getCacheDir(), "sticker.png");
        SelectBGActivityTest.writeImage(photo, 300, 300, Bitmap.CompressFormat.PNG);
        activity.findViewById(R.id.btn_photo).performClick();
        Intent gallery = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        // The crop screen is started with a plain start, not for a result, and carries the
        // "sticker" value.
        Intent cropIntent = shadowOf(activity).getNextStartedActivity();
        assertEquals("sticker", cropIntent.getStringExtra("value"));
        CropActivityTwo crop = Robolectric.buildActivity(CropActivityTwo.class, cropIntent).setup().get();
        crop.image1View.performClick();
        // Finishing the crop in sticker mode starts DrawActivity instead of returning a result.
        crop.doneButton.performClick();
        Intent drawIntent = shadowOf(crop).getNextStartedActivity();
        assertEquals(DrawActivity.class.getName(), drawIntent.getComponent().getClassName());

        DrawActivity draw = Robolectric.buildActivity(DrawActivity.class, drawIntent).setup().get();
        TestSupport.idleUntil(() -> draw.drawingView.getWidth() > 0);
        draw.strokeSeekBar.setProgress(20);
        draw.colorButton.performClick();
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        View satBri = picker.findViewById(yuku.ambilwarna.R.id.ambilwarna_viewSatBri);
        TestSupport.idleUntil(() -> satBri.getWidth() > 0);
        // Touching the top-right corner of the saturation and brightness square picks full
        // saturation and brightness at the picker's hue, which is expected to give pure red.
        PosterActivityTest.touch(satBri, MotionEvent.ACTION_DOWN, satBri.getWidth(), 0);
        PosterActivityTest.touch(satBri, MotionEvent.ACTION_UP, satBri.getWidth(), 0);
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The colour reaches draw.paintColor only after the dialog has closed.
        TestSupport.idleUntil(() -> !picker.isShowing());
        assertEquals(0xFFFF0000, draw.paintColor);
        int width = draw.drawingView.getWidth();
        int middle = draw.drawingView.getHeight() / 2;
        // The stroke spans the width at half height, 5 pixels in from each side.
        stroke(draw.drawingView, 5, width - 5, middle);
        draw.doneButton.performClick();

        // Done places the drawn photo as the newest sticker on the first editor's canvas.
        ResizableStickerView sticker = (ResizableStickerView) activity.posterCanvas.getChildAt(activity.posterCanvas.getChildCount() - 1);
        Bitmap drawn = imageOf(sticker);
        // Pixels are read at the view's half height, which assumes the bitmap matches the view's
        // height. The stroke is red there, while near the top the photo's 0xFF3366CC shows.
        assertEquals(0xFFFF0000, drawn.getPixel(drawn.getWidth() / 2, middle));
        assertEquals(0xFF3366CC, drawn.getPixel(drawn.getWidth() / 2, 2));
    }
}
