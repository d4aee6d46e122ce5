/*
 * Gson-filled category entry; cat_id is a String here, while ApiInterface takes cat_id as an int.
 */
package rapid.flyersmaker.postermaker.model;

/**
 * One poster category of the category panel; the id arrives as a String.
 */
public class PosterData {
    public String cat_id;
    public String cat_name;

    public String getCat_id() {
        return cat_id;
    }

    public String getCat_name() {
        return cat_name;
    }
}
