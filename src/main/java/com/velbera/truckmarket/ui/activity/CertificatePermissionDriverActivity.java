/*
 * Lets a driver choose a permission type and, for type 1, the motorcades it is granted to, then
 * submits that choice. The CertificatePermissionBean passed in the intent is the shared state:
 * initData reads it, and ChangePermListener writes the chosen permission into it. List clicks and
 * the submit step write the selected teams into it, and it is returned as the result. Setting
 * upPermit to 1 shows the motorcade list and reloads it through the refresh layout; any other
 * value hides the list. Submitting posts the bean's permission and team ids and, on success,
 * finishes with the bean as the OK result.
 */
package com.velbera.truckmarket.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.AnimationUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.bar.TitleBar;
import com.hjq.base.BaseActivity;
import com.hjq.widget.layout.SettingBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tencent.mmkv.MMKV;
import com.velbera.truckmarket.action.StatusAction;
import com.velbera.truckmarket.aop.Log;
import com.velbera.truckmarket.aop.SingleClick;
import app.ui.adapter.MotorcadeSelectAdapter;
import app.common.MapUtils;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.app.AppActivity;
import com.velbera.truckmarket.http.api.GetMyMotorcadeListApi;
import com.velbera.truckmarket.http.api.SubmitDriverPermissionApi;
import com.velbera.truckmarket.http.model.HttpData;
import com.velbera.truckmarket.http.model.HttpDataList;
import com.velbera.truckmarket.ui.model.CertificatePermissionBean;
import com.velbera.truckmarket.ui.model.MotorcadeDataBean;
import com.velbera.truckmarket.widget.StatusLayout;

import com.hjq.http.EasyHttp;

import dev.utils.common.StringUtils;

import java.util.ArrayList;

import okhttp3.Call;

