/*
 * One entry of get_police_list: a name plus its h5_url.
 */
package com.talrolor.mine.bean;

public class PoliceBean {

    String name;
    String h5_url;

    public String getH5_url() {
        return h5_url;
    }

    public String getName() {
        return name;
    }
}
