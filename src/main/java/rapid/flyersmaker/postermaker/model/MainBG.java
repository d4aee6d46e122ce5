/*
 * Groups background images under one category, with an int id, a name and the list of
 * BackgroundImage entries belonging to it.
 */
package rapid.flyersmaker.postermaker.model;

import java.util.ArrayList;

public class MainBG {
    public int category_id;
    public String category_name;
    public ArrayList<BackgroundImage> category_list;

    /**
     * The list is stored as passed and not copied, so later changes through the caller's reference
     * also show up through getCategory_list.
     */
    public MainBG(int category_id, String category_name, ArrayList<BackgroundImage> category_list) {
        this.category_id = category_id;
        this.category_name = category_name;
        this.category_list = category_list;
    }

    public int getCategory_id() {
        return category_id;
    }

    public ArrayList<BackgroundImage> getCategory_list() {
        return category_list;
    }

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_id(int category_id) {
        this.category_id = category_id;
    }

    public void setCategory_list(ArrayList<BackgroundImage> category_list) {
        this.category_list = category_list;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }
}
