/*
 * Crops a bitmap chosen by the launching intent and hands the result on through the static
 * resultBitmap. onCreate takes the source from SelectBGActivity.temp when the "value" extra is
 * "image", or from PosterActivity.stickerBitmap when it is "sticker". It shows the source in a
 * CropImageView and fills five thumbnails with center crops made by cropToRatio. The thumbnails
 * and the ratio buttons lock the crop frame to a fixed aspect ratio, while the custom button frees
 * it. On done, an image crop finishes with RESULT_OK, and a sticker crop is resized to the screen
 * area and passed to DrawActivity, which reads resultBitmap when it starts.
 */
package rapid.flyersmaker.postermaker.postermaker.main;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.edmodo.cropper.CropImageView;

import app.poster.callback.AppState;
import app.poster.callback.PosterDoneListener;
import app.poster.maker.editor.view.util.DisplayUtils;
import app.poster.util.BitmapLoader;

import rapid.flyersmaker.postermaker.R;
import rapid.flyersmaker.postermaker.postermaker.newClass.SelectBGActivity;

public class CropActivityTwo extends Activity {
    public RelativeLayout headerLayout, relLayout;
    public CropImageView cropImageView;
    public Button doneButton, customButton, squareButton;
    public Button ratio1Button, ratio2Button, ratio3Button, ratio4Button, ratio5Button,
            ratio6Button, ratio7Button, ratio8Button, ratio9Button, ratio10Button,
            ratio11Button, ratio12Button, ratio13Button, ratio14Button, ratio15Button;
    /**
     * Static so the next screen can read the crop after this activity has finished; DrawActivity
     * loads it into its image view in onCreate.
     */
    public static Bitmap resultBitmap;
    public ImageView backButton;
    /**
     * Holds the source bitmap until done is pressed, then the cropped result, which for stickers
     * is also resized.
     */
    public Bitmap bitmap;
    public TextView headerText;
    /**
     * Set to "image" or "sticker" in onCreate and checked on done to decide where the crop goes.
     */
    public String mode;

