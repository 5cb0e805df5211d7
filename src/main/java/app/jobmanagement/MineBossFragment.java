/*
 * Drives the boss-side profile screen. initData reads cached user values from two MMKV stores,
 * starts a silent update check and an authentication-status fetch, and listens for driver-status
 * events. Taps go through onClick, and most menu items pass to refreshItemClick. That method opens
 * the target at once only when the cached certified and serviceStarted flags are both true.
 * Otherwise it refetches the status and, in the request's onEnd, decides whether to open a screen,
 * warn, or route to registration. Those two flags and the authentication field are the state
 * shared between calls, and logout is reached only through a confirm dialog that calls back into
 * triggerLogout.
 */
package app.jobmanagement;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.hjq.shape.view.ShapeTextView;
import com.tencent.mmkv.MMKV;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.http.api.GetAuthenticationStatusApi;
import com.velbera.truckmarket.http.api.GetBacklogListApi;
import com.velbera.truckmarket.http.api.GetBossMyWalletListApi;
import com.velbera.truckmarket.http.api.LogoutApi;
import com.velbera.truckmarket.http.api.UpdateAppApi;
import com.velbera.truckmarket.http.api.UserInfoApi;
import com.velbera.truckmarket.http.model.HttpData;
import com.velbera.truckmarket.http.model.HttpDataList;
import com.velbera.truckmarket.http.model.HttpDataRows;
import com.velbera.truckmarket.ui.activity.AccountSafetyActivity;
import com.velbera.truckmarket.ui.activity.BrowserActivity;
import com.velbera.truckmarket.ui.activity.ConsultActivity;
import com.velbera.truckmarket.ui.activity.ContactUsActivity;
import com.velbera.truckmarket.ui.activity.HomeActivity;
import com.velbera.truckmarket.ui.activity.ImagePreviewActivity;
import com.velbera.truckmarket.ui.activity.LawClauseAndPlatformRulesActivity;
import com.velbera.truckmarket.ui.activity.LoginActivity;
import com.velbera.truckmarket.ui.activity.MyApplyActivity;
import com.velbera.truckmarket.ui.activity.MyAuditActivity;
import com.velbera.truckmarket.ui.activity.MyComplaintActivity;
import com.velbera.truckmarket.ui.activity.MyContractActivity;
import com.velbera.truckmarket.ui.activity.MyJoinSourcesActivity;
import com.velbera.truckmarket.ui.activity.MyStatementMainActivity;
import com.velbera.truckmarket.ui.activity.boss.BossMyAccountActivity;
import com.velbera.truckmarket.ui.activity.boss.BossMyWalletListActivity;
import com.velbera.truckmarket.ui.activity.boss.CarBossRegisterActivity;
import com.velbera.truckmarket.ui.activity.boss.EnterpriseRegisterActivity;
import com.velbera.truckmarket.ui.activity.boss.MyBossSettleListActivity;
import com.velbera.truckmarket.ui.activity.boss.MyInvitationCodeActivity;
import com.velbera.truckmarket.ui.activity.boss.MyInvoiceApplyActivity;
import com.velbera.truckmarket.ui.activity.boss.MyPublishSourcesListActivity;
import com.velbera.truckmarket.ui.model.AuthenticationBean;
import com.velbera.truckmarket.ui.model.BacklogListBean;
import com.velbera.truckmarket.ui.model.CarBossBean;
import com.velbera.truckmarket.ui.model.DriverDataBean;
import com.velbera.truckmarket.ui.model.LoginBean;
import com.velbera.truckmarket.ui.model.UpdateBean;
import com.velbera.truckmarket.ui.model.WalletDetailsBean;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.velbera.truckmarket.aop.SingleClick;
import com.velbera.truckmarket.app.AppFragment;
import com.velbera.truckmarket.http.glide.GlideApp;
import com.velbera.truckmarket.manager.ActivityStack;
import app.common.MapUtils;

import dev.utils.common.StringUtils;

import okhttp3.Call;

/**
 * 老板：我的fragment
 */
public final class MineBossFragment extends AppFragment<HomeActivity>{

