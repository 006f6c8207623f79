/*
 * A document type's code and name, kept in private fields with no accessors.
 */
package com.talrolor.invitecar.entity;

/**
 * A document type a homestay guest may identify with.
 */
public class PapersTypeEntity {
    private String id_code;
    private String name;
}
