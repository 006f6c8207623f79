/* Stand-in for the Baidu face liveness platform SDK (a camera, not rebuilt): the liveness actions; the code only passes
 * lists of them along, and this stand-in asks for none. */
package com.baidu.idl.face.platform;

public enum LivenessTypeEnum {
}
