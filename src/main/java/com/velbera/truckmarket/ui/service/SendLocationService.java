/*
 * A sticky started service that keeps one location client running and turns each accepted fix into
 * a track point for the current truck. Each point is saved with earlier unsent points in a
 * per-truck MMKV store and posted to the track-report API. Every onStartCommand schedules an exact
 * alarm whose PendingIntent starts this same service again after uploadIntervalMs, so the start
 * path repeats itself: startLocating, then a job refresh. While a transition bill number is
 * cached, a query of delivering jobs and LiveEventBus start and stop events create, restart or
 * close per-job DevTimers. These timers are keyed by jobid in TimerManager and call
 * LocationOpenApi.send periodically. All timers and fix retries run on the one handler, which
 * onDestroy clears along with every timer.
 */
package com.velbera.truckmarket.ui.service;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;

import androidx.lifecycle.Observer;

import com.amap.api.location.AMapLocation;
import com.hdgq.locationlib.LocationOpenApi;
import com.hdgq.locationlib.entity.ShippingNoteInfo;
import com.hdgq.locationlib.listener.OnSendResultListener;
import com.hjq.http.lifecycle.LifecycleService;
import com.tencent.mmkv.MMKV;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.http.api.GetJobInfoListApi;
import com.velbera.truckmarket.http.api.ReportTrackApi;
import com.velbera.truckmarket.http.model.HttpDataRows;
import com.velbera.truckmarket.ui.activity.LoginActivity;
import com.velbera.truckmarket.ui.model.JobListBean;
import com.velbera.truckmarket.ui.model.SendJobBean;
import com.velbera.truckmarket.ui.model.TruckOrderBean;
import com.velbera.truckmarket.ui.model.UpLocationBean;
import com.velbera.truckmarket.ui.model.UpLocationDataBean;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.toast.ToastUtils;
import com.tordatro.map.util.AMapPoiSearchUtils;

import dev.utils.app.timer.DevTimer;
import dev.utils.common.StringUtils;
import dev.utils.common.DateUtils;

import com.velbera.truckmarket.aop.Permissions;
import com.velbera.truckmarket.manager.ActivityStack;
import app.common.MapUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * 服务发送定位信息和启动配送中的运单发送定位
 */
