/*
 * Single hook that receives a province id, a city id and an AddressBean together.
 */
package com.talrolor.talrolor_address.interfaces;

import com.talrolor.talrolor_address.bean.AddressBean;

public interface ProvinceCallback {
    void provinceCallback(int provinceId,int cityId,AddressBean addressBean);

}
