/*
 * Lets the user pick a vehicle's fleet permission type and, when that type is 1, the fleets that
 * receive it, then posts the choice to the server. The permission bean arrives under
 * "intent_details", and the screen closes if it is missing. Type 1 shows the list and refreshes
 * it, which loads the truck's fleets and pre-checks those already in the bean's motorcadeList.
 * Other types hide the list. The title bar's right button gathers the checked fleets and submits
 * them. On success the bean goes back under "intent_result_data", which the listener form of start
 * passes to onSelected.
 */
package com.velbera.truckmarket.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.animation.AnimationUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.bar.TitleBar;
import com.hjq.base.BaseActivity;
import com.hjq.widget.layout.SettingBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.action.StatusAction;
import com.velbera.truckmarket.aop.Log;
import com.velbera.truckmarket.aop.SingleClick;
import com.velbera.truckmarket.app.AppActivity;
import com.velbera.truckmarket.http.api.GetTruckMotorcadeListApi;
import com.velbera.truckmarket.http.api.SubmitCarPermissionApi;
import com.velbera.truckmarket.http.model.HttpData;
import com.velbera.truckmarket.http.model.HttpDataList;
import app.ui.adapter.MotorcadeSelectAdapter;
import com.velbera.truckmarket.ui.model.CertificatePermissionBean;
import com.velbera.truckmarket.ui.model.MotorcadeDataBean;
import app.common.MapUtils;
import com.velbera.truckmarket.widget.StatusLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.lxj.xpopup.interfaces.OnSelectListener;

import dev.utils.common.StringUtils;

import java.util.ArrayList;

import okhttp3.Call;

public final class CertificatePermissionCarActivity extends AppActivity implements StatusAction, com.scwang.smart.refresh.layout.listener.OnRefreshListener {

    private SettingBar settingBar;

    private SmartRefreshLayout refreshLayout;
    private StatusLayout statusLayout;
    private RecyclerView recyclerView;
    private MotorcadeSelectAdapter adapter;

    private int pageNum = 1;

    private CertificatePermissionBean detailBean;

    private final int requestCode = 10000;

    /**
     * 重试
     */
    private final StatusLayout.RetryListener retryListener = new StatusLayout.RetryListener() {
        @Override
        public void onRetry(StatusLayout layout) {
            // Retrying reruns the pull-to-refresh, so onRefresh reloads the fleet list.
            refreshLayout.autoRefresh();
        }
    };
    
    /**
     * 车队权限页面启动器
     *
     * @param context      上下文
     */
    @Log
    public static void start(Context context, CertificatePermissionBean data) {
        // The result set after a successful submit reaches no caller when the screen is started
        // this way.
        Intent intent = new Intent(context, CertificatePermissionCarActivity.class);
        intent.putExtra("intent_details", data);
        context.startActivity(intent);
    }

    public interface OnSelectListener {
        void onSelected(CertificatePermissionBean data);
        void onCancel();
    }


