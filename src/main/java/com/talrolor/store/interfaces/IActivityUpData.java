/*
 * Declares an empty interface with no methods.
 */
package com.talrolor.store.interfaces;

public interface IActivityUpData {
}
