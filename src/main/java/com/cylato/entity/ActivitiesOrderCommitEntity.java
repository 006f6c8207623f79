/*
 * Holds one int id, read through getId; it reads 0 until the field is written.
 */
package com.cylato.entity;

import java.io.Serializable;

public class ActivitiesOrderCommitEntity implements Serializable {
    private int id;

    public int getId() {
        return id;
    }
}