    /**
     * Store opened by the id cache_user. Avatar, nickname, role, account and real name are read
     * from it, and logout clears all of it.
     */
    private MMKV mmkvUser;
    /**
     * Default MMKV store. It supplies the file URL prefix for the avatar and receives the profile
     * fields written by syncUserInfo.
     */
    private MMKV mmkvDefault;
    /**
     * Last non-null status returned by GetAuthenticationStatusApi. It is kept across calls, so
     * onEnd in refreshItemClick can act on a result from an earlier request.
     */
    private AuthenticationBean authentication;
    private AppCompatImageView ivAvatar;
    private AppCompatTextView tvName;
    private AppCompatTextView tvAccount;
    private LinearLayoutCompat layoutVersion;
    private ShapeTextView tvVersionNew;
    private AppCompatTextView tvVersion;
    private LinearLayoutCompat layoutContactUs;
    private AppCompatTextView tvLogout;
    private AppCompatTextView tvAgreement;
    private AppCompatTextView tvPrivacy;
    private AppCompatTextView tvContract;//合同管理
    private AppCompatTextView tvJoin;//在投
    private LinearLayoutCompat layoutBossRegister;//车老板认证
    private AppCompatTextView tvBossRegisterProgress;//车老板认证进度
    private AppCompatTextView tvInsurance;//车险
    private LinearLayoutCompat layoutAccountSafety;//账号安全
    private LinearLayoutCompat layoutReconciliation;//对账
    private ShapeTextView tvReconciliationNum;//对账数量
    private LinearLayoutCompat layoutInvitationCode;//邀请码
    private LinearLayoutCompat layoutClause;
    private AppCompatTextView tvBossRegister;
    private AppCompatTextView tvSettle;//结算管理
    private RelativeLayout layoutApply;//应价
    private ShapeTextView tvApplyNum;
    private RelativeLayout layoutAudit;//待审核
    private ShapeTextView tvAuditNum;
    private LinearLayoutCompat layoutComplaint;//投诉与建议
    private RelativeLayout layoutInvoiceApply;//开票
    private ShapeTextView tvInvoiceNum;
    /**
     * Avatar path relative to fileVisitPrefix. An empty string means there is none, and an avatar
     * tap then shows a hint instead of a preview.
     */
    private String avatarUrl;
    /**
     * Set in refreshItemClick's onEnd when checkStatus is 1. Together with serviceStarted, it lets
     * taps skip the network and open screens directly.
     */
    private boolean certified = false;
    /**
     * Set from isStartService == 1 in the same onEnd. It stays false until the first status reply
     * arrives.
     */
    private boolean serviceStarted = false;
    /**
     * Role word used in the no-permission toast. initData switches it to the enterprise label when
     * the cached role is 2.
     */
    private String roleName = "车老板";
    /**
     * Cached role. 2 switches the labels to enterprise, and 1 picks the car-boss register screen.
     * Any other value, for example 0, keeps the car-boss label but routes registration to the
     * enterprise screen.
     */
    private int userRole;
    private DriverDataBean driverData;

    /**
     * Factory with no arguments; initView and initData fill in all state.
     */
    public static MineBossFragment newInstance() {
        return new MineBossFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.mine_boss_fragment;
    }

