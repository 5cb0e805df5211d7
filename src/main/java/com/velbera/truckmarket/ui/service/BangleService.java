/*
 * Declares an empty public class with no fields and no methods.
 */
package com.velbera.truckmarket.ui.service;

public class BangleService {
}
