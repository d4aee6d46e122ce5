/*
 * Gson-filled wrapper whose data list holds the categories from poster/categories.
 */
package rapid.flyersmaker.postermaker.model;

import java.util.ArrayList;

/**
 * The server's list of poster categories.
 */
public class PosterCategoryList {
    public ArrayList<PosterData> data;

    public ArrayList<PosterData> getData() {
        return data;
    }
}
