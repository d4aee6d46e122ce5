/*
 * Lets the user draw over the cropped sticker and flattens the drawing and the image into one
 * bitmap. onCreate shows CropActivityTwo.resultBitmap in an image view beside a DrawingView. On
 * the first pre-draw pass it resizes the save layout and the drawing view to the image view's
 * measured size so strokes line up with the picture. The toolbar buttons share one onClick that
 * clears, undoes, redoes, toggles the stroke slider or opens a color picker. Done captures the
 * save layout into the static resultBitmap, calls posterRef.onDone() and finishes.
 */
package rapid.flyersmaker.postermaker.postermaker.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.core.content.ContextCompat;

import app.poster.callback.PosterDoneListener;

import yuku.ambilwarna.AmbilWarnaDialog;

import rapid.flyersmaker.postermaker.R;

public class DrawActivity extends Activity implements View.OnClickListener {
    public ImageView colorButton, deleteButton, undoButton, redoButton, strokeButton, mainImageView, doneButton, backButton;
    public int paintColor;
    public int strokeWidth;
    public DrawingView drawingView;
    public LinearLayout strokeLayout, bottomLayout;
    public RelativeLayout headerLayout;
    public SeekBar strokeSeekBar;
    /**
     * Static so the poster screen can read the flattened result after this activity has finished.
     */
    public static Bitmap resultBitmap;
    public AmbilWarnaDialog colorDialog;
    /**
     * Filled in by the pre-draw listener; both stay 0 until the image view has been measured.
     */
    public int measuredHeight = 0;
    public int measuredWidth = 0;
    public RelativeLayout saveLayout;
    public PosterDoneListener posterRef;
    /**
     * Resets the brush to black at width 10 and gives the drawing view a transparent background.
     */
    @SuppressLint("ResourceType")
    public final void setupPaint() {
        paintColor = ContextCompat.getColor(this, android.R.color.black);
        strokeWidth = 10;
        drawingView.setBackgroundColor(Color.TRANSPARENT);
        drawingView.setPaintColor(paintColor);
        drawingView.setPaintStrokeWidth(strokeWidth);
    }

    public void openColorPicker() {
        // The picker opens on the current paintColor. OK stores the new color in both the field
        // and the view; cancel leaves the brush unchanged.
        colorDialog = new AmbilWarnaDialog(this, paintColor, new AmbilWarnaDialog.OnAmbilWarnaListener() {
            @Override
            public void onOk(AmbilWarnaDialog dialog, int color) {
                paintColor = color;
                drawingView.setPaintColor(paintColor);
            }

            @Override
            public void onCancel(AmbilWarnaDialog dialog) {
            }
        });
        colorDialog.show();
    }


    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.btn_bck:
                // Leaves without capturing, so resultBitmap and the listener are not touched.
                onBackPressed();
                break;
            case R.id.main_delete_iv:
                view.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(),R.anim.viewpush));
                drawingView.clearCanvas();
                break;
            case R.id.main_undo_iv:
                view.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(),R.anim.viewpush));
                drawingView.undo();
                break;
            case R.id.main_redo_iv:
                view.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(),R.anim.viewpush));
                drawingView.redo();
                break;
            case R.id.main_stroke_iv:
                view.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(),R.anim.viewpush));
                // Toggles the stroke slider panel between visible and gone.
                if (strokeLayout.getVisibility() == View.VISIBLE) {
                    strokeLayout.setVisibility(View.GONE);

                } else {
                    strokeLayout.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.main_color_iv:
                view.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(),R.anim.viewpush));
                openColorPicker();
                break;
            case R.id.done:
                // Snapshot the image with the drawing on top of it
                saveLayout.setDrawingCacheEnabled(true);
                resultBitmap = Bitmap.createBitmap(saveLayout.getDrawingCache());
                saveLayout.setDrawingCacheEnabled(false);

                // posterRef comes from PosterActivity.posterDoneListener, read in onCreate. It is
                // notified only after resultBitmap has been set.
                posterRef.onDone();
                finish();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_draw);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        headerLayout = findViewById(R.id.header);
        bottomLayout = findViewById(R.id.btmLay);
        doneButton = findViewById(R.id.done);
        doneButton.setOnClickListener(this);

        backButton = findViewById(R.id.btn_bck);
        backButton.setOnClickListener(this);
        posterRef = PosterActivity.posterDoneListener;
        mainImageView = findViewById(R.id.mainIV);
        // Relies on CropActivityTwo having stored its resized crop, which it does before starting
        // this activity.
        mainImageView.setImageBitmap(CropActivityTwo.resultBitmap);
        saveLayout = findViewById(R.id.saveLay);
        drawingView = findViewById(R.id.main_drawing_view);

        // Size the drawing area to the measured image once it is laid out
        mainImageView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Removed first so the sizing runs only on the first draw pass; returning true
                // lets that pass go ahead and draw.
                mainImageView.getViewTreeObserver().removeOnPreDrawListener(this);
                measuredHeight = mainImageView.getMeasuredHeight();
                measuredWidth = mainImageView.getMeasuredWidth();
                Log.e("Height: ", measuredHeight + " Width: " + measuredWidth);

                // Each params class must match its view's parent layout: a LinearLayout for
                // saveLayout and a RelativeLayout for drawingView.
                saveLayout.setLayoutParams(new LinearLayout.LayoutParams(measuredWidth, measuredHeight));
                drawingView.setLayoutParams(new RelativeLayout.LayoutParams(measuredWidth, measuredHeight));
                return true;
            }
        });

        deleteButton = findViewById(R.id.main_delete_iv);
        deleteButton.setOnClickListener(this);
        colorButton = findViewById(R.id.main_color_iv);
        colorButton.setOnClickListener(this);
        strokeButton = findViewById(R.id.main_stroke_iv);
        strokeButton.setOnClickListener(this);
        undoButton = findViewById(R.id.main_undo_iv);
        undoButton.setOnClickListener(this);
        redoButton = findViewById(R.id.main_redo_iv);
        redoButton.setOnClickListener(this);
        strokeLayout = findViewById(R.id.layStroke);
        strokeSeekBar = findViewById(R.id.strokeSeek);
        strokeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress values up to 9 are ignored, so the slider never sets a width below 10.
                // Dragging to 5, for example, keeps the previous width. The strokeWidth field
                // keeps its setupPaint value.
                if (progress > 9) {
                    drawingView.setPaintStrokeWidth(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // Runs after drawingView has been looked up, since it configures that view.
        setupPaint();
    }
}
