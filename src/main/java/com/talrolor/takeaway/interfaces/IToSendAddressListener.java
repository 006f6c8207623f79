/*
 * Callback that receives an address string together with its list of integer address ids.
 */
package com.talrolor.takeaway.interfaces;

import java.util.List;

/**
 * 发送最新地址id
 */

public interface IToSendAddressListener {
    public void toSendAddressListener(String address, List<Integer> addressIds);
}
