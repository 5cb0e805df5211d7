package com.velbera.truckmarket.ui.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.List;

import app.ui.adapter.TabFragmentAdapter;

/**
 * Pages of the fuel order list (one fragment per order state), shown in a ViewPager2.
 */
public class ReportPagerAdapter extends TabFragmentAdapter {

    public ReportPagerAdapter(@NonNull FragmentActivity activity, List<Fragment> fragments) {
        super(activity, fragments);
    }
}
