/*
 * Plain record of a text layer's settings, filled by AutofitTextRel's setters. Defaults: empty
 * text and font name, opaque black text, colour 0 with full alpha, and drawable name "0".
 */
package rapid.flyersmaker.postermaker.logic.textmodule;

/**
 * What a text layer draws: its text, font and colour, and its background as a colour with its
 * alpha or a drawable's name ("0" for none).
 */
public class TextInfo {
    public String text = "";
    public String fontName = "";
    public int textColor = 0xFF000000;
    public int bgColor = 0;
    public int bgAlpha = 255;
    public String bgDrawable = "0";

    public int getBgColor() {
        return bgColor;
    }

    public int getBgAlpha() {
        return bgAlpha;
    }

    public String getBgDrawable() {
        return bgDrawable;
    }
}
