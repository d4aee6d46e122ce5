/*
 * Builds a vertical list of titled rows, each holding a nested list of background images from one
 * Snap. Rows are added with addSnap, and a row's Snap gravity picks its layout, its nested list
 * orientation and the snap helper that settles scrolling. Every third row also loads a native ad
 * into a template card. Nested lists use BackgroundAdapter with this adapter's mode. The mode also
 * decides whether "see more" calls SelectBGActivity or SelectOtherBGActivity, so the context must
 * be the matching activity.
 */
package app.adapter;

import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import rapid.flyersmaker.postermaker.model.Snap;
import rapid.flyersmaker.postermaker.postermaker.main.GlobalClass;
import rapid.flyersmaker.postermaker.postermaker.newClass.SelectBGActivity;
import rapid.flyersmaker.postermaker.postermaker.newClass.SelectOtherBGActivity;

public class SnapAdapter2 extends RecyclerView.Adapter<SnapAdapter2.SnapViewHolder> implements GravitySnapHelper.SnapListener {

    public ArrayList<Snap> snaps = new ArrayList<>();
    public Context context;
    /**
     * Value 1 means the context is a SelectBGActivity; any other value means
     * SelectOtherBGActivity.
     */
    public int mode;

    public SnapAdapter2(Context context, int mode, GlobalClass globalClass) {
        this.context = context;
        this.mode = mode;
    }

    @Override
    public void onSnap(int position) {
        // Called when rows with START or END gravity settle, since only their GravitySnapHelper
        // gets this adapter as listener; it only logs the position.
        Log.d("Snapped: ", position+"");
    }

    public void addSnap(Snap snap){
        // Appends the row without notifying observers, so callers must notify the adapter after
        // adding rows for them to appear.
        snaps.add(snap);
    }

