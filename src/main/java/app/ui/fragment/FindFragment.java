/*
 * Demo page with two images loaded from one drawable under different transformations, a countdown
 * view that toasts a code-sent hint when tapped, and a switch whose state drives swipe-back.
 * initView binds the views and registers the click and switch listeners; initData then starts both
 * image loads.
 */
package app.ui.fragment;

import android.view.View;
import android.widget.ImageView;

import com.hjq.widget.view.CountdownView;
import com.hjq.widget.view.SwitchButton;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.ui.activity.HomeActivity;

import f.c.a.r.h_2;
import f.c.a.r.r.d.e0;
import f.c.a.r.r.d.l_2;
import f.c.a.r.r.d.n_2;

import app.aop.SingleClick;
import app.base.BaseListFragment;
import app.image.loader.ImageLoader;

/**
 *    desc   : 信息发现页
 */
public final class FindFragment extends BaseListFragment<HomeActivity> implements SwitchButton.b_2 {

    private ImageView circleImage;
    private ImageView cornerImage;
    private SwitchButton switchButton;
    private CountdownView countdownView;

    public static FindFragment newInstance() {
        return new FindFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.find_fragment;
    }

    @Override
    public void initView() {
        circleImage = (ImageView) findViewById(R.id.iv_find_circle);
        cornerImage = (ImageView) findViewById(R.id.iv_find_corner);
        switchButton = (SwitchButton) findViewById(R.id.sb_find_switch);
        countdownView = findViewById(R.id.cv_find_countdown);

        setOnClickListener(countdownView);

        // Hands this fragment, as the SwitchButton.b_2 implementation, to the switch through i, so
        // T0 is the callback for its state.
        switchButton.i(this);
    }

    @Override
    public boolean isSwipeBackEnabled() {
        // Reports the opposite of whatever the base fragment returns.
        return !super.isSwipeBackEnabled();
    }

    @Override
    public void initData() {
        ImageLoader.with(this).l(R.drawable.update_app_top_bg).J0(new h_2<>(new l_2(), new n_2())).k1(circleImage);
        // The corner size is the dp_10 dimension truncated to whole pixels by the int cast.
        ImageLoader.with(this).l(R.drawable.update_app_top_bg).J0(new h_2<>(new l_2(),
                new e0((int) getResources().getDimension(com.hjq.base.R.dimen.dp_10)))).k1(cornerImage);
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        if (view == countdownView) {
            // 验证码发送
            toast(R.string.common_code_send_hint);
            countdownView.B();
        }
    }

    @Override
    public void T0(SwitchButton button, boolean checked) {
        // Copies the switch's checked state straight into the swipe-back setting.
        setSwipeBackEnabled(checked);
    }
}
