/*
 * Pairs a partner (PartnersBean) with the list of extra fields to fill in for that partner and the
 * position of the entry. Two entries are equal when their partners are equal, so list lookups such
 * as contains or remove match by partner alone.
 */
package com.talrolor.ticket.ui.book.bean;

import com.talrolor.ticket.bean.PartnersBean;

import java.io.Serializable;
import java.util.List;

public class JoinUserBean implements Serializable {
    PartnersBean userBean;
    List<ConfirmPartnersInfoBean> partnersInfoBeanList;
    /**
     * Not set by the constructor, so it stays 0 until setPosition is called.
     */
    private int position;  //所在位置


    public PartnersBean getUserBean() {
        return userBean;
    }

    public List<ConfirmPartnersInfoBean> getPartnersInfoBeanList() {
        return partnersInfoBeanList;
    }

    public JoinUserBean(PartnersBean userBean, List<ConfirmPartnersInfoBean> partnersInfoBeanList) {
        this.userBean = userBean;
        this.partnersInfoBeanList = partnersInfoBeanList;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    public void setUserBean(PartnersBean userBean) {
        this.userBean = userBean;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        JoinUserBean that = (JoinUserBean) o;

        // Only userBean is compared, so entries with the same partner but different field lists or
        // positions are equal; a null userBean here throws NullPointerException.
        return userBean.equals(that.getUserBean());
    }

}
