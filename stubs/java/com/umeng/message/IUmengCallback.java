/* Stand-in for Umeng push (a service, not rebuilt): the answer PushAgent gives to enable/disable. */
package com.umeng.message;

public interface IUmengCallback {
    void onSuccess();

    void onFailure(String code, String message);
}
