/*
 * Shows a driver's jobs split into five status tabs, each a fragment paged by a ViewPager2, and
 * accepts dispatch orders from an id passed in the launching intent or read from a scanned QR
 * code. Accepting posts the id to the receive-order API; on success the job coordinates are
 * converted in place with MapUtils.toAmapLatLng, TaskJobListActivity opens, and a refresh event is
 * posted. When the server asks for a bank card first, pendingOrderId and pendingBind carry the
 * order across the binding screen, and onResume retries it on return. Every onResume also
 * refetches the per-status counts and rewrites the tab titles.
 */
package com.velbera.truckmarket.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import androidx.annotation.Nullable;

import com.amap.api.maps.model.LatLng;
import com.hjq.bar.TitleBar;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;
import com.tencent.mmkv.MMKV;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.app.AppActivity;
import com.velbera.truckmarket.http.api.GetJobInfoStatusNumApi;
import com.velbera.truckmarket.http.api.GetTaskDetailApi;
import com.velbera.truckmarket.http.api.ReceivingHighwayOrderQrApi;
import com.velbera.truckmarket.http.model.HttpData;
import com.velbera.truckmarket.ui.model.JobListBean;
import com.velbera.truckmarket.ui.model.ScanOrderBean;
import com.velbera.truckmarket.ui.model.TruckOrderBean;
import com.velbera.truckmarket.ui.model.WorkNumBean;
import com.zhengsr.ixsatro.view.flow.TabVpFlowLayout;

import com.hjq.http.EasyHttp;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.velbera.truckmarket.aop.Log;
import com.velbera.truckmarket.aop.Permissions;
import app.common.MapUtils;
import app.ui.adapter.TabFragmentAdapter;
import app.ui.fragment.SupplementListFragment;
import app.ui.fragment.WorkDispatchFragment;
import app.ui.fragment.MyWorksFinishFragment;
import app.ui.fragment.MyWorksRepulseFragment;
import app.ui.fragment.WaitDispatchingFragment;

import dev.utils.common.StringUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 我的作业
 */
public final class MyWorksActivity extends AppActivity {

    private TitleBar titleBar;
    private TabVpFlowLayout tabLayout;
    private ViewPager2 viewPager;
    /**
     * Kept in the same order as statusTitles, so tab position N and page N show the same status.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private TabFragmentAdapter tabAdapter;
    private MMKV cache;
    /**
     * Entries 0 to 3 are rewritten with counts by loadJobStatusNum; entry 4 keeps its plain title.
     */
    private List<String> statusTitles = new ArrayList<>();
    private com.zhengsr.ixsatro.view.adapter.TabFlowAdapter titleAdapter;
    /**
     * Order id still waiting to be accepted. It is cleared on final outcomes (refused, missing job
     * id, accepted) and by cancelling the bank dialog, but it is kept through the bank-card prompt
     * and on request failure.
     */
    private String pendingOrderId;
    /**
     * True only after the user confirms the bank-card dialog; onResume retries the pending order
     * only while this is set.
     */
    private boolean pendingBind = false;

    @Override
    public int getLayoutId() {
        return R.layout.my_works_activity;
    }

    @Override
    public void initView() {
        titleBar = findViewById(R.id.tb_title);
        tabLayout = findViewById(R.id.tfl_tab);
        viewPager = findViewById(R.id.vp_view);
        initTabs();
    }

    @Override
    public void initData() {
        cache = MMKV.mmkvWithID("cache_user");
        // If either cached key is absent, decodeString yields null and the title shows the text
        // "null" in its place.
        titleBar.setTitle(cache.decodeString("cache_user_real_name") + "·" + cache.decodeString("cache_plate_num"));

        // Reads the extra written by start(); a non-empty id is accepted straight away, as if it
        // had been scanned.
        pendingOrderId = getString("intent_id");
        if (StringUtils.isNotEmpty(pendingOrderId))
            receiveOrder(pendingOrderId);
    }

