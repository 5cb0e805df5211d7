/*
 * Declares the names of the extras used to pass values between screens. First come the generic
 * keys with an intent_ prefix, such as type, status, id, data, phone and address. Then come
 * plainer keys for a web page, photos and their options, car and work details, selections and
 * amounts.
 */
package app.common;

public class IntentKeys {
    public static final String INTENT_TYPE = "intent_type";
    public static final String INTENT_STATUS = "intent_status";
    public static final String INTENT_ID = "intent_id";
    public static final String INTENT_NUM = "intent_num";
    public static final String INTENT_BOOLEAN = "intent_boolean";
    public static final String INTENT_RESULT_DATA = "intent_result_data";
    public static final String INTENT_DATA = "intent_data";
    public static final String INTENT_DETAILS = "intent_details";
    public static final String INTENT_PHONE = "intent_phone";
    public static final String INTENT_NAME = "intent_name";
    public static final String INTENT_CALL_PHONE = "intent_call_phone"; // 拨打电话
    public static final String INTENT_WEB = "intent_web";
    public static final String INTENT_TALLYING_TYPE = "intent_tallying_type";
    public static final String INTENT_BLE_DEVICE = "intent_ble_device";
    public static final String INTENT_CITY = "intent_city";
    public static final String INTENT_ADDRESS = "intent_address";
    /**
     * The field name is lowercase like its text, unlike every other constant here, and has to be
     * written exactly as spelled.
     */
    public static final String intent_up_interval_time = "intent_up_interval_time";

    /**
     * From here the texts drop the intent_ prefix and are plain words or snake_case, except
     * freeAmount, which is camelCase.
     */
    public static final String URL = "url";
    public static final String TITLE = "title";
    public static final String PHOTOS = "photos";
    /**
     * The photo keys share the photos_ or _photo_ wording but are separate strings, so each option
     * has its own extra.
     */
    public static final String ADD_PHOTO_TYPE = "add_photo_type";
    public static final String PHOTOS_IS_WATERMARK = "photos_is_watermark";
    public static final String PHOTOS_IS_EDIT = "photos_is_edit";
    public static final String CAR_INFO = "car_info";
    public static final String WORK_DETAIL = "work_detail";
    public static final String PAYMENT_TYPE = "payment_type";
    public static final String SELECT_DRIVER = "select_driver";
    public static final String SELECT_CAR = "select_car";
    public static final String GOODS_SOURCE_ID = "goods_source_id";
    public static final String FREE_AMOUNT = "freeAmount";
    public static final String BALANCE = "balance";
}
