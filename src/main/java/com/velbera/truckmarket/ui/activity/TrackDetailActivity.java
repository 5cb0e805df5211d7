/*
 * Shows one job's recorded driving track on an AMap map, with the job id passed in through the
 * intent by start(). initData reads the id and loadTrackDetail fetches both the App and Beidou
 * point lists, then draws whichever one beidouMode selects. Each draw turns the beans into
 * TraceLocation points and asks LBSTraceClient to correct them, falling back to the raw points
 * when the client is missing or the request fails. drawTrack clears the map, draws one polyline,
 * fits the camera and animates a car marker along the route. The button toggles beidouMode and
 * redraws from the lists kept by the last successful load.
 */
package com.velbera.truckmarket.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.maps.utils.SpatialRelationUtil;
import com.amap.api.maps.utils.overlay.SmoothMoveMarker;
import com.amap.api.trace.LBSTraceClient;
import com.amap.api.trace.TraceListener;
import com.amap.api.trace.TraceLocation;
import com.hjq.shape.view.ShapeButton;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.action.StatusAction;
import com.velbera.truckmarket.aop.Log;
import com.velbera.truckmarket.aop.SingleClick;
import com.velbera.truckmarket.app.AppActivity;
import com.velbera.truckmarket.http.api.GetTrackDetailApi;
import com.velbera.truckmarket.http.model.HttpData;
import com.velbera.truckmarket.ui.model.AppTrackBean;
import com.velbera.truckmarket.ui.model.BeidouTrackBean;
import com.velbera.truckmarket.ui.model.TrackDetailBean;
import com.velbera.truckmarket.widget.StatusLayout;

import dev.utils.common.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 轨迹查看页
 *
 */
public final class TrackDetailActivity extends AppActivity implements StatusAction {

    /**
     * The MapView must receive the activity's lifecycle calls, which onCreate, onResume,
     * onSaveInstanceState and onDestroy forward to it.
     */
    private MapView mapView;
    private AMap aMap;
    private LBSTraceClient traceClient;
    private StatusLayout statusLayout;
    private ShapeButton trackChangeButton;
    private Polyline appPolyline;
    /**
     * These hold the most recently drawn line, but aMap.clear() in drawTrack removes every
     * overlay, so only one track is visible at a time.
     */
    private Polyline beidouPolyline;

    private String trackId;
    /**
     * Starts false, so the App track is shown first after loading.
     */
    private boolean beidouMode;
    /**
     * Both lists start empty rather than null, so pressing the toggle before any data arrives only
     * shows the "points missing" toast.
     */
    private List<AppTrackBean> appTrackList = new ArrayList<>();
    private List<BeidouTrackBean> beidouTrackList = new ArrayList<>();

    @Log
    public static void start(Context context, String id) {
        Intent intent = new Intent(context, TrackDetailActivity.class);
        // initData reads the id back under the same "intent_id" key.
        intent.putExtra("intent_id", id);
        context.startActivity(intent);
    }

