/*
 * Checks three helpers: the rate-us preference round trip, the bold span's effect on a paint, and
 * the sign of the angle that Vector2D returns.
 */
package rapid.flyersmaker.postermaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import app.poster.util.AppUtils;
import app.poster.util.BoldTypefaceSpan;
import rapid.flyersmaker.postermaker.logic.textmodule.listener.Vector2D;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LibraryCallsTest {
    @Test
    public void rateUsFlagIsSavedAndRead() {
        Context context = RuntimeEnvironment.getApplication();
        // A fresh application has no rate-us preference yet, so the flag reads false until the
        // "rate_us" key is saved as true.
        assertFalse(AppUtils.isRateUsShown(context));
        AppUtils.savePreference("rate_us", true, context);
        assertTrue(AppUtils.isRateUsShown(context));
    }

    @Test
    public void boldSpanSetsTypefaceAndFakeBold() {
        TextPaint paint = new TextPaint();
        new BoldTypefaceSpan(Typeface.SERIF).updateDrawState(paint);
        assertTrue(paint.isFakeBoldText());
        assertSame(Typeface.SERIF, paint.getTypeface());
    }

    /**
     * Builds a Vector2D at (x, y) through its no-argument constructor and set.
     */
    static Vector2D vector(float x, float y) {
        Vector2D vector = new Vector2D();
        vector.set(x, y);
        return vector;
    }

    @Test
    public void angleBetweenIsSignedDegrees() {
        // Turning from (3, 0) to (0, 2) gives +90 and the reverse order gives -90, so the sign
        // follows the argument order while the lengths, 3 and 2, do not matter.
        assertEquals(90f, Vector2D.angleBetween(vector(3, 0), vector(0, 2)), 0.001f);
        assertEquals(-90f, Vector2D.angleBetween(vector(0, 2), vector(3, 0)), 0.001f);
    }
}
