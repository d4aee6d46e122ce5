/*
 * Shows background thumbnails in a RecyclerView and sends the tapped image's full URL to the
 * hosting activity. The constructor flags pick one of three row layouts. onBindViewHolder loads
 * the thumbnail URL with Glide and sizes the image from the screen size. The tap handler casts the
 * stored context to one of two activities chosen by sourceType, so the context passed in must be
 * that activity.
 */
package app.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.graphics.drawable.Drawable;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import java.util.ArrayList;

import rapid.flyersmaker.postermaker.R;
import rapid.flyersmaker.postermaker.model.BackgroundImage;
import rapid.flyersmaker.postermaker.postermaker.newClass.SelectBGActivity;
import rapid.flyersmaker.postermaker.postermaker.newClass.SelectOtherBGActivity;

public class BackgroundAdapter extends RecyclerView.Adapter<BackgroundAdapter.ImageHolder> {
    public boolean horizontal;
    /**
     * The caller's list is stored by reference, so later changes to it appear once the adapter is
     * notified.
     */
    public ArrayList<BackgroundImage> images;
    public boolean pager;
    public Context context;
    /**
     * A value of 1 sends taps to SelectBGActivity; any other value sends them to
     * SelectOtherBGActivity.
     */
    public int sourceType;

    public class ImageHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView imageView, lockIcon;
        public RelativeLayout rowLayout;

        public ImageHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            this.imageView = itemView.findViewById(R.id.imageView);
            this.lockIcon = itemView.findViewById(R.id.iv_lock);
            this.rowLayout = itemView.findViewById(R.id.layRow);
        }

        @Override
        public void onClick(View view) {
            // This listener only gets taps on the row outside the image, because the image view
            // gets its own click listener in onBindViewHolder and takes its taps; this one just
            // logs the full image URL.
            Log.d("backgroundImages", BackgroundAdapter.this.images.get(getAdapterPosition()).getImage_url());
        }
    }

    public BackgroundAdapter(Context context, boolean horizontal, boolean pager, ArrayList<BackgroundImage> arrayList, int sourceType) {
        this.horizontal = horizontal;
        this.images = arrayList;
        this.pager = pager;
        this.context = context;
        this.sourceType = sourceType;
    }

    @Override
    public ImageHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // pager is checked first, so it wins when both flags are true; with neither flag set the
        // vertical row layout is used.
        if (this.pager) {
            return new ImageHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_pager, viewGroup, false));
        }
        if (this.horizontal) {
            return new ImageHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter, viewGroup, false));
        }
        return new ImageHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_vertical, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(final ImageHolder holder, final int position) {
        holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Concatenating with an empty string turns a null thumbnail URL into the text "null"
        // instead of passing null to Glide.
        RequestBuilder<Drawable> glideRequest = Glide.with(this.context).load("" + this.images.get(position).getThumb_url());
        glideRequest.thumbnail(.1f);
        // Failed loads show the no_image drawable; centerCrop matches the scale type set just
        // above.
        glideRequest.dontAnimate().centerCrop().error(R.drawable.no_image).into(holder.imageView);
        // With the lock icon hidden as bound here, taps go to loadPreview or
        // finishWithProfile.
        holder.lockIcon.setVisibility(View.GONE);
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // The cast happens at tap time, so a context that is not the matching activity
                // throws ClassCastException only when an image is tapped.
                if (BackgroundAdapter.this.sourceType == 1) {
                    SelectBGActivity selectBGActivity = (SelectBGActivity) BackgroundAdapter.this.context;
                    // Visibility is read when the tap happens, not when the row was bound, so the
                    // other branch runs only if something later shows the lock icon.
                    if (holder.lockIcon.getVisibility() == View.GONE) {
                        // The full image URL is sent here, not the thumbnail URL used for display.
                        selectBGActivity.loadPreview("" + BackgroundAdapter.this.images.get(position).getImage_url());
                        return;
                    }
                    selectBGActivity.loadPreviewUrl("" + BackgroundAdapter.this.images.get(position).getImage_url());
                    return;
                }
                SelectOtherBGActivity otherBGActivity = (SelectOtherBGActivity) BackgroundAdapter.this.context;
                if (holder.lockIcon.getVisibility() == View.GONE) {
                    otherBGActivity.finishWithProfile("" + BackgroundAdapter.this.images.get(position).getImage_url());
                } else {
                    otherBGActivity.selectProfile("" + BackgroundAdapter.this.images.get(position).getImage_url());
                }
            }
        });
        // Each image is sized as a fraction of the screen, with integer division: 288/1080 of the
        // width and 388/1920 of the height. On a 720x1280 screen that is 720*288/1080 = 192 by
        // 1280*388/1920 = 258 pixels. These params replace the sizes the row layout set.
        holder.imageView.setLayoutParams(new RelativeLayout.LayoutParams(((this.context.getResources().getDisplayMetrics().widthPixels * 288) / 1080), ((this.context.getResources().getDisplayMetrics().heightPixels * 388) / 1920)));
    }

    @Override
    public int getItemViewType(int position) {
        // This always returns the default type, so all rows share one holder pool and the layout
        // is fixed for each adapter by its flags.
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return this.images.size();
    }
}
