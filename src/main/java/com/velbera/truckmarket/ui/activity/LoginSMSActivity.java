/*
 * Signs a user in with a phone number and an SMS code. Tapping the countdown view requests a code,
 * and SendCodeCallback starts the countdown when that request succeeds. Tapping submit, or
 * pressing Done on the code field, checks both fields and posts the login. A successful login
 * hands off to requestUserInfo, which stores the token, fetches and caches the profile in the
 * "cache_user" MMKV store, and opens the next screen by user role. The submit button moves through
 * progress, success, error and reset states along the way.
 */
package com.velbera.truckmarket.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import com.hjq.widget.view.CountdownView;
import com.hjq.widget.view.RegexEditText;
import com.hjq.widget.view.SubmitButton;
import com.tencent.mmkv.MMKV;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.app.AppActivity;
import com.velbera.truckmarket.http.api.GetCodeApi;
import com.velbera.truckmarket.http.api.LoginSMSApi;
import com.velbera.truckmarket.http.api.UserInfoApi;
import com.velbera.truckmarket.http.model.HttpData;
import com.velbera.truckmarket.ui.model.LoginBean;

import com.velbera.truckmarket.aop.Log;
import com.velbera.truckmarket.aop.SingleClick;
import com.velbera.truckmarket.manager.InputTextManager;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.request.GetRequest;
import com.hjq.http.request.PostRequest;

import dev.utils.common.StringUtils;

import okhttp3.Call;

public final class LoginSMSActivity extends AppActivity implements TextView.OnEditorActionListener {

    private static final String KEY_CODE = "code";
    private RegexEditText phoneEdit;
    private AppCompatEditText codeEdit;
    private CountdownView countdownView;
    private SubmitButton submitButton;
    private String account;
    private String deviceToken;

    @Log
    public static void start(Context context, String deviceToken) {
        Intent intent = new Intent(context, LoginSMSActivity.class);
        intent.putExtra("intent_ble_device", deviceToken);
        context.startActivity(intent);
    }

    /**
     * Static accessor so SendCodeCallback, which holds only the activity, can start the countdown
     * after a code is sent; the field is null until initView has run.
     */
    public static CountdownView getCountdownView(LoginSMSActivity activity) {
        return activity.countdownView;
    }

    @Override
    public int getLayoutId() {
        return R.layout.login_sms_activity;
    }

    @Override
    public void initData() {
        deviceToken = getString("intent_ble_device");
    }

