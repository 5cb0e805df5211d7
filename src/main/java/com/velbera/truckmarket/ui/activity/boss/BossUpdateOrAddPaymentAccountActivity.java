/*
 * Lets a boss create or edit a payout account. initView binds the views, wires the clicks and
 * builds two bottom-list popups. initData then prefills the cached name and ID card, loads the
 * passed account in edit mode, and calls refreshAccountViews so that only the layout for the
 * current transferType shows. The submit button runs validateInput, then a confirmation dialog,
 * then submitAccount, which posts an add or an update request depending on mode. Tapping the photo
 * view picks an image, compresses it and sends it to OCR, and a recognized card number fills the
 * bank number field.
 */
package com.velbera.truckmarket.ui.activity.boss;

import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;

import androidx.annotation.Nullable;

import com.hjq.bar.TitleBar;
import com.hjq.base.BaseActivity;
import com.hjq.widget.view.SubmitButton;
import com.lxj.xpopup.core.BasePopupView;
import com.tencent.mmkv.MMKV;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.app.AppActivity;
import com.velbera.truckmarket.http.api.AddBossTransferApi;
import com.velbera.truckmarket.http.api.UniversalOCRApi;
import com.velbera.truckmarket.http.api.UpdateBossTransferApi;
import com.velbera.truckmarket.http.model.HttpData;
import com.velbera.truckmarket.ui.activity.ImageSelectActivity;
import com.velbera.truckmarket.ui.model.OCRBean;
import com.velbera.truckmarket.ui.model.OCRWordsBean;
import com.velbera.truckmarket.ui.model.PaymentTypeBean;
import com.velbera.truckmarket.ui.model.TypeBean;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.request.PostRequest;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.velbera.truckmarket.aop.SingleClick;
import app.common.MapUtils;
import app.media.bridge.s;
import com.easy.imgcompress.listener.OnCompressSinglePicListener;

import dev.utils.app.ScreenUtils;
import dev.utils.common.FileUtils;
import dev.utils.common.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * desc   : 老板端修改或新增账号
 */
public final class BossUpdateOrAddPaymentAccountActivity extends AppActivity {

    private TitleBar titleBar;
    //账号类型
    private AppCompatTextView accountTypeView;
    //转账姓名
    private AppCompatEditText nameEdit;

    /**
     * Holds the bank name, card number and ID card fields; refreshAccountViews makes it visible
     * only when transferType is 0.
     */
    private LinearLayoutCompat bankLayout;
    //转账银行
    private AppCompatEditText bankNameEdit;
    //银行卡号
    private AppCompatEditText bankNoEdit;
    //身份证号码
    private AppCompatEditText idCardEdit;

    /**
     * Visible only when transferType is 1; refreshAccountViews clears its field whenever another
     * way is chosen.
     */
    private LinearLayoutCompat alipayLayout;
    //转账支付宝
    private AppCompatEditText alipayNoEdit;

    /**
     * Visible for any transferType other than 0 or 1.
     */
    private LinearLayoutCompat wechatLayout;
    //转账微信
    private AppCompatEditText wechatNoEdit;

    private SwitchCompat defaultSwitch;
    //账号方式
    private AppCompatTextView accountWayView;

    private SubmitButton submitButton;

    //银行卡正面照
    private AppCompatImageView idCardPhotoView;

    //账号方式 0 银行账号 1 支付宝 2 微信
    private int transferType;

    /**
     * Filled with three labels in initData.
     */
    public List<String> photoMenuItems = new ArrayList<>();

    /**
     * Set from bankCardFilter in validateInput, and only on the bank branch, after the card number
     * passes its checks; submitAccount sends it as the bank account.
     */
    private String bankCode;

    //是否设为默认
    private int defaultFlag,tempType;

    private BasePopupView transferTypePopup;

    private s bankCardFilter;
    private s idCardFilter;

    private BasePopupView accountTypePopup;

    /**
     * Starts as an empty bean, so the null check in initData passes in add mode too; edit mode
     * replaces it with the parcelable from the intent, and that bean's id is sent on update.
     */
    private PaymentTypeBean paymentType = new PaymentTypeBean();

    /**
     * Read from the "intent_type" extra set by open: 1 loads the passed account and retitles the
     * screen, and submitAccount posts an add request only when this is 0.
     */
    private int mode;

