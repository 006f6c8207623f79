/*
 * Deprecated marker interface with no methods. ShoppingCartsImp implements it.
 */
package com.talrolor.takeaway.interfaces;

@Deprecated
public interface Observable {
}
