/*
 * Covers the screen where a new poster's background is chosen: a server image, a listed or custom
 * colour, a custom size, a gallery photo through cropping, or a camera photo. Choosing a source
 * shows previews in several ratios, and tapping one starts PosterActivity. nextEditor checks the
 * loadUserFrame flag on that intent before the tests read its ratio, profile and hex extras. A
 * fresh activity is built before every test, and writeImage makes the solid-colour files the photo
 * paths need.
 */
package rapid.flyersmaker.postermaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import rapid.flyersmaker.postermaker.postermaker.main.CropActivityTwo;
import rapid.flyersmaker.postermaker.postermaker.main.PosterActivity;
import rapid.flyersmaker.postermaker.postermaker.newClass.SelectBGActivity;

/**
 * Native graphics decodes and scales real bitmaps, so preview sizes can be asserted.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SelectBGActivityTest {
    SelectBGActivity activity;

    @Rule
    public TestSupport.Server server = new TestSupport.Server();

    @Before
    public void open() {
        activity = Robolectric.buildActivity(SelectBGActivity.class).setup().get();
    }

    /**
     * Consumes the next started intent; if no editor was started, it is null and the next line
     * throws.
     */
    Intent nextEditor() {
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PosterActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(started.getBooleanExtra("loadUserFrame", false));
        return started;
    }

    /**
     * Assumes a BitmapDrawable; any other drawable throws ClassCastException.
     */
    static Bitmap shown(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    static View cell(RecyclerView list, int position) {
        TestSupport.idleUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void serverBackgroundPreviewsEachRatioAndOpensEditor() {
        // The adapter is set once the server data arrive, and two rows are expected.
        TestSupport.idleUntil(() -> activity.recyclerView.getAdapter() != null);
        assertEquals(2, activity.recyclerView.getAdapter().getItemCount());
        RecyclerView warmRow = cell(activity.recyclerView, 0).findViewById(R.id.recyclerView);
        cell(warmRow, 0).findViewById(R.id.imageView).performClick();
        assertEquals(View.VISIBLE, activity.imageContainer.getVisibility());
        // image5 is waited on as the last preview filled before the sizes are read.
        TestSupport.idleUntil(() -> activity.image5.getDrawable() instanceof BitmapDrawable);
        // bg_orange is 120 x 160
        assertEquals(120, shown(activity.image1).getHeight());
        // Each preview crops to its ratio. 1:1 keeps 120. 16:9 gives 120 × 9 / 16 = 67.5, which
        // becomes 67. 9:16 gives 160 × 9 / 16 = 90 wide. 4:3 gives 120 × 3 / 4 = 90 high. The last
        // preview keeps the full 160.
        assertEquals(67, shown(activity.image2).getHeight());
        assertEquals(90, shown(activity.image3).getWidth());
        assertEquals(90, shown(activity.image4).getHeight());
        assertEquals(160, shown(activity.image5).getHeight());

        // The 4:3 preview starts the editor with the image URL as profile and an empty hex.
        activity.image4.performClick();
        Intent editor = nextEditor();
        assertEquals("4:3", editor.getStringExtra("ratio"));
        assertEquals(TestSupport.server.imageUrl("bg_orange.png"), editor.getStringExtra("profile"));
        assertEquals("", editor.getStringExtra("hex"));
    }

    @Test
    public void seeMoreDialogPicksABackground() {
        TestSupport.idleUntil(() -> activity.recyclerView.getAdapter() != null);
        // The second row's see-more grid lists two images.
        cell(activity.recyclerView, 1).findViewById(R.id.seeMoreTextView).performClick();
        RecyclerView grid = activity.itemDialog.findViewById(R.id.rv_sub_list);
        assertEquals(2, grid.getAdapter().getItemCount());
        // Picking an image closes the dialog and records its URL in profileName without starting
        // anything; a later preview tap opens the editor.
        cell(grid, 1).findViewById(R.id.cv_image).performClick();
        assertTrue(!activity.itemDialog.isShowing());
        assertEquals(TestSupport.server.imageUrl("bg_lime.png"), activity.profileName);
        activity.image1.performClick();
        assertEquals("1:1", nextEditor().getStringExtra("ratio"));
    }

    @Test
    public void listColourAndCustomColourReachTheEditor() {
        activity.colorLayout.performClick();
        RecyclerView colours = activity.colorListDialog.findViewById(R.id.rv_sub_list);
        // The third listed colour returns "#32CD32" with an empty profile.
        cell(colours, 2).findViewById(R.id.cv_image).performClick();
        assertEquals(View.VISIBLE, activity.imageContainer.getVisibility());
        activity.image2.performClick();
        Intent editor = nextEditor();
        assertEquals("#32CD32", editor.getStringExtra("hex"));
        assertEquals("16:9", editor.getStringExtra("ratio"));
        assertEquals("", editor.getStringExtra("profile"));

        activity.colorLayout.performClick();
        // The custom picker's positive button accepts without changes. The hex comes back as eight
        // lowercase digits with alpha, "#ff32cd32", unlike the list's "#32CD32".
        activity.colorListDialog.findViewById(R.id.tv_custem).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        activity.image3.performClick();
        editor = nextEditor();
        // the picker opens on the last colour chosen
        assertEquals("#ff32cd32", editor.getStringExtra("hex"));
        assertEquals("9:16", editor.getStringExtra("ratio"));
    }

    @Test
    public void customSizeBecomesItsRatio() {
        // image6 opens the custom size dialog rather than the editor.
        activity.image6.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText width = dialog.findViewById(R.id.edit_width);
        ((EditText) dialog.findViewById(R.id.edit_hieght)).setText("700");
        // an empty or a zero width keeps the dialog open and starts nothing
        dialog.findViewById(R.id.btn_conti).performClick();
        width.setText("0");
        dialog.findViewById(R.id.btn_conti).performClick();
        assertTrue(dialog.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // A size of 1000 by 700 is reduced by its greatest common divisor, 100, to "10:7".
        width.setText("1000");
        dialog.findViewById(R.id.btn_conti).performClick();
        assertEquals("10:7", nextEditor().getStringExtra("ratio"));
    }

    /**
     * Writes a 400 by 300 photo, answers the gallery request with its Uri, and returns the crop
     * request that this result starts.
     */
    Intent cropOfAGalleryPhoto() throws Exception {
        File photo = new File(activity.getCacheDir(), "photo.png");
        writeImage(photo, 400, 300, Bitmap.CompressFormat.PNG);
        activity.galleryLayout.performClick();
        ShadowActivity.IntentForResult gallery = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        return shadowOf(activity).getNextStartedActivityForResult().intent;
    }

    @Test
    public void galleryPhotoGoesThroughTheCropToTheEditor() throws Exception {
        Intent crop = cropOfAGalleryPhoto();
        // The 400 by 300 photo is scaled by 0.8 to 320 by 240, which keeps its 4:3 shape.
        assertEquals(320, SelectBGActivity.temp.getWidth());
        assertEquals(240, SelectBGActivity.temp.getHeight());

        assertEquals(CropActivityTwo.class.getName(), crop.getComponent().getClassName());
        CropActivityTwo cropActivity = Robolectric.buildActivity(CropActivityTwo.class, crop).setup().get();
        // With image1View chosen, the crop result is square, and done finishes the screen with
        // RESULT_OK.
        cropActivity.image1View.performClick();
        cropActivity.doneButton.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(cropActivity).getResultCode());
        assertEquals(CropActivityTwo.resultBitmap.getWidth(), CropActivityTwo.resultBitmap.getHeight());

        // The crop's reply carries no data; the editor then gets the bitmap through the "cropImg"
        // ratio.
        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, null);
        assertEquals("cropImg", nextEditor().getStringExtra("ratio"));
    }

    @Test
    public void backingOutOfTheCropStartsNothing() throws Exception {
        Intent crop = cropOfAGalleryPhoto();
        CropActivityTwo cropActivity = Robolectric.buildActivity(CropActivityTwo.class, crop).setup().get();
        // Backing out finishes the crop screen, and its result code is passed back unchanged;
        // after that, no further request is started.
        cropActivity.backButton.performClick();
        assertTrue(cropActivity.isFinishing());
        shadowOf(activity).receiveResult(crop, shadowOf(cropActivity).getResultCode(), null);
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void cameraPhotoIsTurnedByItsExifRotation() throws Exception {
        // The camera path reads a fixed temp.jpg in external storage, so the photo is written
        // there before the camera request is answered.
        File photo = new File(Environment.getExternalStorageDirectory(), "temp.jpg");
        writeImage(photo, 400, 300, Bitmap.CompressFormat.JPEG);
        ExifInterface exif = new ExifInterface(photo.getAbsolutePath());
        // An EXIF rotation of 90 degrees turns the 400 by 300 landscape photo upright, so the
        // loaded image is taller than it is wide.
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        activity.cameraLayout.performClick();
        ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, null);
        assertTrue(SelectBGActivity.temp.getHeight() > SelectBGActivity.temp.getWidth());
    }

    @Test
    public void backHidesThePreviewsFirst() {
        // Calling onColorSelected directly shows the previews without going through a dialog.
        activity.onColorSelected(0xFF123456, 0);
        // The first back only hides the previews; the second back finishes the activity.
        activity.onBackPressed();
        assertEquals(View.GONE, activity.imageContainer.getVisibility());
        assertTrue(!activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    /**
     * Fills the bitmap with 0xFF3366CC, which the drawing test checks later. Quality 90 affects
     * only JPEG, and try-with-resources closes the stream even if compress throws.
     */
    static void writeImage(File file, int width, int height, Bitmap.CompressFormat format) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3366CC);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(format, 90, out);
        }
    }
}
