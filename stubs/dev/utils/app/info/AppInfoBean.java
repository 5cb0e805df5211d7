/* Stand-in for DevUtils' AppInfoBean (dev.utils.app.info): not served here. */
package dev.utils.app.info;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

public class AppInfoBean {

    private final String appName;
    private final String versionName;
    private final long versionCode;

    AppInfoBean(final PackageInfo info, final PackageManager manager) {
        CharSequence label = info.applicationInfo != null ? info.applicationInfo.loadLabel(manager) : null;
        this.appName = label != null ? label.toString() : info.packageName;
        this.versionName = info.versionName;
        this.versionCode = Build.VERSION.SDK_INT >= 28 ? info.getLongVersionCode() : info.versionCode;
    }

    public String getAppName() {
        return appName;
    }

    public String getVersionName() {
        return versionName;
    }

    public long getVersionCode() {
        return versionCode;
    }
}