    /**
     * Binds every view by id. initData writes to tvVersion, tvName and tvBossRegister, so these
     * views must be bound first.
     */
    @Override
    public void initView() {
        ivAvatar = findViewById(R.id.iv_my_avatar);
        tvName = findViewById(R.id.tv_my_name);
        tvContract = findViewById(R.id.tv_my_contract);
        tvAccount = findViewById(R.id.tv_my_account);
        layoutVersion = findViewById(R.id.ll_my_version);
        tvVersionNew = findViewById(R.id.tv_version_new);
        tvVersion = findViewById(R.id.tv_my_version);
        layoutContactUs = findViewById(R.id.ll_my_contact_us);
        tvLogout = findViewById(R.id.tv_my_logout);
        tvAgreement = findViewById(R.id.tv_agreement);
        tvPrivacy = findViewById(R.id.tv_privacy);
        tvContract = findViewById(R.id.tv_my_contract);
        layoutBossRegister = findViewById(R.id.ll_my_boss_register);
        tvBossRegisterProgress = findViewById(R.id.tv_boss_register_progress);
        tvJoin = findViewById(R.id.tv_my_join);
        tvInsurance = findViewById(R.id.tv_my_insurance);
        layoutAccountSafety = findViewById(R.id.ll_my_account_safety);
        layoutReconciliation = findViewById(R.id.ll_my_reconciliation);
        tvReconciliationNum = findViewById(R.id.tv_reconciliation_num);
        layoutInvitationCode = findViewById(R.id.ll_my_invitation_code);
        layoutClause = findViewById(R.id.ll_my_clause);
        tvBossRegister = findViewById(R.id.tv_my_boss_register);
        tvSettle = findViewById(R.id.tv_my_settle);
        layoutApply = findViewById(R.id.rl_my_apply);
        tvApplyNum = findViewById(R.id.tv_num_apply);
        layoutAudit = findViewById(R.id.rl_my_audit);
        tvAuditNum = findViewById(R.id.tv_num_audit);
        layoutComplaint = findViewById(R.id.ll_my_complaint);
        layoutInvoiceApply = findViewById(R.id.rl_my_invoice_apply);
        tvInvoiceNum = findViewById(R.id.tv_num_invoice);
        // Every view here goes to onClick. Views without a dedicated branch there, such as
        // tvAccount, tvSettle or layoutInvoiceApply, fall through to refreshItemClick(true, view).
        setOnClickListener(layoutInvoiceApply,tvSettle,layoutApply,layoutAudit,layoutComplaint,layoutClause,layoutInvitationCode,layoutReconciliation,layoutAccountSafety,
                tvInsurance, tvAccount, tvContract, tvJoin,tvAgreement,tvPrivacy,ivAvatar,layoutBossRegister, tvContract,
                layoutVersion, layoutContactUs, tvLogout);
    }

    @Override
    public void initData() {
        mmkvDefault = MMKV.defaultMMKV();
        mmkvUser = MMKV.mmkvWithID("cache_user");
        tvVersion.setText(dev.utils.app.info.AppInfoUtils.getAppInfoBean().getVersionName());
        // Avatar and nickname are read once here and again in onResume, so changes made on other
        // screens show when the user returns.
        avatarUrl = StringUtils.getString(mmkvUser.decodeString("cache_avatar"), "");
        tvName.setText(StringUtils.getString(mmkvUser.decodeString("cache_nickname"), ""));
        userRole = mmkvUser.decodeInt("cache_role");
        // Only role 2 changes the labels; every other value keeps the car-boss defaults.
        if(userRole==2){
            roleName = "物流企业";
            tvBossRegister.setText("物流企业认证");
        }
        // Silent check: with false, a dialog appears only when the server marks the update as
        // forced, and no toast is shown when the app is current.
        checkAppUpdate(false);//检测更新
        // Initial status fetch with no view. Because isRefresh is false, it fills the progress
        // label, certified and serviceStarted but opens nothing.
        refreshItemClick(false,null);//刷新item
        //注册通知的观察者
        com.jeremyliao.liveeventbus.LiveEventBus.get("refresh_driver_status", Integer.class)
                .observe(getViewLifecycleOwner(), new androidx.lifecycle.Observer<Integer>() {
                    @Override
                    public void onChanged(Integer value) {
                        // The observer is bound to the view lifecycle owner, so it stops with the
                        // view. A null payload is ignored, and any integer counts as a refresh
                        // signal.
                        if (value!=null){
                            timber.log.Timber.d("EVENT_REFRESH_DRIVER_STATUS==="+value+"===司机状态接口通知刷新");
                            // Refetches only while the fragment is not resumed; an event arriving
                            // while it is resumed triggers no fetch here.
                            if (!isResumed()){
                                refreshItemClick(false,null);//刷新item
                            }
                        }
                    }
                });
    }

