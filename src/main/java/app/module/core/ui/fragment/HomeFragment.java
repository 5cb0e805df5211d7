package app.module.core.ui.fragment;

import com.velbera.truckmarket.R;
import com.velbera.truckmarket.app.AppActivity;
import com.velbera.truckmarket.app.AppFragment;

/**
 * The tab HomeActivity.start asks for by default. The role tabs HomeActivity builds do not
 * include it, so the pager stays on its first page.
 */
public final class HomeFragment extends AppFragment<AppActivity> {

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.home_fragment;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
    }
}
