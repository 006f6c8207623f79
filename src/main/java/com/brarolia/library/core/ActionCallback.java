/*
 * Listener with no arguments, so it carries no status or data.
 */
package com.brarolia.library.core;

public interface ActionCallback {
    void onAction();
}
