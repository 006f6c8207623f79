/*
 * Mutable two-int bean with a getter and setter per field; both fields stay 0 until set.
 */
package com.brarolia.library.module;

/**
 * A key stored in the lock: its code and its property byte.
 */
public class KeyInfo {
    private int keyCode;
    private int keyProperty;

    public int getKeyCode() {
        return keyCode;
    }

    public void setKeyCode(int keyCode) {
        this.keyCode = keyCode;
    }

    public int getKeyProperty() {
        return keyProperty;
    }

    public void setKeyProperty(int keyProperty) {
        this.keyProperty = keyProperty;
    }
}
