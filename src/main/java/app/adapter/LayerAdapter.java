/*
 * Backs a draggable list of editor layers, where each entry pairs a long id with the live layer
 * view: either a sticker (ResizableStickerView) or a text block (AutofitTextRel). Binding builds a
 * preview from that view. A sticker gets a snapshot of its image child cropped to the drawn image.
 * A text block gets its text over a swatch of its background colour or drawable. Each row's lock
 * icon shows and flips the unlocked flag held on the layer view itself. The drag library gets row
 * ids from getUniqueItemId and gets the grab handle and long-press setting through each holder's
 * constructor.
 */
package app.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.util.Pair;

import com.woxthebox.draglistview.DragItemAdapter;

import java.util.ArrayList;

import app.poster.util.BitmapLoader;
import rapid.flyersmaker.postermaker.R;
import rapid.flyersmaker.postermaker.logic.demo.view.ResizableStickerView;
import rapid.flyersmaker.postermaker.logic.textmodule.AutoResizeTextView;
import rapid.flyersmaker.postermaker.logic.textmodule.AutofitTextRel;

public class LayerAdapter extends DragItemAdapter<Pair<Long, View>, LayerAdapter.LayerViewHolder> {
    /**
     * layoutId is inflated for every row. grabHandleId and dragOnLongPress are handed to each
     * LayerViewHolder's super constructor.
     */
    public int layoutId;
    public int grabHandleId;
    public Activity activity;
    public boolean dragOnLongPress;

    public LayerAdapter(Activity context, ArrayList<Pair<Long, View>> list, int layoutId, int grabHandleId, boolean dragOnLongPress) {
        this.layoutId = layoutId;
        this.grabHandleId = grabHandleId;
        this.activity = context;
        this.dragOnLongPress = dragOnLongPress;
        // The rows are read back by position through the library's mItemList in getUniqueItemId
        // and onBindViewHolder.
        setItemList(list);
    }


    @Override
    public long getUniqueItemId(int position) {
        // The pair's first value is the row's id for the drag library, so each layer's id must be
        // distinct within the list.
        return this.mItemList.get(position).first.longValue();
    }

