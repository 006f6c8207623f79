/*
 * Holds one hot-search word's name, read through a getter only.
 */
package com.talrolor.cylato.model;

import java.io.Serializable;

/**
 * 热搜词
 */
public class KeyWordsBean implements Serializable {
    private String name;

    public String getName() {
        return name;
    }
}
