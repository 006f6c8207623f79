/*
 * greenDAO entity and Serializable value holding a user's id, name, authentication token and owner
 * flag. It has a no-argument constructor for frameworks and a full constructor for building it
 * directly.
 */
package com.cylato.db.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

import java.io.Serializable;

/**
 * The signed-in user as the React Native side keeps it: name, token and whether they may apply
 * for activities (owner).
 */
@Entity
public class User implements Serializable {
    /**
     * Fixed, so serialized copies stored earlier stay readable as long as the fields stay
     * compatible.
     */
    private static final long serialVersionUID = 1L;

    @Id
    private Long id;
    private String name;
    private String authentication_token;
    private int owner;

    public User() {
    }

    public User(Long id, String name, String authentication_token, int owner) {
        this.id = id;
        this.name = name;
        this.authentication_token = authentication_token;
        this.owner = owner;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAuthentication_token() {
        return authentication_token;
    }

    public void setAuthentication_token(String authentication_token) {
        this.authentication_token = authentication_token;
    }

    public int getOwner() {
        return owner;
    }

    public void setOwner(int owner) {
        this.owner = owner;
    }
}
