/*
 * Shows published goods sources as a paged list, reloading from page 1 on pull-to-refresh, on each
 * resume, on a goods_source_refresh event and on any filter choice, and appending later pages
 * through the adapter's auto load-more. Every path ends in loadPublishedSources, which reads the
 * shared page and filter fields, and only the response to the newest request is applied. Filter
 * popups are built from JSON option lists cached in the default MMKV store. Tapping a row opens
 * GoodsSourceQuoteActivity with that row's bean, and a zero total shows the status layout's empty
 * view.
 */
package app.ui.fragment;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.adapter.GoodsSourceAdapter;

import androidx.lifecycle.Observer;

import com.hjq.shape.view.ShapeTextView;
import com.kyleduo.switchbutton.SwitchButton;
import com.lxj.xpopup.core.BasePopupView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mmkv.MMKV;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.app.AppActivity;
import com.velbera.truckmarket.http.api.GetCustomerPublishedSourcesListApi;
import com.velbera.truckmarket.http.model.HttpDataRows;
import com.velbera.truckmarket.ui.activity.GoodsSourceQuoteActivity;
import com.velbera.truckmarket.ui.model.GoodsSourceListBean;
import com.velbera.truckmarket.ui.model.TypeBean;
import com.velbera.truckmarket.widget.StatusLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.http.listener.HttpCallback;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import com.velbera.truckmarket.action.StatusAction;
import com.velbera.truckmarket.aop.SingleClick;
import com.velbera.truckmarket.app.TitleBarFragment;

import dev.utils.app.ScreenUtils;
import dev.utils.common.StringUtils;

import java.util.ArrayList;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *    desc   : 货源
 */
public final class GoodsSourceFragment extends TitleBarFragment<AppActivity> implements StatusAction, OnRefreshListener {

    private AppCompatTextView quoteText;
    private SmartRefreshLayout refreshLayout;
    private StatusLayout statusLayout;
    private RecyclerView recyclerView;
    private ShapeTextView listenText;
    private SwitchButton listenSwitch;
    /**
     * One-based page number for the next request; reloadFirstPage resets it to 1 and onSucceed
     * advances it only while rows remain.
     */
    private int page = 1;
    /** Increases with every list request; only the newest request's response is applied. */
    private int latestRequestSeq = 0;
    private GoodsSourceAdapter adapter;
    /**
     * "-1" stands for the 全部 choice; loadPublishedSources sends null for the model or type field
     * in that case.
     */
    private String quoteTypeValue = "-1";
    private String sourceTypeValue = "-1";
    private String sortValue = "-1";
    private String placeholderValue = "-1";

    /**
     * Each popup stays null until initFilterPopups finds a non-empty option list for it.
     */
    private BasePopupView sortPopup;
    private BasePopupView typePopup;
    private BasePopupView extraPopup;
    private BasePopupView sourceTypePopup;

    private MMKV cacheStore;

    /**
     * Used by the empty view; retrying triggers a refresh, which through onRefresh reloads page 1.
     */
    private final StatusLayout.RetryListener retryListener = new StatusLayout.RetryListener() {
        @Override
        public void onRetry(StatusLayout layout) {
            refreshLayout.autoRefresh();
        }
    };

    public static GoodsSourceFragment newInstance() {
        return new GoodsSourceFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.goods_source_fragment;

    }

    @Override
    public void initView() {
        quoteText = (AppCompatTextView) findViewById(R.id.tv_goods_quote);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.rl_refresh);
        statusLayout = (StatusLayout) findViewById(R.id.sl_status);
        recyclerView = (RecyclerView) findViewById(R.id.rv_list);
        listenText = (ShapeTextView) findViewById(R.id.tv_listen);
        listenSwitch = (SwitchButton) findViewById(R.id.sb_is_listen);

        // Built before initList; the popups only reference views bound just above.
        initFilterPopups();

        setOnClickListener(quoteText);

