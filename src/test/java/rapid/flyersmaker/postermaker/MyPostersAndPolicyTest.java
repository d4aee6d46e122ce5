/*
 * Checks the saved-posters screen against one plain image file and one serialized poster, and
 * checks that the privacy screen loads its page and returns home. The poster test writes both
 * files into the posters folder before the activity starts, so the first resume lists them. It
 * then taps grid cells and reads a pixel from the full-size view to tell which file was decoded.
 */
package rapid.flyersmaker.postermaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;

import app.poster.model.PosterData2;
import com.bumptech.glide.Glide;
import rapid.flyersmaker.postermaker.postermaker.main.MainActivity;
import rapid.flyersmaker.postermaker.postermaker.main.PrivacyPolicyActivity;
import rapid.flyersmaker.postermaker.postermaker.newClass.MyPosterActivity;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyPostersAndPolicyTest {
    @After
    public void tearDown() {
        // Resets Glide after each test so its state does not carry into the next one.
        Glide.tearDown();
    }

    /**
     * Encodes a solid 60 by 80 bitmap of the given colour as PNG bytes, so each file's decoded
     * image can be told apart by one pixel.
     */
    static byte[] png(int color) {
        Bitmap bitmap = Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    static int shownColor(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(10, 10);
    }

    @Test
    public void savedThumbAndRawPostersAreListedNewestFirstAndOpen() throws Exception {
        File dir = MyPosterActivity.getPostersDir(RuntimeEnvironment.getApplication());
        File thumb = new File(dir, "poster_thumb_1.png");
        try (FileOutputStream out = new FileOutputStream(thumb)) {
            out.write(png(0xFFFF0000));
        }
        // Dating the thumbnail far in the past makes the raw file, written just after it with the
        // current time, sort first.
        thumb.setLastModified(1000000L);
        PosterData2 data = new PosterData2();
        data.image = png(0xFF0000FF);
        // "raw" in the file name routes this file through the adapter's readPosterFile, and the
        // PosterData2 that call returns supplies the image bytes.
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(dir, "poster_raw_2")))) {
            out.writeObject(data);
        }

        MyPosterActivity activity = Robolectric.buildActivity(MyPosterActivity.class).setup().get();
        // A count of two assumes the folder holds only these files. Position 0 is the newer raw
        // poster.
        assertEquals(2, activity.adapter.getItemCount());
        assertTrue(activity.posters.get(0).getFilePath().contains("raw"));
        // Cells are bound after layout, so the test waits until position 1 has a view holder
        // before it taps it.
        TestSupport.idleUntil(() -> activity.recycler.findViewHolderForAdapterPosition(1) != null);

        activity.recycler.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.kenBurnsView).performClick();
        assertEquals(View.VISIBLE, activity.fullPoster.getVisibility());
        assertEquals(0xFFFF0000, shownColor(activity.fullPoster));
        activity.onBackPressed();
        assertEquals(View.GONE, activity.fullPoster.getVisibility());

        // Position 0 is the raw poster, so the full view should now show the colour stored inside
        // the serialized object.
        activity.recycler.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.kenBurnsView).performClick();
        assertEquals(0xFF0000FF, shownColor(activity.fullPoster));
    }

    @Test
    public void privacyPolicyLoadsItsUrlAndBackGoesHome() {
        PrivacyPolicyActivity activity = Robolectric.buildActivity(PrivacyPolicyActivity.class).setup().get();
        assertEquals("https://policy.example/privacy", shadowOf(activity.webView).getLastLoadedUrl());
        activity.backButton.performClick();
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // Masks the flags so that only CLEAR_TOP is compared, whatever other flags the intent
        // carries.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
        assertTrue(activity.isFinishing());
    }
}
