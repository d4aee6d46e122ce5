/*
 * Opens the grid for category 2 and checks that tapping a poster starts the editor with that
 * poster's id and the same category id. The server rule supplies the category's three posters.
 */
package rapid.flyersmaker.postermaker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import rapid.flyersmaker.postermaker.postermaker.main.PosterActivity;
import rapid.flyersmaker.postermaker.postermaker.main.PosterCateListActivity;

@RunWith(RobolectricTestRunner.class)
public class PosterCateListActivityTest {
    @Rule
    public TestSupport.Server server = new TestSupport.Server();

    @Test
    public void categoryGridTapOpensEditorWithThatPoster() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PosterCateListActivity.class).putExtra("cat_id", 2);
        PosterCateListActivity activity = Robolectric.buildActivity(PosterCateListActivity.class, intent).setup().get();
        // Waiting for position 2 ensures all three cells are bound before the count check and the
        // tap.
        TestSupport.idleUntil(() -> activity.recycler.findViewHolderForAdapterPosition(2) != null);
        assertEquals(3, activity.recycler.getAdapter().getItemCount());

        // The tap lands on the second poster's image, whose id is 202.
        activity.recycler.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.kenBurnsView).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PosterActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(202, started.getIntExtra("pos_id", -1));
        assertEquals(2, started.getIntExtra("cat_id", -1));
    }
}
