/*
 * Edits or shows one goods tallying detail record. The caller passes a detail bean and a mode in
 * the intent. initData copies the bean into the input fields and a photo fragment. On submit, each
 * field is checked, written back into that same bean and posted to the server. On success the id
 * the server returns is stored in the bean, and the bean is returned as the activity result to the
 * listener given to start. The tray number row is used only when tallyingType is 0, mode 2 makes
 * the screen read-only, and a QR scan fills the tray number through onActivityResult.
 */
package com.velbera.truckmarket.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentContainerView;
import androidx.fragment.app.FragmentTransaction;

import androidx.annotation.Nullable;

import com.hjq.bar.TitleBar;
import com.hjq.base.BaseActivity;
import com.hjq.widget.view.ClearEditText;
import com.hjq.widget.view.SubmitButton;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;
import com.tencent.mmkv.MMKV;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.aop.Log;
import com.velbera.truckmarket.aop.Permissions;
import com.velbera.truckmarket.aop.SingleClick;
import com.velbera.truckmarket.app.AppActivity;
import com.velbera.truckmarket.http.api.AddGoodsTallyingDetailsApi;
import com.velbera.truckmarket.http.model.HttpData;
import app.ui.fragment.AddPhotoFragment;
import com.velbera.truckmarket.ui.model.AddPhotoBean;
import com.velbera.truckmarket.ui.model.GoodsTallyingDetailBean;
import com.velbera.truckmarket.ui.model.PhotoBean;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;

import dev.utils.common.StringUtils;

import java.util.ArrayList;

import okhttp3.Call;

public class AddTallyingDetailsActivity extends AppActivity {
    private TitleBar titleBar;
    private ClearEditText trayNoInput;
    private AppCompatImageView scanTrayButton;
    private ClearEditText goodsNameInput;
    private ClearEditText goodsNumInput;
    private ClearEditText goodsVolumeInput;
    private ClearEditText goodsWeightInput;
    private FragmentContainerView photoContainer;
    /**
     * Set by showPhotoFragment, either newly created or taken from the fragment manager;
     * checkInput and uploadDetails read the photo URLs from it, so it must be set before any
     * submit.
     */
    private AddPhotoFragment photoFragment;
    private MMKV cacheStore;
    private SubmitButton submitButton;
    private LinearLayout trayNoLayout;
    /**
     * Mode read from the intent: 2 means view-only, and any other value allows editing.
     */
    private int type;
    /**
     * The same object is changed in place. checkInput overwrites its fields from the inputs, and
     * onSucceed sets its id, so the caller gets back this object with the edits applied.
     */
    private GoodsTallyingDetailBean detailBean;

    @Override
    public int getLayoutId() {
        return R.layout.add_tallying_details_activity;
    }

    @Override
    public void initView() {
        titleBar = findViewById(R.id.tb_title);
        trayNoInput = findViewById(R.id.et_tray_no);
        scanTrayButton = findViewById(R.id.iv_scan_tray);
        goodsNameInput = findViewById(R.id.et_goods_name);
        goodsNumInput = findViewById(R.id.et_goods_num);
        goodsVolumeInput = findViewById(R.id.et_goods_volume);
        goodsWeightInput = findViewById(R.id.et_goods_weight);
        photoContainer = findViewById(R.id.fcv_goods_add_photo);
        submitButton = findViewById(R.id.btn_commit);
        trayNoLayout = findViewById(R.id.ll_tary_no);

        setOnClickListener(submitButton, scanTrayButton);
    }

    @Override
    public void initData() {
        // 初始化存储
        cacheStore = MMKV.mmkvWithID("cache_user");
        // 获取传递数据
        detailBean = getExtra("intent_details");
        type = getInt("intent_type");

        // Without a bean nothing can be shown or saved, so the screen closes before any field is
        // filled.
        if (null == detailBean) {
            showToast("数据错误！");
            finish();
            return;
        }
        // 设置 trayNoLayout 可见性
        trayNoLayout.setVisibility(detailBean.tallyingType == 0 ? View.VISIBLE : View.GONE);
        // 设置照片容器（显示设置）
        if (type == 2) { // 查看模式
            // View mode disables every input and removes the submit button, so no save can start
            // from this screen.
            showPhotoFragment(false);
            goodsNameInput.setEnabled(false);
            goodsNumInput.setEnabled(false);
            goodsVolumeInput.setEnabled(false);
            goodsWeightInput.setEnabled(false);
            trayNoInput.setEnabled(false);
            // INVISIBLE rather than GONE keeps the icon's space, so the tray row keeps its layout.
            scanTrayButton.setVisibility(View.INVISIBLE);
            submitButton.setVisibility(View.GONE);
        } else {
            showPhotoFragment(true);
        }

        // 设置输入框内容
        trayNoInput.setText(StringUtils.getString(detailBean.trayNo, null));
        goodsNameInput.setText(StringUtils.getString(detailBean.cargoName, null));
        // A zero count, volume or weight shows as an empty field instead of 0. For example, a
        // cargoVolume of 2.5 shows "2.5", while 0.0 shows nothing.
        goodsNumInput.setText(detailBean.cargoNumbers == 0 ? "" : detailBean.cargoNumbers + "");
        goodsVolumeInput.setText(detailBean.cargoVolume == 0 ? "" : detailBean.cargoVolume + "");
        goodsWeightInput.setText(detailBean.cargoWeight == 0 ? "" : detailBean.cargoWeight + "");
    }

