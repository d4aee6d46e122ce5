package rapid.flyersmaker.postermaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import rapid.flyersmaker.postermaker.logic.demo.view.ResizableStickerView;
import rapid.flyersmaker.postermaker.logic.textmodule.AutoResizeTextView;
import rapid.flyersmaker.postermaker.logic.textmodule.AutofitTextRel;
import rapid.flyersmaker.postermaker.postermaker.main.PickColorImageActivity;
import rapid.flyersmaker.postermaker.postermaker.main.PosterActivity;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextAndLayersTest {
    static AutofitTextRel addText(PosterActivity activity, String text) {
        activity.findViewById(R.id.btn_text).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(text);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.idleUntil(() -> !dialog.isShowing());
        return (AutofitTextRel) activity.posterCanvas.getChildAt(activity.posterCanvas.getChildCount() - 1);
    }

    /**
     * A two-finger turn by a quarter: the second finger goes from the right of the first to below it.
     */
    static void turn(View layer) {
        long now = SystemClock.uptimeMillis();
        int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        layer.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        layer.dispatchTouchEvent(twoFingers(now, MotionEvent.ACTION_POINTER_DOWN | second, 30, 10));
        layer.dispatchTouchEvent(twoFingers(now, MotionEvent.ACTION_MOVE, 10, 30));
        layer.dispatchTouchEvent(twoFingers(now, MotionEvent.ACTION_POINTER_UP | second, 10, 30));
        layer.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 10, 0));
    }

    static MotionEvent twoFingers(long now, int action, float x, float y) {
        MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[2];
        MotionEvent.PointerCoords[] points = new MotionEvent.PointerCoords[2];
        for (int i = 0; i < 2; i++) {
            ids[i] = new MotionEvent.PointerProperties();
            ids[i].id = i;
            points[i] = new MotionEvent.PointerCoords();
            points[i].pressure = 1;
        }
        points[0].x = 10;
        points[0].y = 10;
        points[1].x = x;
        points[1].y = y;
        return MotionEvent.obtain(now, now, action, 2, ids, points, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void textGetsItsFontAndBackground() {
        PosterActivity activity = PosterActivityTest.openNew("1:1", "", "#FFFFFF");
        AutofitTextRel text = addText(activity, "Sale");
        AutoResizeTextView label = (AutoResizeTextView) text.getChildAt(2);
        assertEquals("Sale", label.getText().toString());
        assertSame(text, activity.selectedText);

        activity.findViewById(R.id.btn_font).performClick();
        GridView fonts = activity.findViewById(R.id.font_grid);
        TestSupport.idleUntil(() -> fonts.getChildCount() > 2);
        fonts.performItemClick(fonts.getChildAt(2), 2, 0);
        assertEquals("fonts/DejaVuSerif.ttf", text.getTextInfo().fontName);
        assertNotSame(Typeface.DEFAULT, label.getTypeface());
        assertEquals(2, activity.fontAdapter.selectedPosition);
        fonts.performItemClick(fonts.getChildAt(0), 0, 0);
        assertSame(Typeface.DEFAULT, label.getTypeface());

        activity.findViewById(R.id.btn_text_bg).performClick();
        PosterActivityTest.tap(activity.findViewById(R.id.text_bg_list), 1);
        assertEquals("txt_bg_2", text.getTextInfo().getBgDrawable());
        assertTrue(text.background.getDrawable() != null);
    }

    @Test
    public void longTextShrinksToFitButNotBelowTheMinimum() {
        PosterActivity activity = PosterActivityTest.openNew("1:1", "", "#FFFFFF");
        AutoResizeTextView label = (AutoResizeTextView) activity.addText("Hi").getChildAt(2);
        TestSupport.idleUntil(() -> label.getWidth() > 0);
        float shortSize = label.getTextSize();
        label.setText("A much longer headline for the poster");
        TestSupport.idleUntil(() -> !label.isLayoutRequested());
        assertTrue(label.getTextSize() < shortSize);
        assertTrue(label.getLayout().getHeight() <= label.getHeight());
        label.setText("An extremely long headline ".repeat(40));
        TestSupport.idleUntil(() -> !label.isLayoutRequested());
        assertEquals(label.minTextSize, label.getTextSize(), 0.01f);
    }

    @Test
    public void colourPickedFromThePosterColoursTheText() {
        PosterActivity activity = PosterActivityTest.openNew("1:1", "", "#FF8800");
        AutofitTextRel text = addText(activity, "Hi");
        activity.findViewById(R.id.btn_color).performClick();
        assertSame(activity, PosterActivity.colorPickListener);
        assertSame(text, activity.selectedText);
        Intent pick = shadowOf(activity).getNextStartedActivity();
        PickColorImageActivity picker = Robolectric.buildActivity(PickColorImageActivity.class, pick).setup().get();
        ImageView image = picker.findViewById(R.id.img_base);

        PosterActivityTest.touch(image, MotionEvent.ACTION_UP, -5, 3);
        picker.findViewById(R.id.img_done).performClick();
        assertEquals(0xFF000000, text.getTextInfo().textColor);

        PosterActivityTest.touch(image, MotionEvent.ACTION_UP, 3, 3);
        assertEquals(0xFFFF8800, picker.pickedColor);
        picker.findViewById(R.id.img_done).performClick();
        assertEquals(0xFFFF8800, text.getTextInfo().textColor);
        assertEquals(0xFFFF8800, ((AutoResizeTextView) text.getChildAt(2)).getCurrentTextColor());
    }

    @Test
    public void layersPanelReordersAndLocks() {
        PosterActivity activity = PosterActivityTest.openNew("1:1", "", "#FFFFFF");
        ResizableStickerView first = activity.addSticker(40, 40, 0, 0);
        ResizableStickerView second = activity.addSticker(40, 40, 50, 50);
        AutofitTextRel text = activity.addText("Top");
        first.imageView.setImageResource(R.drawable.st_love_1);
        second.imageView.setImageResource(R.drawable.st_love_2);
        TestSupport.idleUntil(() -> first.getWidth() > 0);
        activity.findViewById(R.id.btn_layers).performClick();
        RecyclerView rows = activity.layerList.getRecyclerView();
        assertEquals(3, rows.getAdapter().getItemCount());

        TestSupport.idleUntil(() -> rows.findViewHolderForAdapterPosition(2) != null);
        View lock = rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img_lock);
        lock.performClick();
        assertTrue(!first.unlocked);
        assertTrue(!first.touchListener.enabled);
        turn(first);
        assertEquals(0f, first.getRotation(), 0f);
        lock.performClick();
        assertTrue(first.unlocked);

        activity.layerAdapter.changeItemPosition(0, 2);
        activity.onItemDragEnded(0, 2);
        assertEquals(1, activity.posterCanvas.indexOfChild(second));
        assertEquals(2, activity.posterCanvas.indexOfChild(text));
        assertEquals(3, activity.posterCanvas.indexOfChild(first));
        turn(first);
        assertEquals(90f, first.getRotation(), 0.01f);
    }
}
