/*
 * Looks up a single device by its code and shows that device's name, type, status and binding. The
 * code comes either from the search box's IME search action or from an HMS camera scan. A scan
 * returns to onActivityResult under request code 211, is copied into the search box and then
 * queried. A successful query stores the device in mDeviceInfoBean, and updateDeviceInfoShow reads
 * every field from it. That method therefore runs only after the field is set.
 */
package com.velbera.truckmarket.ui.fragment;

import android.content.Intent;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentContainerView;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.shape.view.ShapeButton;
import com.hjq.widget.view.ClearEditText;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.aop.Permissions;
import com.velbera.truckmarket.app.TitleBarFragment;
import com.velbera.truckmarket.http.api.QueryDeviceInfoApi;
import com.velbera.truckmarket.http.model.HttpData;
import com.velbera.truckmarket.ui.activity.HomeActivity;
import com.velbera.truckmarket.ui.model.DeviceInfoBean;

import dev.utils.common.StringUtils;

import okhttp3.Call;

import timber.log.Timber;

/**
 * desc   : 设备管理
 */
public final class DeviceFragment extends TitleBarFragment<HomeActivity> {

    /**
     * 搜索输入框
     */
    private ClearEditText mEtDeviceSearch;
    /**
     * 扫码搜索
     */
    private AppCompatImageView mIvScan;

    /**
     * 设备名称
     */
    private AppCompatTextView mTvDeviceName;
    /**
     * 设备类型
     */
    private AppCompatTextView mTvDeviceType;
    /**
     * 设备状态
     */
    private AppCompatTextView mTvDeviceStatus;
    /**
     * 绑定类型
     */
    private AppCompatTextView mTvDeviceBindingType;
    /**
     * 注册设备
     */
    private ShapeButton mBtnDeviceRegister;
    /**
     * 设备转让
     */
    private ShapeButton mBtnDeviceAllocation;

    private FragmentContainerView mFcvMain;


    public static DeviceFragment newInstance() {
        return new DeviceFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.device_fragment;
    }


    @Override
    protected void initView() {
        mEtDeviceSearch = findViewById(R.id.et_device_search);
        mIvScan = findViewById(R.id.iv_scan);
        mTvDeviceName = findViewById(R.id.tv_device_name);
        mTvDeviceType = findViewById(R.id.tv_device_type);
        mTvDeviceStatus = findViewById(R.id.tv_device_status);
        mTvDeviceBindingType = findViewById(R.id.tv_device_binding_type);
        mBtnDeviceRegister = findViewById(R.id.btn_device_register);
        mBtnDeviceAllocation = findViewById(R.id.btn_device_allocation);
        mFcvMain = findViewById(R.id.fcv_main);

        // Clicks on the scan icon and both buttons all go to onClick.
        setOnClickListener(mIvScan, mBtnDeviceRegister, mBtnDeviceAllocation);

        mEtDeviceSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is handled. It is consumed even when the box is empty, so
                // an empty search does nothing. Other actions return false and get default
                // handling.
                if(actionId == EditorInfo.IME_ACTION_SEARCH){
                    if(StringUtils.isNotEmpty(mEtDeviceSearch.getText().toString())){
                        // The keyboard is hidden before the request shows its dialog.
                        hideKeyboard(mEtDeviceSearch);
                        requestQueryDeviceInfo(mEtDeviceSearch.getText().toString());
                    }
                    return true;
                }
                return false;
            }
        });

    }

    @Override
    protected void initData() {

    }

    /**
     * The annotation names the camera permission for this handler.
     */
    @Permissions("android.permission.CAMERA")
    @Override
    public void onClick(View view) {
        //扫码
        if (view == mIvScan) {
            // Request code 211 must match the check in onActivityResult. All barcode types are
            // accepted.
            ScanUtil.startScan(getAttachActivity(), 211, new HmsScanAnalyzerOptions.Creator()
                    .setHmsScanTypes(HmsScan.ALL_SCAN_TYPE).create());
        } else if (view == mBtnDeviceAllocation) {
            // The allocation button has no effect until a device has been loaded.
            if (mDeviceInfoBean == null)
                return;
            mBtnDeviceAllocation.getText().toString().equals("绑定设备");
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for request code 211 with a non-null intent are handled, and the result
        // code is not checked.
        if (requestCode == 211 && data != null) {
            // The instanceof test rejects both a missing extra and a value of another type.
            Parcelable obj = data.getParcelableExtra("SCAN_RESULT");
            if (obj instanceof HmsScan) {
                if (!TextUtils.isEmpty(((HmsScan) obj).getOriginalValue())) {
                    HmsScan hsScan = (HmsScan) obj;
                    Timber.e(hsScan.getOriginalValue());
                    // The box shows the scanned code, so the displayed search matches the queried
                    // device.
                    mEtDeviceSearch.setText(hsScan.getOriginalValue());
                    requestQueryDeviceInfo(hsScan.getOriginalValue());
                }
            }
        }
    }


    /**
     * 设备信息
     */
    private DeviceInfoBean mDeviceInfoBean;

    /**
     * 通过设备编码查询设备信息
     *
     * @param deviceCode 设备编码
     */
    private void requestQueryDeviceInfo(String deviceCode) {
        EasyHttp.post(this)
                .api(new QueryDeviceInfoApi()
                        .setDeviceCode(deviceCode)
                )
                .request(new HttpCallback<HttpData<DeviceInfoBean>>(this) {
                    @Override
                    public void onStart(Call call) {
                        // The dialog is shown here and hidden in onEnd for both outcomes.
                        showDialog();
                    }

                    @Override
                    public void onEnd(Call call) {
                        hideDialog();
                    }

                    @Override
                    public void onSucceed(HttpData<DeviceInfoBean> data) {
                        // A response without data keeps the previous device and its display
                        // unchanged.
                        if (data.getData() != null) {
                            mDeviceInfoBean = data.getData();
                            updateDeviceInfoShow();
                        }

                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                    }
                });
    }

    /**
     * 更新设备数据显示
     */
    private void updateDeviceInfoShow() {
        //设备名称
        mTvDeviceName.setText(StringUtils.getString(mDeviceInfoBean.deviceName));
        //设备类型
        mTvDeviceType.setText(StringUtils.getString(mDeviceInfoBean.deviceType));
        //设备状态
        mTvDeviceStatus.setText(StringUtils.getString(mDeviceInfoBean.deviceStatus));

        // Binding type and binding value share one view, joined by a single space.
        mTvDeviceBindingType.setText(StringUtils.getString(mDeviceInfoBean.deviceBindingType) + " " + StringUtils.getString(mDeviceInfoBean.deviceBinding));

    }

}
