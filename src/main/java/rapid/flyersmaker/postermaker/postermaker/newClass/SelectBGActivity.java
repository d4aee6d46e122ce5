/*
 * Lets the user choose a poster background and aspect ratio, then opens PosterActivity with them.
 * On create it fetches a key from the network API and uses it to fetch background categories,
 * which it lists through SnapAdapter2. Picking an image URL, a preset or custom color, or a camera
 * or gallery photo shows the choice cropped to five ratios in the preview container. Which
 * background the editor gets rests on shared fields: a non-empty profileName wins, then
 * isCustomColor with colorCode, then colorList at colorPosition. Photos take a separate path: they
 * are decoded into the static temp, cropped in CropActivityTwo, then sent to the editor with the
 * "cropImg" ratio.
 */
package rapid.flyersmaker.postermaker.postermaker.newClass;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

import java.io.File;
import java.util.ArrayList;

import app.adapter.BackgroundAdapter2;
import app.adapter.ColorAdapter;
import app.adapter.SnapAdapter2;
import app.poster.callback.AppState;
import app.poster.maker.template.network.RetrofitClient;
import app.poster.util.BitmapLoader;

import rapid.flyersmaker.postermaker.R;
import rapid.flyersmaker.postermaker.model.MainBG;
import rapid.flyersmaker.postermaker.model.PosterBG;
import rapid.flyersmaker.postermaker.model.PosterKey;
import rapid.flyersmaker.postermaker.model.Snap;
import rapid.flyersmaker.postermaker.postermaker.callApi.ApiInterface;
import rapid.flyersmaker.postermaker.postermaker.main.CropActivityTwo;
import rapid.flyersmaker.postermaker.postermaker.main.FragmentBackImage;
import rapid.flyersmaker.postermaker.postermaker.main.GlobalClass;
import rapid.flyersmaker.postermaker.postermaker.main.PosterActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import yuku.ambilwarna.AmbilWarnaDialog;

/**
 * Acts as the click listener for the five ratio tiles, the custom-size tile and the gallery,
 * camera and color buttons, all routed through onClick.
 */
