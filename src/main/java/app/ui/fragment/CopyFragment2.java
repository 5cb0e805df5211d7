/*
 * Fragment hosted by CopyActivity that inflates the copy_fragment layout and adds no view or data
 * setup of its own.
 */
package app.ui.fragment;

import com.velbera.truckmarket.R;
import com.velbera.truckmarket.ui.activity.CopyActivity;

import app.base.BaseFragment;

public final class CopyFragment2 extends BaseFragment<CopyActivity> {

    public static CopyFragment2 newInstance() {
        return new CopyFragment2();
    }

    @Override
    public int getLayoutId() {
        return R.layout.copy_fragment;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }
}
