/*
 * Builds a sectioned screen where each Snap1 becomes a row with an upper-cased title, a "see more"
 * link and a nested list of its posters, with a native ad slot on every third row. The row's
 * gravity picks the outer layout, how the inner list scrolls and snaps, and the horizontal and
 * pager flags given to its PosterFullAdapter. A tap on "see more" calls the hosting
 * PosterCatActivity with the row position and title, so the context must be that activity.
 */
package app.adapter;

import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.github.rubensousa.gravitysnaphelper.GravityPagerSnapHelper;
import com.github.rubensousa.gravitysnaphelper.GravitySnapHelper;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;

import rapid.flyersmaker.postermaker.R;
import rapid.flyersmaker.postermaker.model.Snap1;
import rapid.flyersmaker.postermaker.postermaker.main.GlobalClass;
import rapid.flyersmaker.postermaker.postermaker.main.PosterCatActivity;

public class SnapAdapter extends RecyclerView.Adapter<SnapAdapter.SnapViewHolder> implements GravitySnapHelper.SnapListener {

    public ArrayList<Snap1> snaps = new ArrayList<>();
    public Context context;

    /**
     * This listener is attached only to vertical inner lists. On any touch it asks the outer list
     * not to intercept, so the nested vertical list keeps its own scroll gestures. It returns
     * false so the inner list still handles the event.
     */
    public View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent e) {
            v.getParent().requestDisallowInterceptTouchEvent(true);
            return false;
        }
    };

    public SnapAdapter(Context context, GlobalClass appGlobal) {
        this.context = context;
    }

    @Override
    public void onSnap(int position) {
        Log.d("Snapped: ", position + "");

    }

    /**
     * This only appends. Nothing notifies RecyclerView here, so a caller adding rows after the
     * list is shown has to call a notify method itself.
     */
    public void addSnap(Snap1 snap) {
        snaps.add(snap);
    }

    @Override
    public void onBindViewHolder(@NonNull final SnapViewHolder holder, final int position) {

        final Snap1 snap = snaps.get(position);

        // (position + 1) % 3 == 0 selects positions 2, 5, 8 and so on, that is the third, sixth
        // and ninth rows. A new AdLoader and request are made on every bind of such a row.
        if ((position + 1) % 3 == 0) {
            holder.nativeAdLayout.setVisibility(View.VISIBLE);
            AdLoader.Builder loader = new AdLoader.Builder(context,context.getString(R.string.native_ads));
            loader.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                @Override
                public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                    holder.loadingIndicator.setVisibility(View.GONE);
                    holder.cardView.setVisibility(View.VISIBLE);
                    holder.adTemplate.setNativeAd(unifiedNativeAd);
                }
            });
            loader.withAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(LoadAdError errorCode) {
                    // a failed load hides the loading indicator; the ad card stays hidden
                    holder.loadingIndicator.setVisibility(View.GONE);
                }
            });
            loader.withNativeAdOptions(new NativeAdOptions.Builder().build());
            loader.build().loadAd(new AdRequest.Builder().build());
        } else {
            holder.nativeAdLayout.setVisibility(View.GONE);
            holder.cardView.setVisibility(View.GONE);
        }

        // A row with no posters hides its item block, while its ad slot is still decided by
        // position above.
        if (snap.getPosterThumbFulls().size() == 0) {
            holder.itemLayout.setVisibility(View.GONE);
        } else {
            holder.itemLayout.setVisibility(View.VISIBLE);
        }
        holder.snapText.setText(snap.getText().toUpperCase());

        // Any snap helper from an earlier bind is cleared first, because
        // SnapHelper.attachToRecyclerView throws if the list already has a fling listener.
        holder.innerList.setOnFlingListener(null);
        // START and END give a horizontal list that snaps to that edge and reports snaps to
        // onSnap. CENTER_HORIZONTAL and CENTER_VERTICAL page one item at a time in that direction.
        // CENTER pages horizontally aligned to the start. Any other gravity, such as TOP or
        // BOTTOM, gets the default vertical list snapping to that gravity.
        if (snap.getGravity() == Gravity.START || snap.getGravity() == Gravity.END) {
            holder.innerList.setLayoutManager(new LinearLayoutManager(holder.innerList.getContext(), LinearLayoutManager.HORIZONTAL, false));
            new GravitySnapHelper(snap.getGravity(), false, this).attachToRecyclerView(holder.innerList);
        } else if (snap.getGravity() == Gravity.CENTER_HORIZONTAL || snap.getGravity() == Gravity.CENTER_VERTICAL) {
            holder.innerList.setLayoutManager(new LinearLayoutManager(holder.innerList.getContext(), snap.getGravity() == Gravity.CENTER_HORIZONTAL ? LinearLayoutManager.HORIZONTAL : LinearLayoutManager.VERTICAL, false));
            new PagerSnapHelper().attachToRecyclerView(holder.innerList);
        } else if (snap.getGravity() == Gravity.CENTER) {
            holder.innerList.setLayoutManager(new LinearLayoutManager(holder.innerList.getContext(), LinearLayoutManager.HORIZONTAL, false));
            new GravityPagerSnapHelper(Gravity.START).attachToRecyclerView(holder.innerList);
        } else {
            holder.innerList.setLayoutManager(new LinearLayoutManager(holder.innerList.getContext()));
            new GravitySnapHelper(snap.getGravity()).attachToRecyclerView(holder.innerList);

        }


        // horizontal is true for START, END and CENTER_HORIZONTAL. pagerMode is true only for
        // CENTER. Each bind builds a new inner adapter over the row's poster list.
        holder.innerList.setAdapter(new PosterFullAdapter(context, snap.getCat_id(), snap.getGravity() == Gravity.START || snap.getGravity() == Gravity.END || snap.getGravity() == Gravity.CENTER_HORIZONTAL, snap.getGravity() == Gravity.CENTER, snap.getPosterThumbFulls()));

        holder.seeMoreText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ((PosterCatActivity) context).openDialog(position, snap.getText());
            }
        });
    }

    @Override
    public SnapViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        // View type 0 (vertical) gets adapter_snap_vertical and the touch listener; type 1 gets
        // adapter_snap.
        View v = viewType == 0 ? LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_snap_vertical, parent, false) : LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_snap, parent, false);

        if (viewType == 0) {
            v.findViewById(R.id.recyclerView).setOnTouchListener(touchListener);
        }
        return new SnapViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return snaps.size();
    }

    @Override
    public int getItemViewType(int position) {
        int gravity = snaps.get(position).getGravity();
        // CENTER_VERTICAL, TOP and BOTTOM map to type 0, every other gravity to 1. This matches
        // the vertical layout managers chosen in onBindViewHolder.
        return (gravity == Gravity.CENTER_VERTICAL || gravity == Gravity.TOP || gravity == Gravity.BOTTOM) ? 0 : 1;
    }

    public static class SnapViewHolder extends RecyclerView.ViewHolder {

        public TextView snapText, seeMoreText;
        public RecyclerView innerList;
        public LinearLayout itemLayout;
        public CardView cardView;
        public TemplateView adTemplate;
        public AVLoadingIndicatorView loadingIndicator;
        public RelativeLayout nativeAdLayout;

        public SnapViewHolder(View itemView) {
            super(itemView);
            snapText = itemView.findViewById(R.id.snapTextView);
            itemLayout = itemView.findViewById(R.id.ll_item);
            seeMoreText = itemView.findViewById(R.id.seeMoreTextView);
            innerList = itemView.findViewById(R.id.recyclerView);
            cardView = itemView.findViewById(R.id.carddd);
            adTemplate = itemView.findViewById(R.id.my_template1);
            loadingIndicator = itemView.findViewById(R.id.avi);
            nativeAdLayout= itemView.findViewById(R.id.r1_native);

        }
    }
}
