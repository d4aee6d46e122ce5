/*
 * Callback passing a color, a string named way, and a position.
 */
package app.poster.callback;

public interface PosterSelectListener {

    void onSelect(int color, String way, int position);
}
