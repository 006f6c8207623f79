/* Stand-in for the Baidu face recognition service SDK (camera and recognition service, not rebuilt): how a face
 * verification answers (0 for a match; otherwise the map's "resultMsg" says why). */
package com.baidu.idl.face.api.manager;

import java.util.Map;

public interface FaceServiceCallbck {
    void onCallback(int resultCode, Map<String, Object> resultMap);
}
