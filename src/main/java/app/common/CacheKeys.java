/*
 * Declares string keys. Most of the cache_-prefixed snake_case keys cover account, profile,
 * wristband, driver, truck and tracking values, and the camelCase names cover statuses, types and
 * other option sets. Each constant is only text. Anything saved or matched under a key depends on
 * its exact spelling, including case, so changing a key's text loses what was kept under the old
 * text, while renaming just the field is harmless.
 */
package app.common;

public class CacheKeys {
    /**
     * The MAC address and its id use two separate keys, so each has to be read or cleared on its
     * own.
     */
    public static final String CACHE_MAC = "cache_mac"; //手环mac
    public static final String CACHE_MAC_ID = "cache_mac_id";
    public static final String CACHE_DEVICE_NAME = "cache_device_name"; //设备名
    public static final String CACHE_TOKEN = "cache_token";
    public static final String CACHE_ACCOUNT = "cache_account";
    public static final String CACHE_PASSWORD = "cache_password";
    public static final String CACHE_PUSH_DEVICE_TOKEN = "cache_push_device_token"; // 推送token
    public static final String CACHE_AVATAR = "cache_avatar"; // 头像
    public static final String CACHE_SEX = "cache_sex";
    public static final String CACHE_NICKNAME = "cache_nickname"; //昵称
    public static final String CACHE_ROLE = "cache_role";//角色
    /**
     * Besides the separate keys for avatar, sex, nickname and role above, user information also
     * has this single key of its own.
     */
    public static final String CACHE_USER = "cache_user"; //用户信息
    public static final String CACHE_BIRTHDAY = "cache_birthday";
    public static final String CACHE_DRIVER_ID = "cache_driver_id";
    public static final String CACHE_PLATE_NUM = "cache_plate_num"; //车牌
    public static final String CACHE_TRUCK_TEAM_ID = "cache_truck_team_id"; //车队id
    public static final String CACHE_ENTERPRISE_ID = "cache_enterprise_id";
    public static final String CACHE_USER_REAL_NAME = "cache_user_real_name"; // 真实姓名
    public static final String CACHE_ID_CARD = "cache_id_card"; // 身份证号码
    public static final String CACHE_TRUCK_ID = "cache_truck_id"; //车辆id
    public static final String CACHE_HAS_BANK_ACCOUNT = "cache_has_bank_account"; // 是否有银行账户
    /**
     * Related by name to AppConstants.DEFAULT_INTERVAL_MS, IntentKeys.intent_up_interval_time and
     * EventNames.EVENT_UP_INTERVAL_TIME, yet each of those is a different string, so none of them
     * can be used in place of this key.
     */
    public static final String CACHE_UP_INTERVAL_TIME = "cache_up_interval_time";
    public static final String CACHE_DISTANCE = "cache_distance";
    public static final String CACHE_LOCATION_LIST = "cache_location_list"; // 定位列表
    public static final String CACHE_IS_ADD_FUEL = "cache_is_add_fuel";
    public static final String CACHE_TALLYING = "cache_tallying";
    public static final String CACHE_DRIVER_STATUS = "cache_driver_status"; //司机状态缓存
    /**
     * The _two suffix makes this a separate string from cache_driver_status, so a value under one
     * key is never found under the other.
     */
    public static final String CACHE_DRIVER_STATUS_TWO = "cache_driver_status_two";
    public static final String CACHE_MEET_MILEAGE = "cache_meet_mileage";
    public static final String CACHE_TRANSITION = "cache_transition";
    /**
     * From here the cache_ prefix is dropped and most texts switch to camelCase, so a key's text
     * cannot be rebuilt from its field name and has to be copied exactly.
     */
    public static final String TRUCK_STATUS = "truckStatus"; // 车辆状态
    public static final String TRUCK_USE_STATUS = "truckUseStatus"; // 车辆使用状态
    /**
     * Of the three ignore-warning keys, two are snake_case with an is_ prefix, while the one
     * ending ByBoss is camelCase with no underscores.
     */
    public static final String IS_IGNORE_CAR_CERTIFICATE_WARNING = "is_ignore_car_certificate_warning"; // 忽略车辆证书提醒
    public static final String IS_IGNORE_USER_CERTIFICATE_WARNING = "is_ignore_user_certificate_warning"; // 忽略用户证书提醒
    public static final String IS_IGNORE_WARNING_BY_BOSS = "isIgnoreWarningByBoss";
    public static final String IS_CHECK_FACE_RECOGNITION = "is_check_face_recognition";
    public static final String IS_IGNORE_BACK_LOCATION = "is_ignore_back_location"; // 是否忽略后台定位提醒
    public static final String IS_GOODS_SOURCE_LISTEN = "is_goods_source_listen";
    /**
     * The text scanData differs from EventNames.SET_SCAN_DATA, set_scan_data, so the two are not
     * interchangeable.
     */
    public static final String SCAN_DATA = "scanData"; //扫描数据
    public static final String BUSINESS_WORK_TASK_STATUS = "businessWorkTaskStatus";
    public static final String BUSINESS_WORK_SOURCE = "businessWorkSource";
    public static final String QUASI_DRIVING_TYPE = "quasiDrivingType"; //准驾车型
    public static final String LICENCE_WARNING_DAYS = "licenceWarningDays"; // 证书预警天数
    public static final String SETTLE_ACCORDING = "settleAccording"; // 结算依据
    public static final String DRIVER_EMERGENCY_DEGREE = "driverEmergencyDegree";
    public static final String PUBLISHED_SOURCES_TYPE = "publishedSourcesType";
    public static final String PUBLISHED_SOURCES_SETTLE_TYPE = "publishedSourcesSettleType";
    public static final String PUBLISHED_SOURCES_MODEL = "publishedSourcesModel";
    public static final String PUBLISHED_SOURCES_INSURANCE_SERVICE = "publishedSourcesInsuranceService";
    public static final String PUBLISHED_SOURCES_GOODS_WEIGHT = "publishedSourcesGoodsWeight";
    public static final String PUBLISHED_SOURCES_GOODS_PACK = "publishedSourcesGoodsPack";
    /**
     * The text is all lowercase, vehicletonnage, as is grossmass below, unlike the camelCase keys
     * around it; a lookup spelled vehicleTonnage would not match.
     */
    public static final String VEHICLE_TONNAGE = "vehicletonnage"; // 车辆吨位
    public static final String FENCE_WARN_DISTANCE_APP = "fenceWarnDistanceApp";
    public static final String WATER_CONTROL = "waterControl";
    public static final String GROSS_MASS = "grossmass"; // 车辆总质量
    public static final String PLATE_NUMBER_COLOR = "plateNumberColor"; // 车辆号牌颜色
    public static final String FUEL_TYPE = "fuelType"; // 燃油类型
    public static final String REGIST_CAR_TYPE = "registCarType";
    public static final String DRIVERS_RELEASE_CAR_TIME_TYPE = "driversReleaseCarTimeType";
    public static final String DRIVERS_RELEASE_CAR_SEND_TYPE = "driversReleaseCarSendType";
    public static final String DRIVERS_FUEL_ACCESS_IDENTIFY = "driversFuelAccessIdentify";
    public static final String DRIVERS_RECORD_ACCESS_IDENTIFY = "driversRecordAccessIdentify";
    public static final String DRIVERS_AMOUNT_CHANGE_REASON = "driversAmountChangeReason"; // 运费调整原因
    public static final String LICENCE_WARNING_TYPE = "licenceWarningType";
    public static final String SETTLE_PERIOD = "settlePeriod"; // 账期类型
    public static final String GAS_TYPE = "gasType"; // 燃气类型
    public static final String JOB_TYPE = "jobType";
    public static final String CONTRACT_SIGN_WAY = "contractSignWay"; // 合同签署方式
    public static final String COST_TYPE = "costType";
    public static final String FILE_VISIT_PREFIX = "fileVisitPrefix"; // 文件访问路径前缀
    public static final String JOB_DISPATCH_MODE = "jobDispatchMode";
    public static final String DISCOUNT_REFUELING_WAY = "discountRefuelingWay"; // 加油优惠方式

