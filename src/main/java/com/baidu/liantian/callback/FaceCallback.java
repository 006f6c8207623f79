/*
 * Defines how a face-capture flow reports to its host: frames, raw bytes, status tips and results.
 * onFaceDetected hands over a CollectListener so the host's collection step can report completion
 * back through it.
 */
package com.baidu.liantian.callback;

import android.graphics.Bitmap;
import android.graphics.Rect;

import com.baidu.idl.face.platform.LivenessTypeEnum;
import com.baidu.liantian.result.FaceResult;

import java.util.List;

public interface FaceCallback {
    void start();

    void onStatusChanged(int tips);

    void onFrame(Bitmap bitmap);

    void onResult(FaceResult resultObj);

    void onFaceDetected(List<LivenessTypeEnum> types, Rect rectCrop, Rect rectDet, CollectListener collectListener);

    void setDetecting(boolean detecting);

    void onData(byte[]data);

    void setPaused(boolean flag);
}
