/*
 * Single callback that passes a restaurant id to its listener.
 */
package com.cylato.interfaces;

public interface IWheelNumPopuListener {
    void tableWarePopuListener(int restaurantId);
}
