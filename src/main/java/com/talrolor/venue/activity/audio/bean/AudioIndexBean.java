/*
 * Holds one audio index response: the carousel entries for the banner and the work items for the
 * list, filled through the setters and read by the list screen.
 */
package com.talrolor.venue.activity.audio.bean;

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
