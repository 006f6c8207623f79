/* Stand-in for the Baidu face detection SDK (a camera, not rebuilt): a detected face, which the code only passes along. */
package com.baidu.idl.main.facesdk;

public class FaceInfo {
}
