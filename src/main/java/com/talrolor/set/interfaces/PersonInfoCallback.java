/*
 * One-method listener interface whose implementers receive a single String argument named json.
 */
package com.talrolor.set.interfaces;

public interface PersonInfoCallback {
    void callback(String json);
}
