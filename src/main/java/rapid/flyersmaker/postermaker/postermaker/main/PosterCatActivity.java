/*
 * Lists poster templates grouped by category and filters them by category id and aspect ratio.
 * onCreate shows a loader and starts two request chains: getKey then loadCategories fills the
 * category drop-down, and loadPosters then loadCategoryPosters fills the main list through
 * initRecycler. Filter taps set selectedCategoryId or selectedRatio, close the open panel and call
 * loadPosters again. catSelectState and ratioSelectState keep at most one of the two filter panels
 * open. openDialog shows one group's posters in a grid, and openPosterEditor starts
 * PosterActivity, sometimes after an interstitial ad.
 */
package rapid.flyersmaker.postermaker.postermaker.main;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

import java.util.ArrayList;

import app.adapter.PosterThumbAdapter;
import app.adapter.SnapAdapter;
import app.poster.callback.AppState;
import app.poster.adapter.PosterCategoryAdapter;
import app.poster.maker.template.network.RetrofitClient;
import app.poster.util.AppUtils;

import rapid.flyersmaker.postermaker.R;
import rapid.flyersmaker.postermaker.model.PosterCategoryList;
import rapid.flyersmaker.postermaker.model.PosterData;
import rapid.flyersmaker.postermaker.model.PosterDataList;
import rapid.flyersmaker.postermaker.model.PosterKey;
import rapid.flyersmaker.postermaker.model.PosterWithList;
import rapid.flyersmaker.postermaker.model.Snap1;
import rapid.flyersmaker.postermaker.postermaker.callApi.ApiInterface;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Activity for browsing posters by category and aspect ratio.
 */
public class PosterCatActivity extends AppCompatActivity {

    /**
     * onCreate gives this a plain Dialog, openDialog replaces it, and dismissDialog dismisses
     * whichever one is current.
     */
    public Dialog dialog;
    
    // UI elements
    public ImageView catSelectionIcon, ratioSelectionIcon;
    /**
     * catRecycler shows the rows from loadCategories; posterRecycler shows the grouped posters
     * built by initRecycler.
     */
    public RecyclerView catRecycler, posterRecycler;
    public LinearLayout ratioSelectionLayout, loadingContent;
    public RelativeLayout catSelectionLayout;
    public RelativeLayout mainLayout, adLayout, loadingLayout;
    public DisplayMetrics displayMetrics;
    
    // Data containers
    public ArrayList<PosterDataList> categoryList = new ArrayList<>();
    /**
     * Filled by loadCategories from getPosterCatList and shown in catRecycler; categoryList above
     * holds the grouped posters for posterRecycler.
     */
    public ArrayList<PosterData> posterList = new ArrayList<>();
    
    // State variables
    public int selectedCategoryId = 0;
    /**
     * The two toggles in onCreate set one panel to 1 before opening the other with 2, so both are
     * never 2 at once.
     */
    public int catSelectState = 1;        // 1=closed, 2=open
    public int ratioSelectState = 1;      // 1=closed, 2=open
    /**
     * Sent unchanged as the ratio argument of getPosterCatListFull; the ratio cards set it to
     * strings such as "1:1" or "3:4".
     */
    public String selectedRatio = "0";    // Default ratio (0 = all ratios)
    /**
     * In this class it is only read from the saved bundle in onCreate and written back in
     * onSaveInstanceState.
     */
    public boolean isPortrait;            // Saved under the "orientation" key
    public GlobalClass globalClass;
    public CardView catAllCardView, imageAllCardView, image1CardView, image2CardView, 
             image3CardView, image4CardView, image5CardView;

