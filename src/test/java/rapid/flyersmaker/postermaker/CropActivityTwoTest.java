/*
 * Drives the crop screen on a 320 by 240 source and checks its aspect-ratio buttons, its
 * thumbnails and its back button. Each test sets the shared source bitmap, builds the activity,
 * clicks buttons and reads the static result that the done button leaves behind.
 */
package rapid.flyersmaker.postermaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import rapid.flyersmaker.postermaker.postermaker.main.CropActivityTwo;
import rapid.flyersmaker.postermaker.postermaker.newClass.SelectBGActivity;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropActivityTwoTest {
    CropActivityTwo activity;

    @Before
    public void open() {
        // Set before the activity is built, so the screen has its source image when it starts.
        SelectBGActivity.temp = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CropActivityTwo.class).putExtra("value", "image");
        activity = Robolectric.buildActivity(CropActivityTwo.class, intent).setup().get();
    }

    /**
     * Clicks done and returns the width-to-height ratio of the resulting bitmap.
     */
    float croppedAspect() {
        activity.doneButton.performClick();
        return (float) CropActivityTwo.resultBitmap.getWidth() / CropActivityTwo.resultBitmap.getHeight();
    }

    @Test
    public void ratioButtonFixesTheCropRatio() {
        activity.ratio15Button.performClick();
        assertEquals(16f / 9f, croppedAspect(), 0.05f);
    }

    @Test
    public void customFreesTheRatio() {
        // Choosing a fixed ratio and then custom should release the crop to the whole 320 by 240
        // image, whose ratio is 4:3.
        activity.ratio1Button.performClick();
        activity.customButton.performClick();
        assertEquals(4f / 3f, croppedAspect(), 0.05f);
    }

    @Test
    public void thumbnailsShowTheirRatiosAndBackCloses() {
        Bitmap wide = ((BitmapDrawable) activity.image2View.getDrawable()).getBitmap();
        Bitmap tall = ((BitmapDrawable) activity.image3View.getDrawable()).getBitmap();
        // The 16:9 thumbnail keeps the full width, 320 by 180, and the 9:16 one keeps the full
        // height, so it is 240 × 9 / 16 = 135 wide.
        assertEquals(320, wide.getWidth());
        assertEquals(180, wide.getHeight());
        assertEquals(135, tall.getWidth());
        assertEquals(240, tall.getHeight());
        activity.backButton.performClick();
        assertTrue(activity.isFinishing());
    }
}
