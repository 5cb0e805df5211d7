/*
 * Shows a paged list of goods sources the customer has published, with pull-to-refresh, automatic
 * load-more and bottom-sheet filters. Filter options come from JSON arrays cached in MMKV. Picking
 * one stores its value in a field and reloads from page one. Every load goes through requestData,
 * which posts the page number with the quote-type and goods-type filters, then either replaces or
 * appends adapter rows and advances the page counter. A per-request serial lets the success
 * handler ignore responses that a newer request has superseded. Reloads also start on resume, from
 * a sticky event-bus key and from retry buttons.
 */
package com.velbera.truckmarket.ui.fragment;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.request.PostRequest;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mmkv.MMKV;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.action.StatusAction;
import com.velbera.truckmarket.app.AppActivity;
import com.velbera.truckmarket.app.TitleBarFragment;
import com.velbera.truckmarket.http.api.GetCustomerPublishedSourcesListApi;
import com.velbera.truckmarket.http.model.HttpDataRows;
import com.velbera.truckmarket.ui.activity.GoodsSourceQuoteActivity;
import com.velbera.truckmarket.ui.adapter.GoodsSourceAdapter;
import com.velbera.truckmarket.ui.model.GoodsSourceListBean;
import com.velbera.truckmarket.ui.model.TypeBean;
import com.velbera.truckmarket.widget.StatusLayout;

import dev.utils.app.ScreenUtils;
import dev.utils.common.StringUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * des 货源
 */
