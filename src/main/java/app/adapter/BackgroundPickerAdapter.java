/*
 * Shows an array of drawable resource ids as a list of images loaded through Glide and marks at
 * most one of them as selected. The chosen index lives in selectedPosition. A tap on a row's
 * container moves the mark by rebinding only the old and new rows, while setSelectedPosition
 * rebinds every row. Each position is its own view type, so a holder is only ever reused at the
 * position it was created for.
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

/**
 * Adapter of the selectable background item collection.
 */
public class BackgroundPickerAdapter extends RecyclerView.Adapter<BackgroundPickerAdapter.BackgroundViewHolder> {


    public int[] items;
    public Context context;

    /**
     * 500 is the starting "nothing selected" value. With an array of 500 items or fewer no row
     * index matches it, so no mark shows until a tap or setSelectedPosition.
     */
    public int selectedPosition = 500;

    public BackgroundPickerAdapter(Context context, int[] items) {
        this.context = context;
        this.items = items;

    }

    @Override
    public BackgroundPickerAdapter.BackgroundViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_adapterbg, parent, false);
        BackgroundPickerAdapter.BackgroundViewHolder rcv = new BackgroundPickerAdapter.BackgroundViewHolder(itemView);
        parent.setId(viewType);
        parent.setFocusable(false);
        parent.setFocusableInTouchMode(false);
        return rcv;
    }

    /**
     * Set the Selected Position of the Background collection
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        // Rebinding every row clears the old mark wherever it was, so the caller need not know the
        // previous index.
        notifyDataSetChanged();
    }


    @Override
    public void onBindViewHolder(BackgroundPickerAdapter.BackgroundViewHolder holder, final int position) {

        // The item is a drawable resource id. It is center-cropped without a fade, and no_image
        // stands in while it loads and if it fails.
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
            // Show the selection mark
            holder.selectionMark.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the mark's space, so a row does not change size
            // when it gains or loses the selection.
            holder.selectionMark.setVisibility(View.INVISIBLE);
        }

        // The order matters: the old row is notified while selectedPosition still holds it, then
        // the field moves, then the new row is notified. For example, with the mark on 2, a tap on
        // row 5 rebinds rows 2 and 5, and row 2 now hides its mark while row 5 shows it.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // set the Selected position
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
        // Returning the position makes every row a distinct view type, which also drives the
        // parent id set in onCreateViewHolder.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * ViewHolder of a background item
     */
    public static class BackgroundViewHolder extends RecyclerView.ViewHolder {

        /**
         * These are filled once per holder from the recycler_adapterbg layout and rebound on every
         * onBindViewHolder.
         */
        public ImageView itemImage, selectionMark;
        public LinearLayout container;

        public BackgroundViewHolder(View itemView) {
            super(itemView);
            // view for Collection Item
            itemImage = itemView.findViewById(R.id.item_image);
            // view for Selected Mark
            selectionMark = itemView.findViewById(R.id.view_image);
            // View for Whole container
            container = itemView.findViewById(R.id.lay);
        }
    }


}
