/*
 * A one-method callback whose four String arguments are positional, so callers and implementers
 * must agree on their order.
 */
package com.talrolor.filter.interfaces;

/**
 * Told when a drop-down filter value was picked: the values of the three filters and the text
 * of the one picked.
 */
public interface OnFilterDoneListener {
    void onFilterDone(String menu, String date, String price, String current);
}
