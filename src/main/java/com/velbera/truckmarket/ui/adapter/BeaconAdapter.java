/*
 * Declares an empty final class that has no members or behavior.
 */
package com.velbera.truckmarket.ui.adapter;

public final class BeaconAdapter {}
