/*
 * Callback through which a popup hands its selected integer to a listener.
 */
package com.talrolor.restaurant.interfaces;

public interface IWheelNumPopuListener {

    void tableWarePopuListener(int selection);
}
