package com.velbera.truckmarket.other;

/**
 * 描述:EventBus消息传递
 */
public class EventBusKey {
    /**
     * finish本类
     */
    public static final String EVENT_FINISH_THIS = "finish_this";

    /**
     * 跳转指定 Fragment
     */
    public static final String EVENT_GO_FRAGMENT = "go_fragment";

    /**
     * 解绑设备
     */
    public static final String EVENT_UNBINDING_DEVICE = "event_unbinding_device";

    /**
     * 扫码返回数据
     */
    public static final String EVENT_SET_SCAN_DATA = "set_scan_data";

    /**
     * ----------- 加油记录更新 ------------
     */
    public static final String EVENT_OIL_RECORD_REFRESH = "oil_record_refresh";

    /**
     * ----------- 司机状态更新 ------------
     */
    public static final String EVENT_REFRESH_DRIVER_STATUS = "refresh_driver_status";

    /**
     * ----------- 作业详情刷新 ------------
     */
    public static final String EVENT_REFRESH_ORDER_DETAILS = "refresh_order_details";

    /**
     * ----------- 开启定位sdk数据上报 ------------
     */
    public static final String EVENT_START_LOCATION_SDK = "event_start_location_sdk";

    /**
     * ----------- 关闭定位sdk数据上报 ------------
     */
    public static final String EVENT_STOP_LOCATION_SDK = "event_stop_location_sdk";

    /**
     * ----------- 绑定设备数据 ------------
     */
    public static final String EVENT_BINDING_DEVICE_DATA = "event_binding_device_data";

    /**
     * ----------- 绑定设备mac ------------
     */
    public static final String EVENT_BINDING_DEVICE_MAC = "event_binding_device_mac";

    /**
     * ----------- 货源刷新 ------------
     */
    public static final String EVENT_GOODS_SOURCE_REFRESH = "goods_source_refresh";

    /**
     * 上传间隔时间
     */
    public static final String EVENT_UP_INTERVAL_TIME = "event_up_interval_time";

    /**
     * 连接手环结果回调
     */
    public static final String EVENT_BANGLE_CONNECT_TYPE = "event_bangle_connect_type";

    /**
     * 手环数据回调
     */
    public static final String EVENT_BANGLE_DATA = "event_bangle_data";

    /**
     * 作业刷新待提货
     */
    public static final String EVENT_WORK_REFRESH_WAIT = "event_work_refresh_wait";

    /**
     * 作业刷新提货中
     */
    public static final String EVENT_WORK_REFRESH_ING = "event_work_refresh_ing";

    /**
     * 作业刷新已补货
     */
    public static final String EVENT_WORK_REFRESH_SUPPLEMENT = "event_work_refresh_supplement";

    /**
     * 作业刷新已打回
     */
    public static final String EVENT_WORK_REFRESH_REPULSE = "event_work_refresh_repulse";

    /**
     * 作业刷新已完成
     */
    public static final String EVENT_WORK_REFRESH_FINISH = "event_work_refresh_finish";
}
