/*
 * Home screen that shows the cached user's avatar and name, and the bound wristband's name,
 * connection state and heart rate, temperature and battery readings. It also shows a web page
 * whose address comes from the server. Readings and connection state arrive on two LiveEventBus
 * channels observed for this activity's lifecycle. Name, avatar and binding come from the
 * "cache_user" MMKV store filled at login. On each resume the screen rereads the device name, sets
 * the bind button's label from whether cache_mac is set, and reloads the page. The label doubles
 * as the binding state: onClick acts only when it reads "解除绑定", and unbindDevice resets it.
 */
package com.velbera.truckmarket.ui.activity;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentContainerView;

import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;

import com.hjq.shape.view.ShapeButton;
import com.tencent.mmkv.MMKV;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.app.AppActivity;
import com.velbera.truckmarket.http.api.GetH5Api;
import com.velbera.truckmarket.http.api.UnBindingDeviceApi;
import com.velbera.truckmarket.http.model.HttpData;
import com.velbera.truckmarket.ui.model.BleDataBean;

import com.velbera.truckmarket.http.glide.GlideApp;
import app.ui.fragment.BrowserFragment;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.http.EasyHttp;
import com.jeremyliao.liveeventbus.LiveEventBus;

import dev.utils.common.StringUtils;

import okhttp3.Call;

public final class MainActivity extends AppActivity {

    /**
     * 头像
     */
    private AppCompatImageView avatarView;
    /**
     * 名称
     */
    private AppCompatTextView nameView;
    /**
     * 设备名称
     */
    private AppCompatTextView deviceNameView;
    /**
     * 设备连接状态
     */
    private AppCompatTextView deviceConnectView;
    /**
     * 绑定
     */
    private ShapeButton bindingButton;
    /**
     * 心率
     */
    private AppCompatTextView heartRateView;
    /**
     * 体温
     */
    private AppCompatTextView temperatureView;
    /**
     * 电量
     */
    private AppCompatTextView electricView;
    /**
     * H5内容
     */
    private FragmentContainerView fragmentContainer;
    /**
     * 缓存
     */
    private MMKV cacheStore;
    private boolean hasLoaded = false;

    @Override
    public int getLayoutId() {
        return R.layout.main_activity;
    }

    @Override
    public void initData() {
        cacheStore = MMKV.mmkvWithID("cache_user");
        // Both observers are tied to this activity's lifecycle; a null payload is ignored, and
        // each missing reading shows as an empty string.
        LiveEventBus.get("event_binding_device_data", BleDataBean.class)
                .observe(this, new Observer<BleDataBean>() {
                    @Override
                    public void onChanged(BleDataBean bleDataBean) {
                        if (bleDataBean != null) {
                            // 更新控件
                            heartRateView.setText(StringUtils.getString(bleDataBean.heartRate, ""));
                            temperatureView.setText(StringUtils.getString(bleDataBean.temperature, ""));
                            electricView.setText(StringUtils.getString(bleDataBean.batteryLevel, ""));
                        }
                    }
                });
        LiveEventBus.get("event_bangle_connect_type", Integer.class)
                .observe(this, new Observer<Integer>() {
                    @Override
                    public void onChanged(Integer connType) {
                        // Codes 0, 1, 2 and -1 map to connected, connecting, not worn and not
                        // bound; any other value leaves the current text as it is.
                        switch (connType) {
                            // 已连接
                            case 0:
                                deviceConnectView.setText("已连接");
                                break;
                            // 正在连接
                            case 1:
                                deviceConnectView.setText("正在连接手环");
                                break;
                            // 未佩戴
                            case 2:
                                deviceConnectView.setText("未佩戴手环");
                                break;
                            // 未绑定
                            case -1:
                                deviceConnectView.setText("未绑定设备");
                                break;
                        }
                    }
                });
        // The same icon serves as placeholder and error image, so a missing avatar URL shows the
        // logged-out icon; center-crop followed by circle-crop gives a round thumbnail.
        GlideApp.with(getActivity())
                .load(cacheStore.decodeString("cache_avatar"))
                .placeholder(R.mipmap.icon_unlogin_avatar)
                .error(R.mipmap.icon_unlogin_avatar)
                .transform(new com.bumptech.glide.load.MultiTransformation<>(new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new CircleCrop()))
                .into(avatarView);
        nameView.setText(StringUtils.getString(cacheStore.decodeString("cache_user_real_name")));
    }

