/* Stand-in for RxPermissions 0.10 RxPermissions: the app only declares a field of this type (only the members this app calls). */
package com.tbruyelle.rxpermissions2;

public class RxPermissions {
}
