/*
 * Screen for adding or editing a payout account: the user picks a transfer type, fills in bank,
 * Alipay or WeChat details and submits them to the server. start passes the mode (0 add, 1 update)
 * and an optional existing account as intent extras. initView binds the views, wires the
 * default-account switch and builds the two bottom-list pickers; initData, which uses those views,
 * reads the extras, prefills the cached name and ID card and, in update mode, loads the existing
 * values. Submitting validates the input and shows a confirmation popup whose ConfirmCallback
 * posts an add or update request and whose CancelCallback resets the button. Tapping the photo
 * view picks an image, compresses it, sends it to a recognition API and fills the bank card field
 * from the result.
 */
package com.velbera.truckmarket.ui.activity;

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
import com.velbera.truckmarket.http.api.AddTransferApi;
import com.velbera.truckmarket.http.api.UniversalOCRApi;
import com.velbera.truckmarket.http.api.UpdateTransferApi;
import com.velbera.truckmarket.http.model.HttpData;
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

public final class UpdateOrAddPaymentAccountActivity extends AppActivity {
    /**
     * Starts as an empty bean and is replaced by the intent extra in update mode; submitAccount
     * reads its id only on the update path.
     */
    private PaymentTypeBean paymentType = new PaymentTypeBean();
    private TitleBar titleBar;
    private AppCompatTextView accountTypeView, accountWayView;
    private AppCompatEditText nameEdit, bankNameEdit, bankCardNoEdit, idCardEdit, alipayNoEdit, wechatNoEdit;
    private LinearLayoutCompat bankLayout, alipayLayout, wechatLayout;
    /**
     * Left package-private so ConfirmCallback and CancelCallback can reach it.
     */
    SubmitButton submitButton;
    private SwitchCompat defaultAccountSwitch;
    private AppCompatImageView idCardFrontPhotoView;
    private BasePopupView accountTypePopup, accountWayPopup;
    /**
     * defaultAccountFlag mirrors the switch as 1 or 0; transferType selects the layout (0 bank, 1
     * Alipay, anything else WeChat); mode is 0 for add and 1 for update.
     */
    private int defaultAccountFlag, transferType, mode;
    /**
     * Captured by validateInput on the bank path only and sent as the bank account by
     * submitAccount; it stays null if bank validation has never passed.
     */
    private String bankCardNumber;
    /**
     * Built in initData around the bank card and ID card fields; submitAccount reads the bank
     * value through bankCardNumber and the ID card value straight from idCardFormatter.
     */
    private s bankCardFormatter, idCardFormatter;

    @Override
    public int getLayoutId() {
        return R.layout.update_or_add_account_activity;
    }

