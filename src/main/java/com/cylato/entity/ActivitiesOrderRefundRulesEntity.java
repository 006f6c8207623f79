/*
 * Holds one String content, read through getContent, and null until the field is written.
 */
package com.cylato.entity;

import java.io.Serializable;

public class ActivitiesOrderRefundRulesEntity implements Serializable {
    private String content;

    public String getContent() {
        return content;
    }
}
