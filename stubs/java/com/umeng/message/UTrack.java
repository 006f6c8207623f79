/* Stand-in for Umeng push (a service, not rebuilt): holds the callback type PushAgent's alias calls answer through. */
package com.umeng.message;

public class UTrack {

    public interface ICallBack {
        void onMessage(boolean isSuccess, String message);
    }
}