public class SelectBGActivity extends AppCompatActivity implements OnClickListener {
    /**
     * Decoded camera or gallery photo, scaled against the screen size; it is static and set before
     * CropActivityTwo starts, so no Intent extra carries the bitmap.
     */
    public static Bitmap temp;
    public LinearLayout loaderLayout;
    /**
     * True on a first create, and carried across recreation under the "orientation" key in the
     * saved state.
     */
    public boolean isLandscape;
    public ImageView backButton;
    public RecyclerView recyclerView;
    /**
     * Screen size in pixels, set in onCreate; photos are decoded and resized against these bounds.
     */
    public float screenHeight;
    public float screenWidth;
    public SnapAdapter2 recyclerViewAdapter;
    public RelativeLayout topLayout;
    public GlobalClass globalClass;
    public Animation hideAnimation;
    public Animation showAnimation;
    public ImageView cameraIcon;
    public ImageView colorIcon;
    /**
     * Index into colorList of the last preset pick; it stays 0 until one is made, so openEditor
     * would then send the first entry, "#4682B4".
     */
    public int colorPosition;
    public Dialog itemDialog;
    public Dialog colorListDialog;
    /**
     * Camera output target; onClick and onCreate both point it at temp.jpg in external storage, so
     * each capture overwrites the last and the 9062 result reads it back from here.
     */
    public File photoFile;
    public ImageView galleryIcon;
    public ImageView image1;
    public ImageView image2;
    public ImageView image3;
    public ImageView image4;
    public ImageView image5;
    public ImageView image6;
    public RelativeLayout imageContainer;
    public LinearLayout cameraLayout;
    public LinearLayout colorLayout;
    public LinearLayout galleryLayout;
    public RelativeLayout loadingLayout;
    /**
     * Starting color of the custom picker; every preset or picker choice updates it, so the picker
     * reopens on the last color.
     */
    public int pickerColor = Color.parseColor("#4149b6");
    /**
     * Background image URL set by loadPreview; empty means a color is in use, and openEditor
     * checks it before any color field.
     */
    public String profileName = "";
    /**
     * Preset colors as "#RRGGBB", indexed by colorPosition and handed whole to ColorAdapter; some
     * values repeat (for example "#00FFFF"), so openEditor identifies a pick by its position, not
     * its value.
     */
    public String[] colorList = {"#4682B4", "#4169E1", "#32CD32", "#2F4F4F", "#2E8B57", "#FDF5E6", "#FAFAD2", "#FAF0E6",
            "#FAEBD7", "#FA8072", "#F8F8FF", "#F5FFFA", "#F5F5F5", "#F5F5DC", "#F5DEB3", "#F4A460", "#F0FFFF",
            "#F0FFF0", "#F0F8FF", "#F0E68C", "#F08080", "#EEE8AA", "#EE82EE", "#E9967A", "#E6E6FA", "#E0FFFF",
            "#DEB887", "#DDA0DD", "#DCDCDC", "#DC143C", "#DB7093", "#DAA520", "#DA70D6", "#D8BFD8", "#D3D3D3",
            "#D2B48C", "#D2691E", "#CD853F", "#CD5C5C", "#C71585", "#C0C0C0", "#BDB76B", "#FFFAFA", "#FCD8C5",
            "#FFFAFA", "#FFFAF0", "#FFFACD", "#FFF8DC", "#FFF5EE", "#FFF0F5", "#FFEFD5", "#FFEBCD", "#FFE4E1",
            "#FFE4C4", "#FFE4B5", "#FFDEAD", "#BC8F8F", "#BA55D3", "#B8860B", "#B22222", "#B0E0E6", "#40E0D0",
            "#3CB371", "#EFC1AA", "#FCCDAC", "#EFB69A", "#EBA991", "#D69B7E", "#FCD4A9", "#FAE9CD", "#1E90FF",
            "#191970", "#FFE6B1", "#C8A173", "#C18F71", "#B18265", "#B36A33", "#FFFFF0", "#FFFF00", "#B0C4DE",
            "#AFEEEE", "#ADFF2F", "#ADD8E6", "#A9A9A9", "#A52A2A", "#A0522D", "#9ACD32", "#228B22", "#20B2AA",
            "#00FFFF", "#00FFFF", "#00FF7F", "#00FF00", "#00FA9A", "#00CED1", "#00BFFF", "#008B8B", "#008080",
            "#008000", "#006400", "#0000FF", "#00008B", "#000080", "#FFDAB9", "#FFD700", "#FFC0CB", "#FFB6C1",
            "#FFA500", "#FFA07A", "#FF8C00", "#FF7F50", "#FF69B4", "#FF6347", "#FF4500", "#FF1493", "#FF00FF",
            "#FF00FF", "#FF0000", "#9932CC", "#98FB98", "#9400D3", "#9370DB", "#90EE90", "#8FBC8F", "#8B4513",
            "#8B008B", "#8B0000", "#8A2BE2", "#87CEFA", "#87CEEB", "#808080", "#808000", "#800080", "#FDE8DD",
            "#F4D6D1", "#FFD0BC", "#800000", "#7FFFD4", "#7FFF00", "#7CFC00", "#7B68EE", "#778899", "#708090",
            "#6B8E23", "#6A5ACD", "#696969", "#66CDAA", "#6495ED", "#5F9EA0", "#556B2F", "#4B0082", "#48D1CC",
            "#483D8B"};
    /**
     * 1 after the custom picker button is used, 0 after a preset pick; read only in
     * openEditor.
     */
    public int isCustomColor = 0;
    /**
     * Hex digits of the last chosen color without "#", from Integer.toHexString; an opaque color
     * such as 0xFF4149B6 gives the eight digits "ff4149b6", which openEditor prefixes with "#" for
     * a custom pick.
     */
    public String colorCode = "";
    /**
     * Background categories from the server, replaced wholesale by each successful loadBackgrounds
     * response; showFrameDetails indexes into it, so the list must already hold that index.
     */
    public ArrayList<MainBG> backGroundNames = new ArrayList<>();

