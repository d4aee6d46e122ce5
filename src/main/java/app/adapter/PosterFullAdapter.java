/*
 * Lists poster thumbnails for one category in one of three row layouts, pager, horizontal or
 * vertical, with pager mode taking precedence. Each bind loads the poster's thumbnail through
 * Glide, hides the lock icon, badges only the first poster as popular, and sizes the image to a
 * fixed share of the screen. A tap on the image asks the hosting PosterCatActivity to open the
 * editor with the poster's id and this adapter's catId, so the context must be that activity.
 */
package app.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import java.util.ArrayList;

import rapid.flyersmaker.postermaker.R;
import rapid.flyersmaker.postermaker.model.PosterThumbFull;
import rapid.flyersmaker.postermaker.postermaker.main.PosterCatActivity;

public class PosterFullAdapter extends RecyclerView.Adapter<PosterFullAdapter.PosterViewHolder> {

    /**
     * These flags are set once in the constructor and apply to every row.
     */
    public boolean horizontal;
    public ArrayList<PosterThumbFull> posters;
    public boolean pagerMode;
    public Context context;
    public int catId;

    public PosterFullAdapter(Context context, int catId, boolean horizontal, boolean pagerMode, ArrayList<PosterThumbFull> posters) {
        this.horizontal = horizontal;
        this.posters = posters;
        this.pagerMode = pagerMode;
        this.context = context;
        this.catId = catId;
    }


    @Override
    public int getItemViewType(int position) {


        // The default returns 0 for every position, so all rows share one view type and the layout
        // comes from the flags alone.
        return super.getItemViewType(position);
    }

    @NonNull
    @Override
    public PosterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // pagerMode is checked first, so a pager adapter uses adapter_pager whatever horizontal
        // says.
        if (pagerMode) {
            return new PosterViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_pager, parent, false));

        } else if (horizontal) {
            return new PosterViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter, parent, false));

        } else {
            return new PosterViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_vertical, parent, false));

        }

    }

    @Override
    public void onBindViewHolder(@NonNull final PosterViewHolder holder, final int position) {
        RequestBuilder<Drawable> requestBuilder = Glide.with(context)
                .load(posters.get(position).getPost_thumb());
        requestBuilder.thumbnail(0.1f);
        requestBuilder
                .dontAnimate()
                .centerCrop()
                .error(R.drawable.no_image)
                .into(holder.posterImage);
        holder.lockIcon.setVisibility(View.GONE);

        // The badge is reset to GONE on every other position, so a recycled holder does not keep
        // it.
        if (position == 0) {
            holder.popularIcon.setVisibility(View.VISIBLE);
        } else {
            holder.popularIcon.setVisibility(View.GONE);
        }

        holder.posterImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // If the context is not a PosterCatActivity, this cast throws on tap.
                PosterCatActivity activity = (PosterCatActivity)context;

                // The lock icon's visibility at tap time picks the entry point: hidden opens
                // openPosterEditor, shown opens openPosterEditorAdapter.
                if(holder.lockIcon.getVisibility() == View.GONE){
                    activity.openPosterEditor(posters.get(position).getPost_id(),catId);
                }else{
                    activity.openPosterEditorAdapter(posters.get(position).getPost_id(),catId);
                }

            }
        });
        // The size is scaled from a 1080×1920 reference, multiplying before dividing to keep
        // integer precision. On a 720×1280 screen this gives 720*288/1080=192 px wide and
        // 1280*388/1920=258 px tall.
        holder.posterImage.setLayoutParams(new RelativeLayout.LayoutParams(context.getResources().getDisplayMetrics().widthPixels * 288 / 1080, context.getResources().getDisplayMetrics().heightPixels * 388 / 1920));
    }

    @Override
    public int getItemCount() {
        return posters.size();
    }

    public class PosterViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView nameText;
        public ImageView posterImage;
        public ImageView lockIcon, popularIcon;
        public TextView ratingText;


        public PosterViewHolder(@NonNull View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            popularIcon = itemView.findViewById(R.id.iv_popular);
            posterImage = itemView.findViewById(R.id.imageView);
            lockIcon = itemView.findViewById(R.id.iv_lock);
            nameText = itemView.findViewById(R.id.nameTextView);
            ratingText = itemView.findViewById(R.id.ratingTextView);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition returns NO_POSITION (-1) while the row is being removed or
            // re-laid out, and then this get throws. Taps on posterImage go to its own listener
            // set in onBindViewHolder.
            Log.d("backgroundImages","=="+posters.get(getAdapterPosition()).getPost_id());
        }
    }
}
