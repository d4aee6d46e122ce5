/*
 * Scaling helpers that return new bitmaps: one keeps the aspect using DisplayUtils.getFitSize, the
 * other stretches a decoded resource to an exact size.
 */
package app.poster.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.poster.maker.editor.view.util.DisplayUtils;

/**
 * Bitmap scaling for the editor's images.
 */
public class BitmapLoader {
    /**
     * Scales the bitmap, up or down, to the largest size of its aspect that fits in maxWidth x
     * maxHeight.
     */
    public static Bitmap resizeBitmap(Bitmap bitmap, int maxWidth, int maxHeight) {
        // May scale up as well as down: 200x100 into 1000x1000 becomes 1000x500.
        int[] size = DisplayUtils.getFitSize(bitmap.getWidth(), bitmap.getHeight(), maxWidth, maxHeight);
        return Bitmap.createScaledBitmap(bitmap, size[0], size[1], true);
    }

    /**
     * The drawable resource decoded and scaled to width x height.
     */
    public static Bitmap loadResourceBitmap(Context context, int resId, int width, int height) {
        // The target size is used as given, so a resource of another aspect is stretched.
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
