/*
 * Describes one poster entry by category id, ratio, background image, poster id and thumbnail, all
 * held as strings with no numeric types, so any arithmetic needs a conversion by the caller.
 */
package rapid.flyersmaker.postermaker.model;

public class PosterThumbList {
    public String cat_id;
    public String ratio;
    public String back_image;
    public String post_id;
    public String post_thumb;

    public String getBack_image() {
        return back_image;
    }

    public String getCat_id() {
        return cat_id;
    }

    public String getPost_id() {
        return post_id;
    }

    public String getPost_thumb() {
        return post_thumb;
    }

    public String getRatio() {
        return ratio;
    }

    public void setBack_image(String back_image) {
        this.back_image = back_image;
    }

    public void setCat_id(String cat_id) {
        this.cat_id = cat_id;
    }

    public void setPost_id(String post_id) {
        this.post_id = post_id;
    }

    public void setPost_thumb(String post_thumb) {
        this.post_thumb = post_thumb;
    }

    public void setRatio(String ratio) {
        this.ratio = ratio;
    }

    /**
     * Prints every field in declaration order inside a bracketed label, showing unset fields as
     * the text null.
     */
    @Override
    public String toString() {
        return "ClassPojo [cat_id = "+cat_id+", ratio = "+ratio+", back_image = "+back_image+", post_id = "+post_id+", post_thumb = "+post_thumb+"]";
    }
}