    /**
     * The keys after this blank line follow the same camelCase style as the group above.
     */
    public static final String JOB_GEN_GOODS_SOURCE_FLAG = "jobGenGoodsSourceFlag";
    public static final String CAR_CHANGE_PERM = "carChangePerm";
    public static final String DRIVER_CHANGE_PERM = "driverChangePerm";
    public static final String WORK_TYPE = "workType"; // 业务类型
    public static final String WORK_TYPE_CONTAINER = "workTypeContainer";
    public static final String TODO_JOB_TYPE = "todoJobType";
    public static final String JOB_STATUS = "jobStatus"; // 运单状态
    public static final String INSURANCE_TYPE = "insuranceType";
    public static final String MAIN_JOB_STATUS = "mainJobStatus";
    /**
     * These two keys go back to snake_case but without the cache_ prefix, unlike the other
     * snake_case keys in this class.
     */
    public static final String WALLET_NUM = "wallet_num";
    public static final String WALLET_ID = "wallet_id";
    public static final String INVOICE_STATUS = "invoiceStatus"; // 开票状态
    public static final String ORDER_CANCEL_CAUSE = "orderCancelCause"; // 取消订单原因
    public static final String JOIN_PERMISSION_TYPE = "joinPermissionType";
    public static final String YES_OR_NO = "yesOrNo"; // 是否
    public static final String APP_JOIN_TEAM_TYPE = "appJoinTeamType"; //加入车队类型
    public static final String JOB_EXCEPTION_TYPE = "jobExceptionType"; //运单异常类型
    public static final String JOB_EXCEPTION_REASON = "jobExceptionReason";
    public static final String APP_REFUSE_ORDER_CAUSE = "appRefuseOrderCause";
    public static final String OFFER_SORTORD = "offerSortord";
}
