package app.adapter;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import rapid.flyersmaker.postermaker.R;
import rapid.flyersmaker.postermaker.postermaker.main.PosterActivity;
import rapid.flyersmaker.postermaker.postermaker.sticker_fragment.StickersFragment;

/**
 * Pager with one StickersFragment per sticker category.
 */
public class CategoryPagerAdapter extends FragmentStatePagerAdapter {

    public String[] categoryTitles,categoryKeys;
    public Context context;

    public CategoryPagerAdapter(PosterActivity context, FragmentManager fm) {
        super(fm);
        // Keys and titles are matched by index: key i pairs with string cat(i+1). Both arrays must
        // keep the same length and order, because the page count comes from the titles while getItem()
        // indexes the keys.
        categoryKeys = new String[]{"love","birthday","business","number","coffee","education","food","vehicles","birds",
                "flower","icons","sales","animals","man","model"};
        this.context = context;
        categoryTitles = new String[]{context.getResources().getString(R.string.cat1),
                context.getResources().getString(R.string.cat2),
                context.getResources().getString(R.string.cat3),
                context.getResources().getString(R.string.cat4),
                context.getResources().getString(R.string.cat5),
                context.getResources().getString(R.string.cat6),
                context.getResources().getString(R.string.cat7),
                context.getResources().getString(R.string.cat8),
                context.getResources().getString(R.string.cat9),
                context.getResources().getString(R.string.cat10),
                context.getResources().getString(R.string.cat11),
                context.getResources().getString(R.string.cat12),
                context.getResources().getString(R.string.cat13),
                context.getResources().getString(R.string.cat14),
                context.getResources().getString(R.string.cat15)};
    }

    @Override
    public int getCount() {
        // The page count is the title count. An extra title without a key would make getItem() throw
        // ArrayIndexOutOfBoundsException.
        return categoryTitles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return categoryTitles[position];
    }

    @Override
    public Fragment getItem(int position) {
        // Position 0 gives "love" and position 14 gives "model".
        String category = categoryKeys[position];
        Fragment fragment = new StickersFragment();
        Bundle args = new Bundle();
        args.putString("categoryName", category);
        // The position travels as text, for example "3", so the fragment has to parse it back.
        args.putString("positionIs",""+position);
        fragment.setArguments(args);
        return fragment;
    }

}
