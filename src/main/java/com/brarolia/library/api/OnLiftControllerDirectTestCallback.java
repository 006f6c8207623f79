/*
 * Delivers the status code and message of a direct lift controller test.
 */
package com.brarolia.library.api;

public interface OnLiftControllerDirectTestCallback {
    void directLiftControllerTest(int status, String msg);
}
