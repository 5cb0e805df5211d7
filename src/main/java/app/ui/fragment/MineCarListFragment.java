/*
 * Shows the user's vehicles in a paged pull-to-refresh list and runs the trailer attach/throw
 * action from it. A refresh can come from resume, a pull, a sticky bus value of 1, or a retry, and
 * it resets the page to 1 before requesting. Load-more requests the current page, and a response
 * from an outdated request is dropped by comparing serials. Row buttons go to a
 * CarItemClickListener, whose callbacks set trailerId and bindType and then call
 * startLocationForBind. The location callback stores the address and coordinates and submits them,
 * and a successful submit refreshes the list.
 */
package app.ui.fragment;

import app.ui.fragment.MineCarListListeners.CarItemClickListener;

import android.view.animation.AnimationUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.lifecycle.Observer;

import com.amap.api.location.AMapLocation;
import com.hjq.base.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.velbera.truckmarket.app.AppActivity;
import com.velbera.truckmarket.http.api.GetMineCarListApi;
import com.velbera.truckmarket.http.api.RegisterApi;
import com.velbera.truckmarket.http.api.TrailerAttachOrThrowApi;
import com.velbera.truckmarket.http.model.HttpData;
import com.velbera.truckmarket.http.model.HttpDataList;
import com.velbera.truckmarket.ui.model.CarDataBean;
import com.velbera.truckmarket.widget.StatusLayout;

import com.velbera.truckmarket.action.StatusAction;
import com.velbera.truckmarket.app.TitleBarFragment;
import app.common.MapUtils;
import app.ui.adapter.CarListAdapter;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.tordatro.map.util.AmapLocationUtil;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import okhttp3.Call;

/**
 * 我的车辆列表
 * 1. 加载车辆列表
 * 2. 挂车/甩挂
 * 3. 编辑车辆
 * 4. 证件过期预警
 */
