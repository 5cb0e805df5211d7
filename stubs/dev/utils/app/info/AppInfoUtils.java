/* Stand-in for DevUtils' AppInfoUtils (dev.utils.app.info): not served here. */
package dev.utils.app.info;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public final class AppInfoUtils {

    private AppInfoUtils() {
    }

    /** This app's name and version, read from the package manager; null when it cannot be read. */
    public static AppInfoBean getAppInfoBean() {
        Context context = appContext();
        if (context == null) {
            return null;
        }
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            return new AppInfoBean(info, manager);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** The running application, as DevUtils keeps it after init. */
    private static Context appContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
