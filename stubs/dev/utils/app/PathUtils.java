/* Stand-in for DevUtils' PathUtils (dev.utils.app): not served here. */
package dev.utils.app;

import android.content.Context;

import java.io.File;

public final class PathUtils {

    private static final AppExternal APP_EXTERNAL = new AppExternal();

    private PathUtils() {
    }

    /** The app's paths on external storage. */
    public static AppExternal getAppExternal() {
        return APP_EXTERNAL;
    }

    public static final class AppExternal {

        private AppExternal() {
        }

        /** The app's external cache directory (the internal one when there is no external storage). */
        public String getAppCachePath() {
            Context context = appContext();
            if (context == null) {
                return null;
            }
            File dir = context.getExternalCacheDir();
            if (dir == null) {
                dir = context.getCacheDir();
            }
            if (!dir.exists()) {
                dir.mkdirs();
            }
            return dir.getAbsolutePath();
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
