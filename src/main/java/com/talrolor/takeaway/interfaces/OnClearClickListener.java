/*
 * A single callback with no arguments, run when a clear action happens.
 */
package com.talrolor.takeaway.interfaces;

public interface OnClearClickListener {
    void onClear();
}
