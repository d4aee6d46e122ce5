/*
 * Shows poster thumbnails, loading each through Glide into one image per row. A tap asks the
 * hosting PosterCateListActivity to open the editor with that poster's id and category id. The
 * list passed in is stored as given, so later changes to it show up once the caller notifies the
 * adapter.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import rapid.flyersmaker.postermaker.R;
import rapid.flyersmaker.postermaker.model.PosterThumbList;
import rapid.flyersmaker.postermaker.postermaker.main.PosterCateListActivity;

public class ThumbAdapter extends RecyclerView.Adapter<ThumbAdapter.ThumbViewHolder> {

    public ArrayList<PosterThumbList> thumbs = new ArrayList<>();
    public Context context;

    public ThumbAdapter(Context context, ArrayList<PosterThumbList> thumbs) {
        this.context = context;
        this.thumbs = thumbs;

    }

    @Override
    public void onBindViewHolder(@NonNull final ThumbAdapter.ThumbViewHolder holder, final int position) {
        // No placeholder or error image is set, unlike the other poster adapters.
        Glide.with(context).load(thumbs.get(position).getPost_thumb()).into(holder.thumbImage);
        holder.thumbImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((PosterCateListActivity)context).openPosterEditor(thumbs.get(position).getPost_id(),thumbs.get(position).getCat_id());
            }
        });
    }

    @NonNull
    @Override
    public ThumbAdapter.ThumbViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // This inflates with the adapter's stored context rather than the parent's.
        return new ThumbViewHolder(LayoutInflater.from(context).inflate(R.layout.item_pos_list, parent, false));
    }

    @Override
    public int getItemCount() {
        return thumbs.size();
    }


    public class ThumbViewHolder extends RecyclerView.ViewHolder {

        public ImageView thumbImage;

        public ThumbViewHolder(@NonNull View itemView) {
            super(itemView);
            thumbImage = itemView.findViewById(R.id.kenBurnsView);

        }
    }
}
