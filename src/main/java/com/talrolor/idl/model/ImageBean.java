/*
 * Payload of get_identity_image: an image URL plus tips text.
 */
package com.talrolor.idl.model;

public class ImageBean {

    String imageUrl;
    String tips;

    public String getTips() {
        return tips;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