    /**
     * Dispatches by identity comparison against the bound views. Screens that depend on
     * certification go through refreshItemClick, and the rest open directly.
     */
    @SingleClick
    @Override
    public void onClick(View view) {
        if (view == ivAvatar) {
            // The preview URL is the default store's fileVisitPrefix joined to the relative path.
            // An empty path shows a hint to upload an avatar instead.
            if (!TextUtils.isEmpty(avatarUrl)) {
                ImagePreviewActivity.start(getAttachActivity(), MMKV.defaultMMKV().decodeString("fileVisitPrefix")+avatarUrl);
            } else {
                toast("请去个人信息界面上传头像");
            }
        } else if(view == layoutBossRegister){
            //车老板认证
            refreshItemClick(true,layoutBossRegister);
        }else if (view == layoutComplaint) {
            showConsultDialog();
        } else if(view == tvPrivacy){
            //隐私政策
            BrowserActivity.start(getAttachActivity(), "http://www.company.example/privacy_sd.html", "隐私政策");
        } else if(view == tvAgreement){
            //用户协议
            BrowserActivity.start(getAttachActivity(), "http://www.company.example/agreement_sd.html", "用户协议");
        } else if (view == layoutVersion) {
            // User-initiated check. It shows the update dialog even for optional updates and
            // toasts when the app is already current.
            checkAppUpdate(true);
        } else if (view == layoutContactUs) {
            ContactUsActivity.start(requireActivity(), "400-000-0000","http://service.company.example");
        } else if (view == layoutClause) {
            startActivity(LawClauseAndPlatformRulesActivity.class);
        } else if (view == layoutAccountSafety) {
            startActivity(AccountSafetyActivity.class);
        } else if (view == tvLogout) {
            // Logout needs confirmation; LogoutConfirmListener calls triggerLogout on this
            // fragment.
            new com.lxj.xpopup.XPopup.Builder(requireActivity())
                    .asConfirm("提示", "是否退出当前账号？", new LogoutConfirmListener(this)).show();
        }else {
            // Remaining views include tvAccount, tvContract, tvJoin, tvSettle, tvInsurance and the
            // apply, audit, invoice, reconciliation and invitation rows. All of them are gated by
            // certification state.
            refreshItemClick(true,view);
        }
    }

