/* Stand-in for Umeng push (a service, not rebuilt): the answer PushAgent.register gives, with the device token. */
package com.umeng.message;

public interface IUmengRegisterCallback {
    void onSuccess(String deviceToken);

    void onFailure(String code, String message);
}
