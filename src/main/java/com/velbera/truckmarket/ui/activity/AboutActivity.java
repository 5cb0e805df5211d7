/*
 * Declares a screen that only inflates its about layout; it loads no data and sets up no views.
 */
package com.velbera.truckmarket.ui.activity;

import com.velbera.truckmarket.R;
import com.velbera.truckmarket.app.AppActivity;

/**
 * 关于
 */
public final class AboutActivity extends AppActivity {

    @Override
    public int getLayoutId() {
        return R.layout.about_activity;
    }

    @Override
    public void initData() {}

    @Override
    public void initView() {

    }
}