public final class CertificatePermissionDriverActivity extends AppActivity implements StatusAction,
        com.scwang.smart.refresh.layout.listener.OnRefreshListener {

    private static final String INTENT_KEY_IN_DETAILS = "intent_details";

    private static final String INTENT_KEY_OUT_RESULT = "intent_result_data";

    @Log
    public static void start(Context context, CertificatePermissionBean bean) {
        Intent intent = new Intent(context, CertificatePermissionDriverActivity.class);
        intent.putExtra(INTENT_KEY_IN_DETAILS, bean);
        context.startActivity(intent);
    }

    /**
     * Opens the screen for a result. If the returned intent is null, neither callback runs, so
     * onCancel fires only for a non-OK result that still carries data. On RESULT_OK the listener
     * receives the bean stored under INTENT_KEY_OUT_RESULT by submitPermission.
     */
    @Log
    public static void start(BaseActivity activity, CertificatePermissionBean bean, OnSelectListener listener) {
        Intent intent = new Intent(activity, CertificatePermissionDriverActivity.class);
        intent.putExtra(INTENT_KEY_IN_DETAILS, bean);
        activity.startActivityForResult(intent, (resultCode, data) -> {
            if (listener == null || data == null) {
                return;
            }

            if (resultCode == RESULT_OK) {
                listener.onSelect(data.getParcelableExtra(INTENT_KEY_OUT_RESULT));
            } else {
                listener.onCancel();
            }
        });
    }

    public interface OnSelectListener {

        /**
         * 选择证件
         */
        void onSelect(CertificatePermissionBean bean);

        /**
         * 取消选择
         */
        void onCancel();
    }

    private int pageNum = 1;

    private final int requestCode = 10000;

    /**
     * Filled from the intent and then changed in place by the permission dialog, the list
     * selection and the submit step; the same object is sent back as the result.
     */
    private CertificatePermissionBean bean;

    private SettingBar settingBar;

    private SmartRefreshLayout refreshLayout;
    private StatusLayout statusLayout;
    private RecyclerView recyclerView;

    private MotorcadeSelectAdapter adapter;

    /**
     * 重试时重新刷新
     */
    private final StatusLayout.RetryListener retryListener = layout -> refreshLayout.autoRefresh();

    @Override
    public int getLayoutId() {
        return R.layout.certificate_permission_driver_activity;
    }

    @Override
    public void initData() {
        bean = getParcelable(INTENT_KEY_IN_DETAILS);
        // Every later step dereferences bean, so a missing extra ends the screen here before any
        // of them run.
        if (bean == null){
            toast("数据获取错误，请联系运营人员！");
            finish();
            return;
        }

        // Must run before updateRefreshVisibility, because autoRefresh triggers onRefresh, which
        // needs the adapter and the refresh listener set up here.
        setupRecyclerView();
        // 设置权限
        settingBar.setRightText(MapUtils.getTextByValue(bean.upPermit + "", "driverChangePerm"));

        updateRefreshVisibility();
    }

    @Override
    public void initView() {
        settingBar = findViewById(R.id.sb_certificate_permission);
        refreshLayout = findViewById(R.id.rl_refresh);
        statusLayout = findViewById(R.id.sl_status);
        recyclerView = findViewById(R.id.rv_list);
        // Clicking the setting bar goes through onClick to showChangePermDialog.
        setOnClickListener(settingBar);
    }

    @Override
    public void onRightClick(TitleBar bar) {
        // 提交授权的车队
        bean.motorcadeList = new ArrayList<>();
        // Both lists are rebuilt on every submit, so earlier selections do not pile up;
        // motorcadeList and idsList stay parallel, one teamId per selected item.
        bean.idsList = new ArrayList<>();
        // Only permission 1 needs teams, and it requires at least one checked item; any other
        // value is submitted with empty lists.
        if (bean.upPermit == 1) {// 授权给选中的车队
            for (MotorcadeDataBean pojo : adapter.getData()) {
                if (pojo.isCheck) {
                    bean.motorcadeList.add(pojo);
                    bean.idsList.add(pojo.teamId);
                }
            }

            if (bean.motorcadeList.size() <= 0) {
                toast("请先选择授予权限的车队！");
                return;
            }
        }

        submitPermission();
    }

    @Override
    public void onRefresh(@androidx.annotation.NonNull com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
        // A pull-to-refresh or autoRefresh starts again from the first page and reloads the whole
        // list.
        pageNum = 1;
        requestMotorcadeList();
    }

    @Override
    public StatusLayout getStatusLayout() {
        return statusLayout;
    }

    private void initLoadMore() {
        // 加载更多
        adapter.getLoadMoreModule().setOnLoadMoreListener(this::reloadData);
        adapter.getLoadMoreModule().setAutoLoadMore(true);
        adapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
    }

    private void reloadData() {
        requestMotorcadeList();
    }

    @Override
    public void showError(StatusLayout.RetryListener listener) {
        StatusAction.super.showError(listener);
    }

    @Override
    public void showComplete() {
        StatusAction.super.showComplete();
    }

    @Override
    public void showLayout(Drawable icon, CharSequence hint, StatusLayout.RetryListener listener) {
        StatusAction.super.showLayout(icon, hint, listener);
    }

    @Override
    public void showLayout(int iconId, int hintId, StatusLayout.RetryListener listener) {
        StatusAction.super.showLayout(iconId, hintId, listener);
    }

    @Override
    public void showLoading() {
        StatusAction.super.showLoading();
    }

    @Override
    public void showLoading(int resId) {
        StatusAction.super.showLoading(resId);
    }

    @Override
    public void showEmpty() {
        StatusAction.super.showEmpty();
    }

    private void setupRecyclerView() {
        adapter = new MotorcadeSelectAdapter();
        recyclerView.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(getActivity(), R.anim.layout_fall_down));
        recyclerView.scheduleLayoutAnimation();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Tapping a row flips its isCheck flag; onRightClick later reads that flag to build the
        // submission.
        adapter.setOnItemClickListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onItemClick(@androidx.annotation.NonNull @org.jetbrains.annotations.NotNull com.chad.library.adapter.base.BaseQuickAdapter<?, ?> adapter, @androidx.annotation.NonNull @org.jetbrains.annotations.NotNull View view, int position) {
                // The adapter parameter hides the field, so the redraw below names the activity's
                // adapter explicitly.
                MotorcadeDataBean item = (MotorcadeDataBean) adapter.getItem(position);
                item.isCheck = !item.isCheck;
                CertificatePermissionDriverActivity.this.adapter.notifyDataSetChanged();
            }
        });
        recyclerView.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(this);
    }

    /**
     * 设置权限
     */
    private void showChangePermDialog(View view) {
        // The bottom list's options come from the "driverChangePerm" type texts, and
        // ChangePermListener stores the tapped index as upPermit, so option order must match the
        // permission values.
        if (view == settingBar) {
            new com.lxj.xpopup.XPopup.Builder(getActivity()).isDestroyOnDismiss(true)
                    .asBottomList("请选择", MapUtils.getTypeTexts("driverChangePerm").toArray(new String[0]),
                            new ChangePermListener(this))
                    .show();
        }
    }

    /**
     * 查询车队列表
     */
    private void requestMotorcadeList() {
        EasyHttp.get(this)
                .api(new GetMyMotorcadeListApi())
                .request(new com.hjq.http.listener.HttpCallback<HttpDataList<MotorcadeDataBean>>(this) {
                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        // The retry action on the error page starts a new refresh, which repeats
                        // this request.
                        showError(layout -> refreshLayout.autoRefresh());
                    }

                    @Override
                    public void onSucceed(HttpDataList<MotorcadeDataBean> data) {
                        // A null or empty list shows the empty page, whose retry also
                        // auto-refreshes.
                        if (data.getList() != null && data.getList().size() != 0) {
                            // 选中逻辑
                            if (bean.motorcadeList != null && bean.motorcadeList.size() > 0) {
                                for (MotorcadeDataBean haveBean : bean.motorcadeList) {
                                    for (MotorcadeDataBean listBean : data.getList()) {
                                        if (haveBean.teamId.equals(listBean.teamId)) {
                                            listBean.isCheck = true;
                                        }
                                    }
                                }
                            }

                            showComplete();
                            adapter.setList(data.getList());
                        } else {
                            showLayout(R.drawable.status_empty_ic, R.string.status_layout_no_data, retryListener);
                        }
                    }

                    @Override
                    public void onStart(Call call) {

                    }

                    @Override
                    public void onEnd(Call call) {
                        // Runs after both success and failure, so the refresh spinner always
                        // stops.
                        refreshLayout.finishRefresh();
                    }
                });
    }

    /**
     * 更新刷新的可见性
     */
    private void updateRefreshVisibility() {
        // Each switch to permission 1 makes the list visible and triggers a fresh load through
        // onRefresh; other values hide it without clearing the adapter.
        if (bean.upPermit == 1) {
            refreshLayout.setVisibility(View.VISIBLE);
            refreshLayout.autoRefresh();
        } else {
            refreshLayout.setVisibility(View.GONE);
        }
    }


    /**
     * 提交授权
     */
    private void submitPermission() {
        // The driver id is read from the "cache_user" MMKV store under "cache_driver_id".
        String id = MMKV.mmkvWithID("cache_user").decodeString("cache_driver_id");
        EasyHttp.post(this)
                .api(new SubmitDriverPermissionApi()
                        .setId(id)
                        .setMotorcadeStrList(bean.idsList)
                        .setPermissionType(bean.upPermit))
                .request(new com.hjq.http.listener.HttpCallback<HttpData<String>>(this) {
                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                    }

                    @Override
                    public void onSucceed(HttpData<String> data) {
                        // The toast shows either the fixed success text or the server's data
                        // string, as chosen by StringUtils.checkValue.
                        CertificatePermissionDriverActivity.this.toast(StringUtils.checkValue("提交成功", data.getData()));
                        // The result holds the bean as changed by onRightClick, which
                        // start(BaseActivity, ...) hands to OnSelectListener.onSelect.
                        CertificatePermissionDriverActivity.this.setResult(RESULT_OK, new Intent().putExtra(INTENT_KEY_OUT_RESULT, bean));
                        finish();
                    }
                });
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        showChangePermDialog(view);
    }

    /**
     * 供权限选择回调访问
     */
    public static CertificatePermissionBean getBean(CertificatePermissionDriverActivity activity) {
        return activity.bean;
    }

    public static SettingBar getSettingBar(CertificatePermissionDriverActivity activity) {
        return activity.settingBar;
    }

    public static void updateRefreshVisibilityFrom(CertificatePermissionDriverActivity activity) {
        activity.updateRefreshVisibility();
    }
}