    @Override
    public void initView() {
        avatarView = findViewById(R.id.iv_my_avatar);
        nameView = findViewById(R.id.tv_my_name);
        deviceNameView = findViewById(R.id.tv_device_name);
        deviceConnectView = findViewById(R.id.tv_device_connect);
        bindingButton = findViewById(R.id.btn_binding);
        heartRateView = findViewById(R.id.tv_heart_rate_num);
        temperatureView = findViewById(R.id.tv_temperature_num);
        electricView = findViewById(R.id.tv_electric_num);
        fragmentContainer = findViewById(R.id.fcv_main);

        // Only the bind button is wired; its handler decides by the label text rather than by the
        // cache.
        setOnClickListener(bindingButton);
    }

    @androidx.annotation.NonNull
    @Override
    public ImmersionBar getStatusBarConfig() {
        return super.getStatusBarConfig().navigationBarColor(R.color.white);
    }

    @Override
    public void onClick(View view) {
        // Only the unbind case is handled, so a tap while the label reads "绑定手环" does nothing
        // here. Unbinding asks for confirmation first, and the popup is destroyed on dismiss, so
        // each tap builds a new one.
        if (view == bindingButton && bindingButton.getText().toString().equals("解除绑定")) {
            new com.lxj.xpopup.XPopup.Builder(getActivity())
                    .isDestroyOnDismiss(true)
                    .asConfirm("提示", "确认解除绑定当前手环？", new com.lxj.xpopup.interfaces.OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            unbindDevice();
                        }
                    }).show();
        }
    }

    /**
     * 加载H5
     */
    private void loadH5Page() {
        // Called from every onResume, so the page reloads each time the screen comes back; a
        // loading dialog covers onStart to onEnd.
        EasyHttp.post(this)
                .api(new GetH5Api())
                .request(new com.hjq.http.listener.HttpCallback<HttpData<String>>(this) {
                    @Override
                    public void onSucceed(HttpData<String> stringHttpData) {
                        // The address is the returned data plus the cached MAC as id, so data
                        // "base" and MAC "AA:BB" give "base?id=AA:BB". The server message is
                        // toasted on success too.
                        showFragment(StringUtils.getString(stringHttpData.getData()) + "?id=" + StringUtils.getString(cacheStore.decodeString("cache_mac")));
                        showMessage(StringUtils.getString(stringHttpData.getMessage(), null));
                    }

                    @Override
                    public void onEnd(Call call) {
                        hideDialog();
                    }

                    @Override
                    public void onStart(Call call) {
                        showDialog();
                    }

                    //请求错误
                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                    }
                });
    }

    /**
     * 删除的时候使用
     */
    private void unbindDevice() {
        EasyHttp.post(this)
                .api(new UnBindingDeviceApi())
                .request(new com.hjq.http.listener.HttpCallback<HttpData<String>>(this) {
                    @Override
                    public void onSucceed(HttpData<String> stringHttpData) {
                        //清空mac
                        cacheStore.removeValueForKey("cache_mac");
                        //重置状态
                        LiveEventBus
                                .get("event_binding_device_mac", String.class)
                                .post("unbinding");
                        // 清除缓存
                        cacheStore.removeValuesForKeys(new String[]{
                                "cache_device_name", "cache_mac"
                        });
                        // 更改按钮文字
                        bindingButton.setText("绑定手环");
                        // 设备未绑定
                        deviceNameView.setText("");
                        deviceConnectView.setText("未连接");
                        showMessage(StringUtils.getString(stringHttpData.getMessage(), "解除设备绑定成功！"));
                    }

                    @Override
                    public void onEnd(Call call) {
                        hideDialog();
                    }

                    @Override
                    public void onStart(Call call) {
                        showDialog();
                    }

                    //请求错误
                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                    }
                });
    }

    /**
     * 显示Fragment
     *
     * @param url 请求URL
     */
    private void showFragment(String url) {
        // 显示Fragment
        if (getSupportFragmentManager().isStateSaved()) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager()
                .beginTransaction();
        // replace drops any earlier BrowserFragment in the container, so repeated resumes keep
        // only one page.
        transaction.replace(R.id.fcv_main, BrowserFragment
                .newInstance(url));
        transaction.commit();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        // Reread on every resume, so values cached while this screen was in the background show up
        // here.
        deviceNameView.setText(cacheStore.decodeString("cache_device_name", null));
        // An empty or missing cache_mac counts as unbound.
        bindingButton.setText(StringUtils.isNotEmpty(cacheStore.decodeString("cache_mac")) ? "解除绑定" : "绑定手环");
        //加载H5
        loadH5Page();
        super.onResume();
    }

    /** Shows the server's message as a toast. */
    private void showMessage(CharSequence text) {
        toast(text);
    }
}
