/*
 * Callback receiving an address string and a list of tableware integers.
 */
package com.cylato.interfaces;

import java.util.List;

public interface IToSendAddressListener {
       void toSendAddressListener( String api_address, List<Integer> tableware);
}
