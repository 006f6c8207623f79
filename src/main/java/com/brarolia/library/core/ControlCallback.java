/*
 * Has three methods: one takes a name string, one an id array, and one no arguments.
 */
package com.brarolia.library.core;

public interface ControlCallback {
    void setName(String names);

    void setIds(int[] ids);

    void start();
}
