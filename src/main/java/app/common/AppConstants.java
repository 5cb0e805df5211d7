/*
 * Groups application-wide constants: contact and policy links, paging and timeout defaults, server
 * result codes held as text, numeric request result codes, product, package and enterprise
 * identifiers, a public key, and settings for a temperature wristband. Nothing here computes
 * anything; every member is a static field read directly by name.
 */
package app.common;

/**
 * 应用常量
 */
public class AppConstants {
    public static final String SERVICE_HOTLINE = "4000000000";
    public static final String USER_AGREEMENT_URL = "http://www.company.example/agreement_sd.html";
    public static final String PRIVACY_POLICY_URL = "http://www.company.example/privacy_sd.html";
    public static final int DEFAULT_PAGE_SIZE = 250;
    /**
     * The value is in milliseconds, so 1200 means 1.2 seconds.
     */
    public static final int DEFAULT_TIMEOUT_MS = 1200;
    public static String DEFAULT_STATUS = "1";
    public static String DEFAULT_FLAG = "0";
    /** 成功 */
    public static final String CODE_SUCCESS = "0";
    /**
     * These codes are strings, so they must be compared with equals against a code held as text:
     * "401" matches, while the int 401 never does.
     */
    public static final String CODE_UNAUTHORIZED = "401"; //未被授权
    public static final String CODE_NOT_FOUND = "404"; //接口不存在
    public static final String CODE_SERVER_ERROR = "500"; //服务器异常
    /** result中status字段，错误 */
    public static final String STATUS_ERROR = "error";
    /** 默认轨迹上报间隔时间（毫秒） */
    public static final String DEFAULT_INTERVAL_MS = "600000";  //600000=10分钟
    public static final int RESULT_CODE_211_A = 211;
    public static final int RESULT_CODE_211_B = 211;
    public static final int RESULT_CODE_212 = 212;
    public static final int RESULT_CODE_213 = 213;
    public static final int RESULT_CODE_214 = 214;
    public static final int RESULT_CODE_215 = 215;
    public static final String PRODUCT_CODE = "examplecompany"; // 产品码
    /**
     * The key is kept as one Base64 string; changing any single character yields a different key.
     */
    public static final String RSA_PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQC+yKgw1X6zIDjKZAT0JGPbi1DuhPK2H7uqPuFM2kvTrbnfArcNrC+TbHuK+dAwQbQx6QakJu3wwUvZiDg7i9c2TnwnSL4yz1wGwbjrv9BxwBkQ9D3E/Lm7rK/V5tvqvN83S/K5mc3nKptQwG8X4WtmIx5aIfv3IBUQP/f+EJ8zcwIDAQABtXt8s1gZx+5TR2mBj0lfUeYiI7rhb9hK5x6YQBw0SLYXnTKy0Ue97nMR7OS97n2hoYWhzACpB6R6gx5GLYiybzjPE5GdDAJZZxof6GToUrb28qHeJv0I3sxpW01UZzEOjyxvdda/Qbp5a4mW20HjKYr1uzdGVokdv4ltFKnW/Vo=";
    public static final int ENABLED_FLAG = 1; //可用
    public static final int NONE_VALUE = 0; //默认值

    public static final int MAX_RETRY_COUNT = 10; //重试最大次数
    /**
     * Same text as AppInfo.getPackageName(), so a package rename has to change both.
     */
    public static final String APP_PACKAGE_NAME = "com.example.truckmarket";
    public static final String ENCRYPTED_SECRET = "YOUR_SECRET"; // 密钥
    public static final String ENTERPRISE_CODE = "YOUR_ENTERPRISE_CODE";
    // 体温手环
    /** 手环UUID */
    public static final String SERVICE_UUID = "00001803-494c-4f47-4943-544543480000";
    /**
     * The service and characteristic identifiers differ only in their first group, 1803 versus
     * 1804.
     */
    public static final String CHARACTERISTIC_UUID = "00001804-494c-4f47-4943-544543480000";
    public static final String TEMP_TRACK_MODE = "temptrack";
    /** 手环设备名称 */
    public static final String DEVICE_NAME_PREFIX = "IR-WATCH";
    public static final String BEACON_FRAME_FORMAT_IR = "m:2-3=0215,i:4-19,i:20-21,i:22-23,p:24-24";
    /**
     * The two layout strings share every field except the match bytes after m:2-3=, and this one
     * adds a trailing d:25-25 field.
     */
    public static final String BEACON_FRAME_FORMAT_BEACON = "m:2-3=beac,i:4-19,i:20-21,i:22-23,p:24-24,d:25-25";
}
