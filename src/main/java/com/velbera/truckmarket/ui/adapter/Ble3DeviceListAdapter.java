/*
 * Declares an empty, non-final public class that has no members at all.
 */
package com.velbera.truckmarket.ui.adapter;

public class Ble3DeviceListAdapter {}
