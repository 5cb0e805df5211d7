/*
 * Shows the user's cars in a paged, pull-to-refresh list and runs the trailer attach and drop flow
 * that the row buttons start. All loads go through requestCarList, triggered by autoRefresh on
 * init, on resume and on a bus event, by pull refresh, and by load-more. pageIndex decides whether
 * a result replaces or extends the list, and requestSerial drops stale responses. For trailers,
 * CarItemClickListener fills truckId, trailerId and attachType and calls startLocation, which gets
 * a one-shot fix with limited retries before attachTrailerToTruck posts the address and
 * coordinates and reloads the list.
 */
package app.ui.fragment;

import android.view.View;
import android.view.animation.AnimationUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocation;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.velbera.truckmarket.R;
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
import app.ui.adapter.CarListAdapterAlt;

import location.LocationHelper;

import okhttp3.Call;

import timber.log.Timber;

import lib.common.util.StringUtils;

/**
 *   我的车辆列表
 */
public final class MineCarFragment extends TitleBarFragment<AppActivity>
        implements StatusAction, OnRefreshListener {

    private SmartRefreshLayout refreshLayout;
    private StatusLayout statusLayout;
    private RecyclerView recyclerView;

    private CarListAdapterAlt adapter;

    //页码
    private int pageIndex = 1;
    /**
     * Incremented for every request; only the response of the latest request is applied.
     */
    private int requestSerial;

    /**
     * Created on the first startLocation and released in onDestroy.
     */
    private LocationHelper locationClient;
    /**
     * True while a fix is pending, so repeated startLocation calls are ignored; every location
     * callback clears it.
     */
    private boolean locating = false;
    /**
     * Counts consecutive failed fixes and is reset to zero at each new startLocation.
     */
    private int locateFailures;

    /**
     * Written from a successful fix just before attachTrailerToTruck reads it together with the
     * coordinates.
     */
    private String locationAddress;
    private double latitude;
    private double longitude;

    public static MineCarFragment newInstance(){
        return new MineCarFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.common_list_refresh_view;
    }

    @Override
    public void initView() {
        refreshLayout = findViewById(R.id.rl_refresh);
        statusLayout = findViewById(R.id.sl_status);
        recyclerView = findViewById(R.id.rv_list);

        setupList();
    }

    @Override
    public void initData() {
        //监听车辆列表刷新
        LiveEventBus.get("mine_car_list_refresh", Integer.class)
                .observe(requireActivity(), new Observer<Integer>() {
                    @Override
                    public void onChanged(Integer integer) {
                        // Only the value 2 reloads the list; other values posted on this key are
                        // ignored. The observer is tied to the activity's lifecycle, not the
                        // fragment's.
                        if(null != integer && integer == 2){
                            Timber.d("EVENT_MINE_CAR_LIST_REFRESH==="+integer+"===我的接车列表收到EventBus通知刷新");
                            refreshLayout.autoRefresh();
                        }
                    }
                });

        refreshLayout.autoRefresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the list each time the fragment resumes.
        refreshLayout.autoRefresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LocationHelper client = this.locationClient;
        if (client != null) {
            // Releases the location client only if a trailer action ever created it.
            client.destroy();
        }
    }

    @Override
    public StatusLayout getStatusLayout() {
        return statusLayout;
    }

    private void setupList(){

        adapter = new CarListAdapterAlt();

        // 设置布局动画
        recyclerView.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(requireActivity(), com.hjq.base.R.anim.layout_fall_down));
        // Plays the fall-down animation on the list's next layout.
        recyclerView.scheduleLayoutAnimation();

        recyclerView.setLayoutManager(new LinearLayoutManager(requireActivity()));
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {

                CarDataBean item = (CarDataBean)adapter.getItem(position);

                // A tap on the whole row only shows the permission toast; rows with permission do
                // nothing here.
                if(item.isHasUpdatePermission == 0){
                    toast("当前车辆权限为车主模式,您无权查看详情以及修改车辆信息！");
                    return;
                }

            }
        });
        // These ids must be registered before taps on them reach the child-click listener, which
        // handles exactly these three.
        adapter.addChildClickViewIds(R.id.btn_one,R.id.btn_two,R.id.btn_three);

        // The listener keeps this fragment so it can set the trailer fields and start location.
        adapter.setOnItemChildClickListener(new CarItemClickListener(this));
        recyclerView.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(this);

        initLoadMore();
    }

    private void initLoadMore(){

        // Load-more reuses requestCarList, relying on pageIndex having advanced after the last
        // accepted page.
        adapter.getLoadMoreModule().setOnLoadMoreListener(() -> loadCarList());

        adapter.getLoadMoreModule().setAutoLoadMore(true);
        // Load-more does not start by itself when the first page does not fill the screen.
        adapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
    }

    private void loadCarList(){
        requestCarList();
    }

    public void reloadFirstPage(){
        // Resetting to 1 makes the next accepted result replace the list instead of appending to
        // it.
        pageIndex = 1;
        requestCarList();
    }

    private void requestCarList() {
        // Each call takes a new serial, so a response whose request was followed by another is
        // ignored. If load-more takes serial 2 and a refresh then takes serial 3, the late
        // serial-2 success sees 2 != 3 and returns without touching the list.
        final int serial = ++requestSerial;
        EasyHttp.get(this)
                .api(new GetMineCarListApi().setType(1))
                .request(new HttpCallback<HttpDataList<CarDataBean>>(this) {
                    @Override
                    public void onStart(Call call) { }

                    /**
                     * 请求失败
                     */
                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        // 请求失败，显示错误视图
                        adapter.getLoadMoreModule().loadMoreFail();

                        // Sets the status layout's retry action, which reloads by autoRefresh.
                        setRetryListener(MineCarFragment.this::retryLoading);
                    }

                    /**
                     * 请求成功
                     */
                    @Override
                    public void onSucceed(HttpDataList<CarDataBean> result) {
                        if (serial != requestSerial) {
                            return;
                        }
                        // On any page, a null or empty list shows the empty view and leaves the
                        // adapter data and pageIndex unchanged.
                        if(null == result || null == result.getList() || null == result.getList() || result.getList().size() <= 0){
                            showEmpty(R.drawable.status_empty_ic, R.string.status_layout_no_data, MineCarFragment.this.retryListener);
                            return;
                        }
                        hideStatusView();
                        if(pageIndex == 1)
                            adapter.setList(result.getList());
                        else
                            adapter.addData(result.getList());

                        // Ten is the page size here: 7 items end load-more, while 10 items let the
                        // next scroll ask again.
                        if(result.getList().size() < 10) {
                            // 如果不够一页,显示没有更多数据布局
                            adapter.getLoadMoreModule().loadMoreEnd();
                        } else {
                            adapter.getLoadMoreModule().loadMoreComplete();
                        }

                        // Advanced only after an accepted, non-empty page.
                        pageIndex ++;
                    }

                    @Override
                    public void onEnd(Call call) {
                        // Stops the refresh spinner and turns load-more back on once the request
                        // ends.
                        refreshLayout.finishRefresh();
                        adapter.getLoadMoreModule().setEnableLoadMore(true);
                    }
                });
    }

    /**
     * Retry action passed to showEmpty; it calls the same retryLoading that onFail installs.
     */
    private final StatusLayout.RetryListener retryListener = new StatusLayout.RetryListener() {
        @Override
        public void onRetry(@NonNull StatusLayout layout) {
            retryLoading(layout);
        }
    };

    private void retryLoading(@NonNull StatusLayout layout) {
        refreshLayout.autoRefresh();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        reloadFirstPage();
    }

    /**
     * Set by CarItemClickListener to 0 to attach or 1 to drop a trailer, and sent as the action
     * type.
     */
    int attachType;

    /**
     * Set by CarItemClickListener before it calls startLocation; read when the attach or drop
     * request is built.
     */
    String truckId;
    String trailerId;

    void startLocation(){
        // Ignores the call while a fix is already pending.
        if(locating)
            return;
        locateFailures = 0;

        showWaitDialog();

        // The listener is installed once with the client and handles every later fix, retries
        // included.
        if(null == locationClient){
            locationClient = new LocationHelper(getContext());
            try {
                // One-shot mode makes each startLocation produce one callback; a failure to set it
                // is only logged.
                locationClient.setOnceLocation(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
            locationClient.setLocationListener(new LocationHelper.LocationListener() {
                @Override
                public void onLocated(double doubleLongitude, double doubleLatitude, AMapLocation defaultMapLocation, boolean success, String address) {
                    // The wait dialog is hidden on every callback, so retries run without it.
                    hideDialog();
                    locating = false;
                    if(success){
                        Timber.i("%s：定位成功==address=%s===poiName=%s==locationDetails=%s", getActivity().getLocalClassName(), address, defaultMapLocation.getPoiName(), defaultMapLocation.getLocationDetail());
                        // A fix without address text triggers a new fix and does not count toward
                        // locateFailures.
                        if(StringUtils.hasText(address)){
                            locationAddress = address;
                            longitude = doubleLongitude;
                            latitude = doubleLatitude;
                            // The fields are set before this call because the request reads them.
                            attachTrailerToTruck();
                            Timber.d("locationAddress = " + locationAddress + ", latitude = " + latitude + ", longitude = " + longitude);

                        }else {
                            //定位地址失败则重定位
                            locationClient.startLocation();
                            locating = true;
                        }

                    }else {
                        Timber.i("%s：定位失败", getActivity().getLocalClassName());
                        // The first and second failures in a row retry with a toast, and the third
                        // gives up; locating is already false, so a later startLocation starts
                        // again from zero.
                        if (++locateFailures >= 3) {
                            showToast("定位失败,请稍后重试！");
                            return;
                        }
                        //定位失败则重定位
                        showToast("定位失败,正在重新定位！");
                        // The first two failures in a row retry. The wait dialog was already hidden
                        // above.
                        locationClient.startLocation();
                        locating = true;
                    }
                }
            });
        }
        // Starts a fix with both a new and an existing client, then marks it pending.
        locationClient.startLocation();
        locating = true;
    }

    /**
     * 挂车绑定/解绑
     *
     */
    private void attachTrailerToTruck() {

        // Sends the stored ids, action type and address, with the coordinates converted by
        // MapUtils.convertBaiduToGcj; the conversion runs once for lat and once for lon.
        EasyHttp.post(this)
                .api(new TrailerAttachOrThrowApi()
                        .setTrailerId(trailerId)
                        .setTruckId(truckId)
                        .setActionType(attachType)
                        .setAddress(locationAddress)
                        .setLatitude(""+MapUtils.convertBaiduToGcj(longitude, latitude).get("lat"))
                        .setLongitude(""+MapUtils.convertBaiduToGcj(longitude, latitude).get("lon")))
                .request(new HttpCallback<HttpData<RegisterApi.Bean>>(this){
                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                    }

                    @Override
                    public void onSucceed(HttpData<RegisterApi.Bean> result) {

                        // A successful request reloads the list; a failure gets only the
                        // callback's default handling.
                        refreshLayout.autoRefresh();
                    }
                });
    }


    /** Variant name of showDialog(). */
    private void showWaitDialog() {
        showDialog();
    }


    private void showToast(String text) {
        toast(text);
    }
}
