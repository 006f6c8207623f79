/*
 * An empty class with no fields or methods.
 */
package com.talrolor.bluetooth.bean;

public class BluetoothDeviceBean {
}
