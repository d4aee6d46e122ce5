/*
 * Describes one placed sticker by order, image, rotation, width, height, x and y position,
 * resource uri, resource id and sticker id. Every value is held as a String and no numeric types
 * are used, so any arithmetic on size, position or rotation needs a conversion by the caller, who
 * must also cope with null or non-numeric text. Only the default constructor exists, so all ten
 * fields start as null and are filled through the setters or the public fields.
 */
package rapid.flyersmaker.postermaker.model;

public class Sticker_info {
    public String st_order;
    public String st_image;
    public String st_rotation;
    public String st_height;
    public String st_y_pos;
    public String st_x_pos;
    public String st_res_uri;
    public String st_width;
    /**
     * sticker_id and st_res_id are separate fields; nothing here links them or checks that either
     * one is set.
     */
    public String sticker_id;
    public String st_res_id;

    public String getSt_height() {
        return st_height;
    }

    public String getSt_image() {
        return st_image;
    }

    public String getSt_order() {
        return st_order;
    }

    public String getSt_res_id() {
        return st_res_id;
    }

    public String getSt_res_uri() {
        return st_res_uri;
    }

    public String getSt_rotation() {
        return st_rotation;
    }

    public String getSt_width() {
        return st_width;
    }

    public String getSt_x_pos() {
        return st_x_pos;
    }

    public String getSt_y_pos() {
        return st_y_pos;
    }

    public String getSticker_id() {
        return sticker_id;
    }

    public void setSt_height(String st_height) {
        this.st_height = st_height;
    }

    public void setSt_image(String st_image) {
        this.st_image = st_image;
    }

    public void setSt_order(String st_order) {
        this.st_order = st_order;
    }

    public void setSt_res_id(String st_res_id) {
        this.st_res_id = st_res_id;
    }

    public void setSt_res_uri(String st_res_uri) {
        this.st_res_uri = st_res_uri;
    }

    public void setSt_rotation(String st_rotation) {
        this.st_rotation = st_rotation;
    }

    public void setSt_width(String st_width) {
        this.st_width = st_width;
    }

    public void setSt_x_pos(String st_x_pos) {
        this.st_x_pos = st_x_pos;
    }

    public void setSt_y_pos(String st_y_pos) {
        this.st_y_pos = st_y_pos;
    }

    public void setSticker_id(String sticker_id) {
        this.sticker_id = sticker_id;
    }

    /**
     * Follows field declaration order, from st_order to st_res_id, rather than the alphabetical
     * order of the getters, and shows unset fields as null.
     */
    @Override
    public String toString() {
        return "ClassPojo [st_order = "+st_order+", st_image = "+st_image+", st_rotation = "+st_rotation+", st_height = "+st_height+", st_y_pos = "+st_y_pos+", st_x_pos = "+st_x_pos+", st_res_uri = "+st_res_uri+", st_width = "+st_width+", sticker_id = "+sticker_id+", st_res_id = "+st_res_id+"]";
    }
}
