/*
 * Lists fuel cards and sends the user on to a refuelling screen. Each resume requests the card
 * list again and passes it to the adapter, and StatusLayout covers the empty and failed cases with
 * a retry that sends the request again. Start-up also requests the enterprise list, stores it in
 * refuelBean and builds a picker from the enterprise names. The refuel button either opens
 * MainRefuelActivity directly or goes through that picker, and if the picker does not exist yet it
 * requests the list again. refuelBean is the shared state: the enterprise response, a picker
 * choice or a card tap fills it in before it is passed to the next screen.
 */
package com.velbera.truckmarket.ui.activity.refuel;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.animation.AnimationUtils;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.action.StatusAction;
import com.velbera.truckmarket.aop.Log;
import com.velbera.truckmarket.aop.SingleClick;
import com.velbera.truckmarket.app.AppActivity;
import com.velbera.truckmarket.http.api.GetDriverFuelCardOpenEnterpriseListApi;
import com.velbera.truckmarket.http.api.GetFuelCardListApi;
import com.velbera.truckmarket.http.model.HttpDataList;
import com.velbera.truckmarket.ui.adapter.FuelCardListAdapter;
import com.velbera.truckmarket.ui.model.EnterpriseListBean;
import com.velbera.truckmarket.ui.model.FuelCardListBean;
import com.velbera.truckmarket.ui.model.RefuelIntentBean;
import com.velbera.truckmarket.widget.StatusLayout;

import g.b.f.l2;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;

/**
 * 加油卡列表界面
 */
public final class FuelCardListActivity extends AppActivity implements StatusAction {
    private FuelCardListAdapter adapter;
    private StatusLayout statusLayout;
    private RecyclerView recyclerView;
    private AppCompatButton goRefuelButton;

    /**
     * Read from the launching intent and then changed in place by the enterprise response, the
     * picker and card taps; every forward navigation passes this same object.
     */
    private RefuelIntentBean refuelBean;
    /**
     * Null until an enterprise response with data builds the picker; onClick uses null to decide
     * whether to request the enterprise list again.
     */
    private BasePopupView popupView;

    /**
     * The extra key "intent_details" must match the key initData reads back with getSerializable.
     */
    @Log
    public static void start(Context context, RefuelIntentBean data) {
        Intent intent = new Intent(context, FuelCardListActivity.class);
        intent.putExtra("intent_details", data);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fuel_card_list_activity;
    }

    @Override
    public void initData() {
        // Passing false builds the picker without calling v0 on it, so it waits for the refuel
        // button.
        loadEnterpriseList(false);
        refuelBean = getSerializable("intent_details");
        // The carried card is acted on at once only when isRunningJob is 1: refuelingMethod 1 only
        // shows a toast, 2 opens the card detail screen and 3 opens MainRefuelActivity with the
        // whole bean. Other values, or a null fuelCardInfo, leave just the plain list.
        if (refuelBean != null && refuelBean.isRunningJob ==1) {
            if (refuelBean.fuelCardInfo != null) {
                if (refuelBean.fuelCardInfo.refuelingMethod == 1) {
                    toast("油卡信息配置错误，请联系运营人员！");
                } else if (refuelBean.fuelCardInfo.refuelingMethod == 2) {
                    MyFuelCardInfoActivity.start(getActivity(), refuelBean.fuelCardInfo);
                } else if (refuelBean.fuelCardInfo.refuelingMethod == 3) {
                    MainRefuelActivity.start(getActivity(), refuelBean);
                }
            }
        }

        // Uses recyclerView, so initView must already have assigned it.
        initRecyclerView();
    }

    @Override
    public void initView() {
        statusLayout = findViewById(R.id.sl_status);
        recyclerView = findViewById(R.id.rv_list);
        goRefuelButton = findViewById(R.id.btn_go_refuel);
        setOnClickListener(goRefuelButton);
    }

    @Override
    public StatusLayout getStatusLayout() {
        return statusLayout;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list is requested on every resume, not once, so it reflects changes made on screens
        // opened from here when the user comes back.
        loadFuelCardList();
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        if (view == goRefuelButton) {
            if (popupView != null) {
                // A single enterprise was already copied into enterpriseId, enterpriseName and
                // ChooseFuelCardList by the enterprise response, so no choice is needed; two or
                // more go through the picker.
                if (refuelBean.enterpriseList.size() == 1) {
                    MainRefuelActivity.start(getActivity(), refuelBean);
                } else {
                    popupView.v0();
                }
            } else {
                // No picker exists yet because the first response was empty, failed or is still
                // pending, so the list is requested again with isShow true, which calls v0 on the
                // new picker once it is built.
                loadEnterpriseList(true);
            }

        }
    }

    @Override
    public void onDestroy() {
        // z is called only when a picker was actually built.
        if (popupView != null) {
            popupView.z();
        }
        super.onDestroy();
    }

    /**
     * 获取加油卡列表
     */
    private void loadFuelCardList() {
        GetFuelCardListApi api = new GetFuelCardListApi();
        EasyHttp.h(this).api(api).request(new HttpCallback<HttpDataList<FuelCardListBean>>(this) {
            @Override
            public void f(HttpDataList<FuelCardListBean> response) {
                // A null data list and an empty one both show the empty layout with the shared
                // retryListener; otherwise the status layout is cleared and the list goes to the
                // adapter through b2.
                if (response.getData() != null && response.getData().size() > 0) {
                    showComplete();
                    adapter.b2(response.getData());
                } else {
                    showLayout(R.drawable.status_empty_ic, R.string.status_layout_no_data, retryListener);
                }
            }

            @Override
            public void b(Throwable t) {
                super.b(t);
                // The error layout's retry repeats this same request.
                showError(new StatusLayout.RetryListener() {
                    @Override
                    public void onRetry(StatusLayout layout) {
                        loadFuelCardList();
                    }
                });
            }
        });
    }