    @Override
    public int getLayoutId() {
        return R.layout.boss_update_or_add_account_activity;
    }


    /**
     * Uses the views bound in initView, so it must run after it; the transferType it loads
     * overrides the default that initPopups set.
     */
    @Override
    public void initData() {
        photoMenuItems.add("\u62CD\u7167");
        photoMenuItems.add("\u67E5\u770B");
        photoMenuItems.add("\u5220\u9664");

        mode = getInt("intent_type");

        // Both helpers are bound to their edit texts with the numbers shown; submitAccount later
        // reads their e() values instead of the raw text.
        bankCardFilter = new s(bankNoEdit,48);
        bankCardFilter.g(s.b_2.bankCardNumberType);

        idCardFilter = new s(idCardEdit,21);
        idCardFilter.g(s.b_2.IDCardNumberType);

        // The real name and ID card come from the "cache_user" MMKV store rather than from the
        // passed account, and both fields are disabled below so they cannot be edited.
        MMKV mmkvWithID = MMKV.mmkvWithID("cache_user");
        String id_card = mmkvWithID.decodeString("cache_id_card");
        idCardEdit.setText(id_card);
        String real_name = mmkvWithID.decodeString("cache_user_real_name");
        nameEdit.setText(real_name);

        if (mode == 1){
            titleBar.setTitle("修改账号信息");
            paymentType = (PaymentTypeBean) getParcelable("intent_details");
        }

        if (paymentType!=null){

            transferType= paymentType.transferType;

            // The same payeeAccount is written into both the Alipay and WeChat fields;
            // refreshAccountViews then clears whichever one does not match transferType.
            alipayNoEdit.setText(StringUtils.getString(paymentType.payeeAccount,null));

            wechatNoEdit.setText(StringUtils.getString(paymentType.payeeAccount,null));

            bankNoEdit.setText(StringUtils.getString(paymentType.bankaccount,null));

            bankNameEdit.setText(StringUtils.getString(paymentType.bank,null));

            // defaultFlag changes only through the switch listener from initView, so checking the
            // switch here is what sets the flag to 1 for an existing default account.
            defaultSwitch.setChecked(paymentType.isDefaultAccount == 1);

            refreshAccountViews();

        }

        idCardEdit.setEnabled(false);
        nameEdit.setEnabled(false);

    }