    /**
     * 刷新Item
     */
    private void refreshItemClick(boolean isRefresh,View view){
        // Fetches the status unless this is a tap and both cached flags are true. For example,
        // while the user is uncertified every tap refetches. Once a reply has set checkStatus 1
        // and isStartService 1, later taps take the else branch and open screens without a
        // request.
        if (!isRefresh || !(certified && serviceStarted)){
            EasyHttp.get(this).api(new GetAuthenticationStatusApi())
                    .request(new HttpCallback<HttpData<AuthenticationBean>>(this) {
                        @Override
                        public void onSucceed(HttpData<AuthenticationBean> result) {
                            // Only a reply carrying data replaces the stored status. An empty
                            // reply keeps the previous status and leaves the label unchanged.
                            if (result.getData()!=null){
                                authentication =result.getData();
                                String authenticationState = "";
                                // Maps checkStatus to the progress label: 0 and 3 mean under
                                // review, 9 not certified, and 2 rejected. 1 means certified,
                                // unless actualCheckStatus is 2, which asks for corrected
                                // documents. Any other code leaves the label empty.
                                if (authentication.checkStatus == 0 || authentication.checkStatus == 3) {
                                    authenticationState = "审核中";
                                } else if (authentication.checkStatus == 9) {
                                    authenticationState = "未认证";
                                } else if (authentication.checkStatus == 2) {
                                    authenticationState = "未通过,请修改";
                                } else if (authentication.checkStatus == 1) {
                                    if (authentication.actualCheckStatus == 2) {
                                        authenticationState = "认证资料需修改";
                                    } else {
                                        authenticationState = "已认证";
                                    }
                                }
                                tvBossRegisterProgress.setText(authenticationState);//车老板认证进度
                            }
                        }

                        @Override
                        public void onFail(Exception e) {
                            super.onFail(e);
                        }

                        @Override
                        public void onEnd(Call call) {
                            // Reads the stored status after the request ends, so the value may
                            // come from an earlier reply. If no reply has ever carried data,
                            // nothing happens and both flags stay false.
                            if (authentication != null) {
                                // The flags are recomputed on every fetch. If checkStatus later
                                // moves from 1 to 2, taps drop back to the network path.
                                serviceStarted = authentication.isStartService == 1;
                                certified = authentication.checkStatus == 1;
                                // Only taps navigate; the initial and event-driven refreshes stop
                                // after updating the flags.
                                if (isRefresh){
                                    if (certified){
                                        // The register row reopens registration with a bean whose
                                        // third argument is 2, built from the cached real name and
                                        // account. Role 1 picks the car-boss screen, and any other
                                        // role the enterprise one.
                                        if (view == layoutBossRegister){
                                            CarBossBean carBossBean = new CarBossBean(mmkvUser.decodeString("cache_user_real_name"), mmkvUser.decodeString("cache_account"), 2);
                                            if (userRole == 1) {
                                                CarBossRegisterActivity.start(V0(),carBossBean);
                                            } else {
                                                EnterpriseRegisterActivity.start(V0(),carBossBean);
                                            }
                                        }
                                        // When certified but the service is not started, every tap
                                        // shows the no-permission toast. This happens even right
                                        // after the register screen was started above.
                                        if (serviceStarted){
                                            // Only these six views open a screen here. tvAccount
                                            // opens the wallet list directly, whereas the cached
                                            // branch queries wallets first. tvSettle,
                                            // layoutInvoiceApply and layoutInvitationCode open
                                            // nothing on this path.
                                            if (view == tvAccount){
                                                l0(BossMyWalletListActivity.class);
                                            }else if (view == layoutReconciliation){
                                                l0(MyStatementMainActivity.class);
                                            }else if (view == layoutApply){
                                                l0(MyApplyActivity.class);
                                            }else if (view == layoutAudit){
                                                l0(MyAuditActivity.class);
                                            } else if (view == tvContract){
                                                l0(MyContractActivity.class);
                                            } else if (view == tvJoin) {
                                                l0(MyJoinSourcesActivity.class);
                                            }
                                        }else {
                                            // roleName supplies the role word, so a role-2 user
                                            // sees the enterprise label in the fixed text. The
                                            // server's toast field is the other value given to
                                            // checkValue.
                                            r0(StringUtils.checkValue(roleName+"业务权限尚未开通,请与运营人员联系！",authentication.toast));
                                            return;
                                        }
                                    }else {
                                        // Uncertified users get a bean with third argument 1. For
                                        // status 9, intentType is then set to 0 before
                                        // registration opens.
                                        CarBossBean carBossBean = new CarBossBean(mmkvUser.decodeString("cache_user_real_name"), mmkvUser.decodeString("cache_account"), 1);
                                        // Status 9 shows a role-specific toast and opens
                                        // registration immediately: the car-boss screen for role
                                        // 1, the enterprise screen otherwise.
                                        if (authentication.checkStatus == 9){
                                            carBossBean.intentType =0;
                                            if (userRole == 1){
                                                r0(getString(R.string.toast_no_register_boss));
                                                //去认证车老板
                                                CarBossRegisterActivity.start(V0(),carBossBean);
                                            }else {
                                                r0(getString(R.string.toast_no_register_enterprise));
                                                //去认证企业
                                                EnterpriseRegisterActivity.start(V0(),carBossBean);
                                            }
                                            return;

                                        }else if (authentication.checkStatus == 0 || authentication.checkStatus == 3) {
                                            // Statuses 0 and 3 only toast that review is in
                                            // progress; no screen opens.
                                            if (userRole == 1){
                                                r0(getString(R.string.toast_register_boss_in));
                                            }else {
                                                r0(getString(R.string.toast_register_enterprise_in));
                                            }

                                            return;
                                        }else if (authentication.checkStatus == 2) {
                                            //未通过,请修改
                                            if (userRole == 1){
                                                r0(getString(R.string.toast_no_pass_register_boss));
                                            }else {
                                                r0(getString(R.string.toast_no_pass_register_enterprise));
                                            }
                                            // Status 2 shows a role-specific toast, then a dialog
                                            // whose text comes from checkValue over the fixed
                                            // prompt and auditmemo. Only the modify button opens
                                            // registration with the same bean; cancel does
                                            // nothing.
                                            new com.lxj.xpopup.XPopup.Builder(V0()).asConfirm("提示",
                                                    StringUtils.checkValue("未通过审核，请修改并重新提交资料！", authentication.auditmemo),
                                                    "取消","修改", new com.lxj.xpopup.interfaces.OnConfirmListener() {
                                                @Override
                                                public void onConfirm() {
                                                    if (userRole==1){
                                                        CarBossRegisterActivity.start(V0(),carBossBean);
                                                    }else {
                                                        EnterpriseRegisterActivity.start(V0(),carBossBean);
                                                    }
                                                }
                                            }, new com.lxj.xpopup.interfaces.OnCancelListener() {
                                                @Override
                                                public void onCancel() {
                                                }
                                            }, false).show();
                                        }
                                    }
                                }

                            }

                        }

                        @Override
                        public void onStart(Call call) {
                            a1();
                        }
                    });
        }else {
            // Cached branch: both flags are true, so no status request is made. tvAccount still
            // goes through queryWallet to pick a wallet screen.
            if (view == tvAccount){
                queryWallet();
            } else if (view == tvContract){
                startActivity(MyContractActivity.class);
            }else if (view == layoutApply){
                startActivity(MyApplyActivity.class);
            }else if (view == layoutInvoiceApply){
                startActivity(MyInvoiceApplyActivity.class);
            }else if (view == layoutAudit){
                startActivity(MyAuditActivity.class);
            } else if (view == tvSettle){
                startActivity(MyBossSettleListActivity.class);
            } else if (view == tvJoin) {
                startActivity(MyPublishSourcesListActivity.class);
            }else if (view == layoutReconciliation) {
                startActivity(MyStatementMainActivity.class);
            }else if (view == layoutInvitationCode) {
                startActivity(MyInvitationCodeActivity.class);
            }else if (view == layoutBossRegister){
                // Same bean type 2 and role split as on the network path, but started from
                // getAttachActivity directly.
                CarBossBean carBossBean = new CarBossBean(mmkvUser.decodeString("cache_user_real_name"), mmkvUser.decodeString("cache_account"), 2);
                if (userRole == 1) {
                    CarBossRegisterActivity.start(getAttachActivity(),carBossBean);
                } else {
                    EnterpriseRegisterActivity.start(getAttachActivity(),carBossBean);
                }
            }
        }



    }