public class SendLocationService extends LifecycleService {
    /**
     * Application context, assigned in onCreate before the location client is built, because
     * buildNotification and LocationOpenApi.send both use it.
     */
    private Context context;
    private AMapPoiSearchUtils subscription;
    /**
     * Created once, lazily, by startLocationUpdates; a non-null value means the callback is
     * already attached, so startLocating only has to call startLocation.
     */
    private com.tordatro.map.util.AmapLocationUtil locationClient;
    /**
     * Seconds between fix retries; it is multiplied by 1000 where the retry is posted, giving 8000
     * ms.
     */
    private static final int DEFAULT_RETRY_DELAY = 8;
    /**
     * Cap on consecutive fix retries; the counter is reset on every accepted fix and on every
     * startLocating.
     */
    private static final int MAX_RETRY_COUNT = 19;
    private static final String CHANNEL_NAME = "Location";
    /**
     * Delay of the self-restarting alarm. The default of 300000 ms is 5 minutes, and onCreate
     * replaces it with cache_up_interval_time when that key is stored.
     */
    private int uploadIntervalMs = 300000;
    /**
     * Delay and period of job timers made from the job query: 180000 ms, so one send every 3
     * minutes per job. Timers made from start events use the event's own interval instead.
     */
    private long sendIntervalMs = 180000;
    private NotificationManager notificationManager = null;
    /**
     * Failed-fix retries made since the last success or restart, compared against MAX_RETRY_COUNT.
     */
    private int retryCount = 0;
    /**
     * Holds the session values read here: the transition bill number, truck id, plate, real name
     * and the upload interval.
     */
    private MMKV userStore;
    /**
     * Opened lazily under the truck id and holds cache_location_list, the points not yet confirmed
     * by the server.
     */
    private MMKV truckStore;
    /**
     * Guards channel creation so it runs at most once per service instance.
     */
    public boolean channelCreated = false;
    /**
     * Built without a looper argument, so it uses the looper of the thread that creates the
     * service. Timer callbacks and retry posts all go here, which lets onDestroy drop them in one
     * call.
     */
    private Handler handler = new Handler();
    /**
     * These three are kept as fields so cancelAlarm can cancel the same PendingIntent that
     * startAlarm registered.
     */
    public AlarmManager alarmManager;
    public Intent alarmIntent;
    public PendingIntent alarmPendingIntent;

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is only started.
        return null;
    }

    @Override
    public void onCreate() {
        // Prepares state but does not start locating; the first onStartCommand does that.
        super.onCreate();
        timber.log.Timber.i("SendLocationService：服务创建");
        context = getApplicationContext();
        userStore = MMKV.mmkvWithID("cache_user");
        // Falls back to 300000 ms when no interval has been cached.
        uploadIntervalMs = userStore.decodeInt("cache_up_interval_time", 300000);
        try {
            // Passes false, so only the client and its callback are set up; locating is started
            // later by startLocating.
            startLocationUpdates(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Start event, observed for as long as this service's lifecycle lasts. For a job with a
        // non-empty jobid and isReportTransportation equal to 1, it builds a timer tagged with the
        // jobid that calls startJobSending. If a timer with that tag already exists, it is only
        // restarted when stopped.
        com.jeremyliao.liveeventbus.LiveEventBus.get("event_start_location_sdk", SendJobBean.class).observe(this, new Observer<SendJobBean>() {
            @Override
            public void onChanged(SendJobBean v) {
                if (v != null && v.job != null && StringUtils.isNotEmpty(v.job.jobid)) {
                    if (v.job.isReportTransportation == 1) {
                        // The TimerManager lookup by jobid tag keeps one timer per job, so
                        // repeated events do not stack duplicate senders.
                        if (dev.utils.app.timer.TimerManager.getTimer(v.job.jobid) == null) {
                            // v.interval goes to both the builder and setPeriod. For example, an
                            // interval of 60000 sends once a minute. The lambda captures v, so a
                            // later event with a different interval for the same job reuses the
                            // old timer and its old interval.
                            DevTimer viewEffect = new DevTimer.Builder(v.interval)
                                    .setPeriod(v.interval)
                                    .setTag(v.job.jobid)
                                    .build();
                            viewEffect.setCallback((effect, tag, level, state) -> {
                                startJobSending(v.job, v.interval);
                            });
                            viewEffect.setHandler(handler);
                            viewEffect.start();
                        } else {
                            if (!dev.utils.app.timer.TimerManager.getTimer(v.job.jobid).isRunning()) {
                                dev.utils.app.timer.TimerManager.getTimer(v.job.jobid).start();
                            }
                        }
                    }
                }
            }
        });
        // Stop event: for a reporting job that has a timer, stops it if running and then closes
        // every timer registered under the jobid tag.
        com.jeremyliao.liveeventbus.LiveEventBus.get("event_stop_location_sdk", SendJobBean.class).observe(this, new Observer<SendJobBean>() {
            @Override
            public void onChanged(SendJobBean v) {
                if (v != null && v.job != null && StringUtils.isNotEmpty(v.job.jobid)) {
                    if (v.job.isReportTransportation == 1) {
                        if (dev.utils.app.timer.TimerManager.getTimer(v.job.jobid) != null) {
                            if (dev.utils.app.timer.TimerManager.getTimer(v.job.jobid).isRunning()) {
                                dev.utils.app.timer.TimerManager.getTimer(v.job.jobid).stop();
                            }
                            dev.utils.app.timer.TimerManager.closeAllTag(v.job.jobid);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // Teardown releases the location client, cancels notification 100, closes all timers and
        // drops queued handler work.
        super.onDestroy();
        timber.log.Timber.i("SendLocationService：服务销毁");
        if (subscription != null) {
            subscription.destroyLocation();
        }
        if (locationClient != null) {

            locationClient.destroyLocation();
        }
        NotificationManager notificationManager = (NotificationManager) getSystemService(this.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            notificationManager.cancel(100);
        }

        // 清空所有定时任务
        dev.utils.app.timer.TimerManager.closeAll();
        dev.utils.app.timer.TimerManager.recycle();
        // Removes pending fix retries so none calls startLocation on the destroyed client.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Runs on every start, including each start fired by the alarm set in startAlarm.
        timber.log.Timber.i("SendLocationService：建立链接");
        startLocating();
        refreshJobs();
        return START_STICKY; // 服务被系统杀死后，尝试重启服务
    }

    /**
     * 定时器
     */
    @Permissions("android.permission.SCHEDULE_EXACT_ALARM")
    public void startAlarm() {
        // Registers one exact alarm per call. Because it fires onStartCommand, which calls
        // startLocating and then this method again, the alarm repeats. For example, with 300000 ms
        // the next restart comes 5 minutes after each start.
        alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        alarmIntent = new Intent(this, SendLocationService.class);
        // From API 31 a PendingIntent must state its mutability, so IMMUTABLE is combined with
        // UPDATE_CURRENT; older releases use ONE_SHOT.
        int flags = Build.VERSION.SDK_INT >= 31
                ? PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT
                : PendingIntent.FLAG_ONE_SHOT;
        // Request code 0 with the same component intent maps to one PendingIntent, so a new call
        // replaces the earlier alarm rather than adding one.
        alarmPendingIntent = PendingIntent.getService(this, 0, alarmIntent, flags);
        // RTC_WAKEUP is measured on the wall clock, which is why currentTimeMillis is the base.
        long triggerAtMillis = System.currentTimeMillis() + uploadIntervalMs;
        if (Build.VERSION.SDK_INT >= 23) {
            // From API 23 this variant still fires while the device is idle in Doze.
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerAtMillis, alarmPendingIntent);
        } else {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, triggerAtMillis, alarmPendingIntent);
        }
    }

    /**
     * Each call schedules the next alarm first, then resets the retry budget, then starts or
     * resumes locating.
     */
    private void startLocating() {
        timber.log.Timber.i("SendLocationService：启动定位！");
        startAlarm();
        retryCount = 0;

        if (locationClient == null) {
            try {
                startLocationUpdates(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            locationClient.startLocation();
        }
    }

    /**
     * 构建通知栏
     */
    private Notification buildNotification() {
        // The channel id is the package name followed by "001". It is used both to create the
        // channel and to build the notification on API 26 and above.
        String NOTIFICATION_ID = getPackageName() + "001";
        Notification.Builder builder = null;
        Notification notification = null;
        if (Build.VERSION.SDK_INT >= 26) {
            if (null == notificationManager) {
                notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            }
            if (!channelCreated) {
                // Channels exist only on API 26+; they are created once here, then the builder is
                // tied to the channel id.
                NotificationChannel channel = new NotificationChannel(NOTIFICATION_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
                channel.enableLights(true);
                channel.setLightColor(Color.BLUE);
                channel.setShowBadge(true);
                notificationManager.createNotificationChannel(channel);
                channelCreated = true; // 标记通道已创建
            }
            builder = new Notification.Builder(context, NOTIFICATION_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        builder.setSmallIcon(R.mipmap.yfkj_app_launcher)
                .setContentTitle("货车管家")
                .setContentText("货车管家持续运行中...")
                .setWhen(System.currentTimeMillis());
        notification = builder.build();
        return notification;
    }

    private void startLocationUpdates(boolean toStart) throws Exception {
        if (locationClient == null) {
            // The notification is built only when the client is created and handed to the location
            // helper together with the context, so context must already be set.
            locationClient = new com.tordatro.map.util.AmapLocationUtil(context, 1, buildNotification());
        }
        // Each call replaces the callback, while the client itself is reused.
        locationClient.setOnCallBackListener(new com.tordatro.map.util.AmapLocationUtil.onCallBackListener() {

            @Override
            public void onCallBack(double latitude, double longitude, AMapLocation location, boolean success, String error) {
                // A fix is kept only when it succeeded and its accuracy is under 500 m. Anything
                // else shows a toast and requests another fix after DEFAULT_RETRY_DELAY seconds,
                // at most MAX_RETRY_COUNT times.
                if (success && location.getAccuracy() < 500) {
                    retryCount = 0;
                    // A fix is stored and uploaded only while a transition bill number is cached;
                    // otherwise it is dropped.
                    if (StringUtils.isNotEmpty(userStore.decodeString("cache_transition"))) {
                        if (truckStore == null) {
                            // Opened once with the truck id current at that moment; later calls
                            // keep using that store.
                            truckStore = MMKV.mmkvWithID(userStore.decodeString("cache_truck_id"));
                        }
                        UpLocationDataBean locationDataBean = new UpLocationDataBean(); // 发送的参数实体类
                        locationDataBean.truckId = userStore.decodeString("cache_truck_id");
                        locationDataBean.list = new ArrayList<>();
                        // Pending points from earlier failed uploads are taken first and their key
                        // removed, so the list written back below holds old points plus the new
                        // one.
                        UpLocationDataBean tempLocData = truckStore.decodeParcelable("cache_location_list", UpLocationDataBean.class);
                        if (tempLocData != null && tempLocData.list != null && tempLocData.list.size() > 0) {
                            locationDataBean.list.addAll(tempLocData.list);
                            truckStore.removeValueForKey("cache_location_list");
                        }
                        // getSpeed is in m/s and times 3.6 gives km/h. For example, 12.5 m/s
                        // becomes 45.0, stored as "45.000" after scaling.
                        BigDecimal speed = BigDecimal.valueOf(location.getSpeed() * 3.6);//这个就是获取到的速度
                        BigDecimal altitude = BigDecimal.valueOf(location.getAltitude());
                        // Both values are rounded half-up to three decimals; for example, an
                        // altitude of 52.12345 becomes "52.123".
                        speed = speed.setScale(3, BigDecimal.ROUND_HALF_UP);
                        altitude = altitude.setScale(3, BigDecimal.ROUND_HALF_UP);
                        UpLocationBean bean = new UpLocationBean();
                        bean.altitude = "" + altitude.toString();
                        bean.speed = "" + speed.toString();
                        bean.accuracy = location.getAccuracy();
                        bean.locationType = location.getLocationType();
                        // The bearing is truncated toward zero, so 271.8 degrees becomes "271".
                        bean.direction = "" + Double.valueOf(location.getBearing()).intValue();
                        // convertBaiduToGcj takes longitude first and returns a map read by "lat"
                        // and "lon". It is called once for each key.
                        bean.latitude = "" + MapUtils.convertBaiduToGcj(location.getLongitude(), location.getLatitude()).get("lat");
                        bean.longitude = "" + MapUtils.convertBaiduToGcj(location.getLongitude(), location.getLatitude()).get("lon");
                        bean.recordTime = DateUtils.getCurrentTimeMillis();
                        timber.log.Timber.d("SendLocationService：定位成功====返回数据===%s", bean.toString());
                        if (locationDataBean.list.size() > 0) {
                            // Only the newest pending point is compared. If its recordTime equals
                            // this fix's, the fix is dropped and nothing is written or uploaded.
                            if (locationDataBean.list.get(locationDataBean.list.size() - 1).recordTime.equals(bean.recordTime)) { //同一时间点只会被存储一次
                                return;
                            }
                        }
                        locationDataBean.list.add(bean);
                        // The whole list is saved before the request, so a failed upload leaves it
                        // to be resent with the next fix.
                        truckStore.encode("cache_location_list", locationDataBean);
                        uploadLocationData(locationDataBean);
                    }
                } else {
                    ToastUtils.show("车辆轨迹点定位失败，请检查GPS设置，正在重新定位！");
                    // Up to 19 retries, 8 seconds apart, about 152 seconds in total. After that
                    // nothing retries until the next startLocating resets the count.
                    if (retryCount < MAX_RETRY_COUNT) {
                        retryCount++;
                        handler.postDelayed(() -> {
                            locationClient.startLocation();
                        }, DEFAULT_RETRY_DELAY * 1000L);
                    }
                }
            }
        });
        if (toStart) {
            // onCreate passes false here; startLocating passes true on first use.
            locationClient.startLocation();
        }
    }

    private void startTransitionTask() {
        // Runs a timer tagged with the transition bill number that calls startLocating every
        // uploadIntervalMs. A running timer is left alone, and a stopped one is restarted rather
        // than rebuilt.
        String billno = userStore.decodeString("cache_transition");
        DevTimer viewEffect;
        if (dev.utils.app.timer.TimerManager.getTimer(billno) == null) {
            viewEffect = new DevTimer.Builder(uploadIntervalMs)
                    .setDelay(-1)
                    .setTag(billno)
                    .build();
            viewEffect.setCallback((effect, tag, level, state) -> {
                startLocating();
            });
            viewEffect.setHandler(handler);
        } else {
            if (dev.utils.app.timer.TimerManager.getTimer(billno).isRunning()) {
                return;
            }
            viewEffect = dev.utils.app.timer.TimerManager.getTimer(billno);
        }
        viewEffect.start();
    }

    private void startJobSending(JobListBean job, long sendIntervalMs) {
        // Builds one ShippingNoteInfo from the job's bill number, serial "0000" and the given
        // interval. It then sends it with the cached plate number and real name; success and
        // failure are only logged.
        ShippingNoteInfo item = new ShippingNoteInfo();
        item.setShippingNoteNumber(job.billno);
        item.setSerialNumber("0000");
        item.setInterval(sendIntervalMs);
        ShippingNoteInfo[] shippingNoteInfos = new ShippingNoteInfo[1];
        shippingNoteInfos[0] = item;
        LocationOpenApi.send(context, userStore.decodeString("cache_plate_num"),
                userStore.decodeString("cache_user_real_name"), "", shippingNoteInfos, new OnSendResultListener() {
                    @Override
                    public void onSuccess(List<ShippingNoteInfo> list) {
                        timber.log.Timber.d("LocationSetting===onSuccess===LocationOpenApi.send.onSuccess");
                    }

                    @Override
                    public void onFailure(String errorCode, String errorMessage, List<ShippingNoteInfo> list) {
                        timber.log.Timber.d("LocationSetting==onFailure==LocationOpenApi.send.errorCode = " + errorCode);
                        timber.log.Timber.d("LocationSetting==onFailure==LocationOpenApi.send.errorMsg = " + errorMessage);
                        if (list != null && list.size() > 0) {
                            timber.log.Timber.d("LocationSetting==onFailure==LocationOpenApi.send.ShippingNoteInfo = " + list.get(0).toString());
                        }
                    }
                });
    }

    /**
     * 刷新运单
     */
    private void refreshJobs() {
        // Jobs are queried only while a transition bill number is cached.
        if (StringUtils.isNotEmpty(userStore.decodeString("cache_transition"))) {
            queryJobList();
        }
    }

    private void queryJobList() {
        timber.log.Timber.i("SendLocationService：开始查询配送中运单");
        // Asks for page 1 of at most 10 rows with status 1 for the cached truck id, so rows beyond
        // the first 10 are not seen.
        EasyHttp.get(this)
                .api(new GetJobInfoListApi()
                        .setPageNum(1)
                        .setStatus(1)
                        .setPageSize(10)
                        .setTruckId(MMKV.mmkvWithID("cache_user").decodeString("cache_truck_id"))
                )
                .request(new OnHttpListener<HttpDataRows<TruckOrderBean>>() {
                    @Override
                    public void onSucceed(HttpDataRows<TruckOrderBean> result) {
                        timber.log.Timber.i("SendLocationService：查询配送中运单成功返回%s", result.toString());
                        // A null body or a total of zero leaves every existing timer untouched.
                        if (result.getData() != null && result.getData().getTotal() != 0) {
                            for (TruckOrderBean info : result.getData().getRows()) {
                                if (info.jobList != null) {
                                    for (JobListBean job : info.jobList) {
                                        if (job.isReportTransportation == 1) {
                                            if (dev.utils.app.timer.TimerManager.getTimer(job.jobid) == null) {
                                                // Timers built here use sendIntervalMs for both
                                                // values. The lambda captures this job, so each
                                                // timer sends only its own bill number.
                                                DevTimer viewEffect = new DevTimer.Builder(sendIntervalMs)
                                                        .setPeriod(sendIntervalMs)
                                                        .setTag(job.jobid)
                                                        .build();
                                                viewEffect.setCallback((effect, tag, level, state) -> {
                                                    //自定义任务
                                                    startJobSending(job, sendIntervalMs);
                                                });
                                                viewEffect.setHandler(handler);
                                                viewEffect.start();
                                            } else {
                                                // A job that already has a timer is only restarted
                                                // when stopped. This keeps repeated refreshes from
                                                // duplicating senders.
                                                if (!dev.utils.app.timer.TimerManager.getTimer(job.jobid).isRunning()) {
                                                    dev.utils.app.timer.TimerManager.getTimer(job.jobid).start();
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                    }

                    @Override
                    public void onEnd(Call call) {
                    }
                });

    }

    /**
     * 后台定位上报任务
     **/

    private void uploadLocationData(UpLocationDataBean bean) {
        // 发起Post请求，并携带请求参数
        EasyHttp.post(this)
                .api(new ReportTrackApi()
                        .setTruckId(bean.truckId)
                        .setList(bean.list)
                )
                .request(new com.hjq.http.listener.HttpCallback<>(new OnHttpListener<Object>() {

                    @Override
                    public void onSucceed(Object result) {
                        timber.log.Timber.d("上传成功的定位数据==%s", bean.list.toString());
                        JSONObject object;
                        try {
                            // The reply is read as a JSONObject or parsed from its string form. A
                            // parse failure gives null, which matches neither code and falls to
                            // the failure toast.
                            object = result instanceof JSONObject ? (JSONObject) result : new JSONObject(String.valueOf(result));
                        } catch (org.json.JSONException e) {
                            object = null;
                        }
                        // The reply code is compared as a string. Only "0" and "401" clear the
                        // pending points. On any other code, or on a network failure, they stay
                        // stored and are resent with the next accepted fix.
                        // "0" clears only the points this request sent; points stored since stay.
                        if ("0".equals(object == null ? null : object.optString("code", null))) {
                            removeSentPoints(bean.list);
                        } else if ("401".equals(object == null ? null : object.optString("code", null))) {
                            // A 401 drops every pending point, cancels the restart alarm and opens
                            // LoginActivity. It then finishes every other activity on the stack.
                            truckStore.removeValueForKey("cache_location_list");
                            cancelAlarm();
                            ToastUtils.show("登录已失效，请重新登录！");
                            Application application = ActivityStack.getInstance().getApplication();
                            // The start comes from the Application context, which has no task of
                            // its own, so Android requires FLAG_ACTIVITY_NEW_TASK.
                            Intent intent = new Intent(application, LoginActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); // 必须要添加的标记
                            application.startActivity(intent);
                            ActivityStack.getInstance().finishAllExcept(LoginActivity.class);
                        } else {
                            ToastUtils.show("车辆轨迹上传失败，请联系后台！");
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        ToastUtils.show("车辆轨迹上传失败，请检查网络！");
                    }
                }));
    }

    private void removeSentPoints(List<UpLocationBean> sent) {
        // Re-reads the stored list rather than using the sent one, so points saved while the
        // request was in flight survive. For example, stored [t1,t2,t3] minus sent [t1,t2] leaves
        // [t3].
        UpLocationDataBean stored = truckStore.decodeParcelable("cache_location_list", UpLocationDataBean.class);
        if (stored == null || stored.list == null) {
            return;
        }
        Iterator<UpLocationBean> it = stored.list.iterator();
        while (it.hasNext()) {
            UpLocationBean point = it.next();
            for (UpLocationBean s : sent) {
                // Points are matched by recordTime alone. Each stored point stops scanning at its
                // first match.
                if (point.recordTime.equals(s.recordTime)) {
                    it.remove();
                    break;
                }
            }
        }
        // An emptied list removes the key instead of saving an empty list; otherwise the remainder
        // is written back.
        if (stored.list.isEmpty()) {
            truckStore.removeValueForKey("cache_location_list");
        } else {
            truckStore.encode("cache_location_list", stored);
        }
    }

    public void cancelAlarm() {
        // Does nothing until startAlarm has run; the next onStartCommand schedules a fresh alarm
        // anyway.
        if (alarmManager != null && alarmIntent != null) {
            if (alarmPendingIntent != null) {
                alarmManager.cancel(alarmPendingIntent);
            }
        }
    }
}
