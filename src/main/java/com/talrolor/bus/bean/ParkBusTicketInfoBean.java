/*
 * Describes one ticket product in detail: a contact phone, an id, a title, a list of extra info
 * entries and a list of agreement links. It and its nested Agreement type are Serializable, so the
 * whole structure can be passed between screens.
 */
package com.talrolor.bus.bean;

import java.io.Serializable;
import java.util.List;

public class ParkBusTicketInfoBean implements Serializable {
    String phone;
    String id;
    String title;
    List<OtherInfoBean> other_info;
    List<Agreement> agreementUrl;

    public String getPhone() {
        return phone;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public List<Agreement> getAgreementUrl() {
        return agreementUrl;
    }

    public List<OtherInfoBean> getOther_info() {
        return other_info;
    }

    /**
     * Pairs a display title with a url. It is the only type in this file with a constructor, so
     * entries can be built directly in code.
     */
    public static class Agreement implements Serializable {
        String title;
        String url;

        public Agreement(String title, String url) {
            this.title = title;
            this.url = url;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }
    }
}