    @Override
    public void initView() {
        titleBar = findViewById(R.id.tb_title);

        accountTypeView = findViewById(R.id.tv_account_type);

        nameEdit = findViewById(R.id.et_name);

        bankLayout = findViewById(R.id.ll_bank);

        bankNameEdit = findViewById(R.id.et_bank_name);

        bankNoEdit = findViewById(R.id.et_bank_no);

        idCardEdit = findViewById(R.id.et_id_card);

        alipayLayout = findViewById(R.id.ll_alipay);

        alipayNoEdit = findViewById(R.id.et_alipay_no);

        wechatLayout = findViewById(R.id.ll_wechat);

        wechatNoEdit = findViewById(R.id.et_wechat_no);

        defaultSwitch = findViewById(R.id.sc_account);

        submitButton = findViewById(R.id.sb_submit);

        idCardPhotoView = findViewById(R.id.img_id_card_front_photo);

        accountWayView = findViewById(R.id.tv_account_way);

        setOnClickListener(accountTypeView,accountWayView,submitButton,idCardPhotoView);


        // defaultFlag mirrors the switch as 1 or 0 and is sent as isDefaultAccount.
        defaultSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {

                defaultFlag = isChecked ? 1 : 0;

            }
        });

        defaultSwitch.setChecked(false);

        // Builds both popups and sets the default labels and transferType before initData runs.
        initPopups();

    }

    //防止快速重复点击
    @SingleClick
    @Override
    public void onClick(View view) {

        if (view==accountWayView){

            // The isShow check keeps a second tap from showing a popup that is already open.
            if (transferTypePopup!=null&&!transferTypePopup.isShow()){
                transferTypePopup.show();
            }
        }else if (view == accountTypeView){

            if (accountTypePopup!=null&&!accountTypePopup.isShow()){
                accountTypePopup.show();
            }

        }

        else if (view == submitButton){

            // On failed validation, or on cancel in the dialog, the button is reset so it can be
            // pressed again; only confirming goes on to submitAccount.
            if (validateInput()){
                BasePopupView showing =
                        new com.lxj.xpopup.XPopup.Builder(BossUpdateOrAddPaymentAccountActivity.this)
                                .asConfirm("提示","请核对银行卡号:" + bankNoEdit.getText().toString() + " 是否正确", new com.lxj.xpopup.interfaces.OnConfirmListener() {
                                    @Override
                                    public void onConfirm() {
                                        submitAccount();
                                    }
                                }, new com.lxj.xpopup.interfaces.OnCancelListener() {
                            @Override
                            public void onCancel() {
                                submitButton.reset();
                            }
                        });
                showing.show();

            }else {
                submitButton.reset();
            }

        } else if (view == idCardPhotoView){
            selectPhoto();
        }

    }

    //拍照或选择图片
    private void selectPhoto() {

        ImageSelectActivity.start(this,new ImageSelectActivity.ImageSelectListener() {
            @Override
            public void onSelected(List<String> data) {
                // Only the first selected path is used.
                compressImage(new File(data.get(0)));
            }

            @Override
            public void onCancel() {

            }
        });

    }

    /**
     * Compresses the picked image with the pixel and size limits given, then passes the result to
     * recognizeBankCard. The loading dialog opens in onStart and closes in onError or in the OCR
     * request's onEnd, so it covers both compression and recognition.
     */
    private void compressImage(File imagePath) {

        com.easy.imgcompress.EasyImgCompress.withSinglePic(getActivity(), imagePath.getAbsolutePath())
                .maxPx(1200)
                .maxSize(250)
                .enableLog(true)
                .setOnCompressSinglePicListener(new OnCompressSinglePicListener() {
                    @Override
                    public void onError(String error) {
                        timber.log.Timber.d("EasyImgCompress=====onError error = %s",error);
                        toast("图片压缩失败！");
                        hideDialog();
                    }

                    @Override
                    public void onSuccess(File file) {
                        timber.log.Timber.d("EasyImgCompress=====onSuccess 图片文件大小为 = "+ com.easy.imgcompress.util.GBMBKBUtil.getSize(file.length())+" getAbsolutePath= "+file.getAbsolutePath());
                        recognizeBankCard(file);
                    }

                    @Override
                    public void onStart() {
                        timber.log.Timber.d("EasyImgCompress============onStart");
                        showDialog();
                    }
                }).start();
    }

    /**
     * The account-way list has one entry with value "0", so choosing from it always sets
     * transferType to 0. Choosing an account type only changes the label text and refreshes the
     * layouts.
     */
    private void initPopups() {
        //账户方式
        List<TypeBean> typeList = new ArrayList<>();
        typeList.add(new TypeBean("银行账号","0"));

        List<String> texts = new ArrayList<>();

        for (TypeBean typeBean : typeList) {
            texts.add(typeBean.text);
        }

        // The first entry of each list becomes the initial label, and transferType is parsed from
        // that entry's value, so a new account starts on the bank layout.
        accountWayView.setText(StringUtils.getString(typeList.get(0).text,""));

        transferType =Integer.parseInt(typeList.get(0).value);

        refreshAccountViews();

        transferTypePopup =new com.lxj.xpopup.XPopup.Builder(getContext())
                .maxHeight(ScreenUtils.getScreenHeight() / 3 * 2)
                .asBottomList("转账类型", texts.toArray(new String[0]), new OnSelectListener() {
                    @Override
                    public void onSelect(int position, String text) {
                        accountWayView.setText(text);
                        transferType = Integer.parseInt(typeList.get(position).value);
                        refreshAccountViews();
                    }
                });

        //账户类型
        List<TypeBean> accountTypeList = new ArrayList<>();
        accountTypeList.add(new TypeBean("对公账号","0"));
        accountTypeList.add(new TypeBean("对私账号","1"));

        List<String> texts1 = new ArrayList<>();

        for (TypeBean typeBean : accountTypeList) {
            texts1.add(typeBean.text);
        }

        accountTypeView.setText(StringUtils.getString(accountTypeList.get(0).text,""));

        refreshAccountViews();

        accountTypePopup =new com.lxj.xpopup.XPopup.Builder(getContext())
                .maxHeight(ScreenUtils.getScreenHeight() / 3 * 2)
                .asBottomList("账号类型", texts1.toArray(new String[0]), new OnSelectListener() {
                    @Override
                    public void onSelect(int position, String text) {
                        accountTypeView.setText(text);
                        refreshAccountViews();
                    }
                });
    }

    /**
     * Checks only the fields for the current transferType and stops at the first failure: it
     * shakes that field, shows a toast and returns false.
     */
    private  boolean validateInput() {

        String tempStr = null;
        if (transferType==0){

            if (StringUtils.isEmpty(bankNameEdit.getText().toString())){
                dev.utils.app.anim.AnimationUtils.startAnimation(bankNameEdit, dev.utils.app.anim.AnimationUtils.getShakeAnimation());
                tempStr = "请填写银行支行";
                showTip(tempStr);
                return false;
            }
            // The card number needs at least 10 characters, so a 9-digit entry such as 123456789
            // is rejected, and so is an empty one.
            if (StringUtils.isEmpty(bankNoEdit.getText().toString()) || bankNoEdit.getText().toString().length() < 10) {
                dev.utils.app.anim.AnimationUtils.startAnimation(bankNoEdit, dev.utils.app.anim.AnimationUtils.getShakeAnimation());
                tempStr = "请正确填写银行卡号";
                showTip(tempStr);
                return false;
            }

            // Computed here rather than in submitAccount, so the value is fixed when the
            // confirmation dialog shows.
            bankCode = bankCardFilter.e();

        }else if (transferType==1){

            // Alipay and WeChat accounts need at least 4 characters; any transferType other than 0
            // or 1 falls through to the WeChat check.
            if (StringUtils.isEmpty(alipayNoEdit.getText().toString()) || alipayNoEdit.getText().toString().length() < 4) {
                dev.utils.app.anim.AnimationUtils.startAnimation(alipayNoEdit, dev.utils.app.anim.AnimationUtils.getShakeAnimation());
                tempStr = "请填写支付宝账号";
                showTip(tempStr);
                return false;
            }

        }else{

            if (StringUtils.isEmpty(wechatNoEdit.getText().toString()) || wechatNoEdit.getText().toString().length() < 4) {
                dev.utils.app.anim.AnimationUtils.startAnimation(wechatNoEdit, dev.utils.app.anim.AnimationUtils.getShakeAnimation());
                tempStr = "请填写微信账号";
                showTip(tempStr);
                return false;
            }
        }

        return true;
    }

    /**
     * Shows exactly one of the three layouts and clears the fields of the others, so that
     * submitAccount, which reads every field, sends only values for the chosen way. Values other
     * than 0 and 1 go to the WeChat branch, so transferType 2 shows WeChat.
     */
    private void refreshAccountViews() {
        if (transferType == 0) {
            accountWayView.setText("银行账号");
            alipayLayout.setVisibility(View.GONE);
            alipayNoEdit.setText(null);

            wechatLayout.setVisibility(View.GONE);
            wechatNoEdit.setText(null);

            bankLayout.setVisibility(View.VISIBLE);

            return;
        }

        if (transferType == 1) {
            accountWayView.setText("支付宝账号");
            wechatLayout.setVisibility(View.GONE);
            wechatNoEdit.setText(null);

            bankLayout.setVisibility(View.GONE);
            idCardEdit.setText(null);
            bankNameEdit.setText(null);
            bankNoEdit.setText(null);

            alipayLayout.setVisibility(View.VISIBLE);
            return;
        }

        accountWayView.setText("微信账号");
        bankLayout.setVisibility(View.GONE);
        idCardEdit.setText(null);
        bankNameEdit.setText(null);
        bankNoEdit.setText(null);

        alipayLayout.setVisibility(View.GONE);
        alipayNoEdit.setText(null);

        wechatLayout.setVisibility(View.VISIBLE);

    }

    /**
     * Starts the screen; type becomes mode and the account bean, which may be null, is read back
     * as "intent_details" in edit mode.
     */
    public static void open(BaseActivity activity, int type, @Nullable PaymentTypeBean mBossAccountBean) {

        Intent intent = new Intent(activity, BossUpdateOrAddPaymentAccountActivity.class);
        intent.putExtra("intent_type", type);
        intent.putExtra("intent_details", mBossAccountBean);

        activity.startActivity(intent);

    }

    //新增或修改账号
    private void submitAccount() {

        com.hjq.http.request.PostRequest addBossAccountPost;

        // One callback serves both requests. The button shows progress in onStart and is reset in
        // onEnd. On failure, an error state is shown for 3000 ms after a 1000 ms delay. On success
        // it shows the server message, or a default text chosen by mode, and closes the screen.
        HttpCallback<HttpData<Void>>
                callback =
                new HttpCallback<HttpData<Void>>(this) {

                    @Override
                    public void onSucceed(HttpData<Void> result) {

                        submitButton.showSucceed();

                        toast(StringUtils.getString(result.getMessage(),mode == 0 ? "新增成功" : "修改成功"));

                        finish();

                    }

                    private void hideLoadingDelayed() {
                        submitButton.showError(3 * 1000);
                    }

                    @Override
                    public void onStart(Call call) {
                        super.onStart(call);
                        submitButton.showProgress();
                    }

                    @Override
                    public void onEnd(Call call) {
                        super.onEnd(call);
                        submitButton.reset();
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        postDelayed(() -> hideLoadingDelayed(), 1000);
                    }
                };

        if (mode == 0){
            // The payee account comes from the Alipay field when transferType is 1 and from the
            // WeChat field otherwise. For a bank account that field was cleared by
            // refreshAccountViews.
            AddBossTransferApi addBossAccountApi = new AddBossTransferApi()
                    .setAccountname(StringUtils.getString(nameEdit.getText().toString(),null))
                    .setTransferType(transferType+"")
                    .setBank(StringUtils.getString(bankNameEdit.getText().toString(),null))
                    .setBankaccount(bankCode)
                    .setIdCard(StringUtils.getString(idCardFilter.e(),null))
                    .setIsDefaultAccount(defaultFlag+"")
                    .setPayeeAccount(StringUtils.getString(
                            (transferType == 1 ? alipayNoEdit : wechatNoEdit)
                                    .getText().toString(),null)
                    );

            addBossAccountPost = EasyHttp.post(this).api(addBossAccountApi);

        }else {

            // Same fields as the add request, plus the id of the account passed in edit mode.
            UpdateBossTransferApi updateBossAccountApi = new UpdateBossTransferApi()
                    .setAccountname(StringUtils.getString(nameEdit.getText().toString(),null))
                    .setId(StringUtils.getString(paymentType.id,null))
                    .setTransferType(transferType+"")
                    .setBank(StringUtils.getString(bankNameEdit.getText().toString(),null))
                    .setBankaccount(bankCode)
                    .setIsDefaultAccount(defaultFlag+"")
                    .setIdCard(StringUtils.getString(idCardFilter.e(),null))
                    .setPayeeAccount(StringUtils.getString(
                            (transferType == 1 ? alipayNoEdit : wechatNoEdit)
                                    .getText().toString(),null)
                    );

            addBossAccountPost = EasyHttp.post(this).api(updateBossAccountApi);

        }

        addBossAccountPost.request(callback);

    }

    //上传ocr识别
    private void recognizeBankCard(File file){

        // The OCR type string comes from MapUtils for the code 9 and is sent together with the
        // compressed file.
        String ocrTypeValue = MapUtils.getOcrPhotoType(9);

        PostRequest request=EasyHttp.post(this);
        UniversalOCRApi api=new UniversalOCRApi().setType(ocrTypeValue).setFile(file);

        request.api(api).request(new HttpCallback<HttpData<OCRBean>>(this) {

            @Override
            public void onSucceed(HttpData<OCRBean> result) {

                // Every returned word tagged "bank_card_number" overwrites the card field with its
                // spaces removed, so the last match wins; without any match the field is left as
                // it was.
                if (result.getData().info!=null&&result.getData().info.size()>0){
                    for (OCRWordsBean words : result.getData().info) {
                        if ("bank_card_number".equals(words.word)){
                            bankNoEdit.setText(StringUtils.clearSpace(words.value));

                        }
                    }

                }

                // The compressed file is deleted here, in onSucceed only.
                FileUtils.deleteFile(file);

            }

            // Closes the loading dialog that compressImage opened, whether recognition succeeded
            // or failed.
            @Override
            public void onEnd(Call call) {
                hideDialog();

                super.onEnd(call);
            }
        });

    }


    /**
     * validateInput shows its messages through here as toasts.
     */
    private void showTip(String text) {
        toast(text);
    }
}
