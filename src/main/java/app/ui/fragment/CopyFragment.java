/*
 * Fragment hosted by CopyActivity that only supplies the copy_fragment layout; initView and
 * initData are empty, so the layout is shown as inflated.
 */
package app.ui.fragment;

import com.velbera.truckmarket.R;
import com.velbera.truckmarket.ui.activity.CopyActivity;

import app.base.BaseFragment;

public final class CopyFragment extends BaseFragment<CopyActivity> {

    public static CopyFragment newInstance() {
        return new CopyFragment();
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