    @Override
    public void initData() {
        // Missing extra reads as 0, so the screen falls back to add mode.
        mode = getInt("intent_type");
        bankCardFormatter = new s(bankCardNoEdit, 48);
        bankCardFormatter.g(s.b_2.bankCardNumberType);
        idCardFormatter = new s(idCardEdit, 21);
        idCardFormatter.g(s.b_2.IDCardNumberType);
        // Name and ID card come from the "cache_user" MMKV store; both fields are disabled at the
        // end of this method, so the user cannot change them.
        idCardEdit.setText(MMKV.mmkvWithID("cache_user").decodeString("cache_id_card"));
        nameEdit.setText(MMKV.mmkvWithID("cache_user").decodeString("cache_user_real_name"));
        if (mode == 1) {
            titleBar.setTitle("修改账号信息");
            // In update mode the bean must be passed to start, because submitAccount dereferences
            // paymentType.id on the update path.
            paymentType = (PaymentTypeBean) U0("intent_details");
            if (paymentType != null) {
                transferType = paymentType.transferType;
                // Both the Alipay and WeChat fields get payeeAccount; updateFieldVisibility then
                // blanks every field outside transferType, so only the matching one keeps it
                // (transferType 1 keeps Alipay, 2 keeps WeChat, 0 keeps neither).
                alipayNoEdit.setText(StringUtils.getString(paymentType.payeeAccount, null));
                wechatNoEdit.setText(StringUtils.getString(paymentType.payeeAccount, null));
                bankCardNoEdit.setText(StringUtils.getString(paymentType.bankaccount, null));
                bankNameEdit.setText(StringUtils.getString(paymentType.bank, null));
                // The switch listener from initView fires on a change and sets defaultAccountFlag;
                // when isDefaultAccount is not 1 the switch stays unchecked and the flag stays 0,
                // so the two agree either way.
                defaultAccountSwitch.setChecked(paymentType.isDefaultAccount == 1);
                // Runs after transferType is overwritten, undoing the bank layout that
                // setupPickers applied in initView.
                updateFieldVisibility();
            }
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
        bankCardNoEdit = findViewById(R.id.et_bank_no);
        idCardEdit = findViewById(R.id.et_id_card);
        alipayLayout = findViewById(R.id.ll_alipay);
        alipayNoEdit = findViewById(R.id.et_alipay_no);
        wechatLayout = findViewById(R.id.ll_wechat);
        wechatNoEdit = findViewById(R.id.et_wechat_no);
        defaultAccountSwitch = findViewById(R.id.sc_account);
        submitButton = findViewById(R.id.sb_submit);
        idCardFrontPhotoView = findViewById(R.id.img_id_card_front_photo);
        accountWayView = findViewById(R.id.tv_account_way);
        setOnClickListener(accountTypeView, accountWayView, submitButton, idCardFrontPhotoView);

        // Registered before initData sets the switch from the stored account, so that change also
        // reaches defaultAccountFlag.
        defaultAccountSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                defaultAccountFlag = b ? 1 : 0;
            }
        });
        defaultAccountSwitch.setChecked(false);
        // Seeds transferType with 0 and the bank layout; initData may override this later in
        // update mode.
        setupPickers();
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        if (view == accountWayView) {
            // Only shows a popup that exists and is not already visible, so repeated taps do not
            // stack copies.
            if (accountWayPopup != null && !accountWayPopup.isShow()) {
                accountWayPopup.show();
            }
        } else if (view == accountTypeView) {
            if (accountTypePopup != null && !accountTypePopup.isShow()) {
                accountTypePopup.show();
            }
        } else if (view == submitButton) {
            // Validation runs before the confirmation dialog, so bankCardNumber is already set by
            // the time ConfirmCallback calls submitAccount.
            if (validateInput()) {
                new com.lxj.xpopup.XPopup.Builder(UpdateOrAddPaymentAccountActivity.this)
                        .asConfirm("提示", "请核对银行卡号:" + bankCardNoEdit.getText().toString() + " 是否正确", new ConfirmCallback(UpdateOrAddPaymentAccountActivity.this), new CancelCallback(UpdateOrAddPaymentAccountActivity.this))
                        .show();
            } else {
                // Returns the button to its idle state so a failed validation can be retried.
                submitButton.reset();
            }
        } else if (view == idCardFrontPhotoView) {
            // The photo view starts bank card recognition, not ID card handling.
            pickBankCardImage();
        }
    }

    private void pickBankCardImage() {
        ImageSelectActivity.start(this, new ImageSelectActivity.ImageSelectListener() {
            @Override
            public void onSelected(List<String> result) {
                // Only the first selected path is used; the listener expects at least one entry in
                // the list.
                compressImage(new File(result.get(0)));
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Shows the input group for transferType and clears the text of the hidden groups so stale
     * values are not submitted, e.g. transferType 2 hides the bank and Alipay groups, empties
     * their fields, including the ID card, and shows WeChat.
     */
    private void updateFieldVisibility() {
        if (transferType == 0) {
            accountWayView.setText("银行账号");
            alipayLayout.setVisibility(View.GONE);
            alipayNoEdit.setText(null);
            wechatLayout.setVisibility(View.GONE);
            wechatNoEdit.setText(null);
            bankLayout.setVisibility(View.VISIBLE);
        } else if (transferType == 1) {
            accountWayView.setText("支付宝账号");
            wechatLayout.setVisibility(View.GONE);
            wechatNoEdit.setText(null);
            bankLayout.setVisibility(View.GONE);
            idCardEdit.setText(null);
            bankNameEdit.setText(null);
            bankCardNoEdit.setText(null);
            alipayLayout.setVisibility(View.VISIBLE);
        } else {
            accountWayView.setText("微信账号");
            bankLayout.setVisibility(View.GONE);
            idCardEdit.setText(null);
            bankNameEdit.setText(null);
            bankCardNoEdit.setText(null);
            alipayLayout.setVisibility(View.GONE);
            alipayNoEdit.setText(null);
            wechatLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each picker pairs a TypeBean list with a parallel list of display strings built in the same
     * order, so the index the popup reports maps straight back to the TypeBean.
     */
    private void setupPickers() {
        // 转账类型
        ArrayList<TypeBean> transferTypes = new ArrayList<>();
        // Only one transfer option is offered, so the initial transferType parses "0" and the bank
        // layout is shown.
        transferTypes.add(new TypeBean("银行账号", "0"));

        ArrayList<String> displayTransferTypes = new ArrayList<>();
        for (TypeBean vehicleInfo : transferTypes) {
            displayTransferTypes.add(vehicleInfo.text);
        }

        accountWayView.setText(StringUtils.getString(transferTypes.get(0).text, ""));
        transferType = Integer.parseInt(transferTypes.get(0).value);
        updateFieldVisibility();

        accountWayPopup = new com.lxj.xpopup.XPopup.Builder(getContext())
                .maxHeight(ScreenUtils.getScreenHeight() / 3 * 2)
                .asBottomList("转账类型", displayTransferTypes.toArray(new String[0]),
                        new OnSelectListener() {
                            @Override
                            public void onSelect(int index, String text) {
                                accountWayView.setText(text);
                                // The chosen TypeBean value is parsed to the int that drives
                                // updateFieldVisibility and is sent as the transfer type.
                                transferType = Integer.parseInt(transferTypes.get(index).value);
                                updateFieldVisibility();
                            }
                        });

        // 账号类型
        ArrayList<TypeBean> listAccount = new ArrayList<>();
        listAccount.add(new TypeBean("对公账号", "0"));
        listAccount.add(new TypeBean("对私账号", "1"));

        ArrayList<String> listNameAccount = new ArrayList<>();
        for (TypeBean vehicleInfo : listAccount) {
            listNameAccount.add(vehicleInfo.text);
        }
        accountTypeView.setText(StringUtils.getString(listAccount.get(0).text, ""));
        updateFieldVisibility();

        accountTypePopup = new com.lxj.xpopup.XPopup.Builder(getContext())
                .maxHeight(ScreenUtils.getScreenHeight() / 3 * 2)
                .asBottomList("账号类型", listNameAccount.toArray(new String[0]),
                        new OnSelectListener() {
                            @Override
                            public void onSelect(int index, String text) {
                                // Updates only the label and reapplies the layout for the current
                                // transferType.
                                accountTypeView.setText(text);
                                updateFieldVisibility();
                            }
                        });
    }

    /**
     * Checks only the fields for the current transferType, shaking the failing field and showing a
     * toast; returns true when the request may proceed.
     */
    private boolean validateInput() {
        if (transferType == 0) {
            if (StringUtils.isEmpty(bankNameEdit.getText().toString())) {
                dev.utils.app.anim.AnimationUtils.startAnimation(bankNameEdit, dev.utils.app.anim.AnimationUtils.getShakeAnimation());
                W("请填写银行支行");
                return false;
            } else if (StringUtils.isEmpty(bankCardNoEdit.getText().toString()) || bankCardNoEdit.getText().toString().length() < 10) {
                dev.utils.app.anim.AnimationUtils.startAnimation(bankCardNoEdit, dev.utils.app.anim.AnimationUtils.getShakeAnimation());
                W("请正确填写银行卡号");
                return false;
            }
            // Snapshotted here, after validation passes, because submitAccount sends this value
            // rather than re-reading the field.
            bankCardNumber = bankCardFormatter.e();

            return true;
        } else if (transferType == 1) {
            // Alipay and WeChat accounts need at least 4 characters, e.g. "abc" fails and "abcd"
            // passes.
            if (StringUtils.isEmpty(alipayNoEdit.getText().toString()) || alipayNoEdit.getText().toString().length() < 4) {
                dev.utils.app.anim.AnimationUtils.startAnimation(alipayNoEdit, dev.utils.app.anim.AnimationUtils.getShakeAnimation());
                W("请填写支付宝账号");
                return false;
            }
            return true;
        } else {
            if (StringUtils.isEmpty(wechatNoEdit.getText().toString()) || wechatNoEdit.getText().toString().length() < 4) {
                dev.utils.app.anim.AnimationUtils.startAnimation(wechatNoEdit, dev.utils.app.anim.AnimationUtils.getShakeAnimation());
                W("请填写微信账号");
                return false;
            }
            return true;
        }
    }

    /**
     * @param activity    页面
     * @param mode        类型：0-新增 1-修改
     * @param paymentType 付款类型
     */
    public static void start(BaseActivity activity, int mode, @Nullable PaymentTypeBean paymentType) {
        // Both extras are read back in initData: the mode through getInt and the bean through
        // getParcelable.
        Intent intent = new Intent(activity, UpdateOrAddPaymentAccountActivity.class);
        intent.putExtra("intent_type", mode);//1-修改 0-新增
        intent.putExtra("intent_details", paymentType);
        activity.startActivity(intent);
    }

    // 提交接口
    void submitAccount() {
        // Drives the button through its states: progress on start, success with a toast and finish
        // on success, and a delayed error on failure; onEnd resets it.
        HttpCallback<HttpData<Void>> accountCallback = new HttpCallback<HttpData<Void>>(this) {

            @Override
            public void onSucceed(HttpData<Void> data) {
                submitButton.showSucceed();
                // Shows the server's message, or a default add or update text chosen by mode.
                UpdateOrAddPaymentAccountActivity.this.a0(StringUtils.getString(data.getMessage(), mode == 0 ? "新增成功" : "修改成功"));
                finish();
            }

            @Override
            public void onFail(Exception e) {
                super.onFail(e);
                // The error state appears one second later and lasts 3000 ms.
                UpdateOrAddPaymentAccountActivity.this.postDelayed(() -> submitButton.showError(3000L), 1000);
            }

            @Override
            public void onEnd(Call call) {
                super.onEnd(call);
                submitButton.reset();
            }

            @Override
            public void onStart(Call call) {
                super.onStart(call);
                submitButton.showProgress();
            }
        };

        com.hjq.http.request.PostRequest request;
        AddTransferApi addTransferApi;
        UpdateTransferApi updateTransferApi;
        // Add and update carry the same fields except that update also sends the existing record
        // id.
        if (mode == 0) {
            // 提交参数
            addTransferApi = new AddTransferApi()
                    .setAccountname(StringUtils.getString(nameEdit.getText().toString(), null))
                    .setTransferType("" + transferType)
                    .setBank(StringUtils.getString(bankNameEdit.getText().toString(), null))
                    .setBankaccount(bankCardNumber)
                    .setIdCard(StringUtils.getString(idCardFormatter.e(), null))
                    .setIsDefaultAccount("" + defaultAccountFlag)
                    .setPayeeAccount(StringUtils.getString(transferType == 1 ? alipayNoEdit.getText().toString() : wechatNoEdit.getText().toString(), null));
            request = EasyHttp.post(this).api(addTransferApi);
        } else {
            // 提交参数
            updateTransferApi = new UpdateTransferApi()
                    .setAccountname(StringUtils.getString(nameEdit.getText().toString(), null))
                    .setId(StringUtils.getString(paymentType.id, null))
                    .setTransferType("" + transferType)
                    .setBank(StringUtils.getString(bankNameEdit.getText().toString(), null))
                    .setBankaccount(bankCardNumber)
                    .setIsDefaultAccount("" + defaultAccountFlag)
                    .setIdCard(StringUtils.getString(idCardFormatter.e(), null))
                    .setPayeeAccount(StringUtils.getString(transferType == 1 ? alipayNoEdit.getText().toString() : wechatNoEdit.getText().toString(), null));
            request = EasyHttp.post(this).api(updateTransferApi);
        }
        request.request(accountCallback);
    }

    private void recognizeBankCard(File file) {
        // The OCR type string comes from MapUtils for code 9 and is sent with the file.
        String ocrType = MapUtils.getOcrPhotoType(9);
        PostRequest postRequest = EasyHttp.post(this)
                .api(new UniversalOCRApi().setType(ocrType).setFile(file));
        postRequest.request(new HttpCallback<HttpData<OCRBean>>(this) {
            @Override
            public void onSucceed(HttpData<OCRBean> data) {
                // Walks every recognised word and keeps each "bank_card_number" value with spaces
                // removed; if several match, the last one wins.
                if (data.getData().info != null && data.getData().info.size() > 0) {
                    for (OCRWordsBean e : data.getData().info) {
                        if ("bank_card_number".equals(e.word)) {
                            bankCardNoEdit.setText(StringUtils.clearSpace(e.value));
                        }
                    }
                }
                // The compressed file is deleted only on success.
                FileUtils.deleteFile(file);
            }

            @Override
            public void onEnd(Call call) {
                // Closes the loading dialog that compressImage opened in its onStart, whether the
                // request succeeded or failed.
                UpdateOrAddPaymentAccountActivity.this.l2();
                super.onEnd(call);
            }
        });
    }

    private void compressImage(File photo) {
        OnCompressSinglePicListener callBack = new OnCompressSinglePicListener() {
            @Override
            public void onStart() {
                timber.log.Timber.d("EasyImgCompress============onStart");
                // The dialog stays open through the recognition request; only onError here, or
                // onEnd in recognizeBankCard, closes it.
                p2();
            }

            @Override
            public void onSuccess(File file) {
                timber.log.Timber.d("EasyImgCompress=====onSuccess 图片文件大小为 = " + com.easy.imgcompress.util.GBMBKBUtil.getSize(file.length())
                        + " getAbsolutePath= " + file.getAbsolutePath());
                // Hands off to recognition, which owns the compressed file from here on.
                recognizeBankCard(file);
            }

            @Override
            public void onError(String error) {
                timber.log.Timber.d("EasyImgCompress=====onError error = %s", error);
                a0("图片压缩失败！");
                // Closes the dialog here because no recognition request follows a compression
                // failure.
                l2();
            }
        };
        com.easy.imgcompress.EasyImgCompress.withSinglePic(getActivity(), photo.getAbsolutePath())
                .maxPx(1200)
                .maxSize(250)
                .enableLog(true)
                .setOnCompressSinglePicListener(callBack)
                .start();
    }

    // Helpers under the names the code above calls: toast, loading dialog, intent extra.
    private void W(String text) {
        toast(text);
    }

    private void a0(String text) {
        toast(text);
    }

    private void p2() {
        showDialog();
    }

    private void l2() {
        hideDialog();
    }

    private PaymentTypeBean U0(String name) {
        // Reads the extra stored by start; returns null when none was passed.
        return getParcelable(name);
    }
}
