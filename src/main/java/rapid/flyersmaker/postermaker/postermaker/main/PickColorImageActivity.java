package rapid.flyersmaker.postermaker.postermaker.main;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.poster.maker.editor.view.util.DisplayUtils;
import app.poster.callback.PosterSelectListener;

import rapid.flyersmaker.postermaker.R;

/**
 * Activity for picking color from an image.
 * Lets the user touch an image to pick a color that is returned to the poster.
 */
public class PickColorImageActivity extends Activity {

    // Source image for color picking
    public Bitmap sourceBitmap;
    
    // Maximum image height in pixels
    public float maxHeight;
    
    // Screen width in pixels
    public float screenWidth;
    
    // Offset from top of screen in dp
    public int topOffsetDp;
    
    // Root layout of the activity
    public RelativeLayout rootLayout;
    
    // Callback for returning selected color
    public PosterSelectListener resultListener;
    
    // Value of the "way" extra, passed back with the color
    public String source;
    
    // Value of the "visiPosition" extra, passed back with the color
    public int visiblePosition = 0;
    
    // Currently selected color value (white by default)
    public int pickedColor = Color.WHITE;
    
    // Touch coordinates on the image
    public float touchX, touchY;

    @Override
    public void onBackPressed() {
        // The back key and the back image both end here, so leaving without Done always reports
        // color 0 with the same source and position values.
        super.onBackPressed();
        // Return color 0 when leaving without confirming
        resultListener.onSelect(0, source, visiblePosition);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Make activity fullscreen by hiding status bar
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.dialog_color);

        // Get the callback listener from PosterActivity
        resultListener = PosterActivity.colorPickListener;

        // Get parameters from intent
        source = getIntent().getStringExtra("way");
        // visiPosition falls back to 0 when the extra is absent. This value and "way" are only
        // echoed back to the listener and never read here.
        visiblePosition = getIntent().getIntExtra("visiPosition", 0);

        // Get screen dimensions
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        
        // Calculate available space for the image
        screenWidth = displayMetrics.widthPixels;
        topOffsetDp = 60;
        // The image is bounded by the full screen width and by the height left after the 60 dp top
        // offset.
        maxHeight = displayMetrics.heightPixels - DisplayUtils.dpToPx(this, topOffsetDp);

        // Find UI elements
        ImageView imgBase = findViewById(R.id.img_base);
        TextView txtHead = findViewById(R.id.txt_head);

        // Get the source bitmap from PosterActivity
        sourceBitmap = PosterActivity.colorPickBitmap;

        // Calculate optimal size for the image
        int[] dimensions = DisplayUtils.getFitSize(
            sourceBitmap.getWidth(), 
            sourceBitmap.getHeight(), 
            (int) screenWidth, 
            (int) maxHeight
        );
        
        // Scale the bitmap to fit the calculated dimensions
        final Bitmap scaledBitmap = Bitmap.createScaledBitmap(sourceBitmap, dimensions[0], dimensions[1], false);
        // The view is sized to the scaled bitmap, so touch coordinates in the view line up with
        // pixels of scaledBitmap for getPixel below.
        imgBase.getLayoutParams().width = dimensions[0];
        imgBase.getLayoutParams().height = dimensions[1];
        imgBase.setImageBitmap(scaledBitmap);

        // Initialize color preview and buttons
        final ImageView imgColorPreview = findViewById(R.id.img_putcolor);
        // pickedColor starts at opaque white. Pressing Done without touching returns white.
        imgColorPreview.setBackgroundColor(pickedColor);
        final ImageView imgDoneButton = findViewById(R.id.img_done);
        final ImageView imgBackButton = findViewById(R.id.img_back);
        rootLayout = findViewById(R.id.ll);

        // Set up touch listener for color picking
        imgBase.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();

                switch (action) {
                    // Move and release both sample, so dragging updates the preview live and the
                    // release point is what stays picked. ACTION_DOWN alone picks nothing.
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_MOVE:
                        // Get touch coordinates
                        touchX = event.getX();
                        touchY = event.getY();

                        // Get color at the touched position
                        try {
                            // getPixel throws IllegalArgumentException when x or y is negative or
                            // not less than the bitmap width or height, for example when a drag
                            // leaves the view.
                            pickedColor = scaledBitmap.getPixel((int) touchX, (int) touchY);
                            imgColorPreview.setBackgroundColor(pickedColor);
                        } catch (IllegalArgumentException e) {
                            // Handle case where touch is outside image bounds
                            e.printStackTrace();
                            // An out-of-range touch sets the pick to 0 (no colour, which the
                            // editor ignores), and the preview shows it too.
                            pickedColor = 0;
                            imgColorPreview.setBackgroundColor(pickedColor);
                        }
                        break;
                }
                // Returning true consumes the gesture. Without it the view would get no MOVE or UP
                // events after DOWN.
                return true;
            }
        });

        // Set up done button click listener
        imgDoneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Return the picked color to PosterActivity
                resultListener.onSelect(pickedColor, source, visiblePosition);
                finish();
            }
        });

        // Set up back button click listener
        imgBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
}
