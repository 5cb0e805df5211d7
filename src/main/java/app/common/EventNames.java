/*
 * Declares the string names that events are tagged with: list and page refreshes for drivers,
 * cars, jobs and goods sources, wristband binding, unbinding, data and connection type, the
 * tracking upload interval, starting and stopping location, work-list refreshes, and page
 * navigation or closing. Only the text matters to code matching on these names, so no two
 * constants may share the same text.
 */
package app.common;

public class EventNames {
    /**
     * Names with _list_ in them are separate strings from the plain refresh names further down,
     * for example car_management_list_refresh versus car_management_refresh, so matching on one
     * never catches the other.
     */
    public static final String DRIVER_MANAGEMENT_LIST_REFRESH = "driver_management_list_refresh"; // 司机管理-列表刷新
    public static final String CAR_MANAGEMENT_LIST_REFRESH = "car_management_list_refresh"; // 车辆管理-列表刷新
    public static final String MINE_CAR_LIST_REFRESH = "mine_car_list_refresh"; // 我的车辆-列表刷新
    public static final String JOB_MANAGEMENT_LIST_REFRESH = "job_management_list_refresh"; // 运单管理-列表刷新
    public static final String EMPTY_CAR_MANAGEMENT_LIST_REFRESH = "empty_car_management_list_refresh"; // 空闲车辆-列表刷新
    public static final String CAR_MANAGEMENT_REFRESH = "car_management_refresh"; // 车辆管理-刷新
    /** 手环绑定mac */
    public static final String EVENT_BINDING_DEVICE_MAC = "event_binding_device_mac";
    /** 手环绑定数据 */
    public static final String EVENT_BINDING_DEVICE_DATA = "event_binding_device_data";
    /** 手环解绑 */
    public static final String EVENT_UNBINDING_DEVICE = "event_unbinding_device";
    /** 手环数据 */
    public static final String EVENT_BANGLE_DATA = "event_bangle_data";
    /** 手环连接类型 */
    public static final String EVENT_BANGLE_CONNECT_TYPE = "event_bangle_connect_type";
    /** 轨迹上传间隔 */
    public static final String EVENT_UP_INTERVAL_TIME = "event_up_interval_time";
    /** 启动定位sdk */
    public static final String EVENT_START_LOCATION_SDK = "event_start_location_sdk";
    /** 停止定位sdk */
    public static final String EVENT_STOP_LOCATION_SDK = "event_stop_location_sdk";
    /**
     * The five work-refresh names share the event_work_refresh_ prefix and differ only in the last
     * word, so a misspelt suffix gives a name that no other constant matches.
     */
    public static final String EVENT_WORK_REFRESH_WAIT = "event_work_refresh_wait";
    public static final String EVENT_WORK_REFRESH_ING = "event_work_refresh_ing";
    public static final String EVENT_WORK_REFRESH_SUPPLEMENT = "event_work_refresh_supplement";
    public static final String EVENT_WORK_REFRESH_REPULSE = "event_work_refresh_repulse";
    public static final String EVENT_WORK_REFRESH_FINISH = "event_work_refresh_finish";
    public static final String GOODS_SOURCE_REFRESH = "goods_source_refresh"; // 货源-刷新
    public static final String OIL_RECORD_REFRESH = "oil_record_refresh"; // 加油记录-刷新
    public static final String MINE_CAR_REFRESH = "mine_car_refresh"; // 我的车辆-刷新
    /**
     * The text set_scan_data differs from CacheKeys.SCAN_DATA, scanData, even though both relate
     * to scan data.
     */
    public static final String SET_SCAN_DATA = "set_scan_data"; //设置扫描数据
    public static final String REFRESH_DRIVER_STATUS = "refresh_driver_status";
    public static final String REFRESH_BOSS_STATUS = "refresh_boss_status";
    public static final String FINISH_THIS = "finish_this"; //结束当前页面
    /**
     * GO_FRAGMENT and MINE_CAR_GO_FRAGMENT are distinct texts, so a match on go_fragment does not
     * also catch mine_car_go_fragment.
     */
    public static final String GO_FRAGMENT = "go_fragment";
    public static final String MINE_CAR_GO_FRAGMENT = "mine_car_go_fragment";
    public static final String MINE_CAR_GO_UPDATE = "mine_car_go_update";
    public static final String REFRESH_ORDER_DETAILS = "refresh_order_details"; // 刷新订单详情
    /**
     * Ends in _go and so is a different string from goods_source_refresh above.
     */
    public static final String GOODS_SOURCE_REFRESH_GO = "goods_source_refresh_go";
    public static final String DRIVER_MANAGEMENT_REFRESH = "driver_management_refresh"; // 司机管理-刷新
}
