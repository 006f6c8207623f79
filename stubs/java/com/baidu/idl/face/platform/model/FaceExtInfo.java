/* Stand-in for the Baidu face liveness platform SDK (a camera, not rebuilt): data about one detected face, which the code
 * only passes along. */
package com.baidu.idl.face.platform.model;

public class FaceExtInfo {
}
