/*
 * Gson-filled category entry that also carries its posters. Field names match the JSON keys, so
 * renaming a field breaks the mapping.
 */
package rapid.flyersmaker.postermaker.model;

import java.util.ArrayList;

/**
 * A category with its posters, one row of the template screen.
 */
public class PosterDataList {
    public String cat_id;
    public String cat_name;
    public ArrayList<PosterThumbFull> poster_list;

    public String getCat_id() {
        return cat_id;
    }

    public String getCat_name() {
        return cat_name;
    }

    public ArrayList<PosterThumbFull> getPoster_list() {
        return poster_list;
    }
}