    /**
     * 车队权限页面启动器
     *
     * @param activity 上下文
     * @param listener 监听对象
     */
    @Log
    public static void start(BaseActivity activity, CertificatePermissionBean data, OnSelectListener listener) {
        Intent intent = new Intent(activity, CertificatePermissionCarActivity.class);
        intent.putExtra("intent_details", data);
        activity.startActivityForResult(intent, (resultCode, data1) -> {
            // A finish without result data calls neither onSelected nor onCancel. A non-OK result
            // that carries data calls onCancel.
            if (listener == null || data1 == null) {
                return;
            }
            if (resultCode == RESULT_OK) {
                listener.onSelected(data1.getParcelableExtra("intent_result_data"));
            } else {
                listener.onCancel();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.certificate_permission_car_activity;
    }

    @Override
    public void initData() {
        // Reads the extra under the same key that both start methods write.
        detailBean = getParcelable("intent_details");
        if (detailBean == null) {
            toastError("数据获取错误，请联系运营人员！");
            finish();
            return;
        }
        // Must run before updateRefreshVisibility, because the refresh listener is registered
        // here. Without it, autoRefresh would never reach onRefresh.
        initRecyclerView();

        // The numeric type is turned into a string key and looked up in the carChangePerm table to
        // get the label shown on the bar.
        settingBar.setRightText(MapUtils.getTextByValue("" + detailBean.upPermit, "carChangePerm"));
        updateRefreshVisibility();
    }

    @Override
    public void initView() {
        settingBar = findViewById(R.id.sb_certificate_permission);
        refreshLayout = findViewById(R.id.rl_refresh);
        statusLayout = findViewById(R.id.sl_status);
        recyclerView = findViewById(R.id.rv_list);

        setOnClickListener(settingBar);
    }
    
    private void initRecyclerView() {
        adapter = new MotorcadeSelectAdapter();
        //入场动画
        recyclerView.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(getActivity(), R.anim.layout_fall_down));
        recyclerView.scheduleLayoutAnimation();

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@androidx.annotation.NonNull @org.jetbrains.annotations.NotNull BaseQuickAdapter<?, ?> baseQuickAdapter, @androidx.annotation.NonNull @org.jetbrains.annotations.NotNull View view, int position) {
                //状态改成相反
                ((MotorcadeDataBean) baseQuickAdapter.getItem(position)).isCheck ^= true;
                // Redraws every row so the toggled check mark appears.
                adapter.notifyDataSetChanged();
            }
        });
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(this);
    }

    private void initLoadMore() {
        //加载更多
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                reloadMotorcades();
            }
        });
        adapter.getLoadMoreModule().setAutoLoadMore(true);
        adapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
    }

    @Override
    public StatusLayout getStatusLayout() {
        return statusLayout;
    }

    @Override
    public void onRightClick(TitleBar bar) {
        // Both lists are rebuilt on each click, so only rows checked in the current adapter data
        // are kept. For any type other than 1, both lists are submitted empty.
        detailBean.motorcadeList = new ArrayList<>();
        detailBean.idsList = new ArrayList<>();
        if(detailBean.upPermit == 1) {
            for (MotorcadeDataBean item : adapter.getData()) {
                if (item.isCheck) {
                    detailBean.motorcadeList.add(item);
                    detailBean.idsList.add(item.teamId);
                }
            }
            // For type 1, at least one fleet must be checked; otherwise nothing is sent.
            if (detailBean.motorcadeList.size() <= 0) {
                toastWarn("请先选择授予权限的车队！");
                return;
            }
        }
        submitPermit();
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        if (view == settingBar) {
            new com.lxj.xpopup.XPopup.Builder(getActivity())
                    .isDestroyOnDismiss(true)
                    .asBottomList("请选择", MapUtils.getTypeTexts("carChangePerm")
                            .toArray( new String[0]), new com.lxj.xpopup.interfaces.OnSelectListener() {
                        @Override
                        public void onSelect(int i, String s) {
                            // The row index becomes the permission type, so the order of the
                            // carChangePerm texts must match the type values. For example, picking
                            // the second entry sets upPermit to 1 and shows the fleet list.
                            detailBean.upPermit = i;
                            settingBar.setRightText(s);

                            updateRefreshVisibility();
                        }
                    })
                    .show();
        }
    }

    private void updateRefreshVisibility() {
        // Only type 1 needs a fleet selection. Hiding the layout for other types leaves the
        // adapter rows in place but unused.
        if (detailBean.upPermit == 1) {
            refreshLayout.setVisibility(View.VISIBLE);
            refreshLayout.autoRefresh();
        } else {
            refreshLayout.setVisibility(View.GONE);
        }
    }


    @Override
    public void onRefresh(@androidx.annotation.NonNull com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
        pageNum = 1;
        // The request sends only the truck id, so each load fetches the whole list.
        loadMotorcades();
    }

    private void reloadMotorcades() {
        loadMotorcades();
    }

    private void loadMotorcades() {
        EasyHttp.get(this)
                .api(new GetTruckMotorcadeListApi().setTruckId(detailBean.id))
                .request(new HttpCallback<HttpDataList<MotorcadeDataBean>>(this) {
                    @Override
                    public void onEnd(Call call) {
                        // Runs after both success and failure, so the refresh spinner always
                        // stops.
                        refreshLayout.finishRefresh();
                    }
                    @Override
                    public void onStart(Call call) {
                    }
                    @Override
                    public void onSucceed(HttpDataList<MotorcadeDataBean> listData) {
                        // An empty or missing list shows the empty status but leaves the adapter's
                        // earlier rows unchanged.
                        if (listData.getList() == null || listData.getList().size() == 0) {
                            showLayout(R.drawable.status_empty_ic, R.string.status_layout_no_data, retryListener);
                        } else {
                            // Restores earlier selections by teamId. For example, if the bean
                            // holds team A and the server returns A and B, only A starts checked.
                            // After a right click, only the fleets checked at that time remain in
                            // the list.
                            if (detailBean.motorcadeList != null && detailBean.motorcadeList.size() > 0) {
                                for (MotorcadeDataBean item : detailBean.motorcadeList) {
                                    for (MotorcadeDataBean item2 : listData.getList()) {
                                        if(item.teamId.equals(item2.teamId)) {
                                            item2.isCheck = true;
                                        }
                                    }
                                }
                            }

                            showComplete();
                            // Replaces all rows, so checks that were toggled before the reload are
                            // lost unless they were pre-checked above.
                            adapter.setList(listData.getList());
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        // Retrying from the error view starts a fresh refresh.
                        showError(layout -> refreshLayout.autoRefresh());
                    }
                });
    }


    private void submitPermit() {
        EasyHttp.post(this)
                .api(new SubmitCarPermissionApi().setTruckId(detailBean.id).setMotorcadeStrList(detailBean.idsList).setPermissionType(detailBean.upPermit))
                .request(new HttpCallback<HttpData<String>>(this) {
                    @Override
                    public void onSucceed(HttpData<String> data) {
                        toastSuccess(StringUtils.checkValue("提交成功", data.getMessage()));
                        // Returns the edited bean, including the rebuilt motorcadeList, so the
                        // listener form of start can hand it to onSelected.
                        CertificatePermissionCarActivity.this.setResult(RESULT_OK, new Intent().putExtra("intent_result_data", detailBean));
                        CertificatePermissionCarActivity.this.finish();
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                    }
                });
    }

    /** Shows the message as a toast. */
    private void toastError(CharSequence text) {
        toast(text);
    }

    /** Shows the message as a toast. */
    private void toastWarn(CharSequence text) {
        toast(text);
    }

    /** Shows the message as a toast. */
    private void toastSuccess(CharSequence text) {
        toast(text);
    }
}