    @Override
    @Permissions(Manifest.permission.CAMERA)
    public void onRightClick(TitleBar titleBar) {
        // 参数说明
        // 参数一：当前的Activity或Fragment
        // 参数二：requestCode
        // 参数三：扫码参数
        ScanUtil.startScan(getActivity(), 211, new HmsScanAnalyzerOptions.Creator().setHmsScanTypes(0).create());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable @org.jetbrains.annotations.Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for other request codes are ignored, and a cancelled scan delivers no intent, so
        // both cases return early.
        if (requestCode != 211) return;
        if (data == null) return;
        Object obj = data.getParcelableExtra("SCAN_RESULT");
        if (obj instanceof HmsScan) {
            if (!TextUtils.isEmpty(((HmsScan) obj).getOriginalValue())) {
                timber.log.Timber.e(((HmsScan) obj).getOriginalValue());
                String orderId = ((HmsScan) obj).getOriginalValue();
                // Only codes carrying the orderId= marker are treated as order codes; any other
                // non-empty scan shows the failure toast.
                if (StringUtils.isContains("orderId=", orderId)) {
                    // Keeps the part after the marker, e.g. "abc?orderId=123" gives "123".
                    orderId = StringUtils.split(orderId, "orderId=", 1);
                    receiveOrder(orderId);
                } else {
                    toast("扫码识别失败，请扫描接单二维码！");
                }
            }
        }
    }

    private void initTabs() {
        statusTitles.add("待配送");
        statusTitles.add("配送中");
        statusTitles.add("待补录");
        statusTitles.add("已打回");
        statusTitles.add("已完成");
        fragments.add(WaitDispatchingFragment.newInstance());
        fragments.add(WorkDispatchFragment.newInstance());
        fragments.add(SupplementListFragment.newInstance());
        fragments.add(MyWorksRepulseFragment.newInstance());
        fragments.add(MyWorksFinishFragment.newInstance());

        tabAdapter = new TabFragmentAdapter(this, fragments);
        viewPager.setAdapter(tabAdapter);
        // With five pages the limit is 4, so every fragment stays alive and none is recreated
        // while swiping.
        viewPager.setOffscreenPageLimit(fragments.size() - 1);
        viewPager.setUserInputEnabled(true);

        // Binds the tab strip to the pager so that swiping moves the selection. These colours
        // match the ones applied in onItemSelectState.
        ixsatro.config.TabConfig tabConfig = new ixsatro.config.TabConfig.Builder()
                .setViewPager(viewPager)
                .setTextId(R.id.tv_item_title)
                .setSelectedColor(getResources().getColor(R.color.white))//tab按钮选中色
                .setUnSelectColor(getResources().getColor(R.color.black4E5969))
                .setDefaultPos(0)
                .build();
        tabLayout.setTabConfig(tabConfig);

        titleAdapter = new com.zhengsr.ixsatro.view.adapter.TabFlowAdapter<String>(R.layout.tab_item_select_title, statusTitles) {

            @Override
            public void bindView(View view, String task, int position) {
                setText(view, R.id.tv_item_title, task);
            }

            @Override
            public void onItemSelectState(View view, boolean isSelected) {
                super.onItemSelectState(view, isSelected);
                if (isSelected) {
                    setTextColor(view, R.id.tv_item_title, getResources().getColor(R.color.white));
                } else {
                    setTextColor(view, R.id.tv_item_title, getResources().getColor(R.color.black4E5969));
                }
            }

            // Tapping a tab moves the pager to the same index, which works because titles and
            // fragments share their order.
            @Override
            public void onItemClick(View view, String task, int position) {
                super.onItemClick(view, task, position);
                viewPager.setCurrentItem(position);
            }
        };
        tabLayout.setAdapter(titleAdapter);
    }

