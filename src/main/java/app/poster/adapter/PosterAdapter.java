/*
 * Binds a list of PosterItem entries to RecyclerView rows and chooses how to load each row's image
 * from its file path. A path containing "thumb" is loaded as an image file by Glide. A path
 * containing "raw" is first deserialized by readPosterFile into a PosterData2, and Glide then
 * loads that object's image field. Tapping a row's image passes the item's poster and position to
 * the hosting MyPosterActivity, so the context given to the constructor must be that activity.
 */
package app.poster.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.graphics.drawable.Drawable;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.ArrayList;

import app.poster.model.PosterData2;
import app.poster.model.PosterItem;

import rapid.flyersmaker.postermaker.R;
import rapid.flyersmaker.postermaker.postermaker.newClass.MyPosterActivity;

public class PosterAdapter extends RecyclerView.Adapter<PosterAdapter.PosterViewHolder> {


    public Context context;

    public ArrayList<PosterItem> items = new ArrayList<>();

    public PosterAdapter(Context context, ArrayList<PosterItem> items) {
        this.context = context;
        this.items = items;
    }

    public class PosterViewHolder extends RecyclerView.ViewHolder {


        public ImageView thumbnail;


        public PosterViewHolder(View view) {
            super(view);


            thumbnail = view.findViewById(R.id.kenBurnsView);


        }
    }

    @Override
    public void onBindViewHolder(final PosterViewHolder holder, final int position) {


        try {
            // The "thumb" test runs first, so a path containing both words takes this branch. A
            // path containing neither word loads nothing into the image view.
            if (items.get(position).getFilePath().contains("thumb")) {

                // thumbnail image file: load it directly
                RequestBuilder<Drawable> request = Glide.with(context)
                        .load(new File(items.get(position).getFilePath()).getAbsoluteFile());

                request.thumbnail(0.1f);
                // The no_image drawable shows while the load runs and replaces the image if the
                // load fails.
                request.dontAnimate().placeholder(R.drawable.no_image).error(R.drawable.no_image).into(holder.thumbnail);

            } else if (items.get(position).getFilePath().contains("raw")) {

                // serialized poster file: load the image stored inside it

                PosterData2 poster = readPosterFile(Uri.parse(items.get(position).getFilePath()).getPath());


                // When readPosterFile returned null, reading poster.image throws a
                // NullPointerException, which the handler below turns into the no_image picture.
                RequestBuilder<Drawable> request = Glide.with(context)
                        .load(poster.image);

                request.thumbnail(0.1f);
                request.dontAnimate().placeholder(R.drawable.no_image).error(R.drawable.no_image).into(holder.thumbnail);


            }
        } catch (NullPointerException e) {
            // Only NullPointerException is caught here; other runtime errors from the lookups
            // above propagate out of the bind.
            e.printStackTrace();
            holder.thumbnail.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.no_image));
        }


        // The listener captures the position this row was bound with and uses it to look up the
        // item again on click.
        holder.thumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MyPosterActivity) context).openPoster(items.get(position).getPoster(), position);
            }
        });
    }


    @Override
    public PosterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // The parent is passed so the layout's parameters are resolved against it, but the view is
        // not attached, because RecyclerView attaches it itself.
        View view = LayoutInflater.from(context)
                .inflate(R.layout.item_pos_list, parent, false);

        return new PosterViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public final PosterData2 readPosterFile(String path) {

        // Deserialize a saved poster file; returns null on failure
        PosterData2 object = null;
        // Try-with-resources closes both streams on every exit path, and any of the caught
        // exceptions leaves object null.
        try (FileInputStream file = new FileInputStream(new File(path));
             ObjectInputStream in = new ObjectInputStream(file)) {
            // A stored object of another class raises ClassCastException, which none of the
            // handlers below catch.
            object = (PosterData2) in.readObject();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }


        return object;

    }

}
