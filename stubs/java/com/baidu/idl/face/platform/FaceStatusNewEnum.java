/* Stand-in for the Baidu face liveness platform SDK (a camera, not rebuilt): how a liveness collection ended. */
package com.baidu.idl.face.platform;

public enum FaceStatusNewEnum {
    OK, DetectRemindCodeTimeout
}
