/*
 * Gson-filled result of poster/thumbs: a list of PosterThumbList entries.
 */
package rapid.flyersmaker.postermaker.model;

import java.util.ArrayList;

/**
 * The posters of one category.
 */
public class PosterThumb {
    public ArrayList<PosterThumbList> data;

    public ArrayList<PosterThumbList> getData() {
        return data;
    }
}