public final class GoodsSourceFragment extends TitleBarFragment<AppActivity>
        implements StatusAction, OnRefreshListener {

    public static GoodsSourceFragment newInstance() {
        return new GoodsSourceFragment();
    }

    /**
     * 刷新控件
     */
    private SmartRefreshLayout mRlRefresh;
    /**
     * 状态控件
     */
    private StatusLayout mSlStatus;
    /**
     * 货源列表
     */
    private RecyclerView mRvList;
    /**
     * Text views that act as filter buttons in the header; only the quote, goods-type and sort
     * views open a dialog in onClick.
     */
    private AppCompatTextView mTvGoodsEnd, mTvGoodsType, mTvGoodsQuote, mTvGoodsGoodsType, mTvGoodsSort, mStvGoodsStart;
    /*加载页码*/
    private int start = 1;
    /*最近一次请求序号*/
    private int mRequestSerial;
    /*报价类型*/
    private String model = "-1";
    /*货物状态*/
    private String status = "-1";
    /*货物排序*/
    private String sort = "-1";
    /*货物类型*/
    private String type = "-1";


    /**
     * Bottom-list popups built in initDialog; each stays null when its cached option list is
     * missing or empty.
     */
    private BasePopupView mModelDialog, mSortDialog, mTypeDialog, mGoodsTypeDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.goods_source_fragment;
    }

    @Override
    protected void initView() {

        mTvGoodsQuote = findViewById(R.id.tv_goods_quote);
        mTvGoodsGoodsType = findViewById(R.id.tv_goods_goods_type);
        mTvGoodsSort = findViewById(R.id.tv_goods_sort);
        mStvGoodsStart = findViewById(R.id.stv_goods_start);
        mTvGoodsEnd = findViewById(R.id.tv_goods_end);
        mTvGoodsType = findViewById(R.id.tv_goods_type);
        mRlRefresh = findViewById(R.id.rl_refresh);
        mSlStatus = findViewById(R.id.sl_status);
        mRvList = findViewById(R.id.rv_list);
        initDialog();
        // All six header views are routed to onClick, which tells them apart by reference.
        setOnClickListener(mTvGoodsQuote, mTvGoodsGoodsType, mTvGoodsSort, mStvGoodsStart, mTvGoodsEnd, mTvGoodsType);

        initAdapter();
    }

    private void initAdapter() {
        mAdapter = new GoodsSourceAdapter();
        mAdapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.SlideInBottom);

        // initLoadMore must run after the adapter is created, because it configures the adapter's
        // load-more module.
        mRlRefresh.setOnRefreshListener(this);
        initLoadMore();
        mRvList.scheduleLayoutAnimation();
        mRvList.setLayoutManager(new LinearLayoutManager(requireActivity()));
        mRvList.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The adapter is typed loosely here, so the row is cast back to its bean before
                // being handed to the quote screen.
                GoodsSourceListBean data = (GoodsSourceListBean) adapter.getItem(position);
                GoodsSourceQuoteActivity.start(requireActivity(), data);
            }
        });
    }

    /**
     * Created in initAdapter; null before initView runs.
     */
    private GoodsSourceAdapter mAdapter;

    private void initLoadMore() {
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMore();
            }
        });
        // With auto load-more on, scrolling near the end calls loadMore, which requests the page
        // now held in start.
        mAdapter.getLoadMoreModule().setAutoLoadMore(true);
        // A first page too short to fill the screen does not trigger an extra load by itself.
        mAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
    }

    private void loadMore() {
        // No reset of start here, so the next page is fetched and its rows are appended.
        requestData();
    }

    private void initDialog() {
        MMKV defaultMMKV = MMKV.defaultMMKV();
        try {
            JSONObject jsonObject;
            // Each of the three option lists is built only when its MMKV key holds a non-empty
            // string; otherwise its dialog stays null.
            if (StringUtils.isNotEmpty(defaultMMKV.decodeString("publishedSourcesModel"))) {
                JSONArray jsonArray = new JSONArray(defaultMMKV.decodeString("publishedSourcesModel"));
                List<TypeBean> data = new ArrayList<>(jsonArray.length() + 1);
                // A leading "全部" entry with value "-1" keeps list positions aligned with the
                // labels, so position 0 means no filter.
                data.add(new TypeBean("全部", "-1"));
                List<String> stringList = new ArrayList<>();
                stringList.add("全部");

                for (int i = 0; i < jsonArray.length(); i++) {
                    jsonObject = jsonArray.getJSONObject(i);
                    data.add(new TypeBean(jsonObject.getString("text"), jsonObject.getString("value")));
                    stringList.add(jsonObject.getString("text"));
                }
                // The maximum height uses integer division, for example 1920 / 3 * 2 = 1280
                // pixels.
                mModelDialog = new XPopup.Builder(getContext()).
                        maxHeight(ScreenUtils.getScreenHeight() / 3 * 2).
                        asBottomList("请选择报价类型", stringList.toArray(new String[0]), new OnSelectListener() {
                            @Override
                            public void onSelect(int position, String text) {
                                mTvGoodsQuote.setText(text);
                                // The value is looked up by popup position in data, which holds
                                // the same entries in the same order as stringList.
                                model = data.get(position).value;
                                refreshList();
                            }
                        });
            }
            if (StringUtils.isNotEmpty(defaultMMKV.decodeString("publishedSourcesType"))) {
                JSONArray jsonArray = new JSONArray(defaultMMKV.decodeString("publishedSourcesType"));
                List<TypeBean> data = new ArrayList<>(jsonArray.length() + 1);
                data.add(new TypeBean("全部", "-1"));
                List<String> stringList = new ArrayList<>();
                stringList.add("全部");
                for (int i = 0; i < jsonArray.length(); i++) {
                    jsonObject = jsonArray.getJSONObject(i);
                    data.add(new TypeBean(jsonObject.getString("text"), jsonObject.getString("value")));
                    stringList.add(jsonObject.getString("text"));
                }
                mGoodsTypeDialog = new XPopup.Builder(getContext()).
                        maxHeight(ScreenUtils.getScreenHeight() / 3 * 2).
                        asBottomList("请选择货源类型", stringList.toArray(new String[0]), new OnSelectListener() {
                            @Override
                            public void onSelect(int position, String text) {
                                mTvGoodsGoodsType.setText(text);
                                type = data.get(position).value;
                                refreshList();
                            }
                        });
            }

            if (StringUtils.isNotEmpty(defaultMMKV.decodeString("offerSortord"))) {
                JSONArray jsonArray = new JSONArray(defaultMMKV.decodeString("offerSortord"));
                List<TypeBean> data = new ArrayList<>(jsonArray.length() + 1);
                data.add(new TypeBean("全部", "-1"));
                List<String> stringList = new ArrayList<>();
                stringList.add("全部");
                for (int i = 0; i < jsonArray.length(); i++) {
                    jsonObject = jsonArray.getJSONObject(i);
                    data.add(new TypeBean(jsonObject.getString("text"), jsonObject.getString("value")));
                    stringList.add(jsonObject.getString("text"));
                }
                mSortDialog = new XPopup.Builder(getContext()).
                        maxHeight(ScreenUtils.getScreenHeight() / 3 * 2).
                        asBottomList("请选择排序方式", stringList.toArray(new String[0]), new OnSelectListener() {
                            @Override
                            public void onSelect(int position, String text) {
                                mTvGoodsSort.setText(text);
                                sort = data.get(position).value;
                                refreshList();
                            }
                        });
            }
        } catch (JSONException e) {
            // All three lists share one try block, so a parse error in an earlier list stops the
            // later dialogs from being built. The error is reported, not rethrown.
            CrashReport.postCatchedException(e);
        }
    }

    /**
     * 刷新列表
     */
    public void refreshList() {
        // Going back to page 1 makes the success handler replace the list instead of appending to
        // it.
        start = 1;
        requestData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every return to this screen starts a refresh, which reaches refreshList through
        // onRefresh.
        mRlRefresh.autoRefresh();
    }

    @Override
    protected void initData() {
        // The observer is sticky, so a value posted before this subscription still triggers one
        // refresh. The integer itself is ignored.
        LiveEventBus.get("goods_source_refresh", Integer.class).observeSticky(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer refresh) {
                mRlRefresh.autoRefresh();
            }
        });
    }

    /**
     * 请求网络数据
     */
    private void requestData() {
        // Each request takes the next serial number, and mRequestSerial always holds the newest
        // one.
        final int serial = ++mRequestSerial;
        // Ten rows per page. "-1" for quote type or goods type becomes null so that filter is left
        // out, and status is always sent as "0".
        PostRequest request = EasyHttp.post(this)
                .api(new GetCustomerPublishedSourcesListApi()
                        .setPageNum(start)
                        .setPageSize(10)
                        /* -1值过滤掉 */
                        .setModel("-1".equals(model) ? null : model)
                        .setType("-1".equals(type) ? null : type)
                        .setStatus("0"));

        request.request(new HttpCallback<HttpDataRows<GoodsSourceListBean>>(this) {
            @Override
            public void onStart(Call call) {

            }

            @Override
            public void onSucceed(HttpDataRows<GoodsSourceListBean> result) {
                // Drops stale results. If a page-2 load gets serial 3 and a pull-to-refresh then
                // gets serial 4, the late serial-3 response is skipped, so old rows are not
                // appended to the fresh list.
                if (serial != mRequestSerial) {
                    return;
                }
                if (result.getData() != null) {
                    // A total of 0 shows the empty state, whose retry restarts a refresh. When
                    // getData() is null, nothing changes here.
                    if (result.getData().getTotal() == 0) {
                        // 显示空提示
                        showLayout(R.drawable.status_empty_ic, R.string.status_layout_no_data, retryClickListener);
                    } else {
                        // 内容界面
                        showComplete();
                        // Page 1 replaces the adapter data, and any later page is appended to it.
                        if (start == 1) {
                            mAdapter.setList(result.getData().getRows());
                        } else {
                            mAdapter.addData(result.getData().getRows());
                        }
                        // With a total of 23: page 1 leaves 10 rows, and 10 < 23, so start becomes
                        // 2. Page 2 leaves 20 rows, and start becomes 3. Page 3 leaves 23 rows,
                        // which ends load-more. start only advances here, so a failed load retries
                        // the same page.
                        if (mAdapter.getData().size() >= result.getData().getTotal()) {
                            mAdapter.getLoadMoreModule().loadMoreEnd();
                        } else {
                            mAdapter.getLoadMoreModule().loadMoreComplete();
                            start++;
                        }
                    }
                }
            }

            @Override
            public void onFail(Exception e) {
                super.onFail(e);
                // Marks the pending load-more as failed and shows the error layout, whose retry
                // starts a new pull-to-refresh.
                mAdapter.getLoadMoreModule().loadMoreFail();
                showError(listener -> mRlRefresh.autoRefresh());
            }

            @Override
            public void onEnd(@NonNull Call call) {
                // Runs after success or failure, so the refresh animation always stops and
                // load-more is enabled again.
                super.onEnd(call);
                /*刷新完成*/
                mRlRefresh.finishRefresh();
                /*允许加载更多*/
                mAdapter.getLoadMoreModule().setEnableLoadMore(true);
            }
        });
    }

    /**
     * Used by the empty layout. Retry goes through autoRefresh, so the refresh header shows while
     * page 1 reloads.
     */
    private final StatusLayout.OnRetryListener retryClickListener = new StatusLayout.OnRetryListener() {

        @Override
        public void onRetry(StatusLayout layout) {
            mRlRefresh.autoRefresh();
        }
    };

    @Override
    public void onClick(View view) {
        if (view == mTvGoodsQuote) {
            // When a dialog is still null, the tap only retries building the dialogs from the
            // cache, and a later tap shows it.
            if (mModelDialog == null) {
                initDialog();
            } else {
                mModelDialog.show();
            }
        } else if (view == mTvGoodsGoodsType) {
            if (mGoodsTypeDialog == null) {
                initDialog();
            } else {
                mGoodsTypeDialog.show();
            }
        } else if (view == mTvGoodsSort) {
            if (mSortDialog == null) {
                initDialog();
            } else {
                mSortDialog.show();
            }
        } else if (view == mStvGoodsStart) {

        }
    }

    @Override
    public void onDestroyView() {
        // Each popup that was built is destroyed before the view goes away. Ones never created are
        // skipped.
        if (mModelDialog != null) {
            mModelDialog.destroy();
        }
        if (mSortDialog != null) {
            mSortDialog.destroy();
        }
        if (mTypeDialog != null) {
            mTypeDialog.destroy();
        }
        if (mGoodsTypeDialog != null) {
            mGoodsTypeDialog.destroy();
        }
        super.onDestroyView();
    }

    @Override
    public StatusLayout getStatusLayout() {
        return mSlStatus;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Pull-to-refresh and every autoRefresh call reach this point and reload from page 1.
        refreshList();
    }
}
