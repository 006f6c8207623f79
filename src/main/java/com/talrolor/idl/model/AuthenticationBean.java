/*
 * Holds the identity record returned by get_identity_info and offers both masked and unmasked
 * views of the name and ID number.
 */
package com.talrolor.idl.model;

import com.talrolor.library.utils.StringUtils;

public class AuthenticationBean {

    private String name;
    private String idcardnumber;
    private int authentication_again;
    private String nation;
    private String verify_type;
    private String tips;

    /**
     * Keeps the first and last characters and puts length minus one stars between them, so "12345"
     * gives "1****5". An empty value throws StringIndexOutOfBoundsException, and a null one throws
     * NullPointerException.
     */
    public String getIdcardnumber() {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(idcardnumber.charAt(0));
        for (int i = 0; i < idcardnumber.length() - 1; i++) {
            stringBuffer.append("*");
        }
        stringBuffer.append(idcardnumber.charAt(idcardnumber.length() - 1));
        return stringBuffer.toString();
    }

    public String getIdcardnumberReal() {
        return idcardnumber;
    }

    public boolean isAuthentication_again() {
        // Returns true when the server sends 0.
        return authentication_again == 0;
    }

    public String getNation() {
        return nation;
    }

    public int getVerify_type() {
        return StringUtils.Str2Int(verify_type);
    }

    public String getTips() {
        return tips;
    }

    /**
     * Masks all but the last character, so "ABC" becomes "**C". An empty name throws at
     * charAt(-1).
     */
    public String getName() {
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < name.length() - 1; i++) {
            stringBuffer.append("*");
        }
        stringBuffer.append(name.charAt(name.length() - 1));
        return stringBuffer.toString();
    }

    public String getNameReal() {
        return name;
    }
}
