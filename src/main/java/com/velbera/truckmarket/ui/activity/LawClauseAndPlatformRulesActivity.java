/*
 * Shows two three-column grids, law clauses and platform rules, filled from one GetLawClausesApi
 * request with a fixed enterprise id. initData builds both adapters before sending the request, so
 * the success callback can pass each list to its adapter. Items with category 0 go to the law grid
 * and every other category goes to the rules grid. Tapping an item opens its address in
 * AgentWebActivity with its name as title, or toasts an error when the address is empty.
 */
package com.velbera.truckmarket.ui.activity;

import android.view.View;
import android.view.animation.AnimationUtils;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import com.velbera.truckmarket.R;
import com.velbera.truckmarket.app.AppActivity;
import com.velbera.truckmarket.http.api.GetLawClausesApi;
import com.velbera.truckmarket.http.model.HttpDataList;
import com.velbera.truckmarket.ui.model.ImgAndTxtBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import app.ui.adapter.ImageTextAdapter;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 用途：法律条款以及平台规范Activity
 */
public final class LawClauseAndPlatformRulesActivity extends AppActivity {
    private RecyclerView lawClauseRecyclerView;
    private RecyclerView platformRuleRecyclerView;
    private ImageTextAdapter lawClauseAdapter;
    private ImageTextAdapter platformRuleAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.law_cluase_platform_rule_activity;
    }

    @Override
    public void initView() {
        lawClauseRecyclerView = findViewById(R.id.rv_law_clause);
        platformRuleRecyclerView = findViewById(R.id.rv_platform_rule);
    }

    @Override
    public void initData() {
        // Adapters must exist before the request, because the success callback calls setList on
        // both.
        initRecyclerViews();
        loadLawClauses();
    }

    private void loadLawClauses() {
        GetLawClausesApi getLawClausesApi = new GetLawClausesApi().setEnterpriseId("yuanfakeji");
        EasyHttp.get(this).api(getLawClausesApi).request(new HttpCallback<HttpDataList<ImgAndTxtBean>>(this) {
            @Override
            public void onFail(Exception e) {
                // On failure the base handling alone runs, so both grids stay empty.
                super.onFail(e);
            }

            @Override
            public void onSucceed(HttpDataList<ImgAndTxtBean> listHttpData) {
                // Null or empty data leaves both grids unchanged.
                if (listHttpData.getData() != null && listHttpData.getData().size() > 0) {
                    List<ImgAndTxtBean> imgAndTxtBeanList1 = new ArrayList<>();
                    List<ImgAndTxtBean> imgAndTxtBeanList2 = new ArrayList<>();
                    for (ImgAndTxtBean bean : listHttpData.getData()) {
                        // Categories 0, 2, 0 give two law items and one rule item.
                        if (bean.category == 0) {
                            imgAndTxtBeanList1.add(bean);
                        } else {
                            imgAndTxtBeanList2.add(bean);
                        }
                    }
                    // setList replaces each adapter's contents, so a second response would not
                    // append.
                    lawClauseAdapter.setList(imgAndTxtBeanList1);
                    platformRuleAdapter.setList(imgAndTxtBeanList2);
                }
            }
        });
    }

    private void initRecyclerViews() {
// 在Activity中给RecyclerView设置布局管理器
        lawClauseAdapter = new ImageTextAdapter();
        // The layout animation is scheduled before the adapter is set, so it plays on the first
        // layout that shows items.
        lawClauseRecyclerView.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(getActivity(), R.anim.layout_fall_down));
        lawClauseRecyclerView.scheduleLayoutAnimation();
        lawClauseRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        lawClauseAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull @NotNull BaseQuickAdapter<?, ?> adapter, @NonNull @NotNull View view, int position) {
                // The cast holds because both adapters only receive ImgAndTxtBean lists.
                ImgAndTxtBean imgAndTxtBean = (ImgAndTxtBean) adapter.getItem(position);
                if (dev.utils.common.StringUtils.isNotEmpty(imgAndTxtBean.address)) {
                    AgentWebActivity.start(getActivity(), imgAndTxtBean.address, imgAndTxtBean.name);
                } else {
                    toast("数据错误！无法找到对应URL地址！");
                }
            }
        });
        lawClauseRecyclerView.setAdapter(lawClauseAdapter);

        // The rules grid is built the same way with its own adapter and tap handler.
        platformRuleAdapter = new ImageTextAdapter();
        platformRuleRecyclerView.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(getActivity(), R.anim.layout_fall_down));
        platformRuleRecyclerView.scheduleLayoutAnimation();
        platformRuleRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        platformRuleAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull @NotNull BaseQuickAdapter<?, ?> adapter, @NonNull @NotNull View view, int position) {
                ImgAndTxtBean imgAndTxtBean = (ImgAndTxtBean) adapter.getItem(position);
                if (dev.utils.common.StringUtils.isNotEmpty(imgAndTxtBean.address)) {
                    AgentWebActivity.start(getActivity(), imgAndTxtBean.address, imgAndTxtBean.name);
                } else {
                    toast("数据错误！无法找到对应URL地址！");
                }
            }
        });
        platformRuleRecyclerView.setAdapter(platformRuleAdapter);
    }
}
