/*
 * Plain data holder for one background image: an int id, a thumbnail URL, a full image URL and a
 * category name, each reachable both through public fields and through getter and setter pairs.
 */
package rapid.flyersmaker.postermaker.model;

public class BackgroundImage {
    public int id;
    public String thumb_url;
    public String image_url;
    public String category_name;

    /**
     * Parameters come in the order id, thumb, image, category; the assignments run in another
     * order, but none depends on another.
     */
    public BackgroundImage (int id, String thumb_url, String image_url, String category_name) {
        this.thumb_url = thumb_url;
        this.id = id;
        this.image_url = image_url;
        this.category_name = category_name;
    }

    public String getCategory_name() {
        return category_name;
    }

    public int getId() {
        return id;
    }

    public String getImage_url() {
        return image_url;
    }

    public String getThumb_url() {
        return thumb_url;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public void setThumb_url(String thumb_url) {
        this.thumb_url = thumb_url;
    }
}
