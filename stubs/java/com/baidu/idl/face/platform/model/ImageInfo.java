/* Stand-in for the Baidu face liveness platform SDK (a camera, not rebuilt): one image a liveness collection hands back,
 * as Base64 text. */
package com.baidu.idl.face.platform.model;

public class ImageInfo {
    private String base64;

    public String getBase64() {
        return base64;
    }

    public void setBase64(String base64) {
        this.base64 = base64;
    }
}
