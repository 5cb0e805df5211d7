package com.velbera.truckmarket.decoration;

import android.content.Context;

import app.ui.divider.DividerItemDecoration;

/**
 * List divider of the truck list screens: the app's vertical divider.
 */
public class ItemDivider extends DividerItemDecoration {

    public ItemDivider(Context context) {
        super(context);
    }
}
