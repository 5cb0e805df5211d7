package com.velbera.truckmarket.ui.activity;

import android.content.Context;

import org.aspectj.lang.JoinPoint;

/**
 * The fuel partner's H5 page (refuelling), by its address; the given title replaces the
 * page's own. It is shown as BrowserNoRefreshActivity shows a page.
 */
public final class BrowserXiTuoH5Activity extends BrowserNoRefreshActivity {

    public static void start(Context context, String url, String title) {
        start(context, BrowserXiTuoH5Activity.class, url, title);
    }

    /** Woven forms of start(...). */
    public static void launch(Context context, String url, String title, JoinPoint joinPoint) {
        start(context, url, title);
    }

    public static void launch(Context context, String url, JoinPoint joinPoint) {
        start(context, url, null);
    }
}