    @Override
    public LayerAdapter.LayerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LayerAdapter.LayerViewHolder(LayoutInflater.from(parent.getContext()).inflate(this.layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(final LayerAdapter.LayerViewHolder holder, int position) {
        // The base class bind runs first, so the library's own per-row setup is done before this
        // row's contents are filled in.
        super.onBindViewHolder(holder, position);
        final Pair<Long, View> p = this.mItemList.get(position);
        final View item = p.second;
        // A failure while building the preview is printed and the preview is cleared, so the row
        // shows nothing a recycled holder held before; the lock icon below is outside this block,
        // so it is still refreshed.
        try {
            if (item instanceof ResizableStickerView) {
                // Child 1 of a sticker is treated as its ImageView. If it is anything else, the
                // cast below throws and the catch clears the preview.
                View v = ((ResizableStickerView) item).getChildAt(1);
                // A view that has not been laid out yet has width or height 0, which makes
                // createBitmap throw and ends in the catch with an empty preview.
                Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas c = new Canvas(bitmap);
                v.draw(c);
                // The matrix scale gives the size the drawable is actually drawn at inside the
                // view, so the crop can drop the empty margins around it.
                float[] values = new float[9];
                ((ImageView) v).getImageMatrix().getValues(values);
                float scaleX = values[Matrix.MSCALE_X];
                float scaleY = values[Matrix.MSCALE_Y];
                Drawable d = ((ImageView) v).getDrawable();
                int origW = d.getIntrinsicWidth();
                int origH = d.getIntrinsicHeight();
                int imageX = Math.round(origW * scaleX);
                int imageY = Math.round(origH * scaleY);
                // The crop assumes the image is centred. For example, a 200×200 view showing a
                // 100×50 drawable at scale 1.5 gives a 150×75 image and offsets (200-150)/2=25 and
                // (200-75)/2=62. An image larger than the view gives negative offsets, which make
                // createBitmap throw.
                holder.thumbnail.setImageBitmap(Bitmap.createBitmap(bitmap, (bitmap.getWidth() - imageX) / 2, (bitmap.getHeight() - imageY) / 2, imageX, imageY));
                // This copies the sticker image's rotationY so a mirrored sticker also shows
                // mirrored in the list.
                holder.thumbnail.setRotationY(v.getRotationY());
                holder.thumbnail.setTag(this.mItemList.get(position));
                holder.thumbnail.setAlpha(1.0f);
                // A blank text clears any text a recycled holder showed for a text layer.
                holder.autoFitText.setText(" ");
            }

            if (item instanceof AutofitTextRel) {
                // Child 2 of a text layer is cast as its AutoResizeTextView. Its text, typeface
                // and colour list are copied so the preview matches the layer.
                holder.autoFitText.setText(((AutoResizeTextView) ((AutofitTextRel) item).getChildAt(2)).getText());
                holder.autoFitText.setTypeface(((AutoResizeTextView) ((AutofitTextRel) item).getChildAt(2)).getTypeface());
                holder.autoFitText.setTextColor(((AutoResizeTextView) ((AutofitTextRel) item).getChildAt(2)).getTextColors());
                // The text starts at size 400 with a floor of 10.
                holder.autoFitText.setTextSize(400);
                holder.autoFitText.setGravity(Gravity.CENTER);
                holder.autoFitText.setMinTextSize(10);

                // A nonzero background colour wins over any drawable name. It is painted as a
                // 100×100 swatch at bgAlpha/255 opacity; for example, alpha 128 gives about 0.50.
                if (((AutofitTextRel) item).getTextInfo().getBgColor() != 0) {
                    Bitmap bitmp = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bitmp);
                    canvas.drawColor(((AutofitTextRel) item).getTextInfo().getBgColor());
                    holder.thumbnail.setImageBitmap(bitmp);
                    holder.thumbnail.setAlpha((float) ((AutofitTextRel) item).getTextInfo().getBgAlpha() / (float) 255);
                } else if (((AutofitTextRel) item).getTextInfo().getBgDrawable().equals("0")) {
                    holder.thumbnail.setAlpha(1.0f);
                    holder.thumbnail.setImageResource(R.drawable.trans);
                } else {
                    // Any other value is taken as a drawable resource name, looked up in this
                    // app's package and loaded at 100×100.
                    holder.thumbnail.setImageBitmap(BitmapLoader.loadResourceBitmap(this.activity, this.activity.getResources().getIdentifier(((AutofitTextRel) item).getTextInfo().getBgDrawable(), "drawable", this.activity.getPackageName()), 100, 100));
                    holder.thumbnail.setAlpha((float) ((AutofitTextRel) item).getTextInfo().getBgAlpha() / (float) 255);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            holder.thumbnail.setImageDrawable(null);
            // Only sticker rows get their text blanked here. A text row keeps whatever text was
            // set before the failure.
            if (item instanceof ResizableStickerView) {
                holder.autoFitText.setText(" ");
            }
        }


        // The icon reflects each layer's unlocked flag at bind time. Views of any other type leave
        // the icon as the recycled holder had it.
        if (item instanceof ResizableStickerView) {
            if (((ResizableStickerView) item).unlocked) {
                holder.lockIcon.setImageResource(R.drawable.ic_unlock);
            } else {
                holder.lockIcon.setImageResource(R.drawable.ic_lock);
            }
        }
        if (item instanceof AutofitTextRel) {
            if (((AutofitTextRel) item).unlocked) {
                holder.lockIcon.setImageResource(R.drawable.ic_unlock);
            } else {
                holder.lockIcon.setImageResource(R.drawable.ic_lock);
            }
        }

        // Each tap asks for the opposite of the current flag and stores setUnlocked's return value
        // back into unlocked, so the field ends as setUnlocked reports. The icon is set to the
        // requested state. item is the view captured at bind time.
        holder.lockIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item instanceof ResizableStickerView) {
                    if (((ResizableStickerView) item).unlocked) {
                        ((ResizableStickerView) item).unlocked = ((ResizableStickerView) item).setUnlocked(false);
                        holder.lockIcon.setImageResource(R.drawable.ic_lock);
                    } else {
                        ((ResizableStickerView) item).unlocked = ((ResizableStickerView) item).setUnlocked(true);
                        holder.lockIcon.setImageResource(R.drawable.ic_unlock);
                    }
                }

                if (item instanceof AutofitTextRel) {
                    if (((AutofitTextRel) item).unlocked) {
                        ((AutofitTextRel) item).unlocked = ((AutofitTextRel) item).setUnlocked(false);
                        holder.lockIcon.setImageResource(R.drawable.ic_lock);
                    } else {
                        ((AutofitTextRel) item).unlocked = ((AutofitTextRel) item).setUnlocked(true);
                        holder.lockIcon.setImageResource(R.drawable.ic_unlock);
                    }
                }

            }
        });

    }

    public class LayerViewHolder extends DragItemAdapter.ViewHolder {
        public TextView title;
        public ImageView thumbnail;
        public ImageView lockIcon;
        public AutoResizeTextView autoFitText;

        @Override
        public void onItemClicked(View view) {
        }

        /**
         * Returning true reports the long click as handled.
         */
        @Override
        public boolean onItemLongClicked(View view) {
            return true;
        }

        public LayerViewHolder(View itemView) {
            // Passes the adapter's grab handle id and long-press drag setting, so this holder needs an
            // adapter instance and is not static.
            super(itemView, LayerAdapter.this.grabHandleId, LayerAdapter.this.dragOnLongPress);
            this.title = itemView.findViewById(R.id.text);
            this.thumbnail = itemView.findViewById(R.id.image1);
            this.lockIcon = itemView.findViewById(R.id.img_lock);
            this.autoFitText = itemView.findViewById(R.id.auto_fit_edit_text);
        }

    }

}
