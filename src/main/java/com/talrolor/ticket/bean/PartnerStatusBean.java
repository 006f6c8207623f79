/*
 * A traveller with a nickname, a state code and a state name; only the id number is transformed
 * when read.
 */
package com.talrolor.ticket.bean;

import com.talrolor.library.utils.UnitUtils;

/**
 * 出行人
 */
public class PartnerStatusBean {

    private String nickName;
    private String idNumber;
    private int state;
    private String stateName;

    public String getNickName() {
        return nickName;
    }

    /**
     * Returns the stored number after passing it through UnitUtils.ID2cipher; the raw field is not
     * exposed.
     */
    public String getIdNumber() {
        return UnitUtils.ID2cipher(idNumber);
    }

    public int getState() {
        return state;
    }

    public String getStateName() {
        return stateName;
    }
}