    /**
     * 查询钱包
     */
    private void queryWallet() {
        // Picks the wallet screen from how many wallets the server returns; a null list does
        // nothing.
        EasyHttp.get(this).api(new GetBossMyWalletListApi())
                .request(new HttpCallback<HttpDataList<WalletDetailsBean>>(this) {
                    @Override
                    public void onSucceed(HttpDataList<WalletDetailsBean> result) {
                        if (result.getData() != null) {
                            // The count is cached under wallet_num for every non-null reply,
                            // including 0.
                            mmkvUser.encode("wallet_num",result.getData().size());
                            // Example: 3 wallets open the list screen with the first wallet.
                            // Exactly 1 wallet is cached under wallet_id and its account opens by
                            // walletId. 0 wallets show a toast from checkValue over the fixed text
                            // and the reply's message.
                            if (result.getData().size()>1){
                                //多钱包
                                BossMyWalletListActivity.start(T(),result.getData().get(0));
                            }else if (result.getData().size()==1){
                                mmkvUser.encode("wallet_id",result.getData().get(0));
                                BossMyAccountActivity.start(T(),result.getData().get(0).walletId);
                            }else {
                                r0(StringUtils.checkValue("无法查询到钱包！请与运营人员联系",result.getMessage()));
                            }
                        }

                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                    }

                    @Override
                    public void onEnd(Call call) {
                    }

                    @Override
                    public void onStart(Call call) {
                    }
                });
    }

    /**
     * 加载待办数量
     */
    private void loadBacklogCount() {
        // Requests page 1 with a page size of 10000 only to read the total of status-2, type-2
        // backlog items for the audit badge.
        EasyHttp.get(this).api(new GetBacklogListApi().setPageNum(1).setStatus(2).setType(2).setPageSize(10000))
                .request(new HttpCallback<HttpDataRows<BacklogListBean>>(this) {
                    @Override
                    public void onSucceed(HttpDataRows<BacklogListBean> result) {
                        // A total of 0 hides the badge, and any other total is shown as its
                        // number. A failed request also hides it.
                        if (result.getData().getTotal()==0){
                            tvAuditNum.setVisibility(View.GONE);
                        }else {
                            tvAuditNum.setVisibility(View.VISIBLE);
                            tvAuditNum.setText(result.getData().getTotal()+"");
                        }

                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        tvAuditNum.setVisibility(View.GONE);
                    }

                    @Override
                    public void onEnd(Call call) {
                    }

                    @Override
                    public void onStart(Call call) {
                    }
                });
    }

