/*
 * Holds the string names that Activities use for Intent extras; the sender and receiver must use
 * the same constant. All values are distinct, so extras put into one Intent never overwrite each
 * other.
 */
package com.velbera.truckmarket.other;

/**
 * The values are compile-time constants inlined into callers, so editing one changes the extra
 * name on both sides at once. Some are short generic words, such as "url", "title", "photos" or
 * "balance". Any new key must avoid repeating them.
 */
public class IntentKey {
    /**
     * 通用 ID
     */
    public static final String INTENT_ID = "intent_id";

    /**
     * 通用 Name
     */
    public static final String INTENT_NAME = "intent_name";

    /**
     * 通用 带类型
     */
    public static final String INTENT_TYPE = "intent_type";

    /**
     * 通用 带状态
     */
    public static final String INTENT_BOOLEAN = "intent_boolean";

    /**
     * 通用 拨打电话号码
     */
    public static final String INTENT_CALL_PHONE = "intent_call_phone";

    /**
     * 通用 连接蓝牙设备
     */
    public static final String INTENT_BLE_DEVICE = "intent_ble_device";

    /**
     * 用于扫描界面、理货列表 初始化界面 类型
     */
    public static final String INTENT_TALLYING_type = "intent_tallying_type";

    /**
     * 添加照片类型
     */
    public static final String INTENT_ADD_PHOTO_TYPE = "add_photo_type";

    /**
     * Extra name "intent_web", with no doc comment; its meaning comes only from the code that
     * reads it.
     */
    public static final String INTENT_WEB = "intent_web";

    /**
     * Extra name "intent_data". It differs from INTENT_RESULT_DATA, so both can be carried in one
     * Intent.
     */
    public static final String INTENT_DATA = "intent_data";

    /**
     * Intent 传递的手机号码
     */
    public static final String INTENT_PHONE = "intent_phone";

    /**
     * Intent 传递的详细信息
     */
    public static final String INTENT_DETAILS = "intent_details";

    /**
     * Intent 传递的车辆信息
     */
    public static final String INTENT_CAR_INFO = "car_info";

    /**
     * 货源 ID
     */
    public static final String GOODS_SOURCE_ID = "goods_source_id";

    /**
     * Extra name "intent_result_data"; it is kept apart from INTENT_DATA.
     */
    public static final String INTENT_RESULT_DATA = "intent_result_data";

    /**
     * WEB URL
     */
    public static final String INTENT_URL = "url";

    /**
     * WEB 标题
     */
    public static final String INTENT_TITLE = "title";

    /**
     * 标识是否可编辑照片
     */
    public static final String INTENT_PHOTO_IS_EDIT = "photos_is_edit";

    /**
     * 标识照片是否添加水印
     */
    public static final String INTENT_PHOTO_IS_WATERMARK = "photos_is_watermark";

    /**
     * 照片 url列表集合
     */
    public static final String INTENT_PHOTO_URLS = "photos";

    /**
     * 业务 单据本地对象
     */
    public static final String INTENT_WORK_DETAIL = "work_detail";

    /**
     * 余额
     */
    public static final String INTENT_BALANCE = "balance";

    /**
     * 可提现余额
     */
    public static final String INTENT_FREE_AMOUNT = "freeAmount";

    /**
     * 提现到哪个账户支付
     */
    public static final String INTENT_PAYMENT_TYPE = "payment_type";

    /**
     * 本次上传间隔时间
     */
    public static final String INTENT_UP_INTERVAL_TIME = "intent_up_interval_time";
}
