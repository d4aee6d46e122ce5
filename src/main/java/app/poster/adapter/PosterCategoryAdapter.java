/*
 * Shows each PosterData category name on a card in a RecyclerView. Tapping a card sends that
 * category's id to PosterCatActivity.selectCategory, so the context passed in must be that
 * activity. getItemViewType returns the position, which gives every row its own view type, so
 * RecyclerView only reuses a holder for the same position. Item ids are also just positions.
 */
package app.poster.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import rapid.flyersmaker.postermaker.R;
import rapid.flyersmaker.postermaker.model.PosterData;
import rapid.flyersmaker.postermaker.postermaker.main.PosterCatActivity;

public class PosterCategoryAdapter extends RecyclerView.Adapter<PosterCategoryAdapter.CategoryViewHolder> {

    public ArrayList<PosterData> categories;

    public Context context;

    public String tag = PosterCategoryAdapter.class.getSimpleName();


    public PosterCategoryAdapter(ArrayList<PosterData> listCategory, Context context) {
        this.categories = listCategory;

        this.context = context;

    }

    @Override
    public void onBindViewHolder(final CategoryViewHolder categoryViewHolder, final int position) {


        // Logs every bound category name at error level. This runs once for each bind.
        Log.e("loadpostercateg", categories.get(position).getCat_name());


        categoryViewHolder.name.setText(categories.get(position).getCat_name());

        // The click uses the position captured at bind time to fetch the category id.
        categoryViewHolder.card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((PosterCatActivity) context).selectCategory(categories.get(position).getCat_id());
            }
        });
    }



    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflates with the parent's context rather than the stored context field.
        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_cat_list_filter, viewGroup, false);

        return new CategoryViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        // Logs the count each time RecyclerView asks for it, which happens often during layout.
        Log.i(tag, "getItemCount: -->" + categories.size());
        return categories.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position gets a distinct view type, so holders are pooled per row and not shared
        // between rows.
        return position;
    }


    public static class CategoryViewHolder extends RecyclerView.ViewHolder {

        public CardView card;
        public TextView name;

        public CategoryViewHolder(View v) {
            super(v);

            // Caches the name text view and the clickable card so binding needs no further
            // lookups.
            name = v.findViewById(R.id.tv_cat_name);
            card = v.findViewById(R.id.cv_image);
        }

    }


}
