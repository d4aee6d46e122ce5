/*
 * The poster editor. A canvas sized to the poster's ratio holds a background image and stacked
 * sticker and text layers; each layer moves and turns by its RotateTouchListener and is selected
 * when pressed. The editor starts from a user frame (a ratio with an image or colour, or a cropped
 * bitmap) or from a server template, fetched as a key and then a detail. Panels pick backgrounds,
 * stickers, fonts, text backgrounds and layer order. Other screens exchange bitmaps and listeners
 * with it through static fields, and saving draws the canvas without borders into a PNG.
 */
package rapid.flyersmaker.postermaker.postermaker.main;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.woxthebox.draglistview.DragListView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import app.adapter.BackgroundPickerAdapter;
import app.adapter.CategoryPagerAdapter;
import app.adapter.FontAdapter;
import app.adapter.LayerAdapter;
import app.adapter.RecyclerItemTouchListener;
import app.adapter.ThumbnailPickerAdapter;
import app.gesture.RotateTouchListener;
import app.poster.callback.AppState;
import app.poster.callback.PosterDoneListener;
import app.poster.callback.PosterSelectListener;
import app.poster.callback.SnapResources;
import app.poster.maker.editor.view.util.DisplayUtils;
import app.poster.maker.template.network.RetrofitClient;
import app.poster.snap.SnapSelectListener;
import rapid.flyersmaker.postermaker.R;
import rapid.flyersmaker.postermaker.logic.demo.view.ResizableStickerView;
import rapid.flyersmaker.postermaker.logic.textmodule.AutofitTextRel;
import rapid.flyersmaker.postermaker.model.PosterDetail;
import rapid.flyersmaker.postermaker.model.PosterKey;
import rapid.flyersmaker.postermaker.model.Sticker_info;
import rapid.flyersmaker.postermaker.postermaker.callApi.ApiInterface;
import rapid.flyersmaker.postermaker.postermaker.newClass.MyPosterActivity;
import rapid.flyersmaker.postermaker.postermaker.newClass.SelectOtherBGActivity;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The poster editor: a canvas at the poster's ratio with its background and its sticker and text
 * layers, which move and turn by touch unless locked.
 */
