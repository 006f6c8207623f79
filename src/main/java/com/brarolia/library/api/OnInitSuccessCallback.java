/*
 * Signals, with no arguments, that initialisation has completed successfully.
 */
package com.brarolia.library.api;

public interface OnInitSuccessCallback {
    void initSuccess();
}