    /**
     * Initializes click listeners for category and ratio selection
     */
    public void initListener() {
        // All categories option
        catAllCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every filter card follows the same steps: hide its panel, mark it closed, set
                // one filter and reload. The other filter keeps its value, so a category choice
                // keeps the current ratio.
                catSelectionLayout.setVisibility(View.GONE);
                catSelectState = 1;
                selectedCategoryId = 0;
                // Unlike selectCategory, this leaves the current rows on screen until the new
                // response replaces them.
                loadPosters();
            }
        });

        // All ratios option
        imageAllCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ratioSelectionLayout.setVisibility(View.GONE);
                ratioSelectState = 1;
                // Resetting to "0" keeps the current category filter and widens only the ratio.
                selectedRatio = "0";
                loadPosters();
            }
        });

        // 1:1 ratio option
        image1CardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ratioSelectionLayout.setVisibility(View.GONE);
                ratioSelectState = 1;
                selectedRatio = "1:1";
                loadPosters();
            }
        });

        // 3:4 ratio option
        image2CardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ratioSelectionLayout.setVisibility(View.GONE);
                ratioSelectState = 1;
                selectedRatio = "3:4";
                loadPosters();
            }
        });

        // 4:3 ratio option
        image3CardView.setOnClickListener(new View.OnClickListener() {
            // image3, image4 and image5 are hidden in onCreate, so the 4:3, 9:16 and 16:9
            // listeners exist but can't be tapped while those cards stay GONE.
            @Override
            public void onClick(View v) {
                ratioSelectionLayout.setVisibility(View.GONE);
                ratioSelectState = 1;
                selectedRatio = "4:3";
                loadPosters();
            }
        });

        // 9:16 ratio option
        image4CardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ratioSelectionLayout.setVisibility(View.GONE);
                ratioSelectState = 1;
                selectedRatio = "9:16";
                loadPosters();
            }
        });

        // 16:9 ratio option
        image5CardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ratioSelectionLayout.setVisibility(View.GONE);
                ratioSelectState = 1;
                selectedRatio = "16:9";
                loadPosters();
            }
        });
    }

    /**
     * Dismisses the current dialog
     */
    public void dismissDialog() {
        // dialog is assigned in onCreate, so it is non-null once onCreate has run.
        dialog.dismiss();
    }

    /**
     * Selects a category and reloads its posters
     * @param categoryId ID of the selected category
     */
    public void selectCategory(String categoryId) {
        catSelectionLayout.setVisibility(View.GONE);
        catSelectState = 1;
        // categoryId must be a decimal integer string, otherwise parseInt throws
        // NumberFormatException. The old list and its rows are emptied, and loadCategoryPosters
        // replaces them with the response.
        selectedCategoryId = Integer.parseInt(categoryId);
        // Emptying the list and rebuilding the adapter clears the old groups at once, so rows of
        // the previous category don't stay visible while the request is in flight.
        categoryList.clear();
        initRecycler();
        loadPosters();
    }

    // Adapters
    public SnapAdapter posterAdapter;
    
    /**
     * Fetches the API key from the server
     */
    public void getKey() {
        // Fetches a key with argument 1 and passes it on. A failed HTTP reply gives a null body in
        // Retrofit, so getKey() throws and the catch leaves the category list empty.
        Call<PosterKey> call = RetrofitClient.getInstance().create(ApiInterface.class).getPosterKey(1);
        call.enqueue(new Callback<PosterKey>() {
            @Override
            public void onResponse(Call<PosterKey> call, Response<PosterKey> response) {
                try {
                    loadCategories(response.body().getKey());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<PosterKey> call, Throwable t) {
                // A transport failure is only logged; the category drop-down stays empty and
                // nothing retries.
                Log.e("onFailure loadAdStatus", "=====" + t.getMessage());
            }
        });
    }

    /**
     * Loads posters from the server
     */
    public void loadPosters() {
        // A fresh key is requested on every reload instead of reusing the one from getKey.
        Call<PosterKey> call = RetrofitClient.getInstance().create(ApiInterface.class).getPosterKey(1);
        call.enqueue(new Callback<PosterKey>() {
            @Override
            public void onResponse(Call<PosterKey> call, Response<PosterKey> response) {
                try {
                    Log.e("loadAdStatuskey", "=====" + response.body().getKey());
                    loadCategoryPosters(response.body().getKey());
                    
                    // Hide loading indicator after a delay
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadingLayout.setVisibility(View.GONE);
                        }
                    }, 2000);
                } catch (Exception e) {
                    // Reached when the key reply has no body; the same 2000 ms hide follows so the
                    // loader never stays up.
                    e.printStackTrace();
                    
                    // Hide loading indicator after a delay even if error occurs
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadingLayout.setVisibility(View.GONE);
                        }
                    }, 2000);
                }
            }

            @Override
            public void onFailure(Call<PosterKey> call, Throwable t) {
                // The failure path hides the loader too, so all three outcomes of the key request
                // end with the loader hidden.
                Log.e("onFailure loadAdStatus", "=====" + t.getMessage());
                
                // Hide loading indicator after a delay even if error occurs
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadingLayout.setVisibility(View.GONE);
                    }
                }, 2000);
            }
        });
    }

    /**
     * Loads categories from the server
     * @param key Key returned by getPosterKey
     */
    public void loadCategories(String key) {
        Log.e("getdevicekey", "" + key);
        Call<PosterCategoryList> call = RetrofitClient.getInstance().
                create(ApiInterface.class).getPosterCatList(key, 1);
        call.enqueue(new Callback<PosterCategoryList>() {
            @Override
            public void onResponse(Call<PosterCategoryList> call, Response<PosterCategoryList> response) {
                try {
                    // The reference is replaced, not merged, and a new PosterCategoryAdapter is
                    // attached on each reply.
                    posterList = response.body().getData();
                    catRecycler.setLayoutManager(new LinearLayoutManager(PosterCatActivity.this));
                    catRecycler.setAdapter(new PosterCategoryAdapter(posterList, PosterCatActivity.this));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<PosterCategoryList> call, Throwable t) {
                Log.e("onFailure loadAdStatus", "=====" + t.getMessage());
            }
        });
    }

    /**
     * Loads posters for the selected category
     * @param key Key returned by getPosterKey
     */
    public void loadCategoryPosters(String key) {
        // The filter is captured when the request is sent and compared on reply. For example, if
        // "1:1" is tapped and then "3:4" before the first reply, the "1:1" reply is ignored.
        final int categoryId = selectedCategoryId;
        final String ratio = selectedRatio;
        Call<PosterWithList> call = RetrofitClient.getInstance().
                create(ApiInterface.class).getPosterCatListFull(key, 1, categoryId, ratio);
        call.enqueue(new Callback<PosterWithList>() {
            @Override
            public void onResponse(Call<PosterWithList> call, Response<PosterWithList> response) {
                // A reply for a filter that is no longer selected is dropped.
                if (categoryId != selectedCategoryId || !ratio.equals(selectedRatio))
                    return;
                try {
                    // Replaces categoryList entirely, and initRecycler rebuilds the whole adapter
                    // from it; a null body throws here and the old rows stay.
                    categoryList = response.body().getData();
                    Log.e("pos cat ArrayList", "==" + categoryList.size());
                    initRecycler();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<PosterWithList> call, Throwable t) {
                // On failure the list keeps whatever rows it already shows.
                Log.e("onFailure loadAdStatus", "=====" + t.getMessage());
            }
        });
    }

    /**
     * Initializes the RecyclerView with poster data
     */
    public void initRecycler() {
        // A new SnapAdapter is built on each call, dropping the old one and its rows. Each group
        // becomes one Snap1 whose first argument is always 1, so a reply with 3 groups gives 3
        // snaps.
        posterAdapter = new SnapAdapter(this, globalClass);
        Log.e("thumbnail_bg", "===" + categoryList.size());
        
        // Add each category with its posters to the adapter
        for (int i = 0; i < categoryList.size(); i++) {
            // getCat_id is parsed as a decimal int; a non-numeric id throws NumberFormatException,
            // which loadCategoryPosters catches, leaving the list unset.
            posterAdapter.addSnap(
                new Snap1(
                    1, 
                    categoryList.get(i).getCat_name(),
                    categoryList.get(i).getPoster_list(),
                    Integer.parseInt(categoryList.get(i).getCat_id())
                )
            );
        }
        
        // An empty categoryList still attaches an adapter with no rows, which is how
        // selectCategory blanks the list.
        posterRecycler.setAdapter(posterAdapter);
    }

    /**
     * Opens a dialog with all posters in a category
     * @param position Position of the category in the list
     * @param categoryName Name of the category
     */
    public void openDialog(int position, String categoryName) {
        Log.e("position list", "====" + position);
        
        // Initialize and configure the dialog
        dialog = new Dialog(this, R.style.full_screen_dialog);
        // Android requires window features to be requested before setContentView, so this order
        // must stay.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background leaves the dialog's look to its layout.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_see_more);
        
        // Setup dialog UI elements
        TextView categoryTitle = dialog.findViewById(R.id.tv_cat_name);
        ImageView backButton = dialog.findViewById(R.id.img_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        
        // Set category title
        categoryTitle.setText("" + categoryName.toUpperCase());
        
        // Setup posters grid
        RecyclerView posterGrid = dialog.findViewById(R.id.rv_sub_list);
        // Two columns, and the lookup gives every item a span of 1, so each row holds two posters.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return 1;
            }
        });
        posterGrid.setLayoutManager(layoutManager);
        // position indexes categoryList directly; it must be within 0..size-1, and the group's id
        // must parse as an int, or this throws.
        PosterThumbAdapter thumbAdapter = new PosterThumbAdapter(
            Integer.parseInt(categoryList.get(position).getCat_id()),
            categoryList.get(position).getPoster_list(),
            this
        );
        posterGrid.setAdapter(thumbAdapter);
        
        // Show the dialog
        dialog.create();
        dialog.show();
    }

    /**
     * Opens the poster editor with the selected poster
     * @param posterId ID of the selected poster
     * @param categoryId ID of the category
     */
    public void openPosterEditor(int posterId, int categoryId) {
        // Without a network nothing is launched and only the toast at the end is shown.
        if (AppUtils.isNetworkAvailable(this)) {
            Intent intent = new Intent(PosterCatActivity.this, PosterActivity.class);
            intent.putExtra("pos_id", posterId);
            intent.putExtra("cat_id", categoryId);
            intent.putExtra("loadUserFrame", false);
            intent.putExtra("Temp_Type", "MY_TEMP");
            
            // Show ad if the flag is set and the ad is ready, otherwise open editor directly
            if (globalClass.getShowAd().equals("true")) {
                // The flag is cleared before the ad shows, so the next tap opens the editor
                // directly until something sets it back to "true".
                globalClass.setShowAd("false");
                globalClass.prepareAd();
                
                // When the ad is shown, the editor is opened from onAdClosed below, not here; when
                // it isn't loaded, the editor opens at once.
                if (globalClass.interstitialAd.isLoaded()) {
                    globalClass.interstitialAd.show();
                } else {
                    startActivityForResult(intent, 1124);
                }
            } else {
                startActivityForResult(intent, 1124);
            }
            
            // Set up ad listener that reloads the ad and opens the editor
            globalClass.interstitialAd.setAdListener(new AdListener() {
                // The listener is set on every call after any show, replacing the previous one, so
                // onAdClosed opens the intent of the latest tap.
                @Override
                public void onAdClosed() {
                    // A new ad is requested before opening the editor, so a later tap can find it
                    // loaded.
                    AdRequest request = new AdRequest.Builder().build();
                    globalClass.interstitialAd.loadAd(request);
                    startActivityForResult(intent, 1124);
                }
            });
            
        } else {
            // Shown only when AppUtils reports no network.
            Toast.makeText(this, "internet connection required!", Toast.LENGTH_LONG).show();
        }
    }
    
    /**
     * Opens the poster editor when called from adapter
     * @param posterId ID of the selected poster
     * @param categoryId ID of the category
     */
    public void openPosterEditorAdapter(int posterId, int categoryId) {
        // Same behaviour as openPosterEditor; this entry point just forwards.
        openPosterEditor(posterId, categoryId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Set up UI
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // FLAG_FULLSCREEN hides the status bar, which the pixel sizes below are computed against.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_poster_cat);
        
        // Initialize global class and layouts
        globalClass = (GlobalClass) getApplicationContext();
        // The cast assumes the application class is GlobalClass; otherwise this throws
        // ClassCastException.
        mainLayout = findViewById(R.id.top);
        loadingLayout = findViewById(R.id.loadMain);
        // The loader starts visible and is hidden only by the delayed runnables in loadPosters.
        loadingLayout.setVisibility(View.VISIBLE);
        
        // Set loading layout size
        loadingContent = findViewById(R.id.loaderLay);
        // Sizes scale from a 1080x1920 reference with integer division: on a 720x1280 screen,
        // 720*800/1080 = 533 and 1280*800/1920 = 533.
        LinearLayout.LayoutParams loadingParams = new LinearLayout.LayoutParams(
                getResources().getDisplayMetrics().widthPixels * 800 / 1080, 
                getResources().getDisplayMetrics().heightPixels * 800 / 1920);
        loadingContent.setLayoutParams(loadingParams);
        
        // Set header size
        displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Header height is 160/1920 of the screen height; on a 1280 px screen that is 204800/1920
        // = 106 px after truncation.
        RelativeLayout.LayoutParams headerParams = new RelativeLayout.LayoutParams(
                displayMetrics.widthPixels, 
                displayMetrics.heightPixels * 160 / 1920);
        mainLayout.setLayoutParams(headerParams);
        
        // Reset shared state
        AppState.posterIndex = 0;
        // These static indices are reset to 0 each time this screen is created.
        AppState.categoryIndex = 0;
        
        // Initialize ad layout
        adLayout = findViewById(R.id.rl_ad);
        // The ad container stays hidden on this screen.
        adLayout.setVisibility(View.GONE);
        
        // Initialize category selection UI
        catRecycler = findViewById(R.id.rv_cat_list);
        // Callbacks from enqueue arrive later on the main thread, and the only view loadCategories
        // touches, catRecycler, is already assigned.
        getKey();
        catSelectionLayout = findViewById(R.id.rl_select_cat);
        
        // Setup category selection toggle
        catSelectionIcon = findViewById(R.id.iv_cat_sel);
        catSelectionIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ratioSelectionLayout is assigned further down in onCreate, but clicks arrive
                // only after onCreate returns, so it is set by then.
                if (catSelectState == 1) {
                    ratioSelectionLayout.setVisibility(View.GONE);
                    ratioSelectState = 1;
                    catSelectionLayout.setVisibility(View.VISIBLE);
                    catSelectState = 2;
                } else {
                    catSelectionLayout.setVisibility(View.GONE);
                    catSelectState = 1;
                }
            }
        });
        
        // Initialize ratio selection UI
        ratioSelectionLayout = findViewById(R.id.rl_select_ratio);
        ratioSelectionIcon = findViewById(R.id.iv_ratio_sel);
        
        // Setup ratio selection toggle
        ratioSelectionIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirrors the category toggle: opening ratios closes categories first.
                if (ratioSelectState == 1) {
                    catSelectionLayout.setVisibility(View.GONE);
                    catSelectState = 1;
                    ratioSelectionLayout.setVisibility(View.VISIBLE);
                    ratioSelectState = 2;
                } else {
                    ratioSelectionLayout.setVisibility(View.GONE);
                    ratioSelectState = 1;
                }
            }
        });
        
        // Initialize dialog
        dialog = new Dialog(this, R.style.DialogTheme);
        
        // Initialize poster recycler
        posterRecycler = findViewById(R.id.recycler);
        // Grouped rows are stacked vertically; each Snap1 row lays out its own posters.
        posterRecycler.setLayoutManager(new LinearLayoutManager(this));
        // Fixed size lets the RecyclerView skip relayout when its contents change.
        posterRecycler.setHasFixedSize(true);
        
        // Load initial data
        loadPosters();
        
        // Restore the saved "orientation" flag
        if (savedInstanceState == null) {
            // A fresh start defaults to true; a recreated activity reads the value saved in
            // onSaveInstanceState.
            isPortrait = true;
        } else {
            isPortrait = savedInstanceState.getBoolean("orientation");
        }
        
        // Initialize card views
        catAllCardView = findViewById(R.id.cv_cat_all);
        imageAllCardView = findViewById(R.id.cv_image_all);
        image1CardView = findViewById(R.id.cv_image1);
        image2CardView = findViewById(R.id.cv_image2);
        image3CardView = findViewById(R.id.cv_image3);
        image4CardView = findViewById(R.id.cv_image4);
        image5CardView = findViewById(R.id.cv_image5);
        
        // Hide some card views
        image3CardView.setVisibility(View.GONE);
        // With these hidden, only the All, 1:1 and 3:4 ratio cards are offered.
        image4CardView.setVisibility(View.GONE);
        image5CardView.setVisibility(View.GONE);
        
        // The filter cards get their listeners online or not; offline a toast is shown too, and the
        // filters work once the network returns.
        initListener();
        // The posters were already requested above, so offline the loader still clears after the
        // failure delay.
        if (!AppUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, "internet connection required!", Toast.LENGTH_LONG).show();
        }
    }
    
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The key here must match the one read in onCreate, or the restored value falls back to
        // false.
        outState.putBoolean("orientation", isPortrait);
    }
}
