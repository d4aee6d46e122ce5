/*
 * Span that draws and measures text with a given typeface plus fake bold. Both updateDrawState and
 * updateMeasureState apply the same settings, so measured widths match the drawn glyphs.
 */
package app.poster.util;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

public class BoldTypefaceSpan extends MetricAffectingSpan {


    public final Typeface typeface;

    public BoldTypefaceSpan(Typeface typeface) {
        this.typeface = typeface;
    }

    public final void applyTypeface(Paint paint) {
        paint.setFakeBoldText(true);
        paint.setTypeface(typeface);

    }


    @Override
    public void updateDrawState(TextPaint ds) {

        applyTypeface(ds);

    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        applyTypeface(paint);
    }

}
