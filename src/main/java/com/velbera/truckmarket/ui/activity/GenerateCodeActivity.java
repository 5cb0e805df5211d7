/*
 * Builds one QR code and one Code 128 barcode from a job number passed in the intent. The number
 * is also shown as text. start packs the type and code into extras, and initData reads them back
 * once the views are bound. A missing or empty code closes the screen.
 */
package com.velbera.truckmarket.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.hmsscankit.WriterException;
import com.huawei.hms.ml.scan.HmsScanBase;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.app.AppActivity;

/**
 * Shows a job number as a QR code and a barcode for a gate or a warehouse to scan: the order code
 * (type 0), the bill number (1) or the equipment interchange receipt number (2).
 */
public final class GenerateCodeActivity extends AppActivity {

    private static final String INTENT_TYPE = "intent_type";
    private static final String INTENT_CODE = "intent_code";

    public static void start(Context context, int type, String code) {
        Intent intent = new Intent(context, GenerateCodeActivity.class);
        intent.putExtra(INTENT_TYPE, type);
        intent.putExtra(INTENT_CODE, code);
        // A non-Activity context, such as an application context, cannot start an activity without
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private TextView codeView;
    private ImageView qrCodeView;
    private ImageView barCodeView;

    @Override
    protected int getLayoutId() {
        return R.layout.generate_code_activity;
    }

    @Override
    protected void initView() {
        codeView = findViewById(R.id.tv_code);
        qrCodeView = findViewById(R.id.iv_qr_code);
        barCodeView = findViewById(R.id.iv_bar_code);
    }

    @Override
    protected void initData() {
        int type = getInt(INTENT_TYPE);
        String code = getString(INTENT_CODE);
        // Only 0 and 1 are tested, so any other type gets the third title; for example, type 5 is
        // titled as an interchange receipt number.
        setTitle(type == 0 ? "任务单号" : (type == 1 ? "提单号" : "设备交接单号"));
        // Nothing can be encoded from an empty code, so the screen toasts and closes before any
        // bitmap is built.
        if (code == null || code.isEmpty()) {
            toast("暂无单号！");
            finish();
            return;
        }
        codeView.setText(code);
        try {
            // The QR code is square at 400 by 400, and the barcode is wide at 500 by 180 to fit
            // linear bars.
            qrCodeView.setImageBitmap(ScanUtil.buildBitmap(code, HmsScanBase.QRCODE_SCAN_TYPE, 400, 400, null));
            barCodeView.setImageBitmap(ScanUtil.buildBitmap(code, HmsScanBase.CODE128_SCAN_TYPE, 500, 180, null));
        } catch (WriterException e) {
            toast("生成二维码失败！");
        }
    }
}
