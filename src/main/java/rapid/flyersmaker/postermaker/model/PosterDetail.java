/*
 * Gson-filled result of poster/detail. PosterActivity.loadTemplate reads the ratio and background
 * image from data and places each sticker_info entry on the canvas.
 */
package rapid.flyersmaker.postermaker.model;

import java.util.ArrayList;

/**
 * One template: the poster (ratio and background image) and its stickers. Sticker position and
 * size are percentages of the poster's width and height.
 */
public class PosterDetail {
    public PosterThumbList data;
    public ArrayList<Sticker_info> sticker_info;

    public PosterThumbList getData() {
        return data;
    }

    public ArrayList<Sticker_info> getSticker_info() {
        return sticker_info;
    }
}
