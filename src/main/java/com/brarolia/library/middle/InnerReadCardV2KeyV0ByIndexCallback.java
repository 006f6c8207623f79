/*
 * Callback interface that receives an error code, a message and one V2KeyV0Data object as its
 * result.
 */
package com.brarolia.library.middle;

import com.brarolia.library.module.V2KeyV0Data;

public interface InnerReadCardV2KeyV0ByIndexCallback {

    void readCardV2KeyV0ByIndex(int errorCode, String errorMsg, V2KeyV0Data v2KeyV0Data);
}