public class PosterActivity extends AppCompatActivity implements View.OnClickListener, PosterSelectListener,
        PosterDoneListener, SnapSelectListener, RotateTouchListener.RotateListener, DragListView.DragListListener {
    // Read by PickColorImageActivity, CropActivityTwo and DrawActivity.
    public static PosterSelectListener colorPickListener;
    /**
     * A snapshot of the canvas, set just before PickColorImageActivity starts, for the colour to
     * be picked from.
     */
    public static Bitmap colorPickBitmap;
    /**
     * Set to this activity in onCreate so that DrawActivity's result reaches onDone.
     */
    public static PosterDoneListener posterDoneListener;
    /**
     * The picked photo, decoded at about screen size, handed to CropActivityTwo.
     */
    public static Bitmap stickerBitmap;

    /**
     * Request codes that let onActivityResult tell a new background from a sticker photo.
     */
    public static final int REQUEST_BACKGROUND = 1125;
    public static final int REQUEST_STICKER_PHOTO = 1126;
    // Entry 0 is the default typeface; the others are font assets.
    public static final String[] FONTS = {"Default", "fonts/DejaVuSans.ttf", "fonts/DejaVuSerif.ttf", "fonts/DejaVuSansMono.ttf"};
    /**
     * A tap on position n of the background list shows BACKGROUNDS[n].
     */
    public static final int[] BACKGROUNDS = {R.drawable.bg_1, R.drawable.bg_2, R.drawable.bg_3, R.drawable.bg_4};
    /**
     * The text background list indexes this array the same way.
     */
    public static final int[] TEXT_BACKGROUNDS = {R.drawable.txt_bg_1, R.drawable.txt_bg_2, R.drawable.txt_bg_3};

    public RelativeLayout mainRel;
    public RelativeLayout posterCanvas;
    public ImageView backgroundImage;
    /**
     * At most one is visible; showPanel hides the rest.
     */
    public View[] panels;
    public GridView fontGrid;
    public FontAdapter fontAdapter;
    public DragListView layerList;
    public LayerAdapter layerAdapter;
    /**
     * Kept as the "W:H" string for SelectOtherBGActivity and as integers for fitting.
     */
    public String ratio = "1:1";
    public int ratioWidth = 1;
    public int ratioHeight = 1;
    /**
     * Pixel size of the canvas. It is 0 until fitCanvas runs after the main layout has a size, and
     * layer sizes and positions are derived from it.
     */
    public int canvasWidth;
    public int canvasHeight;
    public View selectedLayer;
    /**
     * The selected layer when it is text, else null; the font, colour and text background controls
     * act only on it.
     */
    public AutofitTextRel selectedText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poster);
        // Static, so DrawActivity can call back without holding a reference to this instance.
        posterDoneListener = this;
        mainRel = findViewById(R.id.main_rel);
        posterCanvas = findViewById(R.id.poster_canvas);
        backgroundImage = findViewById(R.id.background_img);
        for (int id : new int[]{R.id.btn_background, R.id.btn_text, R.id.btn_font, R.id.btn_color, R.id.btn_text_bg,
                R.id.btn_sticker, R.id.btn_photo, R.id.btn_layers, R.id.btn_save, R.id.btn_more_bg}) {
            findViewById(id).setOnClickListener(this);
        }
        panels = new View[]{findViewById(R.id.bg_panel), findViewById(R.id.sticker_pager), findViewById(R.id.font_grid),
                findViewById(R.id.text_bg_list), findViewById(R.id.layer_list)};
        // During onCreate mainRel has no size yet, so fitCanvas returns early. This listener fits
        // the canvas once the first layout gives it a size, and again whenever that size changes.
        mainRel.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int l, int t, int r, int b, int ol, int ot, int or, int ob) {
                if (r - l != or - ol || b - t != ob - ot) {
                    fitCanvas();
                }
            }
        });
        setupPanels();

        Intent intent = getIntent();
        // Defaults to true, so an intent without this extra opens a user frame.
        if (intent.getBooleanExtra("loadUserFrame", true)) {
            // A cropped image takes its ratio from its pixels: 1200x800 becomes "1200:800", which
            // fits the same as 3:2.
            if ("cropImg".equals(intent.getStringExtra("ratio"))) {
                Bitmap cropped = CropActivityTwo.resultBitmap;
                setRatio(cropped.getWidth() + ":" + cropped.getHeight());
                backgroundImage.setImageBitmap(cropped);
            } else {
                setRatio(intent.getStringExtra("ratio"));
                applyBackground(intent.getStringExtra("profile"), intent.getStringExtra("hex"));
            }
        } else {
            // Template mode: the canvas waits for the server's ratio, and pos_id defaults to 0.
            loadTemplate(intent.getIntExtra("pos_id", 0));
        }
    }

    public void setupPanels() {
        ((ViewPager) findViewById(R.id.sticker_pager)).setAdapter(new CategoryPagerAdapter(this, getSupportFragmentManager()));

        fontGrid = findViewById(R.id.font_grid);
        fontAdapter = new FontAdapter(this, FONTS);
        fontGrid.setAdapter(fontAdapter);
        fontGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (selectedText != null) {
                    // Position 0 means the default typeface and an empty font name; other
                    // positions load their asset on each tap.
                    Typeface typeface = position == 0 ? Typeface.DEFAULT : Typeface.createFromAsset(getAssets(), FONTS[position]);
                    selectedText.setTextFont(position == 0 ? "" : FONTS[position], typeface);
                    fontAdapter.setSelectedPosition(position);
                }
            }
        });

        RecyclerView textBgList = findViewById(R.id.text_bg_list);
        textBgList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        textBgList.setAdapter(new ThumbnailPickerAdapter(this, TEXT_BACKGROUNDS));
        textBgList.addOnItemTouchListener(new RecyclerItemTouchListener(this, new RecyclerItemTouchListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Taps do nothing while no text layer is selected.
                if (selectedText != null) {
                    selectedText.setBgDrawable(TEXT_BACKGROUNDS[position]);
                }
            }
        }));

        RecyclerView bgList = findViewById(R.id.bg_list);
        bgList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        bgList.setAdapter(new BackgroundPickerAdapter(this, BACKGROUNDS));
        bgList.addOnItemTouchListener(new RecyclerItemTouchListener(this, new RecyclerItemTouchListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Background taps apply the resource directly and need no selection.
                backgroundImage.setImageResource(BACKGROUNDS[position]);
            }
        }));

        layerList = findViewById(R.id.layer_list);
        layerList.setLayoutManager(new LinearLayoutManager(this));
        // Drag callbacks arrive in this activity; only the end of a drag acts.
        layerList.setDragListListener(this);
    }

    /**
     * Sets the poster's ratio, "W:H", and fits the canvas to it.
     */
    public void setRatio(String ratio) {
        // The string must be two integers around a colon, such as "4:5"; otherwise the parsing
        // throws.
        String[] parts = ratio.split(":");
        this.ratio = ratio;
        ratioWidth = Integer.parseInt(parts[0].trim());
        ratioHeight = Integer.parseInt(parts[1].trim());
        fitCanvas();
    }

    public void fitCanvas() {
        // Not laid out yet, so there is nothing to fit into; the layout listener calls again
        // later.
        if (mainRel.getWidth() == 0 || mainRel.getHeight() == 0) {
            return;
        }
        // For example, 4:5 in a 1080x1600 area scales by min(270, 320) = 270, giving 1080x1350.
        int[] size = DisplayUtils.getFitSize(ratioWidth, ratioHeight, mainRel.getWidth(), mainRel.getHeight());
        canvasWidth = size[0];
        canvasHeight = size[1];
        // The cast needs posterCanvas to sit in a RelativeLayout.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) posterCanvas.getLayoutParams();
        params.width = canvasWidth;
        params.height = canvasHeight;
        posterCanvas.setLayoutParams(params);
    }

    /**
     * The image at profile when there is one, else the colour hex.
     */
    public void applyBackground(String profile, String hex) {
        // A non-empty profile wins; with neither value, the background is left unchanged.
        if (profile != null && !profile.isEmpty()) {
            Glide.with(this).load(profile).centerCrop().into(backgroundImage);
        } else if (hex != null && !hex.isEmpty()) {
            // Cancels any pending image load so it cannot cover the colour later, then removes the
            // image so the colour shows.
            Glide.with(this).clear(backgroundImage);
            backgroundImage.setImageDrawable(null);
            // hex must be a form that Color.parseColor accepts, such as "#FF0000"; otherwise it
            // throws.
            backgroundImage.setBackgroundColor(Color.parseColor(hex));
        }
    }

    public void loadTemplate(final int posId) {
        final ApiInterface api = RetrofitClient.getInstance().create(ApiInterface.class);
        // Two chained requests: the key first, then the detail with that key. Both send device 1,
        // and their callbacks run on the main thread.
        api.getPosterKey(1).enqueue(new Callback<PosterKey>() {
            @Override
            public void onResponse(Call<PosterKey> call, Response<PosterKey> response) {
                // A key reply without a body makes getKey throw here; the catch logs it and no
                // template loads.
                try {
                    api.getPosterDetail(response.body().getKey(), 1, posId).enqueue(new Callback<PosterDetail>() {
                        @Override
                        public void onResponse(Call<PosterDetail> call, Response<PosterDetail> response) {
                            // An error status or an empty reply gives no body: the user sees a
                            // message and the canvas stays empty.
                            if (response.body() == null) {
                                Toast.makeText(PosterActivity.this, "Template not found", Toast.LENGTH_LONG).show();
                                return;
                            }
                            final PosterDetail detail = response.body();
                            // The ratio is applied first so the canvas has its size by the time
                            // the stickers are placed.
                            setRatio(detail.getData().getRatio());
                            applyBackground(detail.getData().getBack_image(), "");
                            // Placed once the canvas has its new size.
                            mainRel.post(new Runnable() {
                                @Override
                                public void run() {
                                    addTemplateStickers(detail.getSticker_info());
                                }
                            });
                        }

                        @Override
                        public void onFailure(Call<PosterDetail> call, Throwable t) {
                            // Network failures are only logged.
                            Log.e("onFailure template", "=====" + t.getMessage());
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<PosterKey> call, Throwable t) {
                Log.e("onFailure template", "=====" + t.getMessage());
            }
        });
    }

    /**
     * Lays the stickers out in st_order; position and size are percentages of the canvas.
     */
    public void addTemplateStickers(ArrayList<Sticker_info> stickers) {
        // Sorts a copy so the server's list keeps its order.
        ArrayList<Sticker_info> ordered = new ArrayList<>(stickers);
        Collections.sort(ordered, new Comparator<Sticker_info>() {
            @Override
            public int compare(Sticker_info a, Sticker_info b) {
                // Orders are compared as numbers, so "2" comes before "10"; a non-numeric order
                // throws.
                return Integer.compare(Integer.parseInt(a.getSt_order()), Integer.parseInt(b.getSt_order()));
            }
        });
        // Each addSticker appends to the canvas, so higher orders end up on top.
        for (Sticker_info info : ordered) {
            // Percent to pixels: on a 1080-wide canvas, an st_width of "25" gives 270 and an
            // st_x_pos of "10" gives 108.
            ResizableStickerView sticker = addSticker(
                    Math.round(canvasWidth * Float.parseFloat(info.getSt_width()) / 100),
                    Math.round(canvasHeight * Float.parseFloat(info.getSt_height()) / 100),
                    Math.round(canvasWidth * Float.parseFloat(info.getSt_x_pos()) / 100),
                    Math.round(canvasHeight * Float.parseFloat(info.getSt_y_pos()) / 100));
            // View rotation in degrees, about the layer's centre.
            sticker.setRotation(Float.parseFloat(info.getSt_rotation()));
            // The image arrives asynchronously; the layer is already placed.
            Glide.with(this).load(info.getSt_image()).into(sticker.imageView);
        }
    }

    /**
     * A new sticker layer of width x height at (x, y) on the canvas.
     */
    public ResizableStickerView addSticker(int width, int height, int x, int y) {
        ResizableStickerView sticker = new ResizableStickerView(this);
        // A unique id, which refreshLayers also uses as the layer's key in the list.
        sticker.setId(View.generateViewId());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        // The margins place the layer from the canvas's top-left corner.
        params.leftMargin = x;
        params.topMargin = y;
        posterCanvas.addView(sticker, params);
        // A press on the layer then calls onRotatePressed, which selects it.
        sticker.touchListener.setListener(this);
        // A new layer always becomes the selected one.
        selectLayer(sticker);
        return sticker;
    }

    /**
     * A new sticker layer a third of the canvas wide (or size wide), in the middle of the canvas.
     */
    public ResizableStickerView addCenteredSticker(int size) {
        // Zero or less means a third of the canvas width: on a 900x1200 canvas that is 300, placed
        // at (300, 450).
        if (size <= 0) {
            size = canvasWidth / 3;
        }
        return addSticker(size, size, (canvasWidth - size) / 2, (canvasHeight - size) / 2);
    }

    public AutofitTextRel addText(String text) {
        AutofitTextRel textRel = new AutofitTextRel(this);
        textRel.setId(View.generateViewId());
        textRel.setText(text);
        // The text box is four fifths wide and one fifth high, a tenth from the left and two
        // fifths from the top, so it is centred: a 1000x1000 canvas gives 800x200 at (100, 400).
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(canvasWidth * 4 / 5, canvasHeight / 5);
        params.leftMargin = canvasWidth / 10;
        params.topMargin = canvasHeight * 2 / 5;
        posterCanvas.addView(textRel, params);
        textRel.touchListener.setListener(this);
        selectLayer(textRel);
        return textRel;
    }

    /**
     * Borders the layer and makes it, when it is a text, the one the text controls change.
     */
    public void selectLayer(View layer) {
        // Only the given layer keeps a border; null clears every border.
        for (int i = 0; i < posterCanvas.getChildCount(); i++) {
            View child = posterCanvas.getChildAt(i);
            if (child instanceof ResizableStickerView) {
                ((ResizableStickerView) child).setBorderVisibility(child == layer);
            } else if (child instanceof AutofitTextRel) {
                ((AutofitTextRel) child).setBorderVisibility(child == layer);
            }
        }
        selectedLayer = layer;
        // A non-text layer clears selectedText, which turns the text controls off.
        selectedText = layer instanceof AutofitTextRel ? (AutofitTextRel) layer : null;
    }

    /**
     * The canvas as it looks, without selection borders.
     */
    public Bitmap snapshot() {
        // Remembers the selection so the borders can be hidden for the picture and restored after
        // it.
        View selected = selectedLayer;
        selectLayer(null);
        // The canvas must be laid out, since a bitmap cannot be 0 pixels wide or high.
        Bitmap bitmap = Bitmap.createBitmap(posterCanvas.getWidth(), posterCanvas.getHeight(), Bitmap.Config.ARGB_8888);
        posterCanvas.draw(new Canvas(bitmap));
        selectLayer(selected);
        return bitmap;
    }

    public File savePoster() {
        // The millisecond time keeps names distinct between saves.
        File file = new File(MyPosterActivity.getPostersDir(this), "poster_thumb_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument has no effect.
            snapshot().compress(Bitmap.CompressFormat.PNG, 100, out);
            Toast.makeText(this, "Saved to " + file.getAbsolutePath(), Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "Could not save the poster", Toast.LENGTH_LONG).show();
        }
        // The file is returned even when writing failed.
        return file;
    }

    public void showPanel(View panel) {
        for (View p : panels) {
            // A toggle: the requested panel shows unless it was already visible, and every other
            // panel hides.
            p.setVisibility(p == panel && p.getVisibility() != View.VISIBLE ? View.VISIBLE : View.GONE);
        }
    }

    public void refreshLayers() {
        // Rebuilt on each opening from the current child order, so the list runs from bottom to
        // top; children that are not layers are skipped.
        ArrayList<Pair<Long, View>> layers = new ArrayList<>();
        for (int i = 0; i < posterCanvas.getChildCount(); i++) {
            View child = posterCanvas.getChildAt(i);
            if (child instanceof ResizableStickerView || child instanceof AutofitTextRel) {
                layers.add(new Pair<>((long) child.getId(), child));
            }
        }
        layerAdapter = new LayerAdapter(this, layers, R.layout.layer_row, R.id.image1, false);
        layerList.setAdapter(layerAdapter, true);
    }

    public void showTextDialog() {
        final EditText input = new EditText(this);
        new AlertDialog.Builder(this)
                .setTitle("Add text")
                .setView(input)
                .setPositiveButton("Add", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Empty input adds nothing.
                        if (input.getText().length() > 0) {
                            addText(input.getText().toString());
                        }
                    }
                })
                .setNegativeButton("Cancel", null)
                .show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_background:
                showPanel(findViewById(R.id.bg_panel));
                break;
            case R.id.btn_more_bg:
                Intent background = new Intent(this, SelectOtherBGActivity.class);
                background.putExtra("ratio", ratio);
                startActivityForResult(background, REQUEST_BACKGROUND);
                break;
            case R.id.btn_text:
                showTextDialog();
                break;
            case R.id.btn_font:
                showPanel(fontGrid);
                break;
            case R.id.btn_color:
                if (selectedText != null) {
                    // The layer's index goes out as visiPosition and comes back as onSelect's
                    // position.
                    int position = posterCanvas.indexOfChild(selectedText);
                    // Taken before the picker starts, so the colour can be chosen from the poster
                    // as it looks.
                    colorPickBitmap = snapshot();
                    colorPickListener = this;
                    Intent pick = new Intent(this, PickColorImageActivity.class);
                    pick.putExtra("way", "text");
                    pick.putExtra("visiPosition", position);
                    startActivity(pick);
                }
                break;
            case R.id.btn_text_bg:
                showPanel(findViewById(R.id.text_bg_list));
                break;
            case R.id.btn_sticker:
                showPanel(findViewById(R.id.sticker_pager));
                break;
            case R.id.btn_photo:
                Intent gallery = new Intent(Intent.ACTION_GET_CONTENT);
                gallery.setType("image/*");
                startActivityForResult(Intent.createChooser(gallery, getString(R.string.select_picture)), REQUEST_STICKER_PHOTO);
                break;
            case R.id.btn_layers:
                refreshLayers();
                showPanel(layerList);
                break;
            case R.id.btn_save:
                savePoster();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or empty results are ignored.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQUEST_BACKGROUND) {
            // The new background may change the ratio, so the canvas is fitted again first.
            setRatio(data.getStringExtra("ratio"));
            applyBackground(data.getStringExtra("profile"), data.getStringExtra("hex"));
        } else if (requestCode == REQUEST_STICKER_PHOTO) {
            try {
                DisplayMetrics metrics = getResources().getDisplayMetrics();
                // Sampled down toward the screen size before cropping.
                stickerBitmap = AppState.getBitmapFromUri(this, data.getData(), metrics.widthPixels, metrics.heightPixels);
                // CropActivityTwo continues with stickerBitmap; decode failures are only logged.
                Intent crop = new Intent(this, CropActivityTwo.class);
                crop.putExtra("value", "sticker");
                startActivity(crop);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The colour picked from the poster for the text layer at position; 0 leaves it as it was.
     */
    @Override
    public void onSelect(int color, String way, int position) {
        // getChildAt gives null past the end, and the layer there may not be text, so the type
        // check covers both cases.
        View layer = posterCanvas.getChildAt(position);
        if (color != 0 && layer instanceof AutofitTextRel) {
            ((AutofitTextRel) layer).setTextColor(color);
        }
    }

    /**
     * DrawActivity is done: its image becomes a new sticker.
     */
    @Override
    public void onDone() {
        // A new sticker half the canvas wide and centred, showing DrawActivity.resultBitmap.
        addCenteredSticker(canvasWidth / 2).imageView.setImageBitmap(DrawActivity.resultBitmap);
    }

    @Override
    public void onSnapSelected(int size, int position, String category) {
        try {
            // The category names a field of SnapResources, so "love" gives SnapResources.love; an
            // unknown name is caught below and nothing is added.
            int[] stickers = (int[]) SnapResources.class.getField(category).get(null);
            // A size of 0 or less falls back to a third of the canvas width.
            addCenteredSticker(size).imageView.setImageResource(stickers[position]);
        } catch (ReflectiveOperationException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRotatePressed(View v) {
        // Pressing a layer selects it.
        selectLayer(v);
    }

    @Override
    public void onRotate(View v) {
    }

    @Override
    public void onRotateEnd(View v) {
    }

    @Override
    public void onItemDragStarted(int position) {
    }

    @Override
    public void onItemDragging(int itemPosition, float x, float y) {
    }

    /**
     * Stacks the canvas's layers in the layers panel's order, the first row lowest.
     */
    @Override
    public void onItemDragEnded(int fromPosition, int toPosition) {
        // Each bringToFront moves its layer to the top, so after the loop the last row is topmost;
        // children not in the list end up beneath all the layers.
        for (Pair<Long, View> layer : layerAdapter.getItemList()) {
            layer.second.bringToFront();
        }
        // Redraws the canvas in the new stacking order.
        posterCanvas.invalidate();
    }
}
