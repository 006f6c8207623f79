/*
 * Declares two listener methods: one takes two int values and a chosen AddressBean, the other
 * takes no arguments.
 */
package com.talrolor.store.ui.address.interfaces;

import com.talrolor.store.ui.address.bean.AddressBean;

public interface ProvinceCallback {

    void provinceCallback(int candidate, int tempProvincePos, AddressBean provinceChoice);

    void dismissCallBack();
}
