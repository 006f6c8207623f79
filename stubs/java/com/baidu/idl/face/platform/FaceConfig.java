/* Stand-in for the Baidu face liveness platform SDK (a camera, not rebuilt): the detection settings, which the code only
 * holds. */
package com.baidu.idl.face.platform;

public class FaceConfig {
}
