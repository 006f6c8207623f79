/*
 * Deprecated empty class that implements the empty Observable marker, with no state or behaviour.
 */
package com.talrolor.takeaway.interfaces;

@Deprecated
public class ShoppingCartsImp implements Observable {
}
