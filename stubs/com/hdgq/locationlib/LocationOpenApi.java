/* Stand-in for the freight-platform location SDK's LocationOpenApi (com.hdgq.locationlib): a vendor SDK needing platform credentials, not available here. */
package com.hdgq.locationlib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.hdgq.locationlib.entity.ShippingNoteInfo;
import com.hdgq.locationlib.listener.OnResultListener;
import com.hdgq.locationlib.listener.OnSendResultListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Reporting of trips to the freight platform. The platform is not here: each call answers on the
 * main thread with success (the notes it was given; started notes get the interval set by
 * {@link #setTestInterval}) or with the error a test or run set by {@link #setTestError}.
 */
public final class LocationOpenApi {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static String sErrorCode;
    private static String sErrorMessage;
    private static long sInterval = 60_000L;

    private LocationOpenApi() {
    }

    /** Test and run hook: the error every call fails with; a null code means success. */
    public static void setTestError(String errorCode, String errorMessage) {
        sErrorCode = errorCode;
        sErrorMessage = errorMessage;
    }

    /** Test and run hook: the reporting interval (ms) the platform gives started notes. */
    public static void setTestInterval(long interval) {
        sInterval = interval;
    }

    public static void start(Context context, String vehicleNumber, String driverName, String remark,
                             ShippingNoteInfo[] notes, OnResultListener listener) {
        List<ShippingNoteInfo> list = toList(notes);
        for (ShippingNoteInfo note : list) {
            note.setInterval(sInterval);
        }
        answer(list, listener);
    }

    public static void stop(Context context, String vehicleNumber, String driverName, String remark,
                            ShippingNoteInfo[] notes, OnResultListener listener) {
        answer(toList(notes), listener);
    }

    public static void send(Context context, String vehicleNumber, String driverName, String remark,
                            ShippingNoteInfo[] notes, OnSendResultListener listener) {
        List<ShippingNoteInfo> list = toList(notes);
        String code = sErrorCode;
        String message = sErrorMessage;
        MAIN.post(() -> {
            if (listener == null) {
                return;
            }
            if (code != null) {
                listener.onFailure(code, message, list);
            } else {
                listener.onSuccess(list);
            }
        });
    }

    private static void answer(List<ShippingNoteInfo> list, OnResultListener listener) {
        String code = sErrorCode;
        String message = sErrorMessage;
        MAIN.post(() -> {
            if (listener == null) {
                return;
            }
            if (code != null) {
                listener.onFailure(code, message);
            } else {
                listener.onSuccess(list);
            }
        });
    }

    private static List<ShippingNoteInfo> toList(ShippingNoteInfo[] notes) {
        List<ShippingNoteInfo> list = new ArrayList<>();
        if (notes != null) {
            for (ShippingNoteInfo note : notes) {
                if (note != null) {
                    list.add(note);
                }
            }
        }
        return list;
    }
}
