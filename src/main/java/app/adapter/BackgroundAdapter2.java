/*
 * Shows a grid of background thumbnails from a list of BackgroundImage items and hands the full
 * image URL of a tapped item to the hosting activity. Each row is inflated from item_sub_list,
 * filled with a Glide thumbnail load and sized from the screen dimensions. A tap dismisses the
 * host's open picker, then starts a preview or a selection. The sourceType given to the
 * constructor picks which of two activity types the context is cast to, so the context must be
 * that activity.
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
import rapid.flyersmaker.postermaker.model.BackgroundImage;
import rapid.flyersmaker.postermaker.postermaker.newClass.SelectBGActivity;
import rapid.flyersmaker.postermaker.postermaker.newClass.SelectOtherBGActivity;

public class BackgroundAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public ArrayList<BackgroundImage> backgrounds;
    public Context context;
    /**
     * Only the value 1 routes taps to SelectBGActivity; any other value routes them to
     * SelectOtherBGActivity.
     */
    public int sourceType = 1; //1 for selectBgActivity

    public BackgroundAdapter2(ArrayList<BackgroundImage> backgrounds, Context context,int mode) {
        this.backgrounds = backgrounds;
        this.context = context;
        this.sourceType = mode;
    }


    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return backgrounds.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final BackgroundImage background = backgrounds.get(position);
        if (holder instanceof BackgroundViewHolder) {
                final BackgroundViewHolder viewHolder = (BackgroundViewHolder) holder;
                // String concatenation turns a null thumbnail URL into the text null instead of a
                // null reference; no_image shows while loading and again if the load fails.
                Glide.with(context).load(""+background.getThumb_url()).centerCrop()
                        .placeholder(R.drawable.no_image).error(R.drawable.no_image)
                        .into(viewHolder.thumbImage);

                // The lock icon is hidden on every bind, so a recycled holder never keeps a lock
                // shown from an earlier item.
                viewHolder.lockIcon.setVisibility(View.GONE);
                viewHolder.imageCard.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View v) {
                        // The cast throws ClassCastException if the context is not the activity
                        // type that sourceType names; the picker is dismissed before the chosen
                        // URL is passed on.
                        if(sourceType == 1) {
                            SelectBGActivity bgActivity = ((SelectBGActivity) context);
                            bgActivity.dismissItem();
                            bgActivity.loadPreview(""+background.getImage_url());
                        }else {
                            SelectOtherBGActivity otherBgActivity = ((SelectOtherBGActivity) context);
                            otherBgActivity.dismissCategoryDialog();
                            otherBgActivity.selectProfile(""+background.getImage_url());
                        }
                    }
                });
                // The card scales to 477/1080 of the screen width and 577/1920 of its height,
                // multiplying before the integer division to keep precision; a 720 by 1280 screen
                // gives 318 by 384 pixels.
                viewHolder.imageCard.setLayoutParams(new LinearLayout.LayoutParams(context.getResources().getDisplayMetrics().widthPixels * 477 / 1080,context.getResources().getDisplayMetrics().heightPixels * 577 / 1920));
            }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attach false gives the view layout params from the parent
        // without adding it, since RecyclerView adds item views itself.
        View normalView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sub_list, parent, false);
        return new BackgroundViewHolder(normalView);
    }

    public static class BackgroundViewHolder extends RecyclerView.ViewHolder {

        public ImageView thumbImage;
        public ImageView rateIcon;
        public ImageView lockIcon;
        public LinearLayout imageCard,backgroundLayout;

        public BackgroundViewHolder(View itemView) {
            super(itemView);
            thumbImage = itemView.findViewById(R.id.iv_image);
            lockIcon = itemView.findViewById(R.id.iv_lock);
            rateIcon = itemView.findViewById(R.id.iv_rate_us);
            imageCard = itemView.findViewById(R.id.cv_image);
            backgroundLayout = itemView.findViewById(R.id.bgLay);
        }
    }

}
