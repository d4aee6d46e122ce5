/*
 * Lists every file in the app's posters folder as a two-column grid, newest first, and shows a
 * chosen one full size over the grid. onCreate wires the views. onResume rescans the folder and
 * rebuilds the adapter each time the screen comes back, so files saved while it was away appear.
 * openPoster decodes a file by one of two routes and reveals the overlay, and onBackPressed hides
 * that overlay before it lets the screen close.
 */
package rapid.flyersmaker.postermaker.postermaker.newClass;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

import app.poster.adapter.PosterAdapter;
import app.poster.model.PosterData2;
import app.poster.model.PosterItem;
import rapid.flyersmaker.postermaker.R;

/**
 * My posters: the posters saved in the posters folder, newest first; a tap shows one full size.
 */
public class MyPosterActivity extends AppCompatActivity {
    public RecyclerView recycler;
    public ImageView fullPoster;
    public PosterAdapter adapter;
    /**
     * Cleared and refilled on every resume, so repeated scans never leave duplicates.
     */
    public ArrayList<PosterItem> posters = new ArrayList<>();

    /**
     * The folder the editor saves posters in.
     */
    public static File getPostersDir(Context context) {
        // Creates the folder when it is missing, so a first visit lists an existing, empty
        // directory.
        File dir = new File(context.getExternalFilesDir(null), "Posters");
        dir.mkdirs();
        return dir;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_poster);
        recycler = findViewById(R.id.rv_posters);
        recycler.setLayoutManager(new GridLayoutManager(this, 2));
        fullPoster = findViewById(R.id.iv_full_poster);
    }

    @Override
    public void onResume() {
        super.onResume();
        File[] files = getPostersDir(this).listFiles();
        // Sorts by last-modified time in descending order because b is compared to a: files
        // stamped 2000 and 1000 come out as 2000, then 1000.
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        posters.clear();
        for (File file : files) {
            posters.add(new PosterItem(file));
        }
        adapter = new PosterAdapter(this, posters);
        recycler.setAdapter(adapter);
    }

    public void openPoster(File poster, int position) {
        Bitmap bitmap;
        // A name containing "raw" marks a file read through the adapter as a PosterData2, whose
        // image byte array is decoded; any other file is decoded directly as an image.
        if (poster.getName().contains("raw")) {
            PosterData2 data = adapter.readPosterFile(poster.getAbsolutePath());
            bitmap = BitmapFactory.decodeByteArray(data.image, 0, data.image.length);
        } else {
            bitmap = BitmapFactory.decodeFile(poster.getAbsolutePath());
        }
        fullPoster.setImageBitmap(bitmap);
        fullPoster.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        // The first back press only hides the full-size poster; a second one leaves the screen.
        if (fullPoster.getVisibility() == View.VISIBLE) {
            fullPoster.setVisibility(View.GONE);
            return;
        }
        super.onBackPressed();
    }
}
