/*
 * Holds the list of MainBG background categories; it has no constructor, so the list stays null
 * until set.
 */
package rapid.flyersmaker.postermaker.model;

import java.util.ArrayList;

public class PosterBG {
    public ArrayList<MainBG> thumbnail_bg;

    public ArrayList<MainBG> getThumbnail_bg() {
        return thumbnail_bg;
    }
    public void setThumbnail_bg(ArrayList<MainBG> thumbnail_bg) {
        this.thumbnail_bg = thumbnail_bg;
    }

}
