/*
 * Wraps one saved poster File and exposes it and its absolute path for the poster list.
 */
package app.poster.model;

import java.io.File;

/**
 * One saved poster file of My posters.
 */
public class PosterItem {
    public File poster;

    public PosterItem(File poster) {
        this.poster = poster;
    }

    public String getFilePath() {
        return poster.getAbsolutePath();
    }

    public File getPoster() {
        return poster;
    }
}
