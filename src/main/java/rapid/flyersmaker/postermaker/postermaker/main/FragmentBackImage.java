/*
 * A process-wide static list of background image paths, shared between screens.
 */
package rapid.flyersmaker.postermaker.postermaker.main;

import java.util.ArrayList;

/**
 * The background image paths a template offers.
 */
public class FragmentBackImage {
    public static ArrayList<String> imageList = new ArrayList<>();
}
