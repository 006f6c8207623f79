package com.baidu.liantian.result;

/**
 * The final result of a face capture session, handed to FaceCallback.onResult.
 */
public class FaceResult {
}