    @Override
    public SnapViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if(viewType == 0){
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_snap_vertical,parent,false);
        }else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_snap,parent,false);
        }
        // Only vertical rows get the touch listener, because their nested list scrolls the same
        // way as this list and would otherwise lose drags to it.
        if(viewType == 0) {
            view.findViewById(R.id.recyclerView).setOnTouchListener(touchListener);
        }
        return new SnapViewHolder(view);
    }

    // keeps the parent list from taking over the nested list's touches
    public View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent e) {
            v.getParent().requestDisallowInterceptTouchEvent(true);
            // Returning false leaves the event unconsumed, so the nested list still handles the
            // touch and scrolls normally.
            return false;
        }
    };

    @Override
    public int getItemViewType(int position) {
        Snap snap = snaps.get(position);
        int grav = snap.getGravity();
        // CENTER_VERTICAL, TOP and BOTTOM give type 0 and the vertical layout; START, END, CENTER,
        // CENTER_HORIZONTAL and any other gravity give type 1.
        if(grav != Gravity.CENTER_VERTICAL && grav != Gravity.TOP && grav != Gravity.BOTTOM){
            return 1; //horizontal
        }else {
            return 0; //vertical
        }
    }

    @Override
    public int getItemCount() {
        return snaps.size();
    }

    @Override
    public void onBindViewHolder(final SnapViewHolder holder, final int position) {
        final Snap snap = snaps.get(position);

        // every third row also shows a native ad
        if ((position + 1) % 3 == 0) {
            // Positions 2, 5, 8 and so on match, since position + 1 is then a multiple of 3. A new
            // AdLoader and request are built on every bind of such a row, including rebinds after
            // recycling.
            holder.nativeAdLayout.setVisibility(View.VISIBLE);
            AdLoader.Builder builder;
            builder = new AdLoader.Builder(context, context.getString(R.string.native_ads));
            builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                @Override
                public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                    // Until this callback runs, the loader stays visible and the card stays
                    // hidden. A failed load hides the loader and leaves the card hidden.
                    holder.loader.setVisibility(View.GONE);
                    holder.snapCard.setVisibility(View.VISIBLE);
                    holder.nativeTemplate.setNativeAd(unifiedNativeAd);
                }
            });

            builder.withAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(LoadAdError error) {
                    holder.loader.setVisibility(View.GONE);
                }
            });

            NativeAdOptions adOptions = new NativeAdOptions.Builder().build();
            builder.withNativeAdOptions(adOptions);
            AdLoader adLoader = builder.build();
            adLoader.loadAd(new AdRequest.Builder().build());

        } else {
            // Rows without an ad hide both the card and its container, so a recycled holder that
            // showed an ad does not keep it.
            holder.snapCard.setVisibility(View.GONE);
            holder.nativeAdLayout.setVisibility(View.GONE);
        }

        holder.titleText.setText(snap.getText().toUpperCase());
        // attachToRecyclerView throws IllegalStateException when the list already has an
        // OnFlingListener, which a recycled holder's list keeps from its last snap helper, so it
        // is cleared first.
        holder.snapList.setOnFlingListener(null);
        if(snap.getGravity() == Gravity.START || snap.getGravity() == Gravity.END){
            holder.snapList.setLayoutManager(new LinearLayoutManager(holder.snapList.getContext(), LinearLayoutManager.HORIZONTAL,false));
            GravitySnapHelper snapHelper = new GravitySnapHelper(snap.getGravity(), false, this);
            snapHelper.attachToRecyclerView(holder.snapList);

        }else if (snap.getGravity() == Gravity.CENTER_HORIZONTAL || snap.getGravity() == Gravity.CENTER_VERTICAL){
            // CENTER_HORIZONTAL pages horizontally and CENTER_VERTICAL pages vertically, one item
            // per fling.
            holder.snapList.setLayoutManager(new LinearLayoutManager(holder.snapList.getContext(),
                    snap.getGravity() == (Gravity.CENTER_HORIZONTAL) ? LinearLayoutManager.HORIZONTAL : LinearLayoutManager.VERTICAL, false));
            new PagerSnapHelper().attachToRecyclerView(holder.snapList);
        }else if (snap.getGravity() == Gravity.CENTER){
            holder.snapList.setLayoutManager(new LinearLayoutManager(holder.snapList.getContext(), LinearLayoutManager.HORIZONTAL,false));
            new GravityPagerSnapHelper(Gravity.START).attachToRecyclerView(holder.snapList);
        } else {
            // Any other gravity, such as TOP or BOTTOM, gets the default vertical layout manager
            // with a GravitySnapHelper for that gravity.
            holder.snapList.setLayoutManager(new LinearLayoutManager(holder.snapList.getContext()));
            new GravitySnapHelper(snap.getGravity()).attachToRecyclerView(holder.snapList);
        }

       // The second argument is true only for START, END and CENTER_HORIZONTAL; CENTER also
       // scrolls horizontally but passes false. A new nested adapter is created on every bind.
       BackgroundAdapter bgAdapter = new BackgroundAdapter(context,
                snap.getGravity() == Gravity.START ||
                        snap.getGravity() == Gravity.END ||
                        snap.getGravity() == Gravity.CENTER_HORIZONTAL
                , false,snap.getBackgroundImages(),mode);
       holder.snapList.setAdapter(bgAdapter);

        holder.seeMoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.viewpush));
                // The position and title are the ones captured at bind time; with mode 1 the
                // context is cast to SelectBGActivity, otherwise to SelectOtherBGActivity, and a
                // mismatched context throws ClassCastException.
                if(mode == 1) {
                    ((SelectBGActivity) context).showFrameDetails(position,snap.getText());
                }else {
                    ((SelectOtherBGActivity)context).showCategoryDialog(position,snap.getText());
                }
            }
        });

    }

    public static class SnapViewHolder extends RecyclerView.ViewHolder{

         public TextView titleText;
         public Button seeMoreButton;
         public RecyclerView snapList;
         public CardView snapCard;
         public TemplateView nativeTemplate;
         public AVLoadingIndicatorView loader;
         public RelativeLayout nativeAdLayout;


         public SnapViewHolder(View itemView) {
            super(itemView);
            // Both view types use this holder, so each id must exist in adapter_snap and
            // adapter_snap_vertical; a missing id leaves its field null and binding then fails on
            // it.
            titleText = itemView.findViewById(R.id.snapTextView);
            seeMoreButton = itemView.findViewById(R.id.seeMoreTextView);
            snapList = itemView.findViewById(R.id.recyclerView);

            snapCard = itemView.findViewById(R.id.carddd);
            nativeTemplate = itemView.findViewById(R.id.my_template1);
            loader = itemView.findViewById(R.id.avi);
            nativeAdLayout = itemView.findViewById(R.id.r1_native);
        }
    }

}
