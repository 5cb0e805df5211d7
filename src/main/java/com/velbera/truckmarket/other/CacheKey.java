/*
 * Holds the string keys that the app's code shares for stored and looked-up values, each a public
 * static final String used by name. Two naming patterns appear: keys for user, device, truck and
 * trip data mostly have values starting with "cache_", while the CACHE_TYPE_, SYSTEM_ and
 * CACHE_SYSTEM_ keys use camelCase words such as "fuelType" or "grossmass". Every value in the
 * class is distinct, so no two constants name the same entry. A new key must keep it that way.
 */
package com.velbera.truckmarket.other;

/**
 * Each constant is a compile-time constant, so Java inlines its value into every class that uses
 * it. Renaming a constant is harmless, but editing a value changes the key that all users see.
 * Anything already stored under the old string is no longer found through it. Where a name and its
 * value differ, as with CACHE_TRANSITION_ID ("cache_transition") or SYSTEM_GOODS_UNIT
 * ("publishedSourcesGoodsWeight"), the value is what counts.
 */
public class CacheKey {

    /**
     * Token
     */
    public static final String CACHE_TOKEN = "cache_token";

    /**
     * 用户账户
     */
    public static final String CACHE_ACCOUNT = "cache_account";

    /**
     * 登录密码
     */
    public static final String CACHE_PASSWORD = "cache_password";

    /**
     * 用户信息
     */
    public static final String CACHE_USER = "cache_user";

    /**
     * 司机ID
     */
    public static final String CACHE_DRIVER_ID = "cache_driver_id";

    /**
     * 推送设备唯一标识
     */
    public static final String CACHE_PUSH_DEVICE_TOKEN = "cache_push_device_token";

    /**
     * 用户姓名
     */
    public static final String CACHE_USER_NAME = "cache_user_name";

    /**
     * 头像
     */
    public static final String CACHE_AVATAR = "cache_avatar";

    /**
     * 生日
     */
    public static final String CACHE_BIRTHDAY = "cache_birthday";

    /**
     * 性别
     */
    public static final String CACHE_SEX = "cache_sex";

    /**
     * 系统相对文件路径
     */
    public static final String CACHE_SYSTEM_FILE_URL = "fileVisitPrefix";

    /**
     * 核载质量
     */
    public static final String CACHE_SYSTEM_GROSSMASS = "grossmass";

    /**
     * 车辆吨位
     */
    public static final String CACHE_SYSTEM_VEHICLETONNAGE = "vehicletonnage";

    /**
     * 车牌号
     */
    public static final String CACHE_PLATE_NUM = "cache_plate_num";

    /**
     * 车辆登记类型
     */
    public static final String CACHE_TYPE_REGISTER_CAR = "registCarType";

    /**
     * 准驾类型
     */
    public static final String CACHE_TYPE_DRIVING_LICENCE = "quasiDrivingType";

    /**
     * 车牌颜色
     */
    public static final String CACHE_TYPE_PLATE_NUMBER_COLOR = "plateNumberColor";

    /**
     * 车辆状态
     */
    public static final String CACHE_TYPE_TRUCK_STATUS = "truckStatus";

    /**
     * 车辆使用状态
     */
    public static final String CACHE_TYPE_TRUCK_USE_STATUS = "truckUseStatus";

    /**
     * 燃料类型
     */
    public static final String CACHE_TYPE_FUEL = "fuelType";

    /**
     * 主业状态
     */
    public static final String CACHE_TYPE_WORK_STATUS = "mainJobStatus";

    /**
     * 结算依据
     */
    public static final String CACHE_TYPE_SETTLE_ACCORDING = "settleAccording";

    /**
     * 总里程
     */
    public static final String CACHE_DISTANCE = "cache_distance";

    /**
     * 会车里程
     */
    public static final String CACHE_MEET_MILEAGE = "cache_meet_mileage";

    /**
     *  设备 MAC
     */
    public static final String CACHE_MAC = "cache_mac";

    /**
     *  设备 MAC ID
     */
    public static final String CACHE_MAC_ID = "cache_mac_id";

    /**
     * 运力管理 团队ID
     */
    public static final String CACHE_TRUCK_TEAM_ID = "cache_truck_team_id";

    /**
     * 运力管理 车辆ID
     */
    public static final String CACHE_TRUCK_ID = "cache_truck_id";

    /**
     * 中转单ID
     */
    public static final String CACHE_TRANSITION_ID = "cache_transition";

    /**
     * 理货单信息
     */
    public static final String CACHE_TALLYING = "cache_tallying";

    /**
     * 扫码数据
     */
    public static final String CACHE_SCAN_DATA = "scanData";

    /**
     * 司机金额变动原因
     */
    public static final String SYSTEM_CHANGE_REASON = "driversAmountChangeReason";

    /**
     * 异常原因
     */
    public static final String SYSTEM_EXCEPTION_REASON = "jobExceptionReason";

    /**
     * 异常类型
     */
    public static final String SYSTEM_EXCEPTION_TYPE = "jobExceptionType";

    /**
     * 拒绝订单原因
     */
    public static final String SYSTEM_REFUSE_ORDER_CAUSE = "appRefuseOrderCause";

    /**
     * 是/否
     */
    public static final String SYSTEM_YES_NO = "yesOrNo";

    /**
     * 保险类型
     */
    public static final String SYSTEM_INSURANCE_TYPE = "insuranceType";

    /**
     * 货物单位
     */
    public static final String SYSTEM_GOODS_UNIT = "publishedSourcesGoodsWeight";

    /**
     * 货物包装
     */
    public static final String SYSTEM_GOODS_PACK = "publishedSourcesGoodsPack";

    /**
     * 模式
     */
    public static final String SYSTEM_GOODS_MODEL = "publishedSourcesModel";

    /**
     * 结算方式
     */
    public static final String SYSTEM_SETTLE_TYPE = "publishedSourcesSettleType";

    /**
     * 货源类型
     */
    public static final String SYSTEM_GOODS_SOURCE_TYPE = "publishedSourcesType";

    /**
     * This value, "offerSortord", has no "publishedSources" prefix, unlike the keys just above it.
     * The lookup goes by the exact string, so its spelling must stay as it is.
     */
    public static final String SYSTEM_GOODS_OFFER = "offerSortord";

    /**
     * 认证类型
     */
    public static final String SYSTEM_ACCESS_IDENTIFY = "driversRecordAccessIdentify";

    /**
     * 运输保险附加服务
     */
    public static final String SYSTEM_INSURANCE_SERVICE = "publishedSourcesInsuranceService";

    /**
     * 加油卡折扣类型
     */
    public static final String SYSTEM_DISCOUNT_REFUELING_WAY = "discountRefuelingWay";

    /**
     * 作业类型
     */
    public static final String SYSTEM_WORK_TYPE = "workType";

    /**
     * 签署方式
     */
    public static final String SYSTEM_CONTRACT_SIGN_WAY = "contractSignWay";

    /**
     * 油/气类型
     */
    public static final String SYSTEM_OIL_TYPE = "gasType";

    /**
     * 司机状态
     */
    public static final String CACHE_DRIVER_STATUS = "cache_driver_status";

    /**
     * 设备昵称
     */
    public static final String CACHE_DEVICE_NAME = "cache_device_name";

    /**
     * 上传间隔时间
     */
    public static final String CACHE_UP_INTERVAL_TIME = "cache_up_interval_time";

    /**
     * 本次位置列表
     */
    public static final String CACHE_LOCATION_LIST = "cache_location_list";

}
