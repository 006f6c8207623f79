/* Stand-in for the Baidu face liveness platform SDK (a camera, not rebuilt): one collected face image record, which the
 * code only passes along. */
package com.baidu.idl.face.platform.model;

public class VisPhoInfo {
}
