/*
 * Broadcast receiver that, on each broadcast, checks whether the intent's action equals the app's
 * ACTION_FOUND action string.
 */
package com.velbera.truckmarket.ui.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MyReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("com.velbera.truckmarket.ACTION_FOUND")) {
        }
    }
}