    /**
     * Passed to the status layout on empty or failed loads, so a retry repeats the same request.
     */
    private final StatusLayout.RetryListener retryListener = new StatusLayout.RetryListener() {
        @Override
        public void onRetry(StatusLayout layout) {
            loadTrackDetail();
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.track_detail_activity;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        trackId = getString("intent_id");
        // Without a job id there is nothing to request, so the page closes at once.
        if(StringUtils.isEmpty(trackId)){
            toast("数据错误！");
            finish();
            return;
        }
        loadTrackDetail();
    }

    private void loadTrackDetail(){
        GetTrackDetailApi api = new GetTrackDetailApi().setJobId(trackId).setLocationType(1);
        com.hjq.http.request.GetRequest r = com.hjq.http.EasyHttp.get(this).api(api);
        r.request(new com.hjq.http.listener.HttpCallback<HttpData<TrackDetailBean>>(this) {

            @Override
            public void onSucceed(HttpData<TrackDetailBean> data) {
                // Null lists from the server are replaced with empty ones so the size checks below
                // cannot throw.
                if(data.getData() != null && data.getData().appPositionList == null) data.getData().appPositionList = new ArrayList<>();
                if(data.getData() != null && data.getData().beidouPositionList == null) data.getData().beidouPositionList = new ArrayList<>();
                // The empty state is shown only when the body is missing or both lists are empty;
                // one non-empty list is enough to draw.
                if(data.getData() == null || (data.getData().appPositionList.size() == 0 && data.getData().beidouPositionList.size() == 0)){
                    showLayout(R.drawable.status_empty_ic,  R.string.status_layout_no_data, retryListener);
                }else{
                    showComplete();
                    // A list is replaced only when the new one has points, so an empty response
                    // list keeps whatever an earlier load stored.
                    if(data.getData().appPositionList != null && data.getData().appPositionList.size() > 0){
                        appTrackList = data.getData().appPositionList;
                    }
                    if(data.getData().beidouPositionList != null && data.getData().beidouPositionList.size() > 0){
                        beidouTrackList = data.getData().beidouPositionList;
                    }
                    if(beidouMode){
                        showBeidouTrack();
                        setTitle("北斗行车轨迹");
                    }else{
                        showAppTrack();
                        setTitle("App行车轨迹");
                    }

                }

            }

            @Override
            public void onFail(Exception e) {
                super.onFail(e);
                showLayout(R.drawable.status_empty_ic,  R.string.status_layout_no_data, retryListener);

            }
        });
    }

    private void showAppTrack(){
        if(appTrackList == null || appTrackList.size() == 0){
            toast("App行车轨迹点缺失！");
            return;
        }

        List<LatLng> resultList = new ArrayList<>();
        List<TraceLocation> traceList = new ArrayList<>();
        for(AppTrackBean bean : appTrackList){
            TraceLocation traceLocation = new TraceLocation();
            // Coordinates arrive as strings, and a value that is not a number makes parseDouble
            // throw.
            traceLocation.setLatitude(Double.parseDouble(bean.latitude));
            traceLocation.setLongitude(Double.parseDouble(bean.longitude));
            traceLocation.setTime(bean.recordtime);
            traceList.add(traceLocation);
        }
        // A null client means LBSTraceClient.getInstance threw in onCreate.
        if (traceClient == null) {
            // Without a trace client the points are drawn as recorded, as when correction fails.
            for (TraceLocation location : traceList) resultList.add(new LatLng(location.getLatitude(), location.getLongitude()));
            drawTrack(0, resultList);
            return;
        }
        // The line id 0 matches the mode that drawTrack receives; resultList is captured by the
        // listener and filled by whichever callback fires.
        traceClient.queryProcessedTrace(0, traceList, 1, new TraceListener() {
            @Override
            public void onRequestFailed(int lineID, String errorInfo) {

                // On failure the uncorrected points are drawn in the order the server returned
                // them.
                for(AppTrackBean bean : appTrackList){
                    resultList.add(new LatLng(Double.parseDouble(bean.latitude), Double.parseDouble(bean.longitude)));
                }

                drawTrack(0, resultList);
            }

            @Override
            public void onTraceProcessing(int lineID, int index, List<LatLng> segments) {
                // do nothing.
            }

            @Override
            public void onFinished(int lineID, List<LatLng> pathPoints, int distance, int watingTime) {

                // The corrected path replaces the list, and it may hold a different number of
                // points than were sent.
                resultList.clear();
                resultList.addAll(pathPoints);
                drawTrack(0, resultList);

            }
        });
    }

    private void showBeidouTrack(){
        if(beidouTrackList == null || beidouTrackList.size() == 0){
            toast("北斗行车轨迹点缺失！");
            return;
        }

        List<LatLng> resultList = new ArrayList<>();
        List<TraceLocation> traceList = new ArrayList<>();
        for(BeidouTrackBean bean : beidouTrackList){
            TraceLocation traceLocation = new TraceLocation();
            // Beidou beans already carry numeric coordinates and a millisecond time, unlike the
            // string fields of the App beans.
            traceLocation.setLatitude(bean.latitude);
            traceLocation.setLongitude(bean.longitude);
            traceLocation.setTime(bean.recordtimeLong);
            //定位速度
            traceLocation.setSpeed(Float.parseFloat(""+bean.speed));
            traceList.add(traceLocation);
        }
        if (traceClient == null) {
            for (TraceLocation location : traceList) resultList.add(new LatLng(location.getLatitude(), location.getLongitude()));
            drawTrack(1, resultList);
            return;
        }
        traceClient.queryProcessedTrace(1, traceList, 1, new TraceListener() {
            @Override
            public void onRequestFailed(int lineID, String errorInfo) {

                for(BeidouTrackBean bean : beidouTrackList){
                    resultList.add(new LatLng(bean.latitude, bean.longitude));
                }

                drawTrack(1, resultList);
            }

            @Override
            public void onTraceProcessing(int lineID, int index, List<LatLng> segments) {
                // do nothing.
            }

            @Override
            public void onFinished(int lineID, List<LatLng> pathPoints, int distance, int watingTime) {

                resultList.clear();
                resultList.addAll(pathPoints);
                drawTrack(1, resultList);

            }
        });
    }

    /**
     * Expects resultList to hold at least one point, because the first entry is read for the
     * camera and the marker; mode 0 draws in purple and any other mode draws in red.
     */
    private void drawTrack(int mode, List<LatLng> resultList){
        aMap.clear();
        if(mode == 0){
            appPolyline = aMap.addPolyline(new PolylineOptions().addAll(resultList).width(10).color(getResources().getColor(R.color.purple)));
        }else{
            beidouPolyline = aMap.addPolyline(new PolylineOptions().addAll(resultList).width(10).color(getResources().getColor(R.color.red_e30d0a)));
        }

        // The camera first jumps to a box around the whole route with 50 px of padding.
        LatLngBounds bounds = buildBounds(resultList);

        if(bounds != null){
            aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 50));
        }
        // It then animates to a box from the first point to the second-to-last point. For 5 points
        // that is indices 0 and 3, and for a single point both corners are index 0.
        bounds = new LatLngBounds.Builder().include(resultList.get(0)).include(resultList.get(Math.max(0, resultList.size() - 2))).build();
        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 50));

        SmoothMoveMarker smoothMoveMarker = new SmoothMoveMarker(aMap);
        // 设置滑动的小车图标
        smoothMoveMarker.setDescriptor(BitmapDescriptorFactory.fromResource(R.mipmap.icon_run_car));
        LatLng drivePoint = resultList.get(0);
        // Finds the route position nearest the start point, writes the start point into that slot,
        // and makes the marker run from there to the end of the route.
        Pair<Integer, LatLng> pair = SpatialRelationUtil.calShortestDistancePoint(resultList, drivePoint);
        resultList.set(pair.first, drivePoint);
        // subList is a view backed by resultList, not a copy, so the marker moves over the same
        // points as the polyline.
        List<LatLng> subList = resultList.subList(pair.first, resultList.size());
        // 设置滑动的轨迹坐标点
        smoothMoveMarker.setPoints(subList);
        // 设置滑动的总时间
        smoothMoveMarker.setTotalDuration(40);
        // 开始滑动
        smoothMoveMarker.startSmoothMove();
    }

    /**
     * Returns null for an empty or null list, which drawTrack uses to skip the first camera move.
     */
    private LatLngBounds buildBounds(List<LatLng> routeList) {
        if (routeList == null || routeList.isEmpty()) {
            return null;
        }

        double minLat = Double.MAX_VALUE;
        double minLon = Double.MAX_VALUE;
        double maxLat = Double.MIN_VALUE;
        double maxLon = Double.MIN_VALUE;

        // Keeps the smallest and largest latitude and longitude as two opposite corners. For
        // (30,120) and (31,119) the corners become (30,119) and (31,120).
        for (LatLng latLng : routeList) {
            minLat = Math.min(minLat, latLng.latitude);
            minLon = Math.min(minLon, latLng.longitude);
            maxLat = Math.max(maxLat, latLng.latitude);
            maxLon = Math.max(maxLon, latLng.longitude);
        }

        return new LatLngBounds.Builder()
                .include(new LatLng(minLat, minLon))
                .include(new LatLng(maxLat, maxLon))
                .build();
    }


    /**
     * {@link android.view.View.OnClickListener}
     *
     * @param view 被点击的控件
     */
    @Override
    @SingleClick
    public void onClick(View view) {
        // Each press flips the mode and redraws from the stored lists without a new request; the
        // title follows the mode.
        if(view == trackChangeButton){
            beidouMode = !beidouMode;
            if(beidouMode){
                showBeidouTrack();
                setTitle("北斗行车轨迹");
            }else{
                showAppTrack();
                setTitle("App行车轨迹");
            }
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        mapView = (MapView) this.findViewById(R.id.map);
        statusLayout = (StatusLayout) findViewById(R.id.sl_status);
        trackChangeButton = (ShapeButton)findViewById(R.id.btn_track_change);
        // A failure to get the trace client is only logged, and the track is then drawn without
        // correction.
        try {
            traceClient = LBSTraceClient.getInstance(getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // MapView needs onCreate with the saved bundle before getMap returns a usable controller.
        mapView.onCreate(bundle);
        setOnClickListener(trackChangeButton);

        // 初始化地图控制器
        if (aMap == null) {
            // The controller is fetched once and reused by every later drawTrack call.
            aMap = mapView.getMap();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public StatusLayout getStatusLayout() {
        return statusLayout;
    }
}
