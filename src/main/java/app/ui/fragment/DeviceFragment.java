/*
 * Device lookup screen. A device code comes either from typing in the search box and pressing the
 * keyboard's search action, or from an HMS barcode scan. Both paths call queryDevice, which posts
 * a QueryDeviceInfoApi request and shows a loading dialog while it runs. A successful reply is
 * stored in deviceInfo and written into the four text views. deviceInfo is shared by
 * updateDeviceViews and the allocation button handler. initView must bind the views before any
 * search or scan result arrives.
 */
package app.ui.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.annotation.Nullable;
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
import com.velbera.truckmarket.http.api.QueryDeviceInfoApi;
import com.velbera.truckmarket.http.model.HttpData;
import com.velbera.truckmarket.ui.activity.HomeActivity;
import com.velbera.truckmarket.ui.model.DeviceInfoBean;

import app.aop.PermissionRequired;
import app.base.BaseListFragment;
import common.toast.ToastUtils;
import common.util.StringUtils;

import okhttp3.Call;

/**
 * 设备中心
 */
public final class DeviceFragment extends BaseListFragment<HomeActivity>{

    public static DeviceFragment newInstance() {
        return new DeviceFragment();
    }

    private AppCompatImageView scanImage;
    private ClearEditText searchEditText;
    private AppCompatTextView deviceNameText,deviceTypeText,
            deviceStatusText,bindingTypeText;
    private ShapeButton registerButton,allocationButton;
    private FragmentContainerView mainContainer;

    /**
     * Stays null until the first reply that carries data, and afterwards always holds the last
     * such reply.
     */
    private DeviceInfoBean deviceInfo;// 设备信息
    @Override
    public int getLayoutId() {
        return R.layout.device_fragment;
    }

    @Override
    public void onLazyInit() {

    }

    @Override
    public void initView() {
        // Every view field used by the callbacks below is assigned here, so they must not fire
        // before initView has run.
        searchEditText=findViewById(R.id.et_device_search);
        scanImage=findViewById(R.id.iv_scan);
        deviceNameText=findViewById(R.id.tv_device_name);
        deviceTypeText=findViewById(R.id.tv_device_type);
        deviceStatusText=findViewById(R.id.tv_device_status);
        bindingTypeText=findViewById(R.id.tv_device_binding_type);
        registerButton=findViewById(R.id.btn_device_register);
        allocationButton=findViewById(R.id.btn_device_allocation);
        mainContainer=findViewById(R.id.fcv_main);
        setOnClickListener(scanImage,registerButton,allocationButton);
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed; other actions return false and keep their
                // default handling. A blank box is still consumed, so nothing is queried and the
                // keyboard stays open.
                if(actionId== EditorInfo.IME_ACTION_SEARCH){
                    if(StringUtils.isNotEmpty(searchEditText.getText().toString())){
                        hideKeyboard(searchEditText);
                        queryDevice(searchEditText.getText().toString());
                    }
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //扫码结果回调
        if (requestCode == 211 && data != null) {
            // Handled only when the request code matches the 211 passed to startScan and data is
            // present. The instanceof check makes a missing extra, or one of another type, be
            // ignored.
            Object object=data.getParcelableExtra("SCAN_RESULT");
            if (object instanceof HmsScan) {
                // An empty scan value is skipped. Otherwise the value is shown as a toast, copied
                // into the search box so both inputs look the same, and queried.
                if (!TextUtils.isEmpty(((HmsScan) object).getOriginalValue())) {
                    ToastUtils.show(((HmsScan) object).getOriginalValue());
                    searchEditText.setText(((HmsScan) object).getOriginalValue());
                    queryDevice(((HmsScan) object).getOriginalValue());
                }
            }
        }
    }

    /**
     * The annotation sits on the whole onClick, not only on the scan branch.
     */
    @PermissionRequired(Manifest.permission.CAMERA)
    @Override
    public void onClick(View view) {
        if(view==scanImage){
            // Request code 211 links this launch to the check in onActivityResult.
            ScanUtil.startScan(getAttachActivity(), 211,
                   new HmsScanAnalyzerOptions.Creator().setHmsScanTypes(0).create());
        }
        else if(view==registerButton){

        }
        else if(view==allocationButton){
            // Allocation clicks do nothing until a device has been loaded.
            if(deviceInfo==null) return;
            // The branch is chosen by the button's current label text.
            if(allocationButton.getText().toString().equals("绑定设备")){
            }
            else {
            }
        }
    }

    /**
     * 查询设备信息
     * @param code 设备编码
     */
    private void queryDevice(String code){
        // onStart and onEnd pair the loading dialog around the request, so it is hidden again
        // whether the call succeeds or fails.
        EasyHttp.post(this)
                .api(new QueryDeviceInfoApi()
                        .setDeviceCode(code)).request(new HttpCallback<HttpData<DeviceInfoBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<DeviceInfoBean> data) {
                        // A reply with a null payload leaves both the previous deviceInfo and the
                        // views unchanged.
                        if(data.getData()!=null){
                            deviceInfo=data.getData();
                            updateDeviceViews();
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        // Failure handling is left entirely to the base HttpCallback.
                        super.onFail(e);
                    }

                    @Override
                    public void onStart(Call call) {
                        showDialog();
                    }

                    @Override
                    public void onEnd(Call call) {
                        hideDialog();
                    }
                });
    }

    /**
     * 刷新设备视图
     */
    @SuppressLint("SetTextI18n")
    private void updateDeviceViews(){
        // nullToEmpty turns null fields into blanks. The binding line joins two fields with a
        // space, so binding type "A" with a null binding shows "A ".
        deviceNameText.setText(StringUtils.nullToEmpty(deviceInfo.deviceName));
        deviceTypeText.setText(StringUtils.nullToEmpty(deviceInfo.deviceType));
        deviceStatusText.setText(StringUtils.nullToEmpty(deviceInfo.deviceStatus));
        bindingTypeText.setText(StringUtils.nullToEmpty(deviceInfo.deviceBindingType)+" "+StringUtils.nullToEmpty(deviceInfo.deviceBinding));
    }
}
