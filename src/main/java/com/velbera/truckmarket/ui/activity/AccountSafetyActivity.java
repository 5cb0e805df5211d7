/*
 * Account-safety settings screen that links to profile editing, password reset, certificate
 * changes and account cancellation. initView binds the five setting bars and routes their clicks
 * to onClick. initData opens the "cache_user" store and hides both certificate bars unless the
 * cached role is 0. For that role, onResume refetches the driver certificate permission into
 * certificatePermission, which the driver bar's click needs. Cancelling an account runs in order:
 * confirm popup, eligibility check, code dialog, cancel request, then logout, which clears the
 * token and cache and returns to the login screen.
 */
package com.velbera.truckmarket.ui.activity;

import android.view.View;

import com.hjq.base.BaseDialog;
import com.hjq.http.EasyConfig;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.widget.layout.SettingBar;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.tencent.mmkv.MMKV;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.aop.SingleClick;
import com.velbera.truckmarket.app.AppActivity;
import com.velbera.truckmarket.http.api.CancelVerifyApi;
import com.velbera.truckmarket.http.api.GetDriverCertificatePermissionApi;
import com.velbera.truckmarket.http.api.LogoutApi;
import com.velbera.truckmarket.http.api.LogoutUserApi;
import com.velbera.truckmarket.http.model.HttpData;
import com.velbera.truckmarket.manager.ActivityStack;
import com.velbera.truckmarket.ui.dialog.TimePickerDialog;
import com.velbera.truckmarket.ui.model.CancelVerifyBean;
import com.velbera.truckmarket.ui.model.CertificatePermissionBean;
import app.common.MapUtils;

import dev.utils.common.StringUtils;

import okhttp3.Call;

public final class AccountSafetyActivity extends AppActivity {

    private SettingBar updatePasswordBar;
    private SettingBar updateUserInfoBar;
    private SettingBar logoutBar;
    private SettingBar driverCertificateBar;
    private SettingBar carCertificateBar;

    /**
     * Assigned in initData and read by onResume, the cancel dialog and logout, so those calls rely
     * on initData having already run.
     */
    private MMKV userCache;

    @Override
    public int getLayoutId() {
        return R.layout.account_safety_activity;
    }

    @Override
    public void initView() {
        updatePasswordBar = findViewById(R.id.sb_update_password);
        updateUserInfoBar = findViewById(R.id.sb_update_user_info);
        logoutBar = findViewById(R.id.sb_logout_account);
        driverCertificateBar = findViewById(R.id.sb_driver_certificate_permission);
        carCertificateBar = findViewById(R.id.sb_car_certificate_permission);

        setOnClickListener(driverCertificateBar, carCertificateBar, updateUserInfoBar, updatePasswordBar, logoutBar);
    }

    @Override
    public void initData() {
        userCache = MMKV.mmkvWithID("cache_user");
        // Both certificate bars stay visible only for role 0; a missing key decodes as 0.
        if (userCache.decodeInt("cache_role") != 0){
            driverCertificateBar.setVisibility(View.GONE);
            carCertificateBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetching on every resume keeps the permission text current after returning from the
        // certificate screen.
        if (userCache.decodeInt("cache_role") == 0){
            loadDriverCertificatePermission();
        }
    }

    /**
     * Stays null until the first successful fetch; onClick checks this before opening the driver
     * certificate screen.
     */
    private CertificatePermissionBean certificatePermission;

    private void loadDriverCertificatePermission(){
        EasyHttp.get(this)
                .api(new GetDriverCertificatePermissionApi().setPermissionType("1"))
                .request(new HttpCallback<HttpData<CertificatePermissionBean>>(this){
                    @Override
                    public void onSucceed(HttpData<CertificatePermissionBean> result) {
                        // A response with no data keeps the previous permission and bar text.
                        if (result.getData() != null){
                            certificatePermission = result.getData();
                            // upPermit is turned into a string and looked up in the
                            // "driverChangePerm" table to get the text shown on the bar.
                            driverCertificateBar.setRightText(MapUtils.getTextByValue(String.valueOf(certificatePermission.upPermit),"driverChangePerm"));
                        }
                    }
                });
    }
    @Override
    @SingleClick
    public void onClick(View view) {
        // Branches that set clz open that screen at the end; the driver and logout branches leave
        // it null and handle navigation themselves.
        Class clz = null;
        if (view == updateUserInfoBar) {
            // 修改个人信息
            clz = UpdateUserInfoActivity.class;
        }else if (view == driverCertificateBar){
            // 司机证件更换
            if (certificatePermission != null){
                // The permission object is handed to the next screen so it does not have to fetch
                // it again.
                CertificatePermissionDriverActivity.start(getActivity(),certificatePermission);
            }else {
                // If the earlier fetch failed or has not finished, the user sees a retry hint and
                // the fetch starts again, so a second tap can succeed.
                toast("数据获取失败，正在重新获取，请稍后重试！");
                loadDriverCertificatePermission();
            }
            return;
        }else if (view == carCertificateBar){
            // 车辆证件更换
            clz = MyTruckPermissionListActivity.class;
        }else if (view == updatePasswordBar) {
            // 重置密码
            clz = PasswordResetActivity.class;
        } else if (view == logoutBar) {
            // 注销账号
            new XPopup.Builder(getActivity())
                    .asConfirm("注销账号",
                            "确认进行注销账号操作吗？注销后您将无法再使用本app进行操作！",
                            new OnConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    // Confirming only starts the server eligibility check; nothing
                                    // is cancelled yet.
                                    verifyCancelAccount();
                                }
                            }).show();
        }

