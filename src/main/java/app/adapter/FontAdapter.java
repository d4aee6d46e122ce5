/*
 * Backs a font picker list. Each row's label is drawn in the typeface loaded from the asset path
 * at that index, and setSelectedPosition paints one row white.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import rapid.flyersmaker.postermaker.R;

public class FontAdapter extends BaseAdapter {
  public Context context;
  /**
   * These are asset paths of font files, except index 0, which is drawn with the default typeface
   * and never loaded from assets.
   */
  public final String[] names;
  /**
   * -1 means no row is highlighted.
   */
  public int selectedPosition = -1;

  public class FontViewHolder {
    public RelativeLayout itemLayout;
    public TextView label;

  }

  public FontAdapter(Context context, String[] fontnames) {
    this.context = context;
    this.names = fontnames;
  }
  public void setSelectedPosition(int position){
    selectedPosition = position;
    // Redraws every visible row, so the old highlight is cleared and the new one painted.
    notifyDataSetChanged();
  }
  @Override
  public int getCount() {
    return this.names.length;
  }

  @Override
  public Object getItem(int position) {
    return this.names[position];
  }

  @Override
  public long getItemId(int position) {
    // Every row reports id 0, so ids do not tell rows apart.
    return 0L;
  }

  @Override
  @SuppressLint("WrongConstant")
  public View getView(int position, View convertView, ViewGroup viewGroup) {
    FontViewHolder fontViewHolder;
    if (convertView == null) {
      // Inflating with a null parent drops any layout_ attributes set on the row layout's root.
      convertView =
          ((LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
              R.layout.libtext_grid_assets_main,
              null);
      fontViewHolder = new FontViewHolder();
      fontViewHolder.itemLayout = convertView.findViewById(R.id.layItem);
      fontViewHolder.label = convertView.findViewById(R.id.grid_text);
      convertView.setTag(fontViewHolder);
    } else {
      fontViewHolder = (FontViewHolder) convertView.getTag();
    }

    if (position == 0) {
      fontViewHolder.label.setTypeface(Typeface.DEFAULT);
    } else {
      // The typeface is created from assets on every getView call, including when a row scrolls
      // back into view; a missing asset makes createFromAsset throw.
      fontViewHolder.label.setTypeface(Typeface.createFromAsset(context.getAssets(),names[position]));
    }
    // Cleared first because a recycled row may still carry the white highlight from the position
    // it last showed.
    fontViewHolder.itemLayout.setBackgroundColor(Color.TRANSPARENT);
    if(selectedPosition >= 0 && position == selectedPosition)
      fontViewHolder.itemLayout.setBackgroundColor(Color.parseColor("#ffffff"));
    return convertView;
  }
}
