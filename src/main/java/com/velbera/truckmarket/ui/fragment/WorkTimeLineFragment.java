/*
 * A fragment hosted by CopyActivity that only inflates copy_fragment; initView and initData are
 * empty, so it binds no views and loads no data.
 */
package com.velbera.truckmarket.ui.fragment;

import com.velbera.truckmarket.R;
import com.velbera.truckmarket.app.AppFragment;
import com.velbera.truckmarket.ui.activity.CopyActivity;

public final class WorkTimeLineFragment extends AppFragment<CopyActivity> {

    public static WorkTimeLineFragment newInstance() {
        return new WorkTimeLineFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.copy_fragment;
    }


    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }
}
