/*
 * Serializable holder of a document type's name and id_code, exposed through getters only, with no
 * constructor or setters to fill them.
 */
package com.talrolor.credentials.bean;

import java.io.Serializable;

/**
 * One document type offered by the papers-type list: its name and the code sent with a form.
 */
public class CredentialsEntity implements Serializable {
    private String name;
    private String id_code;

    public String getName() {
        return name;
    }

    public String getId_code() {
        return id_code;
    }
}
