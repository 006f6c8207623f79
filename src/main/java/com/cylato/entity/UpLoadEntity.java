/*
 * Result of an upload: just the url the server returns.
 */
package com.cylato.entity;

import java.io.Serializable;

public class UpLoadEntity implements Serializable {
    private String url;

    public String getUrl() {
        return url;
    }
}
