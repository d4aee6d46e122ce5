/*
 * Lists solid color swatches built from color strings and reports a tapped swatch to the hosting
 * activity, which is chosen by sourceType and cast from the stored context. Each string is parsed
 * once to paint the swatch and again when it is tapped.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import rapid.flyersmaker.postermaker.R;
import rapid.flyersmaker.postermaker.postermaker.newClass.SelectBGActivity;
import rapid.flyersmaker.postermaker.postermaker.newClass.SelectOtherBGActivity;

public class ColorAdapter extends RecyclerView.Adapter<ColorAdapter.ColorViewHolder> {

  /**
   * Each entry must be a string that Color.parseColor accepts, or binding throws
   * IllegalArgumentException.
   */
  public String[] colors;
  public Context context;
  public int sourceType;

  public ColorAdapter(String[] colors, Context context, int sourceType){
    this.colors = colors;
    this.context = context;
    this.sourceType =  sourceType;
  }
  @Override
  public ColorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return new ColorViewHolder(LayoutInflater.from(parent.getContext())
        .inflate(R.layout.item_more_poster, parent, false));
  }

  @Override
  public void onBindViewHolder(final ColorViewHolder holder, final int position) {

    holder.colorView.setBackgroundColor(Color.parseColor(colors[position]));
    holder.cardView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // With sourceType 1, the parsed color and its index go to SelectBGActivity. With any other
        // value, only the index goes to SelectOtherBGActivity. In both cases the dialog is
        // dismissed before the choice is reported.
        if(sourceType == 1){
          SelectBGActivity selectBGActivity  = (SelectBGActivity) context;
          selectBGActivity.dismissDialog();
          selectBGActivity.onColorSelected(Color.parseColor(colors[position]), position);
        }else{
          SelectOtherBGActivity otherBGActivity  = (SelectOtherBGActivity) context;
          otherBGActivity.dismissColorDialog();
          otherBGActivity.finishWithColor(position);
        }
      }
    });
  }

  @Override
  public int getItemCount() {
    return colors.length;
  }

  @Override
  public long getItemId(int position) {
    // Ids are tied to order, so reordering the array changes every shifted swatch's id.
    return position;
  }

  @Override
  public int getItemViewType(int position) {
    // Returning the position makes each row its own view type, so RecyclerView reuses a holder
    // only for the same position and each new position gets a fresh inflation.
    return position;
  }

  public static class ColorViewHolder extends RecyclerView.ViewHolder {
    public ImageView colorView;
    public ImageView rateUsView;
    public CardView cardView;

    public ColorViewHolder(View itemView) {
      super(itemView);
      colorView = itemView.findViewById(R.id.iv_image);
      rateUsView = itemView.findViewById(R.id.iv_rate_us);
      cardView = itemView.findViewById(R.id.cv_image);
    }
  }
}
