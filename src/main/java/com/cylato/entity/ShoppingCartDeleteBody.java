/*
 * Carries a list of integer ids, set through its only method, and offers no getter.
 */
package com.cylato.entity;

import java.util.List;

public class ShoppingCartDeleteBody {

    List<Integer> ids;

    public void setIds(List<Integer> ids) {
        this.ids = ids;
    }
}
