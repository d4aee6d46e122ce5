/*
 * Drives the poster editor under Robolectric by opening PosterActivity with intent extras,
 * clicking and touching it, and reading canvas sizes and snapshot pixels back. The static helpers
 * are shared by all tests. open waits for the canvas to be laid out before anything measures it.
 * openNew builds a blank poster from a ratio, a profile image and a colour. touch and tap turn
 * coordinates into dispatched MotionEvents. Some tests carry a result intent from another screen
 * back into the editor, and StickerAndDrawingTest reuses openNew and touch.
 */
package rapid.flyersmaker.postermaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import rapid.flyersmaker.postermaker.logic.demo.view.ResizableStickerView;
import rapid.flyersmaker.postermaker.postermaker.main.CropActivityTwo;
import rapid.flyersmaker.postermaker.postermaker.main.PosterActivity;
import rapid.flyersmaker.postermaker.postermaker.newClass.MyPosterActivity;
import rapid.flyersmaker.postermaker.postermaker.newClass.SelectOtherBGActivity;

/**
 * Native graphics mode gives bitmaps real pixels, which the colour assertions read back.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PosterActivityTest {
    /**
     * The rule wraps every test, and the image URLs passed as extras come from
     * TestSupport.server.imageUrl.
     */
    @Rule
    public TestSupport.Server server = new TestSupport.Server();

    static Intent editor() {
        return new Intent(RuntimeEnvironment.getApplication(), PosterActivity.class);
    }

    /**
     * setup() runs the lifecycle through resume, but the canvas only gets a size after layout. The
     * helper therefore idles until the width is positive, because measuring earlier would see a
     * zero size.
     */
    static PosterActivity open(Intent intent) {
        PosterActivity activity = Robolectric.buildActivity(PosterActivity.class, intent).setup().get();
        TestSupport.idleUntil(() -> activity.posterCanvas.getWidth() > 0);
        return activity;
    }

    /**
     * loadUserFrame true marks a poster built from the caller's own choices; the template test
     * passes false with pos_id and cat_id instead.
     */
    static PosterActivity openNew(String ratio, String profile, String hex) {
        return open(editor().putExtra("ratio", ratio).putExtra("profile", profile).putExtra("hex", hex).putExtra("loadUserFrame", true));
    }

    /**
     * The centre pixel of activity.snapshot() shows the background when nothing is placed over the
     * middle.
     */
    static int centerPixel(PosterActivity activity) {
        Bitmap poster = activity.snapshot();
        return poster.getPixel(poster.getWidth() / 2, poster.getHeight() / 2);
    }

    /**
     * Down time and event time are both now, and meta state is 0; x and y are in the view's own
     * coordinates.
     */
    static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /**
     * Idles first, because findViewHolderForAdapterPosition returns null for an item that is not
     * laid out yet.
     */
    static void tap(RecyclerView list, int position) {
        TestSupport.idleUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        View item = list.findViewHolderForAdapterPosition(position).itemView;
        // The item's left and top are relative to the list, so a down/up pair sent to the list at
        // this point reaches the item; an item at left 0 with width 100 is hit at x 50.
        float x = item.getLeft() + item.getWidth() / 2f;
        float y = item.getTop() + item.getHeight() / 2f;
        touch(list, MotionEvent.ACTION_DOWN, x, y);
        touch(list, MotionEvent.ACTION_UP, x, y);
    }

    @Test
    public void newPosterHasItsRatioAndColour() {
        PosterActivity activity = openNew("16:9", "", "#FF0000");
        // The 0.02 tolerance absorbs rounding of whole-pixel sizes, for example a 16:9 height of
        // 607.5 stored as 607 or 608.
        assertEquals(16f / 9f, (float) activity.posterCanvas.getWidth() / activity.posterCanvas.getHeight(), 0.02f);
        assertEquals(0xFFFF0000, centerPixel(activity));
    }

    @Test
    public void newPosterShowsTheProfileImage() {
        PosterActivity activity = openNew("1:1", TestSupport.server.imageUrl("bg_teal.png"), "");
        // The profile image arrives from the server asynchronously, so the pixel is read only
        // after the background drawable is set.
        TestSupport.idleUntil(() -> activity.backgroundImage.getDrawable() != null);
        assertEquals(0xFF00897B, centerPixel(activity));
    }

    @Test
    public void croppedImageSetsCanvasProportions() {
        // The "cropImg" ratio takes its proportions from the static CropActivityTwo.resultBitmap,
        // so the bitmap must be set before the activity opens; 200 by 100 gives a ratio of 2.
        CropActivityTwo.resultBitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        CropActivityTwo.resultBitmap.eraseColor(0xFF00FF00);
        PosterActivity activity = open(editor().putExtra("ratio", "cropImg").putExtra("loadUserFrame", true));
        assertEquals(2f, (float) activity.posterCanvas.getWidth() / activity.posterCanvas.getHeight(), 0.02f);
        assertEquals(0xFF00FF00, centerPixel(activity));
    }

    @Test
    public void templateIsLaidOutFromTheServer() {
        // With loadUserFrame false and no ratio extra, the editor builds template 102 of category
        // 1 from the server, and the ratio field is filled from the template.
        PosterActivity activity = open(editor().putExtra("pos_id", 102).putExtra("cat_id", 1).putExtra("loadUserFrame", false));
        // The canvas resizes after the template's three children are placed, so the 0.75 check for
        // 3:4 waits a second time.
        TestSupport.idleUntil(() -> activity.posterCanvas.getChildCount() == 3);
        assertEquals("3:4", activity.ratio);
        TestSupport.idleUntil(() -> Math.abs((float) activity.posterCanvas.getWidth() / activity.posterCanvas.getHeight() - 0.75f) < 0.01f);
        // st_order puts the navy sticker (order 1) below the gold one (order 2)
        ResizableStickerView navy = (ResizableStickerView) activity.posterCanvas.getChildAt(1);
        // Template positions are fractions of the canvas: 0.4 of canvasWidth for the width and
        // 0.55 of canvasHeight for the top margin, so a 600 wide canvas gives a 240 pixel sticker.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) navy.getLayoutParams();
        assertEquals(Math.round(activity.canvasWidth * 0.4f), params.width);
        assertEquals(Math.round(activity.canvasHeight * 0.55f), params.topMargin);
        assertEquals(15f, navy.getRotation(), 0f);
        // The test ends only after both the sticker image and the background have loaded, so it
        // also covers those downloads.
        TestSupport.idleUntil(() -> navy.imageView.getDrawable() != null && activity.backgroundImage.getDrawable() != null);
    }

    @Test
    public void layerMovesByTouchUnlessLocked() {
        PosterActivity activity = openNew("1:1", "", "#FFFFFF");
        ResizableStickerView sticker = activity.addSticker(50, 50, 10, 10);
        // A drag from (5, 5) to (25, 15) moves the sticker by the difference: 20 across and 10
        // down.
        touch(sticker, MotionEvent.ACTION_DOWN, 5, 5);
        touch(sticker, MotionEvent.ACTION_MOVE, 25, 15);
        touch(sticker, MotionEvent.ACTION_UP, 25, 15);
        assertEquals(20f, sticker.getTranslationX(), 0.01f);
        assertEquals(10f, sticker.getTranslationY(), 0.01f);

        // a release near a right angle snaps to it
        sticker.setRotation(87);
        // A tap with no movement is enough to count as a release and turn 87 degrees into 90.
        touch(sticker, MotionEvent.ACTION_DOWN, 5, 5);
        touch(sticker, MotionEvent.ACTION_UP, 5, 5);
        assertEquals(90f, sticker.getRotation(), 0f);

        // When locked, the sticker ignores the 35 pixel drag, and its translation stays at 20.
        sticker.setUnlocked(false);
        touch(sticker, MotionEvent.ACTION_DOWN, 5, 5);
        touch(sticker, MotionEvent.ACTION_MOVE, 40, 40);
        assertEquals(20f, sticker.getTranslationX(), 0.01f);
    }

    @Test
    public void backgroundScreenResultIsApplied() {
        PosterActivity activity = openNew("1:1", "", "#FFFFFF");
        // The more-backgrounds button starts SelectOtherBGActivity for a result and passes it the
        // poster's current ratio.
        activity.findViewById(R.id.btn_more_bg).performClick();
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(SelectOtherBGActivity.class.getName(), request.getComponent().getClassName());
        assertEquals("1:1", request.getStringExtra("ratio"));

        SelectOtherBGActivity other = Robolectric.buildActivity(SelectOtherBGActivity.class, request).setup().get();
        other.findViewById(R.id.image2).performClick();
        Intent result = shadowOf(other).getResultIntent();
        assertEquals("16:9", result.getStringExtra("ratio"));
        assertEquals("#4682B4", result.getStringExtra("hex"));

        // Feeding the result back switches the editor to landscape, so the wait ends once width
        // exceeds height; the background then takes the returned hex, 0xFF4682B4.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, result);
        TestSupport.idleUntil(() -> activity.posterCanvas.getWidth() > activity.posterCanvas.getHeight());
        assertEquals(0xFF4682B4, centerPixel(activity));
    }

    @Test
    public void backgroundScreenReturnsColoursAndServerImages() {
        Intent request = new Intent(RuntimeEnvironment.getApplication(), SelectOtherBGActivity.class).putExtra("ratio", "3:4");
        SelectOtherBGActivity other = Robolectric.buildActivity(SelectOtherBGActivity.class, request).setup().get();
        // Opening colorDialog and picking its second colour returns "#4169E1" with the requested
        // 3:4 ratio echoed back.
        other.colorLayout.performClick();
        RecyclerView colours = other.colorDialog.findViewById(R.id.rv_sub_list);
        TestSupport.idleUntil(() -> colours.findViewHolderForAdapterPosition(1) != null);
        colours.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.cv_image).performClick();
        assertEquals("#4169E1", shadowOf(other).getResultIntent().getStringExtra("hex"));
        assertEquals("3:4", shadowOf(other).getResultIntent().getStringExtra("ratio"));

        // A fresh instance tests the image path. screen is an effectively final copy of other,
        // because other is reassigned and lambdas may only capture effectively final locals.
        other = Robolectric.buildActivity(SelectOtherBGActivity.class, request).setup().get();
        SelectOtherBGActivity screen = other;
        TestSupport.idleUntil(() -> screen.recyclerView.findViewHolderForAdapterPosition(1) != null);
        screen.recyclerView.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.seeMoreTextView).performClick();
        RecyclerView grid = screen.categoryDialog.findViewById(R.id.rv_sub_list);
        TestSupport.idleUntil(() -> grid.findViewHolderForAdapterPosition(0) != null);
        // The first image in a category's see-more grid returns its server URL as profile and
        // finishes the screen.
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cv_image).performClick();
        assertEquals(TestSupport.server.imageUrl("bg_teal.png"), shadowOf(screen).getResultIntent().getStringExtra("profile"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void builtInBackgroundIsShown() {
        PosterActivity activity = openNew("1:1", "", "#FFFFFF");
        // Position 2 is the third built-in background.
        activity.findViewById(R.id.btn_background).performClick();
        tap(activity.findViewById(R.id.bg_list), 2);
        // bg_3 is light green
        assertEquals(0xFFAED581, centerPixel(activity));
    }

    @Test
    public void saveWritesTheCanvasAsAThumbFile() {
        PosterActivity activity = openNew("1:1", "", "#0000FF");
        // Saving writes into MyPosterActivity.getPostersDir. Exactly one file is expected, so the
        // directory must hold nothing else when the test starts.
        activity.findViewById(R.id.btn_save).performClick();
        File[] saved = MyPosterActivity.getPostersDir(activity).listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().contains("thumb"));
        Bitmap image = BitmapFactory.decodeFile(saved[0].getAbsolutePath());
        // The saved image keeps the canvas width and its blue background, 0xFF0000FF.
        assertEquals(activity.posterCanvas.getWidth(), image.getWidth());
        assertEquals(0xFF0000FF, image.getPixel(image.getWidth() / 2, image.getHeight() / 2));
    }
}
