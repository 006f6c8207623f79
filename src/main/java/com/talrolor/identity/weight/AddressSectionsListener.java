/*
 * Callback that receives the housing entry picked when an address selection is confirmed.
 */
package com.talrolor.identity.weight;

import com.talrolor.identity.bean.HousingBaseEntity;

/**
 * Description:<房屋地址上报选择回调><br>
 */
public interface AddressSectionsListener {
    void addressListener(HousingBaseEntity addressEntity);
}
