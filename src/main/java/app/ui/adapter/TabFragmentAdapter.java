/*
 * Feeds a fixed list of fragments, passed in at construction, to a ViewPager2, with one page for
 * each list entry.
 */
package app.ui.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;

public class TabFragmentAdapter extends FragmentStateAdapter {
    private List<Fragment> fragments = new ArrayList<>();

    public TabFragmentAdapter(@NonNull @NotNull FragmentActivity fragmentActivity, List<Fragment> fragments) {
        super(fragmentActivity);
        // Replaces the empty default list with the one passed in, so a null argument makes
        // getItemCount throw.
        this.fragments = fragments;
    }

    @NonNull
    @NotNull
    @Override
    public Fragment createFragment(int position) {
        // Returns the stored instance for the position instead of building a new one. position
        // must lie between 0 and size minus one.
        return fragments.get(position);
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }
}