    /**
     * 查询数据。
     */
    private void syncUserInfo() {
        // Refreshes the reconciliation badge and stores the profile fields from UserInfoApi in the
        // default MMKV store.
        EasyHttp.get(this).api(new UserInfoApi())
                .request(new HttpCallback<HttpData<LoginBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<LoginBean> result) {
                        // The badge shows only for positive counts; 0 or a negative value hides
                        // it.
                        if (result.getData().reconciliationNum>0){
                            tvReconciliationNum.setText(StringUtils.getString(result.getData().reconciliationNum));
                            tvReconciliationNum.setVisibility(View.VISIBLE);
                        }else {
                            tvReconciliationNum.setVisibility(View.GONE);
                        }
                        // Each string field is passed through StringUtils.getString with null as
                        // its second argument before being stored.
                        mmkvDefault.encode("cache_enterprise_id", StringUtils.getString(result.getData().enterpriseId, null));
                        mmkvDefault.encode("cache_avatar", StringUtils.getString(result.getData().avatar, null));
                        mmkvDefault.encode("cache_user_real_name", StringUtils.getString(result.getData().realName, null));
                        mmkvDefault.encode("cache_nickname", StringUtils.getString(result.getData().userName, null));
                        mmkvDefault.encode("cache_account", StringUtils.getString(result.getData().loginAccount, null));
                        mmkvDefault.encode("cache_plate_num", StringUtils.getString(result.getData().plateNum, null));
                        mmkvDefault.encode("cache_truck_id", StringUtils.getString(result.getData().truckId, null));
                        mmkvDefault.encode("cache_driver_id", StringUtils.getString(result.getData().driverId, null));
                        mmkvDefault.encode("cache_transition", StringUtils.getString(result.getData().transitionId, null));
                        mmkvDefault.encode("cache_truck_team_id", StringUtils.getString(result.getData().truckteamid, null));
                        mmkvDefault.encode("cache_meet_mileage", StringUtils.getString(result.getData().meetmileage, null));
                        mmkvDefault.encode("cache_driver_status", result.getData().driverStatus);
                        mmkvDefault.encode("cache_is_add_fuel", result.getData().isAddFuel);
                        // isOpenListen is stored as a boolean: 1 becomes true, and any other value
                        // false.
                        mmkvDefault.encode("is_goods_source_listen", result.getData().isOpenListen==1);
                        mmkvDefault.encode("cache_role", result.getData().userType);
                    }

                    @Override
                    public void onStart(Call call) {
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reads avatar and nickname on every resume so edits made elsewhere appear.
        avatarUrl = StringUtils.getString(mmkvUser.decodeString("cache_avatar"), "");
        // Loads prefix plus path, center-cropped then circle-cropped, with the unlogged-in icon as
        // placeholder and on error.
        GlideApp.with(requireActivity())
                .load(mmkvDefault.decodeString("fileVisitPrefix")+avatarUrl)
                .placeholder(R.mipmap.icon_unlogin_avatar)
                .error(R.mipmap.icon_unlogin_avatar)
                .transform(new com.bumptech.glide.load.MultiTransformation<>(new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new CircleCrop()))
                .into(ivAvatar);
        tvName.setText(StringUtils.getString(mmkvUser.decodeString("cache_nickname"), ""));
    }

    /**
     * 检测更新
     */
    private void checkAppUpdate(boolean tip) {
        // tip marks a user-initiated check; it controls both the optional-update dialog and the
        // up-to-date toast.
        EasyHttp.get(this).api(new UpdateAppApi().setDeviceType(0).setEnterpriseId("examplecompany"))
                .request(new HttpCallback<HttpData<UpdateBean>>(this) {
                    @Override public void onSucceed(HttpData<UpdateBean> result) {
                        if (result.getData()!=null){
                            // Compares the server's version with this app's versionCode as text,
                            // so any difference counts as new. Example: "105" against 104 shows
                            // the new-version badge and hides the version label, while "104"
                            // restores the label.
                            if (!result.getData().version.equals(String.valueOf(dev.utils.app.info.AppInfoUtils.getAppInfoBean().getVersionCode()))) {
                                tvVersionNew.setVisibility(View.VISIBLE);
                                tvVersion.setVisibility(View.GONE);
                                // Forced updates (isUpdate 1) open the dialog on every check;
                                // optional ones only when tip is true.
                                if (result.getData().isUpdate == 1 || tip) {
                                    showUpdateDialog(result.getData());
                                }
                            } else {
                                tvVersionNew.setVisibility(View.GONE);
                                tvVersion.setVisibility(View.VISIBLE);
                                // Only a user-initiated check toasts that the app is current.
                                if (tip) {
                                    a0("当前已是最新版本!");
                                }
                            }
                        }
                    }
                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                    }
                    @Override public void onStart(Call call) {
                        a1();
                    }

                    @Override public void onEnd(Call call) {
                    }

                });
    }

