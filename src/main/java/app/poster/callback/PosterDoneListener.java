/*
 * Callback with a single no-argument method signalling that work has finished.
 */
package app.poster.callback;

public interface PosterDoneListener {

    void onDone();
}