    /**
     * Builds a new photo fragment from the bean's existing picture URLs and places it in the
     * container, unless a restored one is already there. With upload false, the photos are only
     * displayed.
     */
    private void showPhotoFragment(boolean upload) {
        // After a configuration change the fragment manager restores the fragment itself. Reusing
        // it here avoids adding a second fragment to the same container.
        if (getSupportFragmentManager().findFragmentById(R.id.fcv_goods_add_photo) instanceof AddPhotoFragment) {
            photoFragment = (AddPhotoFragment) getSupportFragmentManager().findFragmentById(R.id.fcv_goods_add_photo);
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        ArrayList<PhotoBean> cargoPics = new ArrayList<>();
        // Each existing picture URL becomes a PhotoBean; a null or empty list gives an empty photo
        // list.
        if (null != detailBean.cargoPics && detailBean.cargoPics.size() > 0) {
            for (String pic : detailBean.cargoPics) {
                cargoPics.add(new PhotoBean(pic));
            }
        }
        // The first flag is true only when isallowpicture is 1, and the upload argument comes
        // straight from the mode.
        photoFragment = AddPhotoFragment.newInstance(
                new AddPhotoBean(
                        detailBean.isallowpicture == 1,
                        cargoPics, upload, true,
                        "货物照片", 9, false));
        transaction.add(R.id.fcv_goods_add_photo, photoFragment);
        transaction.commit();
    }

    @Log
    public static void start(
            BaseActivity activity,
            int type,
            GoodsTallyingDetailBean bean,
            OnSubmitFinishListener listener
    ) {
        Intent intent = new Intent(activity, AddTallyingDetailsActivity.class);
        intent.putExtra("intent_details", bean);
        intent.putExtra("intent_type", type);
        // The callback does nothing when there is no listener or the data intent is null. If the
        // activity closes without setResult, Android delivers null data, so onCancel runs only
        // when data exists with a code other than RESULT_OK.
        activity.startActivityForResult(intent, (resultCode, data) -> {
            if (null == listener || null == data) return;
            if (resultCode == RESULT_OK) {
                listener.onSuccess(data.getParcelableExtra("intent_result_data"));
            } else {
                listener.onCancel();
            }
        });
    }

    public interface OnSubmitFinishListener {
        void onSuccess(GoodsTallyingDetailBean details);

        /**
         * Empty default, so callers need to implement only onSuccess.
         */
        default void onCancel() {
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable @org.jetbrains.annotations.Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 处理 二维码 识别成功的 回调
        if (requestCode == 211 && data != null) {
            Object obj = data.getParcelableExtra("SCAN_RESULT");
            if (obj instanceof HmsScan) {
                HmsScan scan = (HmsScan) obj;
                if (!TextUtils.isEmpty(((HmsScan) obj).getOriginalValue())) {
                    timber.log.Timber.e(scan.getOriginalValue());
                    trayNoInput.setText(scan.getOriginalValue());
                }
            }
        }
    }

    @Permissions("android.permission.CAMERA")
    @SingleClick
    @Override
    public void onClick(View view) {
        if (view == scanTrayButton) {
            // 打开扫描界面
            ScanUtil.startScan(getActivity(), 211, new HmsScanAnalyzerOptions.Creator().setHmsScanTypes(0).create());
        } else {
            // Any view other than the scan icon is the submit button, the only other view
            // registered in initView.
            if (checkInput()) {
                uploadDetails();
            } else {
                submitButton.showError();
            }
        }
    }

    /**
     * Checks the fields in screen order and stops at the first failure, writing each valid value
     * into detailBean as it goes. A failed check can therefore leave earlier fields already
     * updated in the bean, and the failing view gets a shake animation.
     */
    private boolean checkInput() {
        View target = null;
        // The tray number is required only for tallyingType 0, the same case in which initData
        // shows its row.
        if (detailBean.tallyingType == 0) {
            if (StringUtils.isEmpty(StringUtils.getString(trayNoInput.getText().toString()))) {
                toast("请输入或扫描托盘号！");
                target = trayNoInput;
                dev.utils.app.anim.AnimationUtils.startAnimation(target, dev.utils.app.anim.AnimationUtils.getShakeAnimation());
                return false;
            } else {
                detailBean.trayNo = trayNoInput.getText().toString();
            }
        }
        if (StringUtils.isEmpty(StringUtils.getString(goodsNameInput.getText().toString()))) {
            toast("请输入货物名称！");
            target = goodsNameInput;
        } else {
            detailBean.cargoName = goodsNameInput.getText().toString();
            if (StringUtils.isEmpty(StringUtils.getString(goodsNumInput.getText().toString()))) {
                toast("请输入货物件数！");
                target = goodsNumInput;
            } else {
                try {
                    // A non-numeric count such as "3a" shows the count toast and returns false
                    // here, so the exception does not escape.
                    detailBean.cargoNumbers = Integer.parseInt(goodsNumInput.getText().toString());
                } catch (NumberFormatException e) {
                    toast("请输入货物件数！");
                    dev.utils.app.anim.AnimationUtils.startAnimation(goodsNumInput, dev.utils.app.anim.AnimationUtils.getShakeAnimation());
                    return false;
                }
                if (StringUtils.isEmpty(StringUtils.getString(goodsVolumeInput.getText().toString()))) {
                    toast("请输入货物体积！");
                    target = goodsVolumeInput;
                } else {
                    detailBean.cargoVolume = Double.parseDouble(goodsVolumeInput.getText().toString());
                    if (StringUtils.isEmpty(StringUtils.getString(goodsWeightInput.getText().toString()))) {
                        toast("请输入货物重量！");
                        target = goodsWeightInput;
                    } else {
                        detailBean.cargoWeight = Double.parseDouble(goodsWeightInput.getText().toString());
                        // An empty joined URL string means no photo was added, and at least one is
                        // required.
                        if (StringUtils.isEmpty(photoFragment.getPhotoUrlsString())) {
                            toast("请拍摄至少一张货物照片！");
                            target = photoContainer;
                        } else {
                            detailBean.cargoPics = (ArrayList<String>) photoFragment.getPhotoUrls();
                            return true;
                        }
                    }
                }
            }
        }
        // Common exit for the nested failures that only set target. The tray number and count
        // failures return earlier with their own shake.
        dev.utils.app.anim.AnimationUtils.startAnimation(target, dev.utils.app.anim.AnimationUtils.getShakeAnimation());
        return false;
    }

    /**
     * Sends the checked bean fields as strings, with the photos taken directly from the fragment's
     * joined URL string. The numbers are joined to an empty string, so a count of 3 is sent as "3"
     * and a volume of 2.0 as "2.0".
     */
    private void uploadDetails() {
        EasyHttp.post(this)
                .api(new AddGoodsTallyingDetailsApi()
                        .setId(detailBean.id)
                        .setTrayno(detailBean.trayNo)
                        .setCargoname(detailBean.cargoName)
                        .setCargonumbers(detailBean.cargoNumbers + "")
                        .setCargovolums(detailBean.cargoVolume + "")
                        .setCargoweight(detailBean.cargoWeight + "")
                        .setCargopics(photoFragment.getPhotoUrlsString()))
                .request(new HttpCallback<HttpData<String>>(this) {
                    @Override
                    public void onEnd(Call call) {
                        // 请求开始时不做处理
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        // One second after the failure, the submit button switches to its error
                        // state.
                        postDelayed(this::resetSubmitButton, 1000);
                    }

                    private void resetSubmitButton() {
                        submitButton.showError(3000);
                    }


                    @Override
                    public void onSucceed(HttpData<String> data) {
                        // A non-empty data string is the record id. It is saved into the bean
                        // before the bean is returned, so the caller receives the stored id. An
                        // empty id only shows a toast and keeps the screen open for another try.
                        if (StringUtils.isNotEmpty(data.getData())) {
                            detailBean.id = data.getData();
                            setResult(RESULT_OK, new Intent().putExtra(
                                    "intent_result_data", detailBean
                            ));
                            showToast("保存成功");
                            finish();
                        } else {
                            showToast("上传失败，未返回详情记录id！");
                        }
                    }

                    @Override
                    public void onStart(Call call) {
                        // Resets the submit button when the request starts.
                        submitButton.reset();
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Thin wrapper over toast, used by initData and the request callback.
     */
    private void showToast(String text) {
        toast(text);
    }

    /**
     * Reads an intent extra by key, with an unchecked cast to the type the caller expects. It
     * returns null when the intent has no extras, and initData treats that as a data error.
     */
    @SuppressWarnings("unchecked")
    private <T> T getExtra(String name) {
        android.os.Bundle extras = getIntent().getExtras();
        return extras == null ? null : (T) extras.get(name);
    }
}
