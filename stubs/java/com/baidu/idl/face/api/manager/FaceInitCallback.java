/* Stand-in for the Baidu face recognition service SDK (camera and recognition service, not rebuilt): how init answers
 * (1000 when the licence is found). */
package com.baidu.idl.face.api.manager;

public interface FaceInitCallback {
    void onCallback(int code, String message);
}
