/*
 * Holds a gravity value, a text, a list of PosterThumbFull entries and an int category id, all set
 * in the constructor and read through getters only.
 */
package rapid.flyersmaker.postermaker.model;

import java.util.ArrayList;

public class Snap1 {
    public int mGravity;
    public String mText;
    public ArrayList<PosterThumbFull> posterThumbFulls;
    /**
     * This category id is an int, unlike the String cat_id in PosterThumbList.
     */
    public int cat_id;

    public Snap1(int mGravity, String mText, ArrayList<PosterThumbFull> posterThumbFulls, int cat_id) {
        this.mGravity = mGravity;
        this.mText = mText;
        this.posterThumbFulls = posterThumbFulls;
        this.cat_id = cat_id;
    }

    public int getCat_id() {
        return cat_id;
    }

    public int getGravity() {
        return mGravity;
    }

    public ArrayList<PosterThumbFull> getPosterThumbFulls() {
        return posterThumbFulls;
    }

    public String getText() {
        return mText;
    }
}
