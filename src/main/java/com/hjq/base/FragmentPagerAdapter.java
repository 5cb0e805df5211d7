package com.hjq.base;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

/**
 * desc   : ViewPager adapter over a list of fragments; only the current page is resumed
 */
public class FragmentPagerAdapter<F extends Fragment> extends androidx.fragment.app.FragmentPagerAdapter {

    private final List<F> fragments = new ArrayList<>();
    /** The page shown now. */
    @Nullable
    private F showFragment;

    public FragmentPagerAdapter(FragmentActivity activity) {
        this(activity.getSupportFragmentManager());
    }

    public FragmentPagerAdapter(FragmentManager manager) {
        super(manager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @NonNull
    @Override
    public F getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        if (showFragment != object) {
            showFragment = (F) object;
        }
        super.setPrimaryItem(container, position, object);
    }

    public void addFragment(F fragment) {
        fragments.add(fragment);
        notifyDataSetChanged();
    }

    /**
     * The page shown now; null before the pager has shown one.
     */
    @Nullable
    public F getShowFragment() {
        return showFragment;
    }

    /**
     * The index of the first page of this class, or -1.
     */
    public int getFragmentIndex(Class<? extends Fragment> clazz) {
        if (clazz == null) {
            return -1;
        }
        for (int i = 0; i < fragments.size(); i++) {
            if (clazz.getName().equals(fragments.get(i).getClass().getName())) {
                return i;
            }
        }
        return -1;
    }
}
