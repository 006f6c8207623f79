/*
 * The single INSTANCE of this enum holds one HomeCategoryBean that any caller can set and read; it
 * stays null until setCarouselsBean is called.
 */
package com.talrolor.ui.ui;

import com.talrolor.ui.model.HomeCategoryBean;

public enum HomeData {

    INSTANCE;

    HomeCategoryBean carouselsBean ;

    public void setCarouselsBean(HomeCategoryBean carouselsBean) {
        this.carouselsBean = carouselsBean;
    }

    public HomeCategoryBean getCarouselsBean() {
        return carouselsBean;
    }
}
