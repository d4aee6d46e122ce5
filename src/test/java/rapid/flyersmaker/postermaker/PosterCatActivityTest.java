/*
 * Checks the category browsing screen: poster rows grouped by category in a SnapAdapter, a
 * category panel and ratio cards that filter those rows, a see-more dialog, and the network check
 * before the editor opens. Every test first calls open, which waits until both recyclers have
 * adapters, and then taps through the screen. assertEditorStarted consumes the next started intent
 * and checks that it targets PosterActivity with the chosen poster and category ids.
 */
package rapid.flyersmaker.postermaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import app.adapter.SnapAdapter;
import rapid.flyersmaker.postermaker.postermaker.main.PosterActivity;
import rapid.flyersmaker.postermaker.postermaker.main.PosterCatActivity;

@RunWith(RobolectricTestRunner.class)
public class PosterCatActivityTest {
    /**
     * Set by open, which every test calls first.
     */
    PosterCatActivity activity;

    @Rule
    public TestSupport.Server server = new TestSupport.Server();

    void open() {
        activity = Robolectric.buildActivity(PosterCatActivity.class).setup().get();
        TestSupport.idleUntil(() -> activity.posterRecycler.getAdapter() != null && activity.catRecycler.getAdapter() != null);
    }

    /**
     * Reads the adapter afresh on each call, so waits that use rows() see a replacement adapter
     * after filtering.
     */
    SnapAdapter rows() {
        return (SnapAdapter) activity.posterRecycler.getAdapter();
    }

    /**
     * Does not wait: the holder at this position must already be bound, or the call throws a
     * NullPointerException.
     */
    static View child(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    void assertEditorStarted(int posId, int catId) {
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PosterActivity.class.getName(), started.getComponent().getClassName());
        // The default of -1 makes a missing extra fail the check instead of matching a real id.
        assertEquals(posId, started.getIntExtra("pos_id", -1));
        assertEquals(catId, started.getIntExtra("cat_id", -1));
    }

    @Test
    public void rowsPerCategoryAndTapOpensEditor() {
        open();
        // Three rows and three categories are expected, and row 1 is Birthday with three posters.
        assertEquals(3, rows().getItemCount());
        assertEquals("Birthday", rows().snaps.get(1).getText());
        assertEquals(3, rows().snaps.get(1).getPosterThumbFulls().size());
        assertEquals(3, activity.catRecycler.getAdapter().getItemCount());
        // every third row holds an ad slot; the ads stand-in never fills it
        TestSupport.idleUntil(() -> activity.posterRecycler.findViewHolderForAdapterPosition(2) != null);
        assertEquals(View.GONE, child(activity.posterRecycler, 0).findViewById(R.id.r1_native).getVisibility());
        assertEquals(View.VISIBLE, child(activity.posterRecycler, 2).findViewById(R.id.r1_native).getVisibility());
        assertEquals(View.GONE, child(activity.posterRecycler, 2).findViewById(R.id.carddd).getVisibility());

        RecyclerView birthdayRow = child(activity.posterRecycler, 1).findViewById(R.id.recyclerView);
        TestSupport.idleUntil(() -> birthdayRow.findViewHolderForAdapterPosition(1) != null);
        // Only the first poster in the row shows the popular badge.
        assertEquals(View.VISIBLE, child(birthdayRow, 0).findViewById(R.id.iv_popular).getVisibility());
        assertEquals(View.GONE, child(birthdayRow, 1).findViewById(R.id.iv_popular).getVisibility());
        // Tapping Birthday's second poster opens poster 202 of category 2.
        child(birthdayRow, 1).findViewById(R.id.imageView).performClick();
        assertEditorStarted(202, 2);
    }

    @Test
    public void categoryPanelAndRatioCardsFilterTheRows() {
        open();
        activity.findViewById(R.id.iv_cat_sel).performClick();
        assertEquals(View.VISIBLE, activity.catSelectionLayout.getVisibility());
        TestSupport.idleUntil(() -> activity.catRecycler.findViewHolderForAdapterPosition(2) != null);
        // Choosing the third category closes the panel, and later a single Sale row remains.
        child(activity.catRecycler, 2).performClick();
        assertEquals(View.GONE, activity.catSelectionLayout.getVisibility());
        // until the category's rows arrive, no old row is left whose "see more" reads the emptied list
        assertNull(activity.posterRecycler.findViewHolderForAdapterPosition(0));
        TestSupport.idleUntil(() -> rows().getItemCount() == 1);
        assertEquals("Sale", rows().snaps.get(0).getText());

        // The first ratio card narrows that row to one poster, id 302.
        activity.findViewById(R.id.cv_image1).performClick();
        TestSupport.idleUntil(() -> rows().snaps.get(0).getPosterThumbFulls().size() == 1);
        assertEquals(302, rows().snaps.get(0).getPosterThumbFulls().get(0).getPost_id());

        // Choosing all categories and all ratios restores three rows, with the first holding three
        // posters again.
        activity.findViewById(R.id.cv_cat_all).performClick();
        activity.findViewById(R.id.cv_image_all).performClick();
        TestSupport.idleUntil(() -> rows().getItemCount() == 3 && rows().snaps.get(0).getPosterThumbFulls().size() == 3);
    }

    @Test
    public void seeMoreDialogGridOpensEditor() {
        open();
        // The first row's see-more opens a grid of that row's three posters; the third is poster
        // 103 of category 1.
        child(activity.posterRecycler, 0).findViewById(R.id.seeMoreTextView).performClick();
        RecyclerView grid = activity.dialog.findViewById(R.id.rv_sub_list);
        assertEquals(3, grid.getAdapter().getItemCount());
        TestSupport.idleUntil(() -> grid.findViewHolderForAdapterPosition(2) != null);
        child(grid, 2).findViewById(R.id.cv_image).performClick();
        assertEditorStarted(103, 1);
    }

    @Test
    public void offlineTapShowsToastInsteadOfEditor() {
        open();
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Every network type the manager reports is marked disconnected, so the activity's
        // connectivity check finds no connection.
        for (NetworkInfo info : manager.getAllNetworkInfo()) {
            shadowOf(manager).setNetworkInfo(info.getType(), ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                    info.getType(), 0, true, NetworkInfo.State.DISCONNECTED));
        }
        // Called directly rather than through a tap, it should show the toast and start nothing.
        activity.openPosterEditor(101, 1);
        assertEquals("internet connection required!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
