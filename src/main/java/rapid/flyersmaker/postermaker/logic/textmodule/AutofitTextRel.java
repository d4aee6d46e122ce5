/*
 * A poster text layer that stacks a selection border, a stretched background image and an
 * auto-sizing text view, all filling the layer, with a TextInfo that records what was applied. The
 * setters update the view and the TextInfo together, so changing textView directly leaves TextInfo
 * stale. Touches go to the layer's RotateTouchListener for dragging and turning.
 */
package rapid.flyersmaker.postermaker.logic.textmodule;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.gesture.RotateTouchListener;

/**
 * A text layer of the poster: child 0 its selection border, child 1 its background, child 2 its
 * text. It moves and turns with its RotateTouchListener while unlocked.
 */
public class AutofitTextRel extends RelativeLayout {
    public boolean unlocked = true;
    public View border;
    public ImageView background;
    public AutoResizeTextView textView;
    /**
     * The record of this layer's text, font, colour and background; getTextInfo returns this same
     * object.
     */
    public TextInfo textInfo = new TextInfo();
    public RotateTouchListener touchListener = new RotateTouchListener().setRotationEnabled(true);

    public AutofitTextRel(Context context) {
        super(context);
        border = new View(context);
        border.setBackgroundColor(Color.argb(60, 33, 150, 243));
        border.setVisibility(GONE);
        addView(border, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        background = new ImageView(context);
        background.setScaleType(ImageView.ScaleType.FIT_XY);
        addView(background, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        textView = new AutoResizeTextView(context);
        textView.setGravity(Gravity.CENTER);
        // 60 scaled points becomes the ceiling the text shrinks from, and 8 is the floor.
        textView.setTextSize(60);
        textView.setMinTextSize(8);
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setOnTouchListener(touchListener);
    }

    public TextInfo getTextInfo() {
        return textInfo;
    }

    public void setText(String text) {
        textInfo.text = text;
        textView.setText(text);
    }

    public void setTextColor(int color) {
        textInfo.textColor = color;
        textView.setTextColor(color);
    }

    /**
     * fontName is a font asset's path, or "" for the default typeface.
     */
    public void setTextFont(String fontName, Typeface typeface) {
        // Only the name is kept; the view gets the typeface that was passed in.
        textInfo.fontName = fontName;
        textView.setTypeface(typeface);
    }

    /**
     * Shows the drawable as the text's background; its name goes into the TextInfo.
     */
    public void setBgDrawable(int resId) {
        // Stores the resource's entry name rather than its id, and sets bgColor to 0, so the
        // record shows a drawable background and not a colour.
        textInfo.bgDrawable = getResources().getResourceEntryName(resId);
        textInfo.bgColor = 0;
        background.setImageResource(resId);
        // The stored bgAlpha is applied again to the new image.
        background.setImageAlpha(textInfo.bgAlpha);
    }

    /**
     * Locks or unlocks the layer's drag and turn; returns the new state.
     */
    public boolean setUnlocked(boolean unlocked) {
        this.unlocked = unlocked;
        // Locking disables the listener and its rotation together.
        touchListener.enabled = unlocked;
        touchListener.setRotationEnabled(unlocked);
        return unlocked;
    }

    public void setBorderVisibility(boolean visible) {
        border.setVisibility(visible ? VISIBLE : GONE);
    }
}
