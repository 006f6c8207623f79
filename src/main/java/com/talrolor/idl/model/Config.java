/*
 * Groups configuration strings: the face-verification key file and license file names, credential
 * fields, and constant key names.
 */
package com.talrolor.idl.model;

public class Config {

    /**
     * These five fields are public and not final, so any code can reassign them at runtime.
     */
    public static String keyName = "idl-key.face-android";
    public static String licenseFileName = "idl-license.face-android";
    public static String licenseID = "YOUR_LICENSE_ID";
    public static String FACE_API_KEY = "YOUR_FACE_API_KEY";
    public static String FACE_SECRET_KEY = "YOUR_FACE_SECRET_KEY";

    public static final String EXT_USERNAME = "certificate_name";
    public static final String EXT_ID_NUMBER = "certificate_number";

    public static final String EXT_ID_NATION = "certificate_nation";
    public static final String EXT_ID_VERY_TYPE = "certificate_type";
    public static final String EXT_ID_VERY_VALUE = "verify_value";
}
