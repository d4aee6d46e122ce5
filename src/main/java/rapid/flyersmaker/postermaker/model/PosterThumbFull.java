/*
 * Pairs an int poster id with its thumbnail string; with only the default constructor, the fields
 * start as 0 and null.
 */
package rapid.flyersmaker.postermaker.model;

public class PosterThumbFull {
    public int post_id;
    public String post_thumb;

    public int getPost_id() {
        return post_id;
    }

    public String getPost_thumb() {
        return post_thumb;
    }

    public void setPost_id(int post_id) {
        this.post_id = post_id;
    }

    public void setPost_thumb(String post_thumb) {
        this.post_thumb = post_thumb;
    }
}
