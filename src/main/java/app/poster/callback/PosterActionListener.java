/*
 * Callback reporting an action id along with a poster id and a thumbnail string.
 */
package app.poster.callback;

public interface PosterActionListener {

    void onAction(int actionId, String posterId, String thumbnail);
}