public final class MineCarListFragment extends TitleBarFragment<AppActivity>
        implements StatusAction, OnRefreshListener {

    private SmartRefreshLayout refreshLayout;
    private StatusLayout statusLayout;
    private RecyclerView recyclerView;

    private CarListAdapter adapter;

    // 分页
    private int page = 1;
    /**
     * Incremented for every request; only the response of the latest request is applied.
     */
    private int requestSerial;

    // 定位相关
    private AmapLocationUtil locationClient;
    /**
     * Set while a location request is outstanding, and startLocation returns early while it is
     * set. The callback clears it and sets it again whenever it restarts locating.
     */
    private boolean locating = false;
    /**
     * The address text comes from the callback's errorMessage argument on success. It is sent
     * unchanged with the submit.
     */
    private String locationAddress;
    /**
     * The raw coordinates from the callback are converted by MapUtils.convertBaiduToGcj only when
     * the request is built.
     */
    private double longitude;
    private double latitude;

    // 选择车挂/车牵引
    private String trailerId;
    /**
     * Sent as the truck id. In this class it is assigned only through setTruckId.
     */
    private String truckId;

    //0-挂，1-甩
    private int bindType;

    public static MineCarListFragment newInstance() {
        return new MineCarListFragment();
    }

    @Override
    public int getLayoutId() {
        // This layout provides the rl_refresh, sl_status and rv_list views that initView looks up.
        return com.velbera.truckmarket.R.layout.common_list_refresh_view;
    }

    @Override
    public void initView() {
        refreshLayout = findViewById(com.velbera.truckmarket.R.id.rl_refresh);
        statusLayout = findViewById(com.velbera.truckmarket.R.id.sl_status);
        recyclerView = findViewById(com.velbera.truckmarket.R.id.rv_list);

        // Must run after the lookups above, because setupList dereferences recyclerView and
        // refreshLayout.
        setupList();
    }

    private void setupList() {
        adapter = new CarListAdapter();
        // 设置列表显示数据动画
        recyclerView.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(requireActivity(), R.anim.layout_fall_down));
        recyclerView.scheduleLayoutAnimation();

        recyclerView.setLayoutManager(new LinearLayoutManager(requireActivity()));
        // Only these three button ids raise child-click events, and all of them go to one
        // CarItemClickListener bound to this fragment.
        adapter.addChildClickViewIds(com.velbera.truckmarket.R.id.btn_one, com.velbera.truckmarket.R.id.btn_two, com.velbera.truckmarket.R.id.btn_three);
        adapter.setOnItemChildClickListener(new CarItemClickListener(this));
        recyclerView.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(this);
        initAdapterListener();
    }

    private void initAdapterListener() {
        // Load-more calls requestCarList without resetting page, so it fetches the page that the
        // last non-empty success advanced to.
        adapter.getLoadMoreModule().setOnLoadMoreListener(new com.chad.library.adapter.base.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMoreList();
            }
        });
        adapter.getLoadMoreModule().setAutoLoadMore(true);
        // Load-more does not trigger when the first page does not fill the screen.
        adapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
    }

    private void loadMoreList() {
        requestCarList();
    }

    @Override
    public void onRefresh(@androidx.annotation.NonNull RefreshLayout refreshLayout) {
        reloadList();
    }

    /**
     * Example: after two full pages, page is 3. Reloading sets it to 1, and the response replaces
     * the list through setList instead of appending.
     */
    public void reloadList() {
        page = 1;
        requestCarList();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every return to the fragment reloads from page 1, for example after the registration or
        // certificate screens close. autoRefresh leads into onRefresh and then reloadList.
        refreshLayout.autoRefresh();
    }

    @Override
    public void initData() {
        // A sticky observation also delivers a value posted before subscribing, and the activity
        // is the lifecycle owner. Only the value 1 refreshes; null or any other value is ignored.
        com.jeremyliao.liveeventbus.LiveEventBus.get("mine_car_list_refresh", Integer.class)
                .observeSticky(this.requireActivity(), new Observer<Integer>() {
                    @Override
                    public void onChanged(Integer aBoolean) {
                        if (aBoolean != null && aBoolean == 1) {
                            timber.log.Timber.d("EVENT_MINE_CAR_LIST_REFRESH===" + aBoolean + "===我的车辆列表收到EventBus通知刷新");
                            refreshLayout.autoRefresh();
                        }

                    }
                });
    }

    /**
     * 请求车辆列表
     */
    private void requestCarList() {
        // Example: a refresh takes serial 5, then a load-more takes serial 6. If 5 answers late,
        // its onSucceed sees 5 != 6 and returns. onEnd and onFail carry no such check and run for
        // every request.
        final int serial = ++requestSerial;
        EasyHttp.get(this)
                .api(new GetMineCarListApi()
                        .setPageNum(page)
                        .setType(0))
                .request(new HttpCallback<HttpDataList<CarDataBean>>(this) {
                    @Override
                    public void onEnd(Call call) {
                        refreshLayout.finishRefresh();
                        // Load-more is re-enabled after each request ends, whether it succeeded or
                        // failed.
                        adapter.getLoadMoreModule().setEnableLoadMore(true);
                    }

                    @Override
                    public void onStart(Call call) {

                    }

                    @Override
                    public void onSucceed(HttpDataList<CarDataBean> result) {
                        if (serial != requestSerial) {
                            return;
                        }
                        // An empty or null list on any page shows the empty status, whose retry
                        // listener auto-refreshes. In that case page is not advanced.
                        if (result != null && result.getList() != null && result.getList() != null && result.getList().size() > 0) {
                            //有数据
                            showContent();
                            if (page == 1) {
                                adapter.setList(result.getList());
                            } else {
                                adapter.addData(result.getList());
                            }
                            // Fewer than 10 rows means the last page. Example: 7 rows calls
                            // loadMoreEnd and stops further loads; exactly 10 calls
                            // loadMoreComplete, and the next scroll asks for page + 1.
                            if (result.getList().size() < 10) {
                                adapter.getLoadMoreModule().loadMoreEnd();
                            } else {
                                adapter.getLoadMoreModule().loadMoreComplete();
                            }
                            // Advanced only after a non-empty success, so a failed load-more
                            // retries the same page.
                            page++;
                        } else {
                            //无数据
                            showEmptyStatus(com.velbera.truckmarket.R.drawable.status_empty_ic,
                                    com.velbera.truckmarket.R.string.status_layout_no_data, statusListener);
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        adapter.getLoadMoreModule().loadMoreFail();
                        // After a failure, the status layout's retry does a full auto-refresh from
                        // page 1.
                        bindStatusListener(layout -> refreshLayout.autoRefresh());
                    }
                });
    }

    /**
     * 提交挂车/甩挂
     */
    private void submitTrailerAttach() {
        // Sends whatever trailerId, truckId, bindType and address hold when this is called. The
        // coordinates are converted once per component and sent as strings through concatenation
        // with "".
        EasyHttp.post(this)
                .api(new TrailerAttachOrThrowApi()
                        .setTrailerId(trailerId)
                        .setTruckId(truckId)
                        .setActionType(bindType)
                        .setAddress(locationAddress)
                        .setLatitude(""+ MapUtils.convertBaiduToGcj(latitude, longitude).get("lat"))
                        .setLongitude(""+ MapUtils.convertBaiduToGcj(latitude, longitude).get("lon")))
                .request(new HttpCallback<HttpData<RegisterApi.Bean>>(this) {
                    @Override
                    public void onSucceed(HttpData<RegisterApi.Bean> result) {
                        // A successful attach or throw reloads the list so the rows show the new
                        // state.
                        refreshLayout.autoRefresh();
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                    }
                });
    }

    /**
     * The client and its callback are created only once, on the first call, and later calls reuse
     * them. The dialog stays open until the callback hides it.
     */
    private void startLocation() {
        if (locating) {
            return;
        }

        showDialog();
        if (locationClient == null) {
            locationClient = new AmapLocationUtil(getAttachContext());
            try {
                // An initialization failure is only printed, and startLocation below still runs.
                locationClient.initLocation(true);

            } catch (Exception e) {
                e.printStackTrace();
            }
            locationClient.setOnCallBackListener(new AmapLocationUtil.onCallBackListener() {
                @Override
                public void onCallBack(double lat, double lon, AMapLocation aMapLocation, boolean isSuccess, String errorMessage) {
                    // Each callback hides the dialog and clears locating before deciding whether
                    // to submit or locate again.
                    hideDialog();
                    locating = false;
                    if (isSuccess) {
                        timber.log.Timber.i("%s：定位成功==address=%s===poiName=%s==locationDetails=%s", getAttachActivity().getLocalClassName(), errorMessage, aMapLocation.getPoiName(), aMapLocation.getLocationDetail());
                        // A success without address text is not submitted; locating starts again
                        // with the dialog already hidden.
                        if (dev.utils.common.StringUtils.isNotEmpty(errorMessage)) {
                            locationAddress = errorMessage;
                            latitude = lat;
                            longitude = lon;
                            submitTrailerAttach();
                            timber.log.Timber.d("locationAddress = " + locationAddress + ", latitude = " + longitude + ", longitude = " + latitude);
                        } else {
                            locationClient.startLocation();
                            locating = true;
                        }

                    } else {

                        timber.log.Timber.i("%s：定位失败", getAttachActivity().getLocalClassName());

                        // On failure the user is told, and locating restarts with no attempt
                        // counter.
                        toast("定位失败,正在重新定位！");
                        locationClient.startLocation();
                        locating = true;
                    }
                }
            });
        }
        locationClient.startLocation();
        locating = true;

    }

    /**
     * These package-level setters are used by the row callbacks. They must be called before
     * startLocationForBind, because the submit reads the fields only after a location fix.
     */
    void setTruckId(String truckId) {
        this.truckId = truckId;
    }

    void setTrailerId(String trailerId) {
        this.trailerId = trailerId;
    }

    void setBindType(int bindType) {
        this.bindType = bindType;
    }

    /**
     * This is the entry point the row callbacks use to start the locate-then-submit flow.
     */
    void startLocationForBind() {
        startLocation();
    }

    @Override
    public StatusLayout getStatusLayout() {
        return this.statusLayout;
    }

    /**
     * This is the retry listener handed to the empty status; retrying auto-refreshes from page 1.
     */
    private final StatusLayout.RetryListener statusListener = new StatusLayout.RetryListener() {
        @Override
        public void onRetry(StatusLayout layout) {
            refreshLayout.autoRefresh();
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The client exists only if a bind was started, hence the null check.
        if (locationClient != null) {
            locationClient.destroyLocation();
        }
    }

    /** Variant name of getContext(), also used by the row listeners. */
    android.content.Context getAttachContext() {
        return getContext();
    }


    private void showEmptyStatus(int drawableId, int stringId, StatusLayout.RetryListener listener) {
        // Thin wrapper over StatusAction.showEmpty.
        showEmpty(drawableId, stringId, listener);
    }

    private void bindStatusListener(StatusLayout.RetryListener listener) {
        // Replaces the status layout's retry listener through StatusAction.setRetryListener.
        setRetryListener(listener);
    }
}
