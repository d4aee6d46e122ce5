/*
 * Builds a three-column grid for one sticker category, named in the fragment's arguments, and
 * hands a tapped cell to the hosting activity.
 */
package rapid.flyersmaker.postermaker.postermaker.sticker_fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.fragment.app.Fragment;

import app.poster.snap.SnapAdapter;
import app.poster.snap.SnapSelectListener;

/**
 * One sticker category's grid; a tap hands the sticker to the hosting editor.
 */
public class StickersFragment extends Fragment {
    public String categoryName;
    public int position;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        categoryName = getArguments().getString("categoryName");
        // The position arrives as a string under "positionIs" and is parsed, so a non-numeric
        // value throws NumberFormatException.
        position = Integer.parseInt(getArguments().getString("positionIs"));
        GridView grid = new GridView(getContext());
        grid.setNumColumns(3);
        grid.setAdapter(new SnapAdapter(getContext(), categoryName, null));
        // The host activity must implement SnapSelectListener or the cast fails; it receives the
        // tapped cell's width, its index and the category.
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
                ((SnapSelectListener) getActivity()).onSnapSelected(view.getWidth(), index, categoryName);
            }
        });
        return grid;
    }
}
