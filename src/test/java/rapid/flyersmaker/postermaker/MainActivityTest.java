/*
 * Clicks each home-screen button and checks which activity it starts.
 */
package rapid.flyersmaker.postermaker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import rapid.flyersmaker.postermaker.postermaker.main.MainActivity;
import rapid.flyersmaker.postermaker.postermaker.main.PosterCatActivity;
import rapid.flyersmaker.postermaker.postermaker.main.PrivacyPolicyActivity;
import rapid.flyersmaker.postermaker.postermaker.newClass.MyPosterActivity;
import rapid.flyersmaker.postermaker.postermaker.newClass.SelectBGActivity;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void eachHomeButtonStartsItsScreen() {
        Activity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // buttons and screens are parallel arrays: the button at index i must start the screen at
        // the same index, so reordering one means reordering the other.
        int[] buttons = {R.id.btn_templates, R.id.btn_new_poster, R.id.btn_my_posters, R.id.btn_privacy};
        Class<?>[] screens = {PosterCatActivity.class, SelectBGActivity.class, MyPosterActivity.class, PrivacyPolicyActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            home.findViewById(buttons[i]).performClick();
            // getNextStartedActivity removes the intent it returns, so each pass sees only the
            // start caused by its own click.
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
