/*
 * Form for registering a device, with name, code, type and status fields, a photo container and a
 * submit button. A switch toggles between scan mode, where the code field is disabled and the scan
 * icon shown, and manual entry. Tapping the scan icon launches the HMS scan kit with request code
 * 211. onActivityResult copies a non-empty scanned value into the code field. checkInput validates
 * the four text fields in a fixed order and stops at the first empty one.
 */
package com.velbera.truckmarket.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.FragmentContainerView;

import org.jetbrains.annotations.Nullable;

import com.hjq.widget.view.ClearEditText;
import com.hjq.widget.view.SubmitButton;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;
import com.kyleduo.switchbutton.SwitchButton;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.app.AppActivity;

import dev.utils.common.StringUtils;


public final class RegisterDeviceActivity extends AppActivity {

    private ClearEditText codeEdit;
    private AppCompatImageView scanIcon;
    private ClearEditText nameEdit;
    private SwitchButton scanSwitch;
    private LinearLayoutCompat typeLayout;
    private AppCompatTextView typeText;
    private LinearLayoutCompat statusLayout;
    private AppCompatTextView statusText;
    private FragmentContainerView photoContainer;
    private SubmitButton submitButton;

    /**
     * Starts true and is changed only by the switch listener, so before any toggle checkInput uses
     * the scan wording for a missing code.
     */
    private boolean scanMode = true;

    @Override
    public int getLayoutId() {
        return R.layout.register_device_activity;
    }

    @Override
    public void initView() {

        codeEdit = findViewById(R.id.et_register_code);
        scanIcon = findViewById(R.id.iv_scan);
        nameEdit = findViewById(R.id.et_register_name);
        scanSwitch = findViewById(R.id.sb_is_scan);
        typeLayout = findViewById(R.id.ll_register_type);
        typeText = findViewById(R.id.tv_register_type);
        statusLayout = findViewById(R.id.ll_register_status);
        statusText = findViewById(R.id.tv_register_status);
        photoContainer = findViewById(R.id.fcv_add_photo);

        submitButton = findViewById(R.id.btn_register_commit);

        // These four views are routed to onClick; the switch is handled by its own listener,
        // registered in initData.
        setOnClickListener(scanIcon,typeLayout,statusLayout,submitButton);
    }

    @Override
    public void initData() {
        // Keeps the code field and the icon in step with the mode. Checked disables typing and
        // shows the icon; unchecked enables typing and sets the icon to INVISIBLE, which still
        // keeps its space in the layout.
        scanSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                scanMode = isChecked;
                if (scanMode) {
                    codeEdit.setEnabled(false);
                    scanIcon.setVisibility(View.VISIBLE);
                }else {
                    codeEdit.setEnabled(true);
                    scanIcon.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    /**
     * 验证输入
     */
    private boolean checkInput() {
        String nameStr = StringUtils.getString(nameEdit.getText().toString());
        String codeStr = StringUtils.getString(codeEdit.getText().toString());
        String typeStr = StringUtils.getString(typeText.getText().toString());
        String statusStr = StringUtils.getString(statusText.getText().toString());
        // Checks run in the order name, code, type, status and return at the first empty one, so
        // each call gives at most one toast and one shake. For example, an empty name and an empty
        // type report only the name.
        if (StringUtils.isEmpty(nameStr)) {
            toast("请输入设备名称！");
            dev.utils.app.anim.AnimationUtils.startAnimation(nameEdit, dev.utils.app.anim.AnimationUtils.getShakeAnimation());
            return false;
        } else if (StringUtils.isEmpty(codeStr)) {
            // The missing-code prompt follows scanMode, asking for a scan in scan mode and for
            // typed input otherwise.
            toast(scanMode ? "请扫描设备编码！" : "请输入设备编码！");
            dev.utils.app.anim.AnimationUtils.startAnimation(codeEdit, dev.utils.app.anim.AnimationUtils.getShakeAnimation());
            return false;
        } else if (StringUtils.isEmpty(typeStr)) {
            toast("请选择设备类型！");
            dev.utils.app.anim.AnimationUtils.startAnimation(typeLayout, dev.utils.app.anim.AnimationUtils.getShakeAnimation());
            return false;
        } else if (StringUtils.isEmpty(statusStr)) {
            toast("请选择设备状态！");
            dev.utils.app.anim.AnimationUtils.startAnimation(statusLayout, dev.utils.app.anim.AnimationUtils.getShakeAnimation());
            return false;
        }
        return true;
    }

    @Override
    public void onClick(View view) {
        if(view == scanIcon) {
            // Request code 211 must match the check in onActivityResult, where the scan result is
            // delivered.
            ScanUtil.startScan(
                    getActivity(),
                    211,
                    new HmsScanAnalyzerOptions
                            .Creator()
                            .setHmsScanTypes(0)
                            .create());
        } else if (view == typeLayout) {

        } else if (view == statusLayout) {

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @androidx.annotation.Nullable @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result is handled only for request code 211 with a non-null Intent; the scan is read
        // from the SCAN_RESULT extra.
        if (requestCode == 211 && data != null) {
            Object obj = data.getParcelableExtra("SCAN_RESULT");
            // The instanceof test also rejects a missing extra, because null is never an instance
            // of HmsScan.
            if (obj instanceof HmsScan) {
                // An empty original value leaves the field unchanged. Otherwise the value is
                // logged at error level and replaces the field text, and setText works even while
                // scan mode has the field disabled.
                if (!TextUtils.isEmpty(((HmsScan) obj).getOriginalValue())) {
                    timber.log.Timber.e(((HmsScan)obj).getOriginalValue());
                    codeEdit.setText(((HmsScan) obj).getOriginalValue());
                }
            }
        }
    }
}
