/*
 * Holds name, icon, content and created_at, all Strings read through getters. created_at is kept
 * as text, so any date handling must parse it.
 */
package com.cylato.entity;

import java.io.Serializable;

/**
 * A comment on a mall product.
 */
public class MallCommentListEntity implements Serializable {
    private String name;
    private String icon;
    private String content;
    private String created_at;

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getContent() {
        return content;
    }

    public String getCreated_at() {
        return created_at;
    }
}
