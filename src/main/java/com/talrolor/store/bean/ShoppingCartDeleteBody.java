/*
 * Request body carrying a list of integer ids; it exposes only a setter, so the list is written
 * here and read through serialization.
 */
package com.talrolor.store.bean;

import java.util.List;

public class ShoppingCartDeleteBody {
    List<Integer> ids;

    public void setIds(List<Integer> ids) {
        this.ids = ids;
    }
}
