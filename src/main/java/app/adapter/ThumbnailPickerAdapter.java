/*
 * A picker over an array of drawable resource ids, inflated from recycler_adapter. It loads each
 * image with Glide and shows a mark on the one row whose index equals selectedPosition. A tap
 * moves the mark by rebinding the old and new rows, and setSelectedPosition rebinds all rows.
 * Unlike BackgroundPickerAdapter, the array can be swapped through setItems.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.graphics.drawable.Drawable;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import rapid.flyersmaker.postermaker.R;

public class ThumbnailPickerAdapter extends RecyclerView.Adapter<ThumbnailPickerAdapter.ThumbnailViewHolder> {


    public int[] items;
    public Context context;

    /**
     * 500 starts as "nothing selected": no mark shows for arrays of 500 items or fewer until a tap
     * or setSelectedPosition.
     */
    public int selectedPosition = 500;

    public ThumbnailPickerAdapter(Context context, int[] items) {
        this.context = context;
        this.items = items;

    }

    /**
     * Only the array is replaced. The caller must notify the adapter, and selectedPosition is
     * kept, so it may now point at a different item or past the end.
     */
    public void setItems(int[] items) {
        this.items = items;
    }

    @Override
    public ThumbnailPickerAdapter.ThumbnailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_adapter, parent, false);
        ThumbnailPickerAdapter.ThumbnailViewHolder rcv = new ThumbnailPickerAdapter.ThumbnailViewHolder(itemView);
        parent.setId(viewType);
        parent.setFocusable(false);
        parent.setFocusableInTouchMode(false);
        return rcv;
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        // A full rebind clears the previous mark wherever it was.
        notifyDataSetChanged();
    }


    @Override
    public void onBindViewHolder(ThumbnailPickerAdapter.ThumbnailViewHolder holder, final int position) {

        RequestBuilder<Drawable> requestBuilder = Glide.with(context)
                .load(items[position]);
        requestBuilder.thumbnail(0.1f);
        requestBuilder
                .dontAnimate()
                .centerCrop()
                .placeholder(R.drawable.no_image)
                .error(R.drawable.no_image)
                .into(holder.itemImage);

        if (selectedPosition == position) {
            holder.selectionMark.setVisibility(View.VISIBLE);
        } else {
            holder.selectionMark.setVisibility(View.INVISIBLE);
        }

        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The old row is notified before selectedPosition changes, so it rebinds without
                // the mark. The new row is notified after, so it rebinds with it.
                notifyItemChanged(selectedPosition);
                selectedPosition = position;
                notifyItemChanged(selectedPosition);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.length;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so holders are reused only at the same index.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public static class ThumbnailViewHolder extends RecyclerView.ViewHolder {

        public ImageView itemImage, selectionMark;
        public LinearLayout container;

        public ThumbnailViewHolder(View itemView) {
            super(itemView);
            itemImage = itemView.findViewById(R.id.item_image);
            selectionMark = itemView.findViewById(R.id.view_image);
            container = itemView.findViewById(R.id.lay);
        }
    }


}
