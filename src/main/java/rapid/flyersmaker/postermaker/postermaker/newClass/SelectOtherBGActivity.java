/*
 * Lets the user pick a poster background (an aspect ratio, a solid color or a server-listed
 * background) and hands the choice back to the calling activity as a result Intent. onCreate
 * builds the views and both dialogs, then starts two chained Retrofit calls: loadPosterKey fetches
 * a key, and its success callback passes it to loadBackgrounds, whose callback fills thumbnailBgs
 * and runs showThumbnails. Every finish path (finishWithRatio, finishWithColor, finishWithProfile)
 * hides imageContainer if shown, fills the same five result keys and finishes with RESULT_OK. The
 * activity itself is the click listener for the five ratio images and the color row.
 */
package rapid.flyersmaker.postermaker.postermaker.newClass;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.adapter.BackgroundAdapter2;
import app.adapter.ColorAdapter;
import app.adapter.SnapAdapter2;
import app.poster.callback.AppState;
import app.poster.maker.template.network.RetrofitClient;

import rapid.flyersmaker.postermaker.R;
import rapid.flyersmaker.postermaker.model.MainBG;
import rapid.flyersmaker.postermaker.model.PosterBG;
import rapid.flyersmaker.postermaker.model.PosterKey;
import rapid.flyersmaker.postermaker.model.Snap;
import rapid.flyersmaker.postermaker.postermaker.callApi.ApiInterface;
import rapid.flyersmaker.postermaker.postermaker.main.GlobalClass;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements View.OnClickListener so onClick can route the five ratio images and the color row
 * through one id switch.
 */
public class SelectOtherBGActivity extends AppCompatActivity implements View.OnClickListener {
    public static Bitmap sharedBitmap = null;
    /**
     * Index into colorHexList that finishWithRatio sends back; as an int field it starts at 0, so
     * a ratio pick with no assignment returns the first entry.
     */
    public int selectedColorIndex;
    /**
     * Profile value copied into ratio and color results; starts empty and is cleared again when
     * the color row is tapped.
     */
    public String profile = "";
    /**
     * True on a fresh start; after recreation it is read back from the "orientation" key written
     * in onSaveInstanceState.
     */
    public boolean firstLaunch;
    public RelativeLayout adLayout;
    public RelativeLayout imageContainer;
    public ImageView image1View;
    public ImageView image2View;
    public ImageView image3View;
    public ImageView image4View;
    public ImageView image5View;
    public Animation hideAnimation;
    public LinearLayout colorLayout;
    public ImageView colorImageView;
    /**
     * Hex color strings shown by ColorAdapter in the color dialog; finishWithColor and
     * finishWithRatio read from it by index, so positions passed in must lie in 0..length-1.
     */
    public String[] colorHexList = new String[]{"#4682B4",
            "#4169E1",
            "#32CD32",
            "#2F4F4F",
            "#2E8B57",
            "#FDF5E6",
            "#FAFAD2",
            "#FAF0E6",
            "#FAEBD7",
            "#FA8072",
            "#F8F8FF",
            "#F5FFFA",
            "#F5F5F5",
            "#F5F5DC",
            "#F5DEB3",
            "#F4A460",
            "#F0FFFF",
            "#F0FFF0",
            "#F0F8FF",
            "#F0E68C",
            "#F08080",
            "#EEE8AA",
            "#EE82EE",
            "#E9967A",
            "#E6E6FA",
            "#E0FFFF",
            "#DEB887",
            "#DDA0DD",
            "#DCDCDC",
            "#DC143C",
            "#DB7093",
            "#DAA520",
            "#DA70D6",
            "#D8BFD8",
            "#D3D3D3",
            "#D2B48C",
            "#D2691E",
            "#CD853F",
            "#CD5C5C",
            "#C71585",
            "#C0C0C0",
            "#BDB76B",
            "#FFFAFA",
            "#FCD8C5",
            "#FFFAFA",
            "#FFFAF0",
            "#FFFACD",
            "#FFF8DC",
            "#FFF5EE",
            "#FFF0F5",
            "#FFEFD5",
            "#FFEBCD",
            "#FFE4E1",
            "#FFE4C4",
            "#FFE4B5",
            "#FFDEAD",
            "#BC8F8F",
            "#BA55D3",
            "#B8860B",
            "#B22222",
            "#B0E0E6",
            "#40E0D0",
            "#3CB371",
            "#EFC1AA",
            "#FCCDAC",
            "#EFB69A",
            "#EBA991",
            "#D69B7E",
            "#FCD4A9",
            "#FAE9CD",
            "#1E90FF",
            "#191970",
            "#FFE6B1",
            "#C8A173",
            "#C18F71",
            "#B18265",
            "#B36A33",
            "#FFFFF0",
            "#FFFF00",
            "#B0C4DE",
            "#AFEEEE",
            "#ADFF2F",
            "#ADD8E6",
            "#A9A9A9",
            "#A52A2A",
            "#A0522D",
            "#9ACD32",
            "#228B22",
            "#20B2AA",
            "#00FFFF",
            "#00FFFF",
            "#00FF7F",
            "#00FF00",
            "#00FA9A",
            "#00CED1",
            "#00BFFF",
            "#008B8B",
            "#008080",
            "#008000",
            "#006400",
            "#0000FF",
            "#00008B",
            "#000080",
            "#FFDAB9",
            "#FFD700",
            "#FFC0CB",
            "#FFB6C1",
            "#FFA500",
            "#FFA07A",
            "#FF8C00",
            "#FF7F50",
            "#FF69B4",
            "#FF6347",
            "#FF4500",
            "#FF1493",
            "#FF00FF",
            "#FF00FF",
            "#FF0000",
            "#9932CC",
            "#98FB98",
            "#9400D3",
            "#9370DB",
            "#90EE90",
            "#8FBC8F",
            "#8B4513",
            "#8B008B",
            "#8B0000",
            "#8A2BE2",
            "#87CEFA",
            "#87CEEB",
            "#808080",
            "#808000",
            "#800080",
            "#FDE8DD",
            "#F4D6D1",
            "#FFD0BC",
            "#800000",
            "#7FFFD4",
            "#7FFF00",
            "#7CFC00",
            "#7B68EE",
            "#778899",
            "#708090",
            "#6B8E23",
            "#6A5ACD",
            "#696969",
            "#66CDAA",
            "#6495ED",
            "#5F9EA0",
            "#556B2F",
            "#4B0082",
            "#48D1CC",
            "#483D8B",
    };
    /**
     * Ratio received from the launching Intent in onCreate; finishWithColor and finishWithProfile
     * return it unchanged, while finishWithRatio returns its own argument.
     */
    public String ratio;
    public RelativeLayout topLayout;
    /**
     * Both dialogs are created in onCreate; showCategoryDialog replaces categoryDialog with a new
     * instance on each call, while showColorDialog reuses the one colorDialog.
     */
    public Dialog categoryDialog, colorDialog;
    /**
     * Background categories from the server, replaced wholesale by loadBackgrounds; showThumbnails
     * and showCategoryDialog both index into it.
     */
    public ArrayList<MainBG> thumbnailBgs = new ArrayList<MainBG>();
    public RecyclerView recyclerView;
    public SnapAdapter2 backgroundAdapter;
    public GlobalClass globalApp;
    public ImageView backButton;

