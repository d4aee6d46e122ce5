/*
 * A TextView that, on every layout, picks the largest text size that fits its content box,
 * stepping down one pixel at a time from the size last set through setTextSize to the minimum.
 * Sizes in this class are pixels: setTextSize takes scaled points and records the resulting pixel
 * size as the ceiling.
 */
package rapid.flyersmaker.postermaker.logic.textmodule;

import android.content.Context;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * A TextView whose text shrinks until it fits the view, but not below the minimum text size.
 */
public class AutoResizeTextView extends TextView {
    /**
     * The pixel ceiling. Only the constructor and setTextSize(float) change it, so fitting never
     * lowers it.
     */
    public float maxTextSize;
    /**
     * The floor in pixels; it stays 10 until setMinTextSize converts a scaled-point value.
     */
    public float minTextSize = 10;

    public AutoResizeTextView(Context context) {
        this(context, null);
    }

    public AutoResizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        maxTextSize = getTextSize();
    }

    @Override
    public void setTextSize(float size) {
        super.setTextSize(size);
        // getTextSize reports pixels, so the ceiling is kept in the same unit as the fitting loop.
        maxTextSize = getTextSize();
        requestLayout();
    }

    public void setMinTextSize(float minTextSize) {
        this.minTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, minTextSize, getResources().getDisplayMetrics());
        requestLayout();
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Fits the text to the space inside the compound paddings before the base layout runs.
        fitText(right - left - getCompoundPaddingLeft() - getCompoundPaddingRight(),
                bottom - top - getCompoundPaddingTop() - getCompoundPaddingBottom());
        super.onLayout(changed, left, top, right, bottom);
    }

    /**
     * Sets the largest text size, from the set size down to the minimum, at which the text fits
     * width x height.
     */
    public void fitText(int width, int height) {
        // With no box or no text, the size is left as it is.
        if (width <= 0 || height <= 0 || getText().length() == 0) {
            return;
        }
        TextPaint paint = new TextPaint(getPaint());
        float size = maxTextSize;
        // Each round lays the text out at the trial size. A ceiling of 120 px that first fits at
        // 96 px takes 25 rounds; if nothing fits, the loop ends at the floor, and a ceiling at or
        // below the floor skips the loop.
        while (size > minTextSize) {
            paint.setTextSize(size);
            StaticLayout layout = StaticLayout.Builder.obtain(getText(), 0, getText().length(), paint, width)
                    .setAlignment(Layout.Alignment.ALIGN_NORMAL).build();
            if (layout.getHeight() <= height && maxLineWidth(layout) <= width) {
                break;
            }
            size = Math.max(minTextSize, size - 1);
        }
        super.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    public static float maxLineWidth(StaticLayout layout) {
        float max = 0;
        for (int i = 0; i < layout.getLineCount(); i++) {
            max = Math.max(max, layout.getLineWidth(i));
        }
        return max;
    }
}
