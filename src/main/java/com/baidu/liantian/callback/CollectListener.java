/*
 * Declares the single callback that receives a face status, a message, two string-keyed maps of
 * VisPhoInfo and an int status.
 */
package com.baidu.liantian.callback;

import com.baidu.idl.face.platform.FaceStatusNewEnum;
import com.baidu.idl.face.platform.model.VisPhoInfo;

import java.util.HashMap;

public interface CollectListener {
    void onCollectCompletion(FaceStatusNewEnum status, String message, HashMap<String, VisPhoInfo> visMap,
                             HashMap<String, VisPhoInfo> phoMap, int visStatus);
}