    /**
     * Returns the color at position as "hex" together with the ratio the activity was opened with;
     * position is an index into colorHexList, so an out-of-range value throws before any result is
     * set.
     */
    public void finishWithColor(int position) {
        if (imageContainer.getVisibility() == View.VISIBLE) {
            imageContainer.startAnimation(hideAnimation);
            imageContainer.setVisibility(View.GONE);
        }

        Bundle bundle = new Bundle();
        bundle.putString("ratio", ratio);
        bundle.putInt("position", 0);
        bundle.putString("profile", profile);
        Log.e("colorList",
                "===" + colorHexList[position]);
        // The chosen color is passed back under "hex", the key the editor reads
        bundle.putString("hex", "" + colorHexList[position]);
        bundle.putBoolean("loadUserFrame", true);
        Intent intent = new Intent();
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Returns the chosen ratio string, such as "16:9", with the color at selectedColorIndex
     * attached as "hex".
     */
    public void finishWithRatio(String ratio) {
        if (imageContainer.getVisibility() == View.VISIBLE) {
            imageContainer.startAnimation(hideAnimation);
            imageContainer.setVisibility(View.GONE);
        }

        Bundle bundle = new Bundle();
        bundle.putString("ratio", ratio);
        bundle.putInt("position", 0);
        bundle.putString("profile", profile);
        // Uses selectedColorIndex rather than a parameter, so the color sent back is whatever that
        // field held at the time of the ratio tap.
        Log.e("colorList", "===" + colorHexList[selectedColorIndex]);
        bundle.putString("hex", "" + colorHexList[selectedColorIndex]);
        bundle.putBoolean("loadUserFrame", true);
        Intent intent = new Intent();
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Returns a server background identified by profileUrl; unlike the other two finish paths it
     * sends an empty "hex", so the profile rather than a color carries the choice.
     */
    public void finishWithProfile(String profileUrl) {
        if (imageContainer.getVisibility() == View.VISIBLE) {
            imageContainer.startAnimation(hideAnimation);
            imageContainer.setVisibility(View.GONE);
        }

        Bundle bundle = new Bundle();
        bundle.putString("ratio", ratio);
        bundle.putInt("position", 0);
        bundle.putString("profile", profileUrl);
        bundle.putString("hex", "");
        bundle.putBoolean("loadUserFrame", true);
        Intent intent = new Intent();
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Closes the single colorDialog; it can be reopened through showColorDialog, which rebuilds
     * its content.
     */
    public void dismissColorDialog() {
        colorDialog.dismiss();
    }

    public void dismissCategoryDialog() {
        categoryDialog.dismiss();
    }

    /**
     * Second step of the load chain: requests the full background list for key and, on success,
     * rebuilds the list screen; runs asynchronously, so thumbnailBgs is still empty right after
     * onCreate returns.
     */
    public void loadBackgrounds(String key) {
        ApiInterface api = RetrofitClient.getInstance().create(ApiInterface.class);
        Call<PosterBG> call = api.getBackgroundFull(key, 1);
        call.enqueue(new Callback<PosterBG>() {
            @Override
            public void onResponse(Call<PosterBG> call, Response<PosterBG> response) {
                try {
                    // A null body, or a null list reaching size(), throws inside this try; the
                    // exception is only printed, so no adapter is set and the list stays blank.
                    thumbnailBgs = response.body().getThumbnail_bg();
                    Log.e("cat size", "===" + thumbnailBgs.size());
                    showThumbnails();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<PosterBG> call, Throwable t) {
                // A network failure is only logged; there is no retry, so the background list
                // stays empty until the activity is started again.
                Log.e("onFailure loadAdStatus", "=====" + t.getMessage());
            }
        });
    }

    /**
     * First step of the load chain, called once from onCreate; the key it receives is needed by
     * loadBackgrounds, which is why that call is made from inside this callback rather than in
     * parallel.
     */
    public void loadPosterKey() {
        ApiInterface api = RetrofitClient.getInstance().create(ApiInterface.class);
        Call<PosterKey> call = api.getPosterKey(1);
        call.enqueue(new Callback<PosterKey>() {
            @Override
            public void onResponse(Call<PosterKey> call, Response<PosterKey> response) {
                try {
                    // A null body makes getKey() throw here, caught below, so loadBackgrounds is
                    // then never called.
                    String key = response.body().getKey();
                    Log.e("new key", "==========>" + key);
                    loadBackgrounds(key);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<PosterKey> call, Throwable t) {
                Log.e("onFailure loadAdStatus", "=====" + t.getMessage());
            }
        });
    }

    /**
     * index must be a valid position in thumbnailBgs. A new Dialog is built on each call and replaces
     * the reference used by dismissCategoryDialog.
     */
    public void showCategoryDialog(int index, String name) {
        categoryDialog = new Dialog(SelectOtherBGActivity.this, R.style.full_screen_dialog);
        categoryDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        categoryDialog.getWindow()
                .setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        categoryDialog.setCancelable(true);
        categoryDialog.setContentView(R.layout.dialog_see_more);
        final TextView catName = categoryDialog.findViewById(R.id.tv_cat_name);
        ImageView backImg = categoryDialog.findViewById(R.id.img_back);

        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissCategoryDialog();
            }
        });

        catName.setText(name + "");
        RecyclerView rvSubList = categoryDialog.findViewById(R.id.rv_sub_list);
        // Two-column grid in which every item spans one column.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return 1;
            }
        });
        rvSubList.setLayoutManager(layoutManager);
        rvSubList.setLayoutManager(new GridLayoutManager(this, 2));
        // Shows only the sub-list of the tapped category, taken from thumbnailBgs at index.
        BackgroundAdapter2 adapter = new BackgroundAdapter2(thumbnailBgs.get(index).getCategory_list(), SelectOtherBGActivity.this, 2);
        rvSubList.setAdapter(adapter);
        categoryDialog.show();
    }

    /**
     * Rebuilds the content of the existing colorDialog on every call, so repeated opens show a
     * fresh grid with a new back-button listener.
     */
    public void showColorDialog() {
        colorDialog.setCancelable(true);
        colorDialog.getWindow()
                .setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        colorDialog.setContentView(R.layout.dialog_see_more);
        final TextView catName = colorDialog.findViewById(R.id.tv_cat_name);
        ImageView backImg = colorDialog.findViewById(R.id.img_back);
        // Overwrites topLayout, which onCreate set to the activity's own R.id.top view, with the
        // view of that id inside the dialog.
        topLayout = colorDialog.findViewById(R.id.top);

        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissColorDialog();
            }
        });

        catName.setText("Select Color");
        RecyclerView rvSubList = colorDialog.findViewById(R.id.rv_sub_list);
        rvSubList.setLayoutManager(new GridLayoutManager(this, 3));
        // The adapter receives the whole colorHexList, so its item positions match the indexes
        // finishWithColor reads.
        ColorAdapter adapter = new ColorAdapter(colorHexList, SelectOtherBGActivity.this, 2);
        rvSubList.setAdapter(adapter);
        categoryDialog.create();
        colorDialog.show();
    }

    /**
     * Entry point for a chosen server background; it passes straight to finishWithProfile.
     */
    public void selectProfile(String profileUrl) {
        finishWithProfile(profileUrl);
    }

    @Override
    public void onBackPressed() {
        // The first back press only hides a visible imageContainer; the activity closes on the
        // next press, once the container is gone.
        if (imageContainer.getVisibility() == View.VISIBLE) {
            imageContainer.startAnimation(hideAnimation);
            imageContainer.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Each ratio image finishes at once with a fixed ratio string: image1 "1:1", image2
        // "16:9", image3 "9:16", image4 "4:3", image5 "3:4".
        switch (id) {
            case R.id.image1:
                finishWithRatio("1:1");
                break;
            case R.id.image2:
                finishWithRatio("16:9");
                break;
            case R.id.image3:
                finishWithRatio("9:16");
                break;
            case R.id.image4:
                finishWithRatio("4:3");
                break;
            case R.id.image5:
                finishWithRatio("3:4");
                break;
            case R.id.ll_color:
                // Clearing the profile first means a color picked from the dialog is returned with
                // an empty "profile" value.
                profile = "";
                showColorDialog();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Hides the title bar and status bar; requestWindowFeature is called before
        // setContentView.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_select_other_bg);
        globalApp = ((GlobalClass) getApplicationContext());
        adLayout = findViewById(R.id.rl_ad);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        // May be null when the caller sent no "ratio" extra; that null is then passed back
        // unchanged by the color and profile results.
        ratio = getIntent().getStringExtra("ratio");
        Log.e("in second bg ratio", "===" + ratio);

        // Both dialogs exist before any click can reach them, so the dismiss methods and
        // showColorDialog never meet a null dialog.
        categoryDialog = new Dialog(SelectOtherBGActivity.this, R.style.full_screen_dialog);
        colorDialog = new Dialog(SelectOtherBGActivity.this, R.style.full_screen_dialog);

        AppState.init(SelectOtherBGActivity.this);
        hideAnimation = AppState.getHideAnimation(this);

        imageContainer = findViewById(R.id.image_container);
        image1View = findViewById(R.id.image1);
        image2View = findViewById(R.id.image2);
        image3View = findViewById(R.id.image3);
        image4View = findViewById(R.id.image4);
        image5View = findViewById(R.id.image5);

        image1View.setOnClickListener(this);
        image2View.setOnClickListener(this);
        image3View.setOnClickListener(this);
        image4View.setOnClickListener(this);
        image5View.setOnClickListener(this);

        colorLayout = findViewById(R.id.ll_color);
        colorLayout.setOnClickListener(this);
        colorImageView = findViewById(R.id.coloIV);
        topLayout = findViewById(R.id.top);
        backButton = findViewById(R.id.iv_back);


        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Scale the color preview relative to a 1080x1920 reference layout
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels * 127 / 1080, getResources().getDisplayMetrics().heightPixels * 127 / 1920);
        colorImageView.setLayoutParams(param);

        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);

        // Started after recyclerView is set up, since the chained callbacks end in showThumbnails,
        // which sets its adapter.
        loadPosterKey();

        // A null savedInstanceState means a fresh start; otherwise the flag saved before
        // recreation is restored.
        if (savedInstanceState == null) {
            firstLaunch = true;
        } else {
            firstLaunch = savedInstanceState.getBoolean("orientation");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under "orientation", the same key onCreate reads back.
        outState.putBoolean("orientation", firstLaunch);
    }

    /**
     * Builds a new adapter each time it is called, adding one Snap per category with the category
     * name and its item list, so a repeated load replaces the old rows instead of appending to
     * them.
     */
    public void showThumbnails() {
        backgroundAdapter = new SnapAdapter2(this, 2, globalApp);
        Log.e("thumbnail_bg", "===" + thumbnailBgs.size());
        for (int i = 0; i < thumbnailBgs.size(); i++) {
            backgroundAdapter.addSnap(new Snap(1, thumbnailBgs.get(i).getCategory_name(), thumbnailBgs.get(i).getCategory_list()));
        }
        // Set only after every Snap is added, so the list appears complete in a single update.
        recyclerView.setAdapter(backgroundAdapter);
    }
}