    /**
     * Sends the chosen ratio to PosterActivity, with the background in the "hex" or "profile"
     * extra. When an interstitial ad is shown, the editor starts only after the ad closes;
     * otherwise it starts at once.
     */
    public void openEditor(String ratio) {
        // Hides the preview before leaving, so it is closed when the user comes back.
        if (this.imageContainer.getVisibility() == View.VISIBLE) {
            this.imageContainer.startAnimation(this.hideAnimation);
            this.imageContainer.setVisibility(View.GONE);
        }
        final Intent intent = new Intent(this, PosterActivity.class);
        intent.putExtra("ratio", ratio);
        intent.putExtra("position", 0);
        intent.putExtra("profile", this.profileName);
        if (!this.profileName.equals("")) {
            intent.putExtra("hex", "");
        } else if (this.isCustomColor == 1) {
            Log.e("hex custom", "==" + this.colorCode);
            intent.putExtra("hex", "#" + this.colorCode);
        } else {
            intent.putExtra("hex", "" + this.colorList[this.colorPosition]);
        }
        intent.putExtra("loadUserFrame", true);
        // getShowAd returns a string, so it is compared with "true". The flag is set to "false"
        // before the ad is shown, so while it stays "false" the next call starts the editor
        // directly.
        if (this.globalClass.getShowAd().equals("true")) {
            this.globalClass.setShowAd("false");
            this.globalClass.prepareAd();
            // If the ad has not finished loading, the editor opens immediately and no ad is shown
            // on this call.
            if (this.globalClass.interstitialAd.isLoaded())
                this.globalClass.interstitialAd.show();
            else
                startActivity(intent);
        } else {
            startActivity(intent);
        }
        // Once the ad is closed, load the next one and continue to the editor
        this.globalClass.interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // The listener is replaced on every openEditor call, so it always holds the latest
                // intent. Reloading here keeps an ad ready for the next call, and the close comes
                // after this method has returned, so setting the listener after show() still
                // catches it.
                AdRequest adRequest = new AdRequest.Builder().build();
                SelectBGActivity.this.globalClass.interstitialAd.loadAd(adRequest);
                SelectBGActivity.this.startActivity(intent);
            }
        });
    }

    public void dismissDialog() {
        // colorListDialog is created in onCreate, so this can be called any time after that.
        this.colorListDialog.dismiss();
    }

    public void dismissItem() {
        this.itemDialog.dismiss();
    }

    // Center-crops the bitmap to the given aspect ratio.
    public Bitmap cropToRatio(Bitmap bitmap, int ratioWidth, int ratioHeight) {
        // Kept as floats so the target sizes keep their fractions; they are truncated only when
        // passed to createBitmap.
        float width = bitmap.getWidth();
        float height = bitmap.getHeight();
        // For a 1920x1080 bitmap and 1:1, targetHeight is 1920 and targetWidth is 1080, so only
        // the width test below passes and a 1080-wide strip is cut starting at x = (1920 - 1080) /
        // 2 = 420.
        float targetHeight = getTargetHeight(ratioWidth, ratioHeight, width, height);
        float targetWidth = getTargetWidth(ratioWidth, ratioHeight, width, height);
        Bitmap cropped = null;
        // The two crop conditions exclude each other: targetWidth < width means
        // ratioWidth/ratioHeight < width/height, while targetHeight < height means the reverse,
        // so at most one createBitmap runs.
        if (targetWidth <= width && targetWidth < width) {
            cropped = Bitmap.createBitmap(bitmap, (int) ((width - targetWidth) / 2.0f), 0, (int) targetWidth, (int) height);
        }
        if (targetHeight <= height && targetHeight < height) {
            cropped = Bitmap.createBitmap(bitmap, 0, (int) ((height - targetHeight) / 2.0f), (int) width, (int) targetHeight);
        }
        // If the bitmap already has the ratio, both targets equal its sides and it is returned
        // unchanged, with no new bitmap made.
        return (targetWidth != width || targetHeight != height) ? cropped : bitmap;
    }

    /**
     * Euclid's algorithm: gcd(1080, 1920) recurses down to 120, and gcd(a, 0) returns a.
     */
    public int gcd(int a, int b) {
        return b != 0 ? gcd(b, a % b) : a;
    }

    /**
     * Fetches the background categories for the key from loadPosterKey; on success it replaces
     * backGroundNames and rebuilds the list adapter. A failure only logs, so whatever list was
     * showing stays.
     */
    public void loadBackgrounds(String key) {
        RetrofitClient.getInstance().create(ApiInterface.class).getBackgroundFull(key, 1).enqueue(new Callback<PosterBG>() {
            @Override
            public void onFailure(Call<PosterBG> call, Throwable th) {
                Log.e("onFailure loadAdStatus", "=====" + th.getMessage());
            }

            @Override
            public void onResponse(Call<PosterBG> call, Response<PosterBG> response) {
                try {
                    // A null body throws here and is caught below, so the old list and adapter
                    // stay in place.
                    SelectBGActivity.this.backGroundNames = response.body().getThumbnail_bg();
                    Log.e("cat size", "===" + SelectBGActivity.this.backGroundNames.size());
                    SelectBGActivity.this.setRecyclerViewAdapter();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Start of the background load begun in onCreate: it fetches the key, then hands it to
     * loadBackgrounds. Each outcome, whether success, network failure or a bad body, hides the
     * loading overlay two seconds later.
     */
    public void loadPosterKey() {
        RetrofitClient.getInstance().create(ApiInterface.class).getPosterKey(1).enqueue(new Callback<PosterKey>() {
            @Override
            public void onFailure(Call<PosterKey> call, Throwable th) {
                Log.e("onFailure loadAdStatus", "=====" + th.getMessage());
                // Handler() binds to the current thread's looper, and Retrofit on Android delivers
                // callbacks on the main thread, so the delayed hide runs on the UI thread.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        SelectBGActivity.this.loadingLayout.setVisibility(View.GONE);
                    }
                }, 2000L);
            }

            @Override
            public void onResponse(Call<PosterKey> call, Response<PosterKey> response) {
                try {
                    String key = response.body().getKey();
                    Log.e("new key", "==========>" + key);
                    // loadBackgrounds is asynchronous, so the overlay timer below does not wait
                    // for the category list, and the list may appear after the overlay is gone.
                    SelectBGActivity.this.loadBackgrounds(key);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            SelectBGActivity.this.loadingLayout.setVisibility(View.GONE);
                        }
                    }, 2000L);
                } catch (Exception e) {
                    e.printStackTrace();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            SelectBGActivity.this.loadingLayout.setVisibility(View.GONE);
                        }
                    }, 2000L);
                }
            }
        });
    }

    /**
     * Opens the full-screen item dialog listing one category's backgrounds in two columns. index
     * must be a valid position in backGroundNames, and catName must not be null because it is
     * upper-cased for the title.
     */
    public void showFrameDetails(int index, String catName) {
        // Setting the content view on each call replaces the previous category's views, so a
        // single dialog serves every category.
        this.itemDialog.setContentView(R.layout.dialog_see_more);
        this.itemDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView titleText = this.itemDialog.findViewById(R.id.tv_cat_name);
        this.itemDialog.findViewById(R.id.img_back).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectBGActivity.this.itemDialog.dismiss();
            }
        });
        titleText.setText(catName.toUpperCase() + "");
        RecyclerView recyclerView = this.itemDialog.findViewById(R.id.rv_sub_list);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Every item takes one of the two columns.
                return 1;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        // The adapter gets this activity along with the chosen category's list of backgrounds.
        recyclerView.setAdapter(new BackgroundAdapter2(this.backGroundNames.get(index).getCategory_list(), this, 1));
        this.itemDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is acted on, so a cancelled camera or crop starts nothing. Camera results
        // (9062) pass even with null data because the photo is written to photoFile through the
        // "output" extra instead of coming back in the Intent; 4 and 1123 pass the same way.
        if (resultCode == RESULT_OK && (data != null || requestCode == 9062 || requestCode == 4 || requestCode == 1123)) {
            if (requestCode == 9072) {
                try {
                    // The gallery returns the picked image's Uri in data; it is decoded with the
                    // screen size as bounds, then resized against that size again.
                    temp = AppState.getBitmapFromUri(this, data.getData(), this.screenWidth, this.screenHeight);
                    temp = BitmapLoader.resizeBitmap(temp, (int) this.screenWidth, (int) this.screenHeight);
                    Intent intent = new Intent(this, CropActivityTwo.class);
                    intent.putExtra("value", "image");
                    startActivityForResult(intent, 4);
                } catch (Exception e) {
                    // A decode or resize failure is only logged, so no crop screen opens.
                    e.printStackTrace();
                }
            }
            if (requestCode == 9062) {
                try {
                    // Reads the capture back from photoFile, because the camera was told through
                    // the "output" extra to write there.
                    temp = AppState.getBitmapFromUri(this, Uri.fromFile(this.photoFile), this.screenWidth, this.screenHeight);
                    temp = BitmapLoader.resizeBitmap(temp, (int) this.screenWidth, (int) this.screenHeight);
                    Intent intent = new Intent(this, CropActivityTwo.class);
                    intent.putExtra("value", "image");
                    startActivityForResult(intent, 4);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (requestCode == 4) {
                // This intent carries neither a hex nor a profile extra; the ratio "cropImg" marks
                // the cropped-photo case for PosterActivity.
                Intent intent = new Intent(this, PosterActivity.class);
                intent.putExtra("ratio", "cropImg");
                intent.putExtra("loadUserFrame", true);
                startActivityForResult(intent, 1123);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open preview; only a press made while the preview is hidden leaves
        // the activity.
        if (this.imageContainer.getVisibility() == View.VISIBLE) {
            this.imageContainer.startAnimation(this.hideAnimation);
            this.imageContainer.setVisibility(View.GONE);
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // Each ratio tile passes its fixed ratio to openEditor, image6 asks for a custom size, and
        // the three buttons start the camera, color or gallery flow.
        switch (v.getId()) {
            case R.id.image1:
                openEditor("1:1");
                return;
            case R.id.image2:
                openEditor("16:9");
                return;
            case R.id.image3:
                openEditor("9:16");
                return;
            case R.id.image4:
                openEditor("4:3");
                return;
            case R.id.image5:
                openEditor("3:4");
                return;
            case R.id.image6:
                customDialog();
                return;
            case R.id.ll_camera:
                Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                // A new File object each time but the same path, so the 9062 result finds the
                // latest capture.
                this.photoFile = new File(Environment.getExternalStorageDirectory(), "temp.jpg");
                intent.putExtra("output", Uri.fromFile(this.photoFile));
                startActivityForResult(intent, 9062);
                return;
            case R.id.ll_color:
                // Clearing profileName makes openEditor send the chosen color instead of a
                // background image.
                this.profileName = "";
                colorDialog();
                return;
            case R.id.ll_gallary:
                // Reuses the intent variable declared in the camera case, since all cases of a
                // switch share one scope.
                intent = new Intent();
                intent.setType("image/*");
                intent.setAction("android.intent.action.GET_CONTENT");
                // The chooser lets the user pick any image source, and its result arrives with
                // request code 9072.
                startActivityForResult(Intent.createChooser(intent, getString(R.string.select_picture)), 9072);
                return;
            default:
                return;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both window settings come before setContentView, because requestWindowFeature must be
        // called before content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_select_bg);
        // The application object is cast to GlobalClass, which holds the interstitial ad and the
        // showAd flag used by openEditor.
        this.globalClass = (GlobalClass) getApplicationContext();
        this.topLayout = findViewById(R.id.top);

        this.loadingLayout = findViewById(R.id.loadMain);

        // The overlay stays up until the delayed hide scheduled by loadPosterKey runs.
        this.loadingLayout.setVisibility(View.VISIBLE);
        this.loaderLayout = findViewById(R.id.loaderLay);

        AppState.statePrimary = 0;
        AppState.stateSecondary = 0;
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Pixel size of the default display, later used as decode bounds for photos.
        this.screenWidth = metrics.widthPixels;
        this.screenHeight = metrics.heightPixels;
        this.photoFile = new File(Environment.getExternalStorageDirectory(), "temp.jpg");
        // Both dialogs are built once and refilled by showFrameDetails and colorDialog, so those
        // methods can run any number of times.
        this.itemDialog = new Dialog(this, R.style.full_screen_dialog);
        this.colorListDialog = new Dialog(this, R.style.full_screen_dialog);
        this.showAnimation = AppState.getShowAnimation(this);
        this.hideAnimation = AppState.getHideAnimation(this);
        this.imageContainer = findViewById(R.id.image_container);
        this.image1 = findViewById(R.id.image1);
        this.image2 = findViewById(R.id.image2);
        this.image3 = findViewById(R.id.image3);
        this.image4 = findViewById(R.id.image4);
        this.image5 = findViewById(R.id.image5);
        this.image6 = findViewById(R.id.image6);
        this.image1.setOnClickListener(this);
        this.image2.setOnClickListener(this);
        this.image3.setOnClickListener(this);
        this.image4.setOnClickListener(this);
        this.image5.setOnClickListener(this);
        this.image6.setOnClickListener(this);
        this.galleryLayout = findViewById(R.id.ll_gallary);
        this.cameraLayout = findViewById(R.id.ll_camera);
        this.colorLayout = findViewById(R.id.ll_color);
        this.galleryLayout.setOnClickListener(this);
        this.cameraLayout.setOnClickListener(this);
        this.colorLayout.setOnClickListener(this);
        this.recyclerView = findViewById(R.id.recyclerView);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        this.recyclerView.setLayoutManager(layoutManager);
        this.recyclerView.setHasFixedSize(true);
        // Starts the key-then-backgrounds request chain. The recycler already has its layout
        // manager, so setRecyclerViewAdapter can attach an adapter whenever the response arrives.
        loadPosterKey();
        if (savedInstanceState == null) {
            this.isLandscape = true;
        } else {
            this.isLandscape = savedInstanceState.getBoolean("orientation");
        }
        this.galleryIcon = findViewById(R.id.galleryIV);
        this.cameraIcon = findViewById(R.id.cameraIV);
        this.colorIcon = findViewById(R.id.colorIV);

        // Icon size scaled from a 1080x1920 reference layout
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                getResources().getDisplayMetrics().widthPixels * 140 / 1080,
                getResources().getDisplayMetrics().heightPixels * 140 / 1920);
        // One params object is shared by all three icons. On a 720x1280 screen each becomes
        // 720*140/1080 = 93 by 1280*140/1920 = 93 pixels, because the integer multiply happens
        // before the divide.
        this.galleryIcon.setLayoutParams(params);
        this.cameraIcon.setLayoutParams(params);
        this.colorIcon.setLayoutParams(params);

        this.backButton = findViewById(R.id.iv_back);
        this.backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectBGActivity.this.onBackPressed();
            }
        });
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so that onCreate can restore it when the activity is recreated.
        outState.putBoolean("orientation", this.isLandscape);
    }

    /**
     * Rebuilds the preset color grid in colorListDialog as three columns fed the whole colorList;
     * the custom button closes the grid and opens the picker instead.
     */
    public void colorDialog() {
        this.colorListDialog.setContentView(R.layout.item_color_list);
        this.colorListDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView title = this.colorListDialog.findViewById(R.id.tv_cat_name);
        ImageView backImage = this.colorListDialog.findViewById(R.id.tv_back);
        ImageView custom = this.colorListDialog.findViewById(R.id.tv_custem);
        backImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectBGActivity.this.colorListDialog.dismiss();
            }
        });
        custom.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting isCustomColor to 1 makes openEditor use colorCode from the picker
                // instead of the preset list; a preset pick resets it to 0 in onColorSelected.
                SelectBGActivity.this.isCustomColor = 1;
                SelectBGActivity.this.colorListDialog.dismiss();
                SelectBGActivity.this.openColorPicker();
            }
        });
        title.setText("Select Color");
        RecyclerView recyclerView = this.colorListDialog.findViewById(R.id.rv_sub_list);
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(new ColorAdapter(this.colorList, this, 1));
        this.colorListDialog.create();
        this.colorListDialog.show();
    }

    /**
     * Shows the preview container, then fills the five ratio tiles from the image at url once
     * Glide has loaded it.
     */
    public void loadPreview(String url) {
        this.imageContainer.startAnimation(this.showAnimation);
        this.imageContainer.setVisibility(View.VISIBLE);
        Log.e("final url", "====" + url);
        // Storing the URL in profileName makes openEditor send an empty hex, so the image
        // background takes priority over any color.
        this.profileName = url;
        // The request is tied to the application context rather than this activity, so Glide does
        // not cancel it when the activity stops.
        RequestBuilder<Bitmap> requestBuilder = Glide.with(getApplicationContext()).asBitmap();
        requestBuilder.load(url);
        requestBuilder.into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                // The loop runs each index once, which is the same as five calls in order: each
                // tile gets cropToRatio with the ratio that onClick sends for that tile.
                for (int i = 0; i < 5; i++) {
                    if (i == 0) {
                        SelectBGActivity.this.image1.setImageBitmap(cropToRatio(bitmap, 1, 1));
                    } else if (i == 1) {
                        SelectBGActivity.this.image2.setImageBitmap(cropToRatio(bitmap, 16, 9));
                    } else if (i == 2) {
                        SelectBGActivity.this.image3.setImageBitmap(cropToRatio(bitmap, 9, 16));
                    } else if (i == 3) {
                        SelectBGActivity.this.image4.setImageBitmap(cropToRatio(bitmap, 4, 3));
                    } else if (i == 4) {
                        SelectBGActivity.this.image5.setImageBitmap(cropToRatio(bitmap, 3, 4));
                    }
                }
            }

            @Override
            public void onLoadCleared(Drawable drawable) {
            }
        });
    }

    /**
     * Shows the preview container and, for type "Color", fills the five ratio tiles from a plain
     * swatch; hex comes from Integer.toHexString, so it has no "#".
     */
    public void setPreview(String type, String hex) {
        this.imageContainer.startAnimation(this.showAnimation);
        this.imageContainer.setVisibility(View.VISIBLE);
        Bitmap preview;
        if (type.equals("Color")) {
            // A 50x50 swatch is enough for a single color. For 16:9, cropToRatio keeps a 50x28
            // strip starting at y = (50 - 28.125) / 2, truncated to 10.
            preview = Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888);
            // hex must be hex digits without "#"; Color.parseColor accepts 6 or 8 digits and
            // throws IllegalArgumentException otherwise.
            preview.eraseColor(Color.parseColor("#" + hex));
        } else {
            if (type.equals("Temp_Path")) {
                FragmentBackImage.imageList.size();
            }
            preview = null;
        }
        for (int i = 0; i < 5; i++) {
            if (i == 0) {
                this.image1.setImageBitmap(cropToRatio(preview, 1, 1));
            } else if (i == 1) {
                this.image2.setImageBitmap(cropToRatio(preview, 16, 9));
            } else if (i == 2) {
                this.image3.setImageBitmap(cropToRatio(preview, 9, 16));
            } else if (i == 3) {
                this.image4.setImageBitmap(cropToRatio(preview, 4, 3));
            } else if (i == 4) {
                this.image5.setImageBitmap(cropToRatio(preview, 3, 4));
            }
        }
    }

    /**
     * Opens the picker at pickerColor. OK hands the color to onCustomColorSelected, and cancel
     * does nothing here, so the color fields keep their earlier values.
     */
    public void openColorPicker() {
        new AmbilWarnaDialog(this, this.pickerColor, new AmbilWarnaDialog.OnAmbilWarnaListener() {
            @Override
            public void onOk(AmbilWarnaDialog dialog, int color) {
                SelectBGActivity.this.onCustomColorSelected(color);
            }

            @Override
            public void onCancel(AmbilWarnaDialog dialog) {
            }
        }).show();
    }

    public void loadPreviewUrl(String url) {
        loadPreview(url);
    }

    /**
     * Turns a pixel size into the "w:h" string that openEditor takes. Width and height must be
     * positive, which customDialog ensures, because a zero gcd would divide by zero.
     */
    public String getRatio(int width, int height) {
        // For 1080 x 1920 the gcd is 120, giving 9:16 with no scaling, the same string the 9:16
        // tile sends.
        int gcd = gcd(width, height);
        Log.e("gcd", "==" + gcd);
        width = width / gcd;
        height /= gcd;
        // Reduced terms above 20 are divided by a tenth of the smaller term, which keeps both above
        // zero and near the ratio: 2001 x 1000 (gcd 1) becomes 20:10, 250 x 70 stays 25:7.
        if (width > 20 || height > 20) {
            int scale = Math.max(1, Math.min(width, height) / 10);
            width /= scale;
            height /= scale;
        }
        String ratio = width + ":" + height;
        Log.e("ratioFinal", "====" + ratio);
        return ratio;
    }

    public final void customDialog() {
        // A new dialog on each call, unlike the two reused dialogs, so its fields start empty
        // every time.
        final Dialog dialog = new Dialog(this, R.style.full_screen_dialog2);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dailog_custom_size_poster);
        final EditText width = dialog.findViewById(R.id.edit_width);
        final EditText height = dialog.findViewById(R.id.edit_hieght);
        // btn_ok only closes the dialog and so acts as cancel, while btn_conti checks the input
        // and continues.
        dialog.findViewById(R.id.btn_ok).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.btn_conti).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty, non-numeric or zero size keeps the dialog open with a toast, so both
                // fields hold positive integers below.
                String size = "0*[1-9][0-9]{0,8}";
                // Leading zeros are allowed, but only up to nine significant digits, so any match
                // is below 1,000,000,000 and Integer.parseInt below cannot overflow.
                if (!width.getText().toString().matches(size) || !height.getText().toString().matches(size)) {
                    Toast.makeText(SelectBGActivity.this, "Enter a width and a height", Toast.LENGTH_SHORT).show();
                    return;
                }
                dialog.dismiss();
                Log.e("WWWWW", "+++++++" + Integer.parseInt(width.getText().toString()));
                Log.e("HHHHH", "+++++++" + Integer.parseInt(height.getText().toString()));
                String ratio = SelectBGActivity.this.getRatio(
                        Integer.parseInt(width.getText().toString()),
                        Integer.parseInt(height.getText().toString())
                );
                // The editor gets the reduced ratio, not the pixel size that was typed in.
                SelectBGActivity.this.openEditor(ratio);
            }
        });
        dialog.show();
    }

    /**
     * Builds a fresh SnapAdapter2 with one Snap per category, in the order the server returned
     * them, and attaches it to the main list; loadBackgrounds calls it after each successful
     * response.
     */
    public void setRecyclerViewAdapter() {
        this.recyclerViewAdapter = new SnapAdapter2(this, 1, this.globalClass);
        Log.e("thumbnail_bg", "===" + this.backGroundNames.size());
        // An empty category list gives an empty adapter, not an error.
        for (int i = 0; i < this.backGroundNames.size(); i++) {
            this.recyclerViewAdapter.addSnap(
                    new Snap(1, this.backGroundNames.get(i).getCategory_name(), this.backGroundNames.get(i).getCategory_list())
            );
        }
        this.recyclerView.setAdapter(this.recyclerViewAdapter);
    }

    /**
     * Preset pick: clears the custom flag and records the list index that openEditor reads;
     * colorCode is also set but feeds only the preview here.
     */
    public void onColorSelected(int color, int position) {
        this.isCustomColor = 0;
        this.colorPosition = position;
        this.pickerColor = color;
        this.colorCode = Integer.toHexString(color);
        setPreview("Color", this.colorCode);
    }

    /**
     * Picker result: the custom button has already set isCustomColor to 1, so this color is what
     * openEditor sends.
     */
    public void onCustomColorSelected(int color) {
        this.pickerColor = color;
        // Same hex form as a preset pick, so setPreview and openEditor handle both kinds of pick
        // alike.
        this.colorCode = Integer.toHexString(color);
        setPreview("Color", this.colorCode);
    }

    /**
     * Height matching ratio ratioWidth:ratioHeight at width; height is unused. For 16:9 at width
     * 1920, 9*1920/16 = 1080. ratioWidth must be nonzero.
     */
    public final float getTargetHeight(int ratioWidth, int ratioHeight, float width, float height) {
        return ratioHeight * width / ratioWidth;
    }

    /**
     * Width matching ratio ratioWidth:ratioHeight at height; width is unused. For 9:16 at height
     * 1920, 9*1920/16 = 1080. ratioHeight must be nonzero.
     */
    public final float getTargetWidth(int ratioWidth, int ratioHeight, float width, float height) {
        return ratioWidth * height / ratioHeight;
    }
}
