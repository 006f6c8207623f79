/*
 * Turns face-detector output into platform models. A FaceInfo array becomes a FaceExtInfo array,
 * and a FaceExtInfo together with an RGB image instance becomes a list of VisPhoInfo. Each method
 * passes this instance and its arguments to the imported protect class with its own fixed negative
 * selector, then casts the returned object.
 */
package com.baidu.liantian.converter;

import com.baidu.idl.face.platform.FaceConfig;
import com.baidu.idl.face.platform.model.FaceExtInfo;
import com.baidu.idl.face.platform.model.VisPhoInfo;
import com.baidu.idl.main.facesdk.FaceInfo;
import com.baidu.idl.main.facesdk.model.BDFaceImageInstance;
import com.baidu.protect.sdk.A8d4ebf281b941b2040438b8ccbe7b16b45257878;

import java.util.ArrayList;

public class FaceInfoConverter {

    public FaceConfig config;
    public FaceExtInfo extInfo;
    public FaceExtInfo[] extInfos;

    /**
     * Takes the same argument types as buildVisPhoInfos but passes a different selector. The cast
     * to ArrayList is checked only against the raw type, not the element type.
     */
    public ArrayList<VisPhoInfo> toVisPhoInfos(FaceExtInfo extInfo, BDFaceImageInstance rgbImg) {
        return (ArrayList<VisPhoInfo>) A8d4ebf281b941b2040438b8ccbe7b16b45257878
                .l(-15432, this, extInfo, rgbImg);
    }

    public FaceExtInfo[] toExtInfos(FaceInfo[] faceInfos) {
        return (FaceExtInfo[]) A8d4ebf281b941b2040438b8ccbe7b16b45257878
                .l(-15431, this, faceInfos);
    }

    /**
     * Because this instance is passed along, its public config, extInfo and extInfos fields are
     * reachable by the routine that handles it.
     */
    public ArrayList<VisPhoInfo> buildVisPhoInfos(FaceExtInfo extInfo, BDFaceImageInstance rgbInstance) {
        return (ArrayList<VisPhoInfo>) A8d4ebf281b941b2040438b8ccbe7b16b45257878
                .l(-15426, this, extInfo, rgbInstance);
    }

}
