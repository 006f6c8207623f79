/*
 * Receives the status code and data string of a generic lock command.
 */
package com.brarolia.library.core;

public interface LockCommandCallback {
    void onCommandResult(int status, String data);
}
