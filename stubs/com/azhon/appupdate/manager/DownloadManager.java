/* Stand-in for AppUpdate 3.x's DownloadManager (com.azhon.appupdate.manager): not served here.
   No update server or app store can be reached, so download() only records (logs) the request. */
package com.azhon.appupdate.manager;

import android.content.Context;
import android.util.Log;

import com.azhon.appupdate.config.UpdateConfiguration;

public class DownloadManager {

    private static final String TAG = "AppUpdate";
    private static DownloadManager sInstance;

    private final Context context;
    private String apkName;
    private String apkUrl;
    private int smallIcon;
    private boolean showNewerToast;
    private UpdateConfiguration configuration;
    private int apkVersionCode;
    private String apkVersionName;
    private String apkSize;
    private String apkDescription;
    private String apkMD5;

    private DownloadManager(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** A fresh manager for this request (the previous one's settings are dropped). */
    public static synchronized DownloadManager getInstance(Context context) {
        sInstance = new DownloadManager(context);
        return sInstance;
    }

    public DownloadManager setApkName(String apkName) {
        this.apkName = apkName;
        return this;
    }

    public DownloadManager setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
        return this;
    }

    public DownloadManager setSmallIcon(int smallIcon) {
        this.smallIcon = smallIcon;
        return this;
    }

    public DownloadManager setShowNewerToast(boolean showNewerToast) {
        this.showNewerToast = showNewerToast;
        return this;
    }

    public DownloadManager setConfiguration(UpdateConfiguration configuration) {
        this.configuration = configuration;
        return this;
    }

    public DownloadManager setApkVersionCode(int apkVersionCode) {
        this.apkVersionCode = apkVersionCode;
        return this;
    }

    public DownloadManager setApkVersionName(String apkVersionName) {
        this.apkVersionName = apkVersionName;
        return this;
    }

    public DownloadManager setApkSize(String apkSize) {
        this.apkSize = apkSize;
        return this;
    }

    public DownloadManager setApkDescription(String apkDescription) {
        this.apkDescription = apkDescription;
        return this;
    }

    public DownloadManager setApkMD5(String apkMD5) {
        this.apkMD5 = apkMD5;
        return this;
    }

    /** Records that an update download was asked for; nothing is fetched or installed. */
    public void download() {
        // This stub only writes the settings to the log at info level. The AppUpdate library's
        // download() instead downloads the APK from apkUrl in the background and then offers to
        // install it.
        Log.i(TAG, "download requested: package=" + context.getPackageName() + ", apkName=" + apkName
                + ", apkUrl=" + apkUrl + ", versionCode=" + apkVersionCode + ", versionName=" + apkVersionName
                + ", size=" + apkSize + ", md5=" + apkMD5 + ", smallIcon=" + smallIcon
                + ", showNewerToast=" + showNewerToast + ", description=" + apkDescription
                + ", configuration=" + configuration);
    }
}
