/*
 * Callback that reports a single chosen position as an int index.
 */
package com.talrolor.takeaway.interfaces;

public interface IWheelNumPopuListener {
    public void tableWarePopuListener(int index);
}
