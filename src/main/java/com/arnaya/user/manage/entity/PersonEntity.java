/*
 * Mutable holder of a person's id, name and identity document, built empty and filled by setters,
 * or filled all at once through the four-argument constructor.
 */
package com.arnaya.user.manage.entity;

import java.io.Serializable;

/**
 * A person a card or ticket is bought for: name and identity document (type and number).
 */
public class PersonEntity implements Serializable {
    private String id;
    private String name;
    /**
     * Underscored names stand as they are; the accessors mirror them, and Java serialization
     * records the fields under these names.
     */
    private String id_type;
    private String id_number;

    /**
     * The no-argument constructor leaves every field null.
     */
    public PersonEntity() {
    }

    public PersonEntity(String id, String name, String id_type, String id_number) {
        this.id = id;
        this.name = name;
        this.id_type = id_type;
        this.id_number = id_number;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId_type() {
        return id_type;
    }

    public void setId_type(String id_type) {
        this.id_type = id_type;
    }

    public String getId_number() {
        return id_number;
    }

    public void setId_number(String id_number) {
        this.id_number = id_number;
    }
}
