/*
 * Bundles a gravity value, a title text and a list of BackgroundImage entries; there are no
 * setters, though the public fields can still be reassigned.
 */
package rapid.flyersmaker.postermaker.model;

import java.util.ArrayList;

public class Snap {
    public int mGravity;
    public String mText;
    public ArrayList<BackgroundImage> backgroundImages;

    /**
     * The list reference is kept as given, so the caller and this object share it.
     */
    public Snap(int mGravity, String mText, ArrayList<BackgroundImage> backgroundImages) {
        this.mGravity = mGravity;
        this.mText = mText;
        this.backgroundImages = backgroundImages;
    }

    public ArrayList<BackgroundImage> getBackgroundImages() {
        return backgroundImages;
    }

    public int getGravity() {
        return mGravity;
    }

    public String getText() {
        return mText;
    }
}
