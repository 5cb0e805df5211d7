/*
 * Declares an empty final class that has no members or behavior.
 */
package com.velbera.truckmarket.ui.activity;

public final class Ble2ListActivity {}
