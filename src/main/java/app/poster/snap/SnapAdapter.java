/*
 * BaseAdapter that shows a grid of drawable resource ids taken from SnapResources arrays, with the
 * array chosen by the category string fixed at construction. getCount and getView branch on the
 * same fifteen category names. The count therefore always matches the array that getView indexes,
 * and an unknown category yields zero rows. Each row recycles its view through a tag-held
 * SnapViewHolder, loads its drawable with Glide, and sizes the image relative to the screen.
 */
package app.poster.snap;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import java.util.ArrayList;

import app.poster.callback.SnapResources;

import rapid.flyersmaker.postermaker.R;
import rapid.flyersmaker.postermaker.postermaker.utility.CustomSquareImageView;

public class SnapAdapter extends BaseAdapter {

    public Context context;
    public String category;

    public SnapAdapter(Context context, String category, ArrayList<Bitmap> listSnap) {
        this.context = context;
        this.category = category;
    }


    /**
     * Loads a drawable resource id into the view with Glide, center-cropped and without animation.
     * The no_image drawable is shown while the image loads and if the load fails.
     */
    public void loadSnap(int snapId, ImageView imageView) {
        RequestBuilder<Drawable> request = Glide.with(context)
                .load(snapId);

        request.thumbnail(0.1f);
        request.dontAnimate()
                .centerCrop()
                .placeholder(R.drawable.no_image)
                .error(R.drawable.no_image)
                .into(imageView);
    }

    @Override
    public int getCount() {
        // Each name here needs a matching branch in getView, because getView indexes the same
        // array with every position below the count returned here.
        if (category.equals("love")) {
            return SnapResources.love.length;
        } else if (category.equals("birthday")) {
            return SnapResources.birthday.length;
        } else if (category.equals("business")) {
            return SnapResources.business.length;
        } else if (category.equals("number")) {
            return SnapResources.number.length;
        } else if (category.equals("coffee")) {
            return SnapResources.coffee.length;
        } else if (category.equals("education")) {
            return SnapResources.education.length;
        } else if (category.equals("food")) {
            return SnapResources.food.length;
        } else if (category.equals("vehicles")) {
            return SnapResources.vehicles.length;
        } else if (category.equals("birds")) {
            return SnapResources.birds.length;
        } else if (category.equals("flower")) {
            return SnapResources.flower.length;
        } else if (category.equals("icons")) {
            return SnapResources.icons.length;
        } else if (category.equals("sales")) {
            return SnapResources.sales.length;
        } else if (category.equals("animals")) {
            return SnapResources.animals.length;
        }  else if (category.equals("man")) {
            return SnapResources.man.length;
        }  else if (category.equals("model")) {
            return SnapResources.model.length;
        } else {
            // An unrecognised category gives an empty grid, so getView is never called and the
            // missing branch there is never reached.
            return 0;
        }

    }

    @Override
    public Object getItem(int position) {
        // No per-item object or id is exposed, so callers must work from the position alone.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    @SuppressLint("WrongConstant")
    public View getView(int position, View convertView, ViewGroup parent) {
        SnapViewHolder holder;

        View rowView = convertView;

        // A new row is inflated only when there is no recycled view; the holder is stored in the
        // view's tag so a reused row skips the findViewById lookup.
        if (rowView == null) {

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // Inflating with a null root drops the layout's own root parameters, which is why the
            // image's size is set explicitly further down.
            rowView = inflater.inflate(R.layout.item_snap, null);

            holder = new SnapViewHolder();

            holder.thumbnail = rowView.findViewById(R.id.thumbnail_image);


            rowView.setTag(holder);

        } else {

            holder = (SnapViewHolder) rowView.getTag();
        }


        // Uses the same category chain as getCount, so position is always within the chosen
        // array's bounds.
        if (category.equals("love")) {
            loadSnap(SnapResources.love[position], holder.thumbnail);
        } else if (category.equals("birthday")) {
            loadSnap(SnapResources.birthday[position], holder.thumbnail);
        } else if (category.equals("business")) {
            loadSnap(SnapResources.business[position], holder.thumbnail);
        } else if (category.equals("number")) {
            loadSnap(SnapResources.number[position], holder.thumbnail);
        } else if (category.equals("coffee")) {
            loadSnap(SnapResources.coffee[position], holder.thumbnail);
        } else if (category.equals("education")) {
            loadSnap(SnapResources.education[position], holder.thumbnail);
        } else if (category.equals("food")) {
            loadSnap(SnapResources.food[position], holder.thumbnail);
        } else if (category.equals("vehicles")) {
            loadSnap(SnapResources.vehicles[position], holder.thumbnail);
        } else if (category.equals("birds")) {
            loadSnap(SnapResources.birds[position], holder.thumbnail);
        } else if (category.equals("flower")) {
            loadSnap(SnapResources.flower[position], holder.thumbnail);
        } else if (category.equals("icons")) {
            loadSnap(SnapResources.icons[position], holder.thumbnail);
        } else if (category.equals("sales")) {
            loadSnap(SnapResources.sales[position], holder.thumbnail);
        } else if (category.equals("animals")) {
            loadSnap(SnapResources.animals[position], holder.thumbnail);
        }  else if (category.equals("man")) {
            loadSnap(SnapResources.man[position], holder.thumbnail);
        }else if (category.equals("model")) {
            loadSnap(SnapResources.model[position], holder.thumbnail);
        }

        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        int screenHeight = context.getResources().getDisplayMetrics().heightPixels;
        // Scales a 332-pixel size from a 1080×1920 reference screen. For example, on a 720×1280
        // screen, 720*332/1080 and 1280*332/1920 both give 221 after integer division. Multiplying
        // before dividing keeps the integer result from truncating to zero on small screens.
        holder.thumbnail.setLayoutParams(new LinearLayout.LayoutParams(screenWidth * 332 / 1080, screenHeight * 332 / 1920));

        return rowView;
    }

    public class SnapViewHolder {
        /**
         * Filled once when the row is inflated and reused for every later bind of that row.
         */
        public CustomSquareImageView thumbnail;
    }
}