    /**
     * Hands the update to the download manager, with forced upgrade following isUpdate == 1.
     * version must be a decimal int string, or Integer.parseInt throws NumberFormatException.
     */
    private void showUpdateDialog(UpdateBean updateBean) {
        com.azhon.appupdate.config.UpdateConfiguration uiConfig = new com.azhon.appupdate.config.UpdateConfiguration().setEnableLog(true).setJumpInstallPage(true).setDialogButtonTextColor(Color.WHITE).setShowNotification(true).setShowBgdToast(true).setForcedUpgrade(updateBean.isUpdate == 1);
        // The APK is named after the app name plus .apk. apkHash is passed as the MD5, and apkSize
        // is formatted by MapUtils before being set.
        com.azhon.appupdate.manager.DownloadManager.getInstance(requireActivity()).setApkName(dev.utils.app.info.AppInfoUtils.getAppInfoBean().getAppName() + ".apk").setApkUrl(updateBean.downloadUrl2)
                .setSmallIcon(R.mipmap.yfkj_app_launcher).setShowNewerToast(false).setConfiguration(uiConfig).setApkVersionCode(Integer.parseInt(updateBean.version))
                .setApkVersionName(updateBean.versionName)
                .setApkSize(StringUtils.checkValue("",MapUtils.formatFileSize(updateBean.apkSize)))
                .setApkDescription(updateBean.modifyContent)
                .setApkMD5(updateBean.apkHash).download();
    }

    /**
     * Package-private entry point for LogoutConfirmListener, which lives in the same package but
     * cannot reach the private logout.
     */
    void triggerLogout() {
        logout();
    }

    /**
     * Calls LogoutApi, then signs out locally in onEnd rather than onSucceed, so local cleanup
     * does not depend on a successful reply.
     */
    private void logout() {
        EasyHttp.get(this).api(new LogoutApi())
                .request(new HttpCallback<HttpData<Void>>(this) {
                    @Override public void onSucceed(HttpData<Void> result) {
                    }

                    @Override public void onEnd(Call call) {
                        super.onEnd(call);
                        // Removes the token from both the global params and the headers so later
                        // requests carry none, then empties the cache_user store.
                        com.hjq.http.EasyConfig.getInstance().removeParam("token");
                        com.hjq.http.EasyConfig.getInstance().removeHeader("token");
                        mmkvUser.clearAll();
                        l0(LoginActivity.class);
                        ActivityStack.getInstance().finishAllExcept(LoginActivity.class);
                    }

                });
    }

    private void showConsultDialog() {
        // Bottom list with two entries: position 0 opens the consult screen, and any other
        // position the complaint screen. The popup is destroyed on dismiss, so each tap builds a
        // new one.
        new com.lxj.xpopup.XPopup.Builder(requireActivity()).isDestroyOnDismiss(true).asBottomList("请选择", new String[]{"咨询客服", "投诉建议"}, new com.lxj.xpopup.interfaces.OnSelectListener() {
            @Override public void onSelect(int position, String text) {
                if (position == 0) {
                    l0(ConsultActivity.class);
                } else {
                    l0(MyComplaintActivity.class);
                }
            }
        }).show();
    }

    // Helpers under the names the code above calls: attached activity, start, toast, hideDialog.
    private HomeActivity V0() {
        // V0 and T both return the attached HomeActivity; the callbacks above use them to start
        // screens.
        return getAttachActivity();
    }

    private HomeActivity T() {
        return getAttachActivity();
    }

    /**
     * l0 starts an activity by class, and r0 and a0 below both show a toast.
     */
    private void l0(Class<? extends android.app.Activity> clazz) {
        startActivity(clazz);
    }

    private void r0(CharSequence text) {
        toast(text);
    }

    private void a0(CharSequence text) {
        toast(text);
    }

    /**
     * a1 hides the fragment's dialog; it is called from the request onStart callbacks.
     */
    private void a1() {
        hideDialog();
    }
}