    /**
     * 根据派车单获取各个数量
     */
    private void loadJobStatusNum() {
        // Fetches the count for each status and appends it to the tab titles; it runs on every
        // onResume.
        EasyHttp.get(this)
                .api(new GetJobInfoStatusNumApi())
                .request(new com.hjq.http.listener.HttpCallback<HttpData<WorkNumBean>>(this) {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onSucceed(HttpData<WorkNumBean> result) {
                        if (result.getData() != null) {
                            // A count of zero leaves the bare title, while a count of 3 gives
                            // "待配送(3)". The completed tab is never given a count.
                            statusTitles.set(0, "待配送" + (result.getData().waitDelivery == 0 ? "" : ("(" + result.getData().waitDelivery + ")")));
                            statusTitles.set(1, "配送中" + (result.getData().inDelivery == 0 ? "" : "(" + result.getData().inDelivery + ")"));
                            statusTitles.set(2, "待补录" + (result.getData().waitAdditional == 0 ? "" : "(" + result.getData().waitAdditional + ")"));
                            statusTitles.set(3, "已打回" + (result.getData().notPass == 0 ? "" : "(" + result.getData().notPass + ")"));
                            // The titles are edited in place, so the adapter has to be told before
                            // the tabs redraw.
                            titleAdapter.notifyDataChanged();
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                    }

                    // Both overrides have empty bodies and skip super, so the base class's start
                    // and end handling does not run for this request.
                    @Override
                    public void onEnd(Call call) {
                    }

                    @Override
                    public void onStart(Call call) {
                    }
                });
    }

    /**
     * 根据派车单查询车单
     */
    private void loadTaskDetail(String mainJobId) {
        // Looks up the job list for a dispatch id and the truck id cached for this user.
        EasyHttp.get(this)
                .api(new GetTaskDetailApi()
                        .setMainJobId(mainJobId)
                        .setTruckId(cache.decodeString("cache_truck_id")))
                .request(new com.hjq.http.listener.HttpCallback<HttpData<TruckOrderBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<TruckOrderBean> result) {
                        if (result.getData() != null && result.getData().jobList != null && result.getData().jobList.size() != 0) {
                            // Coordinates are converted and written back into each bean, so
                            // TaskJobListActivity receives converted values.
                            for (JobListBean jobListBean : result.getData().jobList) {
                                LatLng latLng1 = new LatLng(jobListBean.containerlatitude, jobListBean.containerlongitude);
                                latLng1 = MapUtils.toAmapLatLng(latLng1, getActivity());
                                jobListBean.containerlatitude = latLng1.latitude;
                                jobListBean.containerlongitude = latLng1.longitude;
                                LatLng latLng2 = new LatLng(jobListBean.deliverylatitude, jobListBean.deliverylongitude);
                                latLng2 = MapUtils.toAmapLatLng(latLng2, getActivity());
                                jobListBean.deliverylatitude = latLng2.latitude;
                                jobListBean.deliverylongitude = latLng2.longitude;
                            }
                            TaskJobListActivity.start(getActivity(), result.getData());
                        } else {
                            toast("该派车任务单数据错误，请联系调度人员！");
                        }
                    }
                });
    }

    /**
     * 接单
     */
    private void receiveOrder(String orderId) {
        // Reset on entry so that a retry started from onResume runs only once; a later retry needs
        // the user to confirm binding again.
        pendingBind = false;
        pendingOrderId = orderId;
        EasyHttp.post(this)
                .api(new ReceivingHighwayOrderQrApi()
                        .setOrderId(orderId)
                )
                .request(new com.hjq.http.listener.HttpCallback<HttpData<ScanOrderBean>>(this) {

                    @Override
                    public void onStart(Call call) {
                        // Every branch of onSucceed and also onFail calls hideDialog, so the
                        // dialog shown here is always dismissed.
                        showDialog();
                    }

                    @Override
                    public void onSucceed(HttpData<ScanOrderBean> result) {
                        if (result.getData() != null) {
                            // isReceiving 0 means the order is refused: the server message is
                            // shown (or a default text) and the pending state is cleared.
                            if (result.getData().isReceiving == 0) {
                                hideDialog();
                                toast(StringUtils.getString(result.getData().message, "该派车单不可接单，请联系调度人员！"));
                                pendingOrderId = null;
                                cache.removeValueForKey("scanData");
                                return;
                            }
                            // isReceiving 2 sends the user to bind a bank card. pendingOrderId is
                            // deliberately left set so the same order can be retried after
                            // binding.
                            if (result.getData().isReceiving == 2) {
                                hideDialog();
                                showBindBankDialog();
                                return;
                            }
                            // Any other isReceiving value proceeds, but only if a dispatch id came
                            // back.
                            if (result.getData().mainJobId == null) {
                                hideDialog();
                                toast("扫码接单的派车单id为空，请联系调度人员！");
                                pendingOrderId = null;
                                cache.removeValueForKey("scanData");
                                return;
                            }
                            // The pending state is cleared before the job list is checked, so a
                            // bad job list is reported and not retried.
                            pendingOrderId = null;
                            cache.removeValueForKey("scanData");
                            if (result.getData().mainJobInfo != null && result.getData().mainJobInfo.jobList != null && result.getData().mainJobInfo.jobList.size() != 0) {
                                showToast("接单成功，正在自动跳转！");
                                // Same in-place coordinate conversion as in loadTaskDetail, done
                                // before the bean is handed to the next screen.
                                for (JobListBean job : result.getData().mainJobInfo.jobList) {
                                    LatLng latLng1 = new LatLng(job.containerlatitude, job.containerlongitude);
                                    latLng1 = MapUtils.toAmapLatLng(latLng1, getActivity());
                                    job.containerlatitude = latLng1.latitude;
                                    job.containerlongitude = latLng1.longitude;
                                    LatLng latLng2 = new LatLng(job.deliverylatitude, job.deliverylongitude);
                                    latLng2 = MapUtils.toAmapLatLng(latLng2, getActivity());
                                    job.deliverylatitude = latLng2.latitude;
                                    job.deliverylongitude = latLng2.longitude;
                                }
                                TaskJobListActivity.start(getActivity(), result.getData().mainJobInfo);
                                // Tells listeners of this event to refresh their
                                // waiting-for-delivery data now that an order has moved into it.
                                LiveEventBus.get("event_work_refresh_wait", Integer.class)
                                        .post(1);
                                hideDialog();
                            } else {
                                hideDialog();
                                toast("该派车任务单数据错误，请联系调度人员！");
                            }
                        } else {
                            hideDialog();
                            toast("扫码接单数据错误，请联系调度人员！");
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        // pendingOrderId survives a failed request, but pendingBind is false after
                        // the reset above, so onResume will not retry it.
                        super.onFail(e);
                        hideDialog();
                    }

                    @Override
                    public void onEnd(Call call) {
                    }
                });
    }

    /**
     * 显示绑定银行卡弹窗
     */
    private void showBindBankDialog() {
        // Built fresh on each call and destroyed on dismiss, so no dialog instance is reused.
        new com.lxj.xpopup.XPopup.Builder(getActivity())
                .isDestroyOnDismiss(true)
                .asConfirm("提示",
                        "当前用户未绑定银行卡信息，是否前往绑定？",
                        "取消", "绑定", new com.lxj.xpopup.interfaces.OnConfirmListener() {
                            @Override
                            public void onConfirm() {//跳转到绑银行卡页面
                                // Set before launching the binding screen, so the onResume that
                                // follows the return retries the pending order.
                                pendingBind = true;
                                UpdateOrAddPaymentAccountActivity.start(MyWorksActivity.this, 0, null);
                            }
                        }, new com.lxj.xpopup.interfaces.OnCancelListener() {
                            @Override
                            public void onCancel() {
                                // Declining abandons the order entirely, matching the cleanup done
                                // on a refusal.
                                pendingOrderId = null;
                                pendingBind = false;
                                cache.removeValueForKey("scanData");
                            }
                        }, false)
                .show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A retry needs both a pending id and a confirmed bind, so a normal resume does not resend
        // an order.
        if (StringUtils.isNotEmpty(pendingOrderId)) {
            if (pendingBind) receiveOrder(pendingOrderId);
        }
        // Runs on the first resume and after every return from another screen, which keeps the
        // counts current after accepting an order.
        loadJobStatusNum();
    }

    @Log
    public static void start(Context context, String code) {
        Intent intent = new Intent(context, MyWorksActivity.class);
        intent.putExtra("intent_id", code);
        // A non-Activity context has no task to start into, so Android requires
        // FLAG_ACTIVITY_NEW_TASK there.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Passes the text straight to toast with no change.
     */
    private void showToast(String text) {
        toast(text);
    }
}
