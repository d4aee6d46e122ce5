/*
 * Shared static state and helpers for the screens: selection indexes and states that any screen
 * may read or write, one lazily created typeface, the slide animations, and a two-pass image
 * decoder. The static fields live as long as the process and start at 0 or null.
 */
package app.poster.callback;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import java.io.IOException;
import java.io.InputStream;

import app.poster.util.ExifHelper;
import rapid.flyersmaker.postermaker.R;

/**
 * State shared by the screens (selected indexes and states) and the helpers they share.
 */
public class AppState {
    public static int posterIndex;
    public static int categoryIndex;
    public static int statePrimary;
    public static int stateSecondary;
    public static Typeface typeface;

    /**
     * Loads the app's typeface from its font asset once.
     */
    public static void init(Context context) {
        // Created only on the first call; later calls, from any screen, reuse the same Typeface.
        if (typeface == null) {
            typeface = Typeface.createFromAsset(context.getAssets(), "fonts/DejaVuSans.ttf");
        }
    }

    public static Typeface getTypeface(Context context) {
        init(context);
        return typeface;
    }

    /**
     * Loads a new Animation on every call, so each caller gets its own instance to start.
     */
    public static Animation getShowAnimation(Context context) {
        return AnimationUtils.loadAnimation(context, R.anim.bottom_up);
    }

    public static Animation getHideAnimation(Context context) {
        return AnimationUtils.loadAnimation(context, R.anim.bottom_down);
    }

    /**
     * Decodes the image at uri, sampled down to about maxWidth x maxHeight, and turns it upright
     * by its EXIF rotation when the uri is a file that has one.
     */
    public static Bitmap getBitmapFromUri(Context context, Uri uri, float maxWidth, float maxHeight) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the image's size into outWidth and outHeight, without
        // allocating pixels.
        options.inJustDecodeBounds = true;
        // The stream is opened again for the real decode because the first pass has consumed this
        // one.
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            BitmapFactory.decodeStream(in, null, options);
        }
        int sample = 1;
        // Doubles the sample while halving once more still leaves both sides at least the maximum.
        // For 4000x3000 into 1000x700: 2 gives 2000x1500, 4 gives 1000x750, and 8 would give 500
        // wide, so the sample stays 4.
        while (options.outWidth / (sample * 2) >= maxWidth && options.outHeight / (sample * 2) >= maxHeight) {
            sample *= 2;
        }
        // A fresh Options clears inJustDecodeBounds, so this pass returns pixels.
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            bitmap = BitmapFactory.decodeStream(in, null, options);
        }
        if (bitmap == null) {
            throw new IOException("Not an image: " + uri);
        }
        // Only file uris are read for EXIF; content uris keep rotation 0.
        int rotation = "file".equals(uri.getScheme()) ? ExifHelper.getExifRotation(uri.getPath()) : 0;
        if (rotation == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(rotation);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
