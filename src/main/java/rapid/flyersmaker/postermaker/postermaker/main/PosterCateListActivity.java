package rapid.flyersmaker.postermaker.postermaker.main;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.adapter.ThumbAdapter;
import app.poster.maker.template.network.RetrofitClient;
import app.poster.maker.template.repository.TemplateRepository;

import rapid.flyersmaker.postermaker.R;
import rapid.flyersmaker.postermaker.model.PosterThumb;
import rapid.flyersmaker.postermaker.model.PosterThumbList;
import rapid.flyersmaker.postermaker.postermaker.callApi.ApiInterface;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Activity for displaying poster thumbnails in a specific category.
 * Shows a grid of poster previews that users can select to edit.
 */
public class PosterCateListActivity extends AppCompatActivity {

    // Category ID for the selected category
    public int categoryId;
    
    // Adapter for displaying poster thumbnails
    public ThumbAdapter posterThumbAdapter;
    
    // List of poster thumbnails for the category
    public ArrayList<PosterThumbList> thumbList = new ArrayList<PosterThumbList>();
    
    // RecyclerView for displaying poster thumbnails
    public RecyclerView recycler;

    /**
     * Load poster thumbnails for the selected category from the API
     */
    public void loadPosterThumbs() {
        // Create API call to get poster thumbnails for the category
        Call<PosterThumb> call = RetrofitClient.getInstance().
                create(ApiInterface.class).getPosterThumbList("YOUR_POSTER_API_KEY", 1, categoryId);
        
        call.enqueue(new Callback<PosterThumb>() {
            @Override
            public void onResponse(Call<PosterThumb> call, Response<PosterThumb> response) {
                // recycler is assigned after the request is queued in onCreate. This works because
                // the callback arrives on the main thread only after onCreate returns.
                try {
                    // Get the list of poster thumbnails from the response
                    thumbList = response.body().getData();
                    Log.e("pos cat ArrayList", "==" + thumbList.size());
                    
                    // Set up the grid layout for the RecyclerView
                    recycler.setLayoutManager(new GridLayoutManager(PosterCateListActivity.this, 2));
                    
                    // Initialize the adapter with the thumbnails
                    posterThumbAdapter = new ThumbAdapter(PosterCateListActivity.this, thumbList);
                    // A missing body throws before this point and leaves the grid empty.
                    recycler.setAdapter(posterThumbAdapter);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<PosterThumb> call, Throwable t) {
                Log.e("onFailure loadAdStatus", "=====" + t.getMessage());
            }
        });
    }

    /**
     * Open the poster editor with the selected poster
     * @param posterId ID of the selected poster
     * @param categoryId ID of the category
     */
    public void openPosterEditor(String posterId, String categoryId) {
        // Create intent to start the poster editor activity
        Intent intent = new Intent(PosterCateListActivity.this, PosterActivity.class);
        // Both ids must be decimal integer strings, otherwise parseInt throws
        // NumberFormatException before anything is launched.
        intent.putExtra("pos_id", Integer.parseInt(posterId));
        intent.putExtra("cat_id", Integer.parseInt(categoryId));
        intent.putExtra("loadUserFrame", false);
        intent.putExtra("Temp_Type", "MY_TEMP");
        
        // Start the activity and wait for result
        startActivityForResult(intent, 1124);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Set the content view
        setContentView(R.layout.activity_poster_cate_list);
        
        // Get the category ID from the intent
        categoryId = getIntent().getIntExtra("cat_id", 0);
        // 0 is used when the extra is missing, and it is sent as-is in the thumbnail request.
        Log.e("cat_id", "===" + categoryId);
        
        // Set the user type for poster functionality
        TemplateRepository.getInstance(PosterCateListActivity.this).setUserType("USER");
        
        // Load poster thumbnails for the category
        loadPosterThumbs();
        
        // Initialize the RecyclerView
        recycler = findViewById(R.id.se_recycler);
    }
}
