/*
 * Lists poster thumbnails for one category and opens the poster editor for a tapped poster. Each
 * bind loads the poster's thumbnail with Glide, sizes the item from the screen dimensions and sets
 * a click handler. That handler dismisses the host's dialog and passes the poster id together with
 * the category id given at construction. The context must be a PosterCatActivity, because the
 * click handler casts to it.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import rapid.flyersmaker.postermaker.R;
import rapid.flyersmaker.postermaker.model.PosterThumbFull;
import rapid.flyersmaker.postermaker.postermaker.main.PosterCatActivity;

public class PosterThumbAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    public ArrayList<PosterThumbFull> posters;

    public Context context;
    public int categoryId;

    public PosterThumbAdapter(int catId, ArrayList<PosterThumbFull> thumbFulls,Context context) {
        posters = thumbFulls;
        this.context = context;
        this.categoryId = catId;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the list shows no items instead of throwing.
        return posters != null ? posters.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Every fifth position (4, 9, 14 and so on) gets type 2 and the rest type 1;
        // onCreateViewHolder does not read the type, so both use the same layout and holder.
        return (position + 1) % 5 != 0 ? 1 : 2;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            PosterThumbFull snap = posters.get(position);

            if (holder instanceof ThumbViewHolder) {
                final ThumbViewHolder viewHolder = (ThumbViewHolder) holder;
                Glide.with(context)
                        .load(snap.getPost_thumb())
                        .into(viewHolder.thumbImage);

                // Hidden on every bind, so a recycled holder does not keep a lock icon from its
                // previous poster.
                viewHolder.lockIcon.setVisibility(View.GONE);
                viewHolder.imageCard.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View v) {
                        PosterCatActivity posterCatActivity = ((PosterCatActivity) context);

                        // The lock icon's visibility at the moment of the tap picks between
                        // openPosterEditor and openPosterEditorAdapter; both get the same poster
                        // id and category id.
                        if (viewHolder.lockIcon.getVisibility() == View.GONE) {
                            posterCatActivity.dismissDialog();
                            posterCatActivity.openPosterEditor(snap.getPost_id(),categoryId);
                        } else {
                            posterCatActivity.dismissDialog();
                            posterCatActivity.openPosterEditorAdapter(snap.getPost_id(),categoryId);
                        }
                    }
                });
                // Here backgroundLayout is sized rather than imageCard; 477/1080 of the width and
                // 577/1920 of the height give 477 by 577 pixels on a 1080 by 1920 screen.
                viewHolder.backgroundLayout.setLayoutParams(new LinearLayout.LayoutParams(context.getResources().getDisplayMetrics().widthPixels * 477 / 1080,context.getResources().getDisplayMetrics().heightPixels * 577 / 1920));
            }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View normalView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sub_list, parent, false);
            return new ThumbViewHolder(normalView);
    }


    public static class ThumbViewHolder extends RecyclerView.ViewHolder {

        public ImageView thumbImage;
        public ImageView rateIcon;
        public ImageView lockIcon;
        public LinearLayout imageCard,backgroundLayout;

        public ThumbViewHolder(View itemView) {
            super(itemView);
            thumbImage = itemView.findViewById(R.id.iv_image);
            rateIcon = itemView.findViewById(R.id.iv_rate_us);
            lockIcon = itemView.findViewById(R.id.iv_lock);
            imageCard = itemView.findViewById(R.id.cv_image);
            backgroundLayout = itemView.findViewById(R.id.bgLay);
        }
    }

}
