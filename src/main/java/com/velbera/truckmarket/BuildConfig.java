package com.velbera.truckmarket;

/**
 * 此类由构建系统自动生成。请勿修改。
 * 对于构建配置设置，请编辑 'build.gradle 文件。
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.velbera.truckmarket";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 109;
  public static final String VERSION_NAME = "1.7.84";
  // 字段来自代码 'build.gradle.
  public static final boolean LOG_ENABLE = false;
  public static final String BUGLY_ID = "YOUR_BUGLY_APP_ID";
  public static final String HOST_URL = "http://platform.example/app/";
}
