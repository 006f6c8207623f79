/*
 * Request body of faceMatch, carrying one Base64-encoded image string.
 */
package com.talrolor.idl.model;

public class UpdateImage {

    private String imageBase64;
    public UpdateImage(String imageBase64) {
        this.imageBase64 = imageBase64;
    }
}
