/*
 * Pins the results of the ratio, crop and fit helpers on small worked cases.
 */
package rapid.flyersmaker.postermaker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import app.poster.maker.editor.view.util.DisplayUtils;
import app.poster.util.BitmapLoader;
import rapid.flyersmaker.postermaker.postermaker.newClass.SelectBGActivity;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageMathTest {
    @Test
    public void getRatioReducesAndScalesLargeTerms() {
        SelectBGActivity activity = new SelectBGActivity();
        // 1080:1920 reduces to 9:16 and 250:70 to 25:7. 2001 and 1000 share no factor, and the
        // expected result is 20:10.
        assertEquals("9:16", activity.getRatio(1080, 1920));
        assertEquals("10:7", activity.getRatio(1000, 700));
        assertEquals("20:10", activity.getRatio(2001, 1000));
        assertEquals("25:7", activity.getRatio(250, 70));
    }

    @Test
    public void cropToRatioCutsTheMiddle() {
        Bitmap source = Bitmap.createBitmap(1000, 500, Bitmap.Config.ARGB_8888);
        source.eraseColor(0xFF0000FF);
        // Marks the first column of the centre square: a 1:1 crop of 1000 by 500 keeps columns 250
        // to 749, so the mark lands at (0, 0).
        source.setPixel(250, 0, 0xFFFF0000);
        Bitmap square = new SelectBGActivity().cropToRatio(source, 1, 1);
        assertEquals(500, square.getWidth());
        assertEquals(500, square.getHeight());
        assertEquals(0xFFFF0000, square.getPixel(0, 0));
        // A source already at 2:1 comes back as the same object, not a copy.
        assertSame(source, new SelectBGActivity().cropToRatio(source, 2, 1));
    }

    @Test
    public void fitSizeAndResizeKeepTheAspect() {
        // Fitting 300 by 400 into 320 by 470 is bound by width: 400 × 320 / 300 = 426.7, and the
        // expected height is 427.
        assertArrayEquals(new int[]{320, 427}, DisplayUtils.getFitSize(300, 400, 320, 470));
        assertArrayEquals(new int[]{160, 90}, DisplayUtils.getFitSize(1600, 900, 160, 470));
        // 400 by 300 scaled to width 320 gives height 240, which fits inside 470.
        Bitmap resized = BitmapLoader.resizeBitmap(Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888), 320, 470);
        assertEquals(320, resized.getWidth());
        assertEquals(240, resized.getHeight());
    }
}
