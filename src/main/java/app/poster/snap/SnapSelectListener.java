/*
 * Callback reporting a size, a position and a category string for a chosen snap.
 */
package app.poster.snap;

public interface SnapSelectListener {

    void onSnapSelected(int size, int position, String category);
}
