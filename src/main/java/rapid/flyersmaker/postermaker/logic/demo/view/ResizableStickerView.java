/*
 * A poster layer that shows one image over a translucent selection border, both filling the layer,
 * and hands its touches to its RotateTouchListener for dragging and turning. PosterActivity
 * registers itself on the listener and toggles the border as layers are selected.
 */
package rapid.flyersmaker.postermaker.logic.demo.view;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.gesture.RotateTouchListener;

/**
 * A sticker layer of the poster: child 0 its selection border, child 1 its image. It moves and
 * turns with its RotateTouchListener while unlocked.
 */
public class ResizableStickerView extends RelativeLayout {
    public boolean unlocked = true;
    public View border;
    public ImageView imageView;
    /**
     * Created with the view so the constructor can attach it; rotation starts enabled.
     */
    public RotateTouchListener touchListener = new RotateTouchListener().setRotationEnabled(true);

    public ResizableStickerView(Context context) {
        super(context);
        border = new View(context);
        border.setBackgroundColor(Color.argb(60, 33, 150, 243));
        border.setVisibility(GONE);
        // Added first so it is drawn beneath the image; it stays hidden until the layer is
        // selected.
        addView(border, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setOnTouchListener(touchListener);
    }

    /**
     * Locks or unlocks the layer's drag and turn; returns the new state.
     */
    public boolean setUnlocked(boolean unlocked) {
        this.unlocked = unlocked;
        // The listener's enabled flag and its rotation switch both follow unlocked, so a locked
        // layer neither moves nor turns.
        touchListener.enabled = unlocked;
        touchListener.setRotationEnabled(unlocked);
        return unlocked;
    }

    public void setBorderVisibility(boolean visible) {
        border.setVisibility(visible ? VISIBLE : GONE);
    }
}
