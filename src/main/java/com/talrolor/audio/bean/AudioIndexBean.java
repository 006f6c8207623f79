/*
 * Holds one index response for the work list: the banner carousel entries and the list item
 * entries, set and read through plain accessors.
 */
package com.talrolor.audio.bean;

import java.util.List;

public class AudioIndexBean {
    List<CarouselBean> carousels;
    List<ItemBean> items;

    public List<CarouselBean> getCarousels() {
        return carousels;
    }

    public List<ItemBean> getItems() {
        return items;
    }

    public void setCarousels(List<CarouselBean> carousels) {
        this.carousels = carousels;
    }

    public void setItems(List<ItemBean> items) {
        this.items = items;
    }
}