        if (clz != null) {
            startActivity(clz);
        }
    }

    private void verifyCancelAccount(){
        EasyHttp.get(AccountSafetyActivity.this)
                .api(new CancelVerifyApi())
                .request(new HttpCallback<HttpData<CancelVerifyBean>>(AccountSafetyActivity.this){
                    @Override
                    public void onSucceed(HttpData<CancelVerifyBean> result) {
                        if (result.getData() != null){
                            // Only isLogout == 1 allows cancellation; any other value shows the
                            // server's cause, with the fixed warning as the default text.
                            if (result.getData().isLogout == 1){
                                // The dialog is prefilled with the cached account, or an empty
                                // string if none is stored, and runs in type 2.
                                new TimePickerDialog.Builder(AccountSafetyActivity.this.getActivity())
                                        .setAccount(StringUtils.getString(userCache.decodeString("cache_account"),""))
                                        .setType(2)
                                        .setListener(new TimePickerDialog.OnTimeSelectedListener() {
                                            @Override
                                            public void onConfirm(BaseDialog dialog, String code, String password) {
                                                // The dialog's third value is what gets sent as the
                                                // cancellation code.
                                                submitLogoutUser(password);
                                            }
                                        }).show();
                            }else {
                                toast(StringUtils.checkValue("当前账号还有业务暂时不可注销，请联系运营人员！",result.getData().cause));
                            }
                        }
                    }
                });
    }

    private void submitLogoutUser(String password){
        LogoutUserApi logoutUserApi = new LogoutUserApi();
        // The value confirmed in the dialog is sent as the code the cancel request requires.
        logoutUserApi.setCode(password);
        EasyHttp.get(AccountSafetyActivity.this)
                .api(logoutUserApi)
                .request(new HttpCallback<HttpData<Void>>(AccountSafetyActivity.this) {
                    @Override
                    public void onSucceed(HttpData<Void> result) {
                        // A successful cancellation also ends the session through the normal
                        // logout path.
                        logout();
                    }
                });
    }

    private void logout(){
        EasyHttp.get(this)
                .api(new LogoutApi())
                .request(new HttpCallback<HttpData<Void>>(this) {
                    // Success needs no handling because all cleanup is in onEnd.
                    @Override
                    public void onSucceed(HttpData<Void> result) {
                    }

                    @Override
                    public void onEnd(Call call) {
                        super.onEnd(call);
                        // 清空缓存
                        EasyConfig.getInstance().removeParam("token");
                        EasyConfig.getInstance().removeHeader("token");
                        userCache.clearAll();
                        // Login is started before the other screens are finished, so
                        // finishAllExcept leaves a screen on the stack.
                        startActivity(LoginActivity.class);
                        ActivityStack.getInstance().finishAllExcept(LoginActivity.class);
                    }
                });
    }
}
