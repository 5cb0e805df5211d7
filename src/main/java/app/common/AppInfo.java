/*
 * Returns fixed build facts as hard-coded values rather than reading them at run time: test mode
 * and logging off, a release build type, the server base address, the app id, the package name and
 * the version name and code.
 */
package app.common;

public final class AppInfo {

    /** 是否是测试 */
    public static boolean isTestMode() {
        return false;
    }
    /** 获取服务器基础url */
    public static String getBaseUrl() {
        return "http://platform.service.example/app/";
    }
    /** 获取应用id */
    public static String getAppId() {
        return "YOUR_APP_ID";
    }
    /** 获取build类型 */
    public static String getBuildType() {
        return "release";
    }
    public static boolean isLogEnabled() {
        return false;
    }

    /** 包名 */
    public static String getPackageName() {
        return "com.example.truckmarket";
    }
    /** 版本名 */
    public static String getVersionName() {
        return "1.8.15";
    }
    /** 版本号 */
    public static int getVersionCode() {
        return 139;
    }
}