    public Typeface typeface;
    /**
     * Target size in pixels for sticker crops: the screen width and the screen height less 47 dp.
     */
    public float cropWidth = 0, cropHeight = 0;
    public ImageView image1View, image2View, image3View, image4View, image5View, image6View;
    public PosterDoneListener posterRef;
    // Center-crops the bitmap to the given aspect ratio; returns it unchanged if it already fits
    public Bitmap cropToRatio(Bitmap src, int wRatio, int hRatio)
    {
        // hR is the height that fits the full width at wRatio:hRatio, and wR is the width that
        // fits the full height. Whichever is smaller than the bitmap gives the side to trim, and
        // the trim is split evenly on both sides so the kept strip is centered. Example: a
        // 1000x500 bitmap at 1:1 gives hR = 1000 and wR = 500, so diff = 250 and the result is the
        // 500x500 region starting at x = 250.
        float w = src.getWidth();
        float h = src.getHeight();
        float hR = computeHeight(wRatio, hRatio, w, h);
        float wR = computeWidth(wRatio, hRatio, w, h);
        Bitmap cropped = null;
        // Width is trimmed only when the ratio width for the full height is strictly less than the
        // bitmap width.
        if(wR <= w && wR < w)
        {
            int diff = (int) ((w - wR)/2);
            cropped = Bitmap.createBitmap(src, diff, 0, (int)wR, (int)h);
        }
        // Height is trimmed when the ratio is wider than the bitmap. For 16:9 on a 1000x1000
        // bitmap, hR = 562.5, so diff = 218 and the kept region is 1000x562 starting at y = 218.
        if(hR <= h && hR < h)
        {
            int diff = (int) ((h - hR)/2);
            cropped = Bitmap.createBitmap(src, 0, diff, (int)w, (int)hR);
        }
        // An exact fit keeps the source bitmap object itself instead of making a new one.
        if(wR == w && hR == h)
        {
            cropped = src;
        }
        return cropped;
    }
    /**
     * Height that keeps xRatio:yRatio at width w; for 16:9 and w = 1600 it returns 900.
     */
    public final float computeHeight(int xRatio, int yRatio, float w, float h)
    {
        return yRatio * w / xRatio;
    }
    /**
     * Width that keeps xRatio:yRatio at height h; for 16:9 and h = 900 it returns 1600.
     */
    public final float computeWidth(int xRatio, int yRatio, float w, float h)
    {
        return xRatio * h / yRatio;
    }
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so this order cannot change.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_crop);
        posterRef = PosterActivity.posterDoneListener;
        headerLayout = findViewById(R.id.header);

        relLayout = findViewById(R.id.rel);
        cropImageView = findViewById(R.id.cropimage);
        doneButton = findViewById(R.id.done);
        backButton = findViewById(R.id.btn_bck);
        customButton = findViewById(R.id.cutom);
        squareButton = findViewById(R.id.square);
        ratio1Button = findViewById(R.id.ratio1);
        ratio2Button = findViewById(R.id.ratio2);
        ratio3Button = findViewById(R.id.ratio3);
        ratio4Button = findViewById(R.id.ratio4);
        ratio5Button = findViewById(R.id.ratio5);
        ratio6Button = findViewById(R.id.ratio6);
        ratio7Button = findViewById(R.id.ratio7);
        ratio8Button = findViewById(R.id.ratio8);
        ratio9Button = findViewById(R.id.ratio9);
        ratio10Button = findViewById(R.id.ratio10);
        ratio11Button = findViewById(R.id.ratio11);
        ratio12Button = findViewById(R.id.ratio12);
        ratio13Button = findViewById(R.id.ratio13);
        ratio14Button = findViewById(R.id.ratio14);
        ratio15Button = findViewById(R.id.ratio15);
        headerText = findViewById(R.id.headertext);

        typeface = AppState.getTypeface(this);
        AppState.init(this);
        customButton.setTypeface(typeface,Typeface.BOLD);
        squareButton.setTypeface(typeface,Typeface.BOLD);

        // The launching intent must carry a "value" string extra. Any value other than "image" or
        // "sticker" leaves mode and bitmap null.
        if(getIntent().getExtras().getString("value").equals("image"))
        {
            mode = "image";

            // The source is read from a static field of the previous screen, so that screen must
            // set it before starting this one.
            bitmap = SelectBGActivity.temp;

        }
        else if(getIntent().getExtras().getString("value").equals("sticker"))
        {
            mode = "sticker";
            bitmap = PosterActivity.stickerBitmap;

        }
        // Screen size in pixels. cropWidth and cropHeight are read only on done, when a sticker
        // crop is resized to them.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        cropWidth = dm.widthPixels;


        cropHeight = dm.heightPixels - DisplayUtils.dpToPx(this,47);

        cropImageView.setImageBitmap(bitmap);
        // Starts the crop frame at 1:1. The fixed-ratio flag is not set here; each thumbnail and
        // ratio button sets it before changing the ratio.
        cropImageView.setAspectRatio(1,1);

        image1View = findViewById(R.id.image1);
        image2View = findViewById(R.id.image2);
        image3View = findViewById(R.id.image3);
        image4View = findViewById(R.id.image4);
        image5View = findViewById(R.id.image5);
        image6View = findViewById(R.id.image6);

        // Previews show the source center-cropped to 1:1, 16:9, 9:16, 4:3 and 3:4, the same ratios
        // their click handlers apply to the crop frame below.
        image1View.setImageBitmap(cropToRatio(bitmap,1,1));
        image2View.setImageBitmap(cropToRatio(bitmap,16,9));
        image3View.setImageBitmap(cropToRatio(bitmap,9,16));
        image4View.setImageBitmap(cropToRatio(bitmap,4,3));
        image5View.setImageBitmap(cropToRatio(bitmap,3,4));

        // Each thumbnail locks the crop frame to the ratio of its own preview.
        image1View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cropImageView.setFixedAspectRatio(true);
                cropImageView.setAspectRatio(1,1);
            }
        });

        image2View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cropImageView.setFixedAspectRatio(true);
                cropImageView.setAspectRatio(16,9);
            }
        });
        image3View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cropImageView.setFixedAspectRatio(true);
                cropImageView.setAspectRatio(9,16);
            }
        });
        image4View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cropImageView.setFixedAspectRatio(true);
                cropImageView.setAspectRatio(4,3);
            }
        });
        image5View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cropImageView.setFixedAspectRatio(true);
                cropImageView.setAspectRatio(3,4);
            }
        });
        image6View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });


        // Back finishes without a result and leaves resultBitmap as it was.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The area inside the current crop frame replaces the source in bitmap, for both
                // modes.
                bitmap=cropImageView.getCroppedImage();
                // Image crops end with RESULT_OK. The cropped bitmap travels only through the
                // static resultBitmap, not through the intent.
                if(mode.equals("image"))
                {
                    resultBitmap = bitmap;
                    setResult(Activity.RESULT_OK);
                    finish();
                }
                else {
                    // Stickers are scaled to the screen area and opened for drawing
                    bitmap=BitmapLoader.resizeBitmap(bitmap, (int) cropWidth, (int) cropHeight);
                    // Assigned before DrawActivity is started because its onCreate shows
                    // CropActivityTwo.resultBitmap.
                    resultBitmap = bitmap;
                    startActivity(new Intent(CropActivityTwo.this, DrawActivity.class));
                    // Finishing right after the launch removes this screen from the back stack, so
                    // back from DrawActivity does not return here.
                    finish();

                }
            }
        });


        customButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlocks the frame so its width and height can be dragged independently.
                cropImageView.setFixedAspectRatio(false);
            }
        });

        squareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cropImageView.setFixedAspectRatio(true);
                cropImageView.setAspectRatio(1, 1);
            }
        });

        // Each ratioN button locks the frame to one width:height pair. ratio5, ratio7, ratio14 and
        // ratio15 use the same 3:4, 4:3, 9:16 and 16:9 as the thumbnails.
        ratio1Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cropImageView.setFixedAspectRatio(true);
                // Arguments are width then height, so 1:2 gives a frame twice as tall as it is
                // wide.
                cropImageView.setAspectRatio(1, 2);
            }
        });


        ratio2Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cropImageView.setFixedAspectRatio(true);
                cropImageView.setAspectRatio(2, 1);
            }
        });



        ratio3Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cropImageView.setFixedAspectRatio(true);
                cropImageView.setAspectRatio(2, 3);
            }
        });



        ratio4Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cropImageView.setFixedAspectRatio(true);
                cropImageView.setAspectRatio(3, 2);
            }
        });



        ratio5Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cropImageView.setFixedAspectRatio(true);
                cropImageView.setAspectRatio(3, 4);
            }
        });



        ratio6Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cropImageView.setFixedAspectRatio(true);
                cropImageView.setAspectRatio(3, 5);
            }
        });



        ratio7Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cropImageView.setFixedAspectRatio(true);
                cropImageView.setAspectRatio(4, 3);
            }
        });



        ratio8Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cropImageView.setFixedAspectRatio(true);
                cropImageView.setAspectRatio(4, 5);
            }
        });



        ratio9Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cropImageView.setFixedAspectRatio(true);
                cropImageView.setAspectRatio(4, 7);
            }
        });



        ratio10Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cropImageView.setFixedAspectRatio(true);
                // 5:3 is a landscape frame, the swap of ratio6's 3:5.
                cropImageView.setAspectRatio(5, 3);
            }
        });



        ratio11Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cropImageView.setFixedAspectRatio(true);
                cropImageView.setAspectRatio(5, 4);
            }
        });



        ratio12Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cropImageView.setFixedAspectRatio(true);
                cropImageView.setAspectRatio(5, 6);
            }
        });



        ratio13Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cropImageView.setFixedAspectRatio(true);
                cropImageView.setAspectRatio(5, 7);
            }
        });



        ratio14Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cropImageView.setFixedAspectRatio(true);
                cropImageView.setAspectRatio(9, 16);
            }
        });

        // Same 16:9 frame as the second thumbnail.
        ratio15Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cropImageView.setFixedAspectRatio(true);
                cropImageView.setAspectRatio(16,9);
            }
        });



    }

}
