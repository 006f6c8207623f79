/*
 * Single no-argument callback invoked when a clear action happens.
 */
package com.cylato.interfaces;

public interface OnClearClickListener {
    void onClear();
}
