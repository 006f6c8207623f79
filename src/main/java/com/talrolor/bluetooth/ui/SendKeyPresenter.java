/*
 * An empty class with no fields or methods.
 */
package com.talrolor.bluetooth.ui;

public class SendKeyPresenter {
}
