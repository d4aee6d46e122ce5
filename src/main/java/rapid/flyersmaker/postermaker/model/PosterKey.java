/*
 * Gson-filled result of poster/key, holding the key string.
 */
package rapid.flyersmaker.postermaker.model;

/**
 * The key the server issues; every other call sends it back.
 */
public class PosterKey {
    public String key;

    public String getKey() {
        return key;
    }
}
