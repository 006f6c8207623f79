/*
 * Callback interface whose single method receives an integer error code and a message.
 */
package com.brarolia.library.middle;

//更改常开模式回调
public interface InnerChangeNormalOpenCallback {
    void changeNormalOpenCallback(int errorCode, String errorMsg);
}
