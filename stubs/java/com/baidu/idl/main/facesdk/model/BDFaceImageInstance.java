/* Stand-in for the Baidu face detection SDK (a camera, not rebuilt): a camera frame, which the code only passes along. */
package com.baidu.idl.main.facesdk.model;

public class BDFaceImageInstance {
}