        initList();
    }

    @Override
    public void initData() {
        // Opens a separate MMKV instance named cache_user, apart from the default store the filter
        // options come from.
        cacheStore = MMKV.mmkvWithID("cache_user");

        // Sticky observation delivers the last posted value even if it was posted before this
        // fragment subscribed; the value itself is ignored and only triggers a refresh.
        com.jeremyliao.liveeventbus.LiveEventBus
                .get("goods_source_refresh", Integer.class)
                .observeSticky(this, new Observer<Integer>() {
                    @Override
                    public void onChanged(Integer integer) {
                        refreshLayout.autoRefresh();
                    }
                });
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        if (view == quoteText){
            // If no option list existed when the popups were built, a tap only retries building;
            // the popup appears on a later tap.
            if (typePopup == null){
                initFilterPopups();
            }else {
                typePopup.show();
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Dismisses every popup that was built so none stays on screen after the fragment's view
        // is gone.
        if (typePopup != null) {
            typePopup.dismiss();
        }
        if (sortPopup != null) {
            sortPopup.dismiss();
        }
        if (extraPopup != null) {
            extraPopup.dismiss();
        }
        if (sourceTypePopup != null) {
            sourceTypePopup.dismiss();
        }

        super.onDestroyView();
    }

    private void initList() {
        // The adapter must exist before initRefresh, which configures its load-more module.
        adapter = new GoodsSourceAdapter();
        adapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.SlideInBottom);
        refreshLayout.setOnRefreshListener(this);
        initRefresh();
        recyclerView.scheduleLayoutAnimation();
        recyclerView.setLayoutManager(new LinearLayoutManager(requireActivity()));
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onItemClick(@androidx.annotation.NonNull @org.jetbrains.annotations.NotNull BaseQuickAdapter<?, ?> adapter, @androidx.annotation.NonNull @org.jetbrains.annotations.NotNull View view, int position) {
                // Items are cast to GoodsSourceListBean, the type the request fills the adapter
                // with.
                GoodsSourceListBean listBean = (GoodsSourceListBean) adapter.getItem(position);
                GoodsSourceQuoteActivity.start(requireActivity(), listBean);
            }
        });
    }

    /**
     * 加载发布的货源列表
     */
    private void loadPublishedSources() {
        // Taken before sending and captured as final, so each callback can compare it with the
        // latest value when it returns.
        final int requestSeq = ++latestRequestSeq;
        // Requests ten rows per page with status "0"; sortValue is not part of the request.
        com.hjq.http.EasyHttp.post(this)
                .api(new GetCustomerPublishedSourcesListApi()
                        .setPageNum(page)
                        .setPageSize(10)
                        .setModel("-1".equals(quoteTypeValue) ? null : quoteTypeValue)
                        .setType("-1".equals(sourceTypeValue) ? null : sourceTypeValue)
                        .setStatus("0"))
                .request(new HttpCallback<HttpDataRows<GoodsSourceListBean>>(this){
                    @Override
                    public void onEnd(Call call) {
                        super.onEnd(call);
                        // onEnd has no sequence check, so it stops the refresh animation and
                        // re-enables load-more for stale responses too.
                        refreshLayout.finishRefresh();
                        adapter.getLoadMoreModule().setEnableLoadMore(true);
                    }

                    private void retryLoad(StatusLayout layout) {
                        refreshLayout.autoRefresh();
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        adapter.getLoadMoreModule().loadMoreFail();
                        // Points the status layout's retry action at a refresh; retryLoad ignores
                        // the layout it is given.
                        setRetryListener(layout -> retryLoad(layout));
                    }

                    // Overridden without calling super, so HttpCallback's own start handling does
                    // not run.
                    @Override
                    public void onStart(Call call) {

                    }

                    @Override
                    public void onSucceed(HttpDataRows<GoodsSourceListBean> result) {
                        // A newer request has been issued since this one; its result is outdated.
                        if (requestSeq != latestRequestSeq) {
                            return;
                        }
                        // A null data body leaves the list and page untouched.
                        if (result.getData() != null){
                            if(result.getData().getTotal() == 0){
                                showEmpty(R.drawable.status_empty_ic, R.string.status_layout_no_data, retryListener);
                            }else{
                                showContent();
                                if (page == 1){
                                    adapter.setList(result.getData().getList());
                                }else{
                                    adapter.addData(result.getData().getList());
                                }
                                // Example with a total of 25: page 1 gives 10 rows and page
                                // becomes 2, page 2 gives 20 and page becomes 3, and page 3
                                // reaches 25, so load-more ends and page stays 3.
                                if (adapter.getData().size() >= result.getData().getTotal()){
                                    adapter.getLoadMoreModule().loadMoreEnd();
                                }else{
                                    adapter.getLoadMoreModule().loadMoreComplete();
                                    page++;
                                }
                            }
                        }
                    }
                });
    }

    /**
     * 筛选项
     */
    private void initFilterPopups(){
        // Reads three cached JSON arrays of objects with text and value, each turned into one
        // bottom-list popup.
        MMKV userStore = MMKV.defaultMMKV();
        try {
            if (StringUtils.isNotEmpty(userStore.decodeString("publishedSourcesModel"))) {
                JSONArray typeArray = new JSONArray(userStore.decodeString("publishedSourcesModel"));
                int length = typeArray.length();
                // 全部 with "-1" is put first in both lists so a popup position indexes the same
                // entry in typeList and typeTextList; position 0 clears the filter.
                ArrayList<TypeBean> typeList = new ArrayList<>(length + 1);
                typeList.add(new TypeBean("全部", "-1"));
                ArrayList<String> typeTextList = new ArrayList<>();
                typeTextList.add("全部");
                for (int i = 0; i < length; i++) {
                    JSONObject obj = typeArray.getJSONObject(i);
                    typeList.add(new TypeBean(obj.getString("text"), obj.getString("value")));
                    typeTextList.add(obj.getString("text"));
                }
                typePopup = new com.lxj.xpopup.XPopup.Builder(getContext())
                        .maxHeight(ScreenUtils.getScreenHeight() / 3 * 2)
                        .asBottomList("请选择报价类型", typeTextList.toArray(new String[]{}), new com.lxj.xpopup.interfaces.OnSelectListener() {
                            @Override
                            public void onSelect(int position, String text) {
                                // Only the quote-type popup updates the visible label.
                                quoteText.setText(text);
                                quoteTypeValue = typeList.get(position).value;
                                reloadFirstPage();
                            }
                        });
            }
            if (StringUtils.isNotEmpty(userStore.decodeString("publishedSourcesType"))) {
                JSONArray typeArray = new JSONArray(userStore.decodeString("publishedSourcesType"));
                int length = typeArray.length();
                ArrayList<TypeBean> typeList = new ArrayList<>(length + 1);
                typeList.add(new TypeBean("全部", "-1"));
                ArrayList<String> typeTextList = new ArrayList<>();
                typeTextList.add("全部");
                for (int i = 0; i < length; i++) {
                    JSONObject obj = typeArray.getJSONObject(i);
                    typeList.add(new TypeBean(obj.getString("text"), obj.getString("value")));
                    typeTextList.add(obj.getString("text"));
                }
                sourceTypePopup = new com.lxj.xpopup.XPopup.Builder(getContext())
                        .maxHeight(ScreenUtils.getScreenHeight() / 3 * 2)
                        .asBottomList("请选择货源类型", typeTextList.toArray(new String[]{}), new com.lxj.xpopup.interfaces.OnSelectListener() {
                            @Override
                            public void onSelect(int position, String text) {
                                sourceTypeValue = typeList.get(position).value;
                                reloadFirstPage();
                            }
                        });
            }
            // Options for the sort popup come from the offerSortord key.
            if (StringUtils.isNotEmpty(userStore.decodeString("offerSortord"))) {
                JSONArray typeArray = new JSONArray(userStore.decodeString("offerSortord"));
                int length = typeArray.length();
                ArrayList<TypeBean> typeList = new ArrayList<>(length + 1);
                typeList.add(new TypeBean("全部", "-1"));
                ArrayList<String> typeTextList = new ArrayList<>();
                typeTextList.add("全部");
                for (int i = 0; i < length; i++) {
                    JSONObject obj = typeArray.getJSONObject(i);
                    typeList.add(new TypeBean(obj.getString("text"), obj.getString("value")));
                    typeTextList.add(obj.getString("text"));
                }
                sortPopup = new com.lxj.xpopup.XPopup.Builder(getContext())
                        .maxHeight(ScreenUtils.getScreenHeight() / 3 * 2)
                        .asBottomList("请选择排序方式", typeTextList.toArray(new String[]{}), new com.lxj.xpopup.interfaces.OnSelectListener() {
                            @Override
                            public void onSelect(int position, String text) {
                                sortValue = typeList.get(position).value;
                                reloadFirstPage();
                            }
                        });
            }
        } catch (JSONException e) {
            // A malformed array or an object without text or value aborts the remaining popups;
            // any popup built before the error is kept, and the exception is reported to Bugly.
            CrashReport.postCatchedException(e);
        }
    }

    /**
     * 初始化分页
     */
    private void initRefresh() {
        adapter.getLoadMoreModule().setOnLoadMoreListener(new com.chad.library.adapter.base.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMore();
            }
        });
        // Load-more fires automatically near the list end, but
        // setEnableLoadMoreIfNotFullPage(false) keeps it off while the rows do not fill the
        // screen.
        adapter.getLoadMoreModule().setAutoLoadMore(true);
        adapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
    }

    /** 加载下一页 */
    private void loadMore() {
        // Requests whatever page onSucceed last advanced to, without resetting it.
        loadPublishedSources();
    }

    @Override
    public StatusLayout getStatusLayout() {
        return statusLayout;
    }

    public void reloadFirstPage() {
        // Resetting before the request makes onSucceed replace the list instead of appending to
        // it.
        page = 1;
        loadPublishedSources();
    }

    @Override
    public void onRefresh(@androidx.annotation.NonNull com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
        reloadFirstPage();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads page 1 on every resume, so returning from the quote screen shows fresh data;
        // overlapping reloads are settled by the request sequence check.
        refreshLayout.autoRefresh();
    }
}
