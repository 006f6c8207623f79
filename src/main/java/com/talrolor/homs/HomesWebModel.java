/*
 * An empty model, because the contract's Model declares no data-layer methods.
 */
package com.talrolor.homs;

public class HomesWebModel implements HomesContract.Model {

}
