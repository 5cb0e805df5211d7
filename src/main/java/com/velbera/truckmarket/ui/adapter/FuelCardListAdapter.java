package com.velbera.truckmarket.ui.adapter;

import app.ui.adapter.FuelCardAdapter;

/**
 * Rows of the fuel card list screen: the same fuel card row as FuelCardAdapter.
 */
public class FuelCardListAdapter extends FuelCardAdapter {

    public FuelCardListAdapter() {
        super();
    }
}