    /**
     * 获取企业列表
     *
     * @param isShow 是否显示
     */
    private void loadEnterpriseList(boolean isShow) {
        GetDriverFuelCardOpenEnterpriseListApi api = new GetDriverFuelCardOpenEnterpriseListApi();
        EasyHttp.h(this).api(api).request(new HttpCallback<HttpDataList<EnterpriseListBean>>(this) {
            @SuppressLint("SetTextI18n")
            @Override
            public void f(HttpDataList<EnterpriseListBean> response) {
                // Every non-empty response replaces enterpriseList with a new list; a null or
                // empty one only shows a toast and keeps the previous list and picker.
                if (response.getData() != null && response.getData().size() > 0) {
                    //设置企业列表
                    refuelBean.enterpriseList = new ArrayList<>();
                    refuelBean.enterpriseList.addAll(response.getData());
                    //如果只有一家企业 自动补全企业信息
                    if (response.getData().size() == 1) {
                        // With exactly one enterprise, its id, name and card list are copied in
                        // and isRunningJob is reset to 0, the same fields a picker choice sets, so
                        // the button can skip the picker.
                        refuelBean.isRunningJob = 0;
                        refuelBean.enterpriseId = response.getData().get(0).enterpriseId;
                        refuelBean.enterpriseName = response.getData().get(0).enterpriseName;
                        refuelBean.ChooseFuelCardList = response.getData().get(0).fuelCardList;
                    }
                    //设置弹窗选项
                    buildEnterprisePicker(response.getData(), isShow);
                } else {
                    toast("获取油卡平台数据失败！");
                }
            }

            @Override
            public void b(Throwable t) {
                super.b(t);
            }
        });
    }

    /**
     * 初始化加油卡列表
     */
    private void initRecyclerView() {
        adapter = new FuelCardListAdapter();
        recyclerView.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(getActivity(), R.anim.layout_fall_down));
        recyclerView.scheduleLayoutAnimation();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull @NotNull BaseQuickAdapter<?, ?> adapter1, @NonNull @NotNull View view, int position) {
                // Routing follows the same rule as initData: 1 shows a toast, 2 opens the card
                // detail, and 3 stores this card and its enterprise in refuelBean with
                // isRunningJob set to 1 before opening MainRefuelActivity.
                FuelCardListBean bean = (FuelCardListBean) adapter1.N0(position);
                if (bean.refuelingMethod == 1) {
                    toast("油卡信息配置错误，请联系运营人员！");
                } else if (bean.refuelingMethod == 2) {
                    MyFuelCardInfoActivity.start(getActivity(), bean);
                } else if (bean.refuelingMethod == 3) {
                    refuelBean.isRunningJob = 1;
                    refuelBean.fuelCardInfo = bean;
                    refuelBean.enterpriseId = bean.enterpriseId;
                    refuelBean.enterpriseName = bean.enterpriseName;
                    MainRefuelActivity.start(getActivity(), refuelBean);
                }
            }
        });
        // The listener body is empty, so clicks on child views do nothing.
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @SingleClick
            @Override
            public void onItemChildClick(@NonNull @NotNull BaseQuickAdapter<?, ?> adapter, @NonNull @NotNull View view, int position) {
            }
        });
        recyclerView.setAdapter(adapter);
    }


    private void buildEnterprisePicker(List<EnterpriseListBean> beanList, boolean isShow) {
        ArrayList<String> timeList = new ArrayList<>();
        // Names are added in beanList order, so the position passed to onSelect points to the
        // matching bean.
        for (EnterpriseListBean bean : beanList) {
            timeList.add(bean.enterpriseName);
        }

        // The h0 argument is divided by 3 before doubling, so integer division truncates first:
        // 1001 gives 333 * 2 = 666, not 667.
        popupView = new XPopup.Builder(getContext())
                .h0(l2.i() / 3 * 2)
                .f("选择所属企业", timeList.toArray(new String[0]), new OnSelectListener() {
                    @Override
                    public void onSelect(int position, String text) {
                        // Overwrites any card chosen earlier: isRunningJob becomes 0 and the
                        // enterprise fields come from the chosen entry.
                        refuelBean.isRunningJob = 0;
                        refuelBean.enterpriseId = beanList.get(position).enterpriseId;
                        refuelBean.enterpriseName = beanList.get(position).enterpriseName;
                        refuelBean.ChooseFuelCardList = beanList.get(position).fuelCardList;
                        MainRefuelActivity.start(getActivity(), refuelBean);
                    }
                });
        // With isShow false the picker is only kept in popupView for the button to use later.
        if (isShow) {
            popupView.v0();
        }


    }


    /**
     * Kept in a field so the empty layout's retry runs loadFuelCardList again as a new request.
     */
    private final StatusLayout.RetryListener retryListener = new StatusLayout.RetryListener() {
        @Override
        public void onRetry(StatusLayout layout) {
            loadFuelCardList();
        }
    };
}