    @Override
    public void initView() {
        phoneEdit = findViewById(R.id.et_phone);
        codeEdit = findViewById(R.id.et_code);
        countdownView = findViewById(R.id.cv_countdown);
        submitButton = findViewById(R.id.btn_commit);

        setOnClickListener(countdownView, submitButton);
        codeEdit.setOnEditorActionListener(this);

        InputTextManager.with(this)
                .addView(phoneEdit)
                .addView(codeEdit)
                .setMain(submitButton)
                .build();
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        if (view == countdownView) {
            // 检查手机号长度
            if (phoneEdit.getText().toString().length() != 11) {
                phoneEdit.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                toast(R.string.common_phone_input_error);
                return;
            }
            // 获取验证码
            ((GetRequest) EasyHttp.get(this)
                    .api(new GetCodeApi()
                            .setMobile(phoneEdit.getText().toString())
                            .setType(3)))
                    .request(new SendCodeCallback(this, this));
        } else if (view == submitButton) {
            // 检查手机号长度
            if (phoneEdit.getText().toString().length() != 11) {
                phoneEdit.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                showToast(R.string.common_phone_input_error);
                return;
            }
            // The expected code length comes from the sms_code_length integer resource, so a
            // change in code format only needs that resource changed.
            if (codeEdit.getText().toString().length() != getResources().getInteger(R.integer.sms_code_length)) {
                showToast(R.string.common_code_error_hint);
                return;
            }
            // 隐藏软键盘
            hideKeyboard(getCurrentFocus());
            // 登录
            login(deviceToken);
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the Done action submits, and only while the button is enabled, so the keyboard
        // cannot get past a disabled button; returning true consumes the action, while false
        // leaves it to the framework's default handling.
        if (actionId == EditorInfo.IME_ACTION_DONE && submitButton.isEnabled()) {
            // 模拟点击提交按钮
            onClick(submitButton);
            return true;
        }
        return false;
    }

    /**
     * 请求登录接口
     */
    private void login(String token) {
        ((PostRequest) EasyHttp.post(this)
                .api(new LoginSMSApi()
                        .setTerminalType(0)
                        .setAccount(phoneEdit.getText().toString())
                        .setCode(codeEdit.getText().toString())
                        .setDeviceToken(StringUtils.getString(token, null))
                        .setEnterpriseId("examplevendor")))
                .request(new HttpCallback<HttpData<LoginBean>>(this) {

                    @Override
                    public void onStart(Call call) {
                        // The spinner stays until onSucceed, onFail or requestUserInfo moves the
                        // button to another state.
                        submitButton.showProgress();
                    }

                    // Does nothing, so the progress state stays until onSucceed or onFail changes
                    // it.
                    @Override
                    public void onEnd(Call call) {
                    }

                    @Override
                    public void onSucceed(HttpData<LoginBean> data) {
                        // A successful reply with no payload counts as a failure: the button shows
                        // its error state for 3000 ms and no token is stored.
                        if (data.getData() != null) {
                            requestUserInfo(LoginSMSActivity.this, submitButton, data);
                        } else {
                            submitButton.showError(3000);
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        // The base failure handling runs first; the error state appears one second
                        // later and is held for 3000 ms.
                        postDelayed(() -> {
                            submitButton.showError(3000);
                        }, 1000);
                    }
                });
    }

    /**
     * After a login, by SMS code here or by password on LoginActivity: the token is kept and sent
     * from then on, then the profile is fetched, cached, and the next screen opened by role.
     */
    static void requestUserInfo(AppActivity activity, SubmitButton submitButton, HttpData<LoginBean> login) {
        // MainActivity reads its avatar and name from this same store id.
        MMKV cacheStore = MMKV.mmkvWithID("cache_user");
        // login.getData() must be non-null here, which the SMS path checks before calling. The
        // token is set globally before the UserInfoApi request below is built, so that request
        // already carries it as both a header and a parameter.
        com.hjq.http.EasyConfig.getInstance().addHeader("token", login.getData().token);
        com.hjq.http.EasyConfig.getInstance().addParam("token", login.getData().token);
        cacheStore.encode("cache_token", StringUtils.getString(login.getData().token, null));
        EasyHttp.get(activity)
                .api(new UserInfoApi())
                .request(new HttpCallback<HttpData<LoginBean>>(activity) {

                    @Override
                    public void onSucceed(HttpData<LoginBean> data) {
                        cacheStore.encode("cache_avatar", StringUtils.getString(data.getData().avatar, null));
                        cacheStore.encode("cache_user_real_name", StringUtils.getString(data.getData().realName, null));
                        cacheStore.encode("cache_nickname", StringUtils.getString(data.getData().userName, null));//用户名
                        cacheStore.encode("cache_account", StringUtils.getString(data.getData().loginAccount, null));//帐号
                        cacheStore.encode("cache_plate_num", StringUtils.getString(data.getData().plateNum, null));//车牌号
                        cacheStore.encode("cache_truck_id", StringUtils.getString(data.getData().truckId, null));
                        cacheStore.encode("cache_driver_id", StringUtils.getString(data.getData().driverId, null));
                        // birth may be absent; in that case any earlier cache_birthday value is
                        // left in place rather than cleared.
                        if (data.getData().birth != null) {
                            cacheStore.encode("cache_birthday", data.getData().birth.longValue()); //生日
                        }
                        cacheStore.encode("cache_id_card", StringUtils.getString(data.getData().idCard, null));  //身份证号
                        cacheStore.encode("cache_sex", data.getData().sex);  //性别
                        cacheStore.encode("cache_role", data.getData().userType);
                        cacheStore.encode("cache_transition", StringUtils.getString(data.getData().transitionId, null));  //自有车队id
                        cacheStore.encode("cache_truck_team_id", StringUtils.getString(data.getData().truckteamid, null));  //挂靠车队id
                        cacheStore.encode("cache_meet_mileage", StringUtils.getString(data.getData().meetmileage, null));  //足里程
                        cacheStore.encode("cache_driver_status", data.getData().driverStatus);  //接单状态
                        cacheStore.encode("cache_is_add_fuel", data.getData().isAddFuel);  //自动加油
                        // These three flags are booleans derived from ints: listening is on only
                        // when isOpenListen == 1, and the bank-account flag only when
                        // isHaveBankAccount == 1. Face recognition counts as checked for any
                        // faceStatus except 2, so 0 or 1 both give true.
                        cacheStore.encode("is_goods_source_listen", data.getData().isOpenListen == 1);
                        cacheStore.encode("is_check_face_recognition", data.getData().faceStatus != 2);
                        cacheStore.encode("cache_has_bank_account", data.getData().isHaveBankAccount == 1);
                        cacheStore.encode("cache_enterprise_id", StringUtils.getString(data.getData().enterpriseId, null));
                        // Role picks the next screen. Type 0 also caches the upload interval and
                        // may go to AcceptCarActivity, while 1 and 2 always open HomeActivity. Any
                        // other value caches the profile but opens nothing, leaving the button to
                        // the reset in onEnd.
                        if (data.getData().userType == 0) {
                            cacheStore.encode("cache_up_interval_time", data.getData().upIntervalTime.intValue()); //上传车辆延迟时间
                            // Timeline: the success state appears after 1000 ms, and navigation
                            // and finish follow after another 1000 ms.
                            activity.postDelayed(() -> {
                                submitButton.showSucceed();
                                activity.postDelayed(() -> {
                                    // HomeActivity opens when both truckId and transitionId are
                                    // non-empty, or when driverStatus is anything but 1. For
                                    // example, an empty transitionId with driverStatus 1 gives
                                    // AcceptCarActivity, while the same profile with driverStatus
                                    // 0 gives HomeActivity.
                                    if ((StringUtils.isNotEmpty(data.getData().truckId) && StringUtils.isNotEmpty(data.getData().transitionId))
                                            || data.getData().driverStatus != 1) {
                                        activity.startActivity(HomeActivity.class);
                                    } else {
                                        activity.startActivity(AcceptCarActivity.class);
                                    }
                                    activity.finish();
                                }, 1000);
                            }, 1000);
                        } else if (data.getData().userType == 1 || data.getData().userType == 2) {
                            activity.postDelayed(() -> {
                                submitButton.showSucceed();
                                activity.postDelayed(() -> {
                                    activity.startActivity(HomeActivity.class);
                                    activity.finish();
                                }, 1000);
                            }, 1000);
                        }
                    }

                    @Override
                    public void onEnd(Call call) {
                        // onEnd runs after success and failure alike. The 4000 ms reset comes once
                        // the 1000 ms delay plus the 3000 ms error display have passed.
                        activity.postDelayed(() -> {
                            submitButton.reset();
                        }, 4000);
                        super.onEnd(call);
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        activity.postDelayed(() -> {
                            submitButton.showError(3000);
                        }, 1000);
                    }
                });
    }

    private void showToast(int id) {
        toast(id);
    }
}
