/*
 * Serializable holder for a poster image as an encoded byte array.
 */
package app.poster.model;

import java.io.Serializable;

/**
 * A saved poster in serialized form: its image as encoded bytes.
 */
public class PosterData2 implements Serializable {
    public byte[] image;
}
