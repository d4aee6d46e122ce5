/*
 * Gson-filled result of poster/full: a list of categories with their posters.
 */
package rapid.flyersmaker.postermaker.model;

import java.util.ArrayList;

/**
 * The server's categories, each with its posters.
 */
public class PosterWithList {
    public ArrayList<PosterDataList> data;

    public ArrayList<PosterDataList> getData() {
        return data;
    }
}
