/*
 * Pixel arithmetic: dp to px, and aspect-preserving fit sizes for the editor canvas and bitmap
 * scaling.
 */
package app.poster.maker.editor.view.util;

import android.content.Context;

/**
 * Screen size arithmetic.
 */
public class DisplayUtils {
    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * The largest size with the aspect of width x height that fits in maxWidth x maxHeight.
     */
    public static int[] getFitSize(int width, int height, int maxWidth, int maxHeight) {
        // The smaller scale wins, so one side fills its limit: 3x4 into 1080x1920 scales by 360 to
        // 1080x1440. Each side is at least 1.
        float scale = Math.min((float) maxWidth / width, (float) maxHeight / height);
        return new int[]{Math.max(1, Math.round(width * scale)), Math.max(1, Math.round(height * scale))};
    }
}
