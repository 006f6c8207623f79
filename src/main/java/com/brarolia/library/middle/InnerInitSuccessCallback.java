/*
 * Callback interface with a single no-argument method, so it carries no result data or error code.
 */
package com.brarolia.library.middle;

public interface InnerInitSuccessCallback {

    void initSuccess();
}
