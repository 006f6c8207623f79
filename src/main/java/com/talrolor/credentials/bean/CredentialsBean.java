/*
 * Holds one credential type's id, name and code, keeping the id as a string that is converted to
 * int when read.
 */
package com.talrolor.credentials.bean;

import com.talrolor.library.utils.StringUtils;

import java.io.Serializable;

public class CredentialsBean implements Serializable {


    private String idType;
    private String idTypeName;
    private String idTypeCode;

    public CredentialsBean(String idTypeCode) {
        this.idTypeCode = idTypeCode;
    }

    // zero-based index of the id type
    public int getIdType() {
        return StringUtils.Str2Int(idType)-1;
    }
    /**
     * Returns the same converted value that getIdType uses, without subtracting one.
     */
    public int getIdTypeInt() {
        return StringUtils.Str2Int(idType);
    }

    public String getIdTypeName() {
        return idTypeName;
    }

    public String getIdTypeCode() {
        return idTypeCode;
    }
}
