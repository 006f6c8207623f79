/*
 * Describes one session with its stock and a sale state code. Identity is the id alone, so equals
 * and hashCode let sessions be compared, or kept in hash sets, by id.
 */
package com.talrolor.ticket.bean;

import com.talrolor.library.utils.StringUtils;

import java.io.Serializable;

public class RecordBean implements Serializable {

    private String id;
    private String sessionAllName;
    private String startDateTime;
    private String sessionDesc;
    private int stock;
    //场次状态 1:售票中  2:预售   3:预约  4:已结束   5:已售罄
    private int sessionState;

    /**
     * The name passes through StringUtils.ToSBC on every read; the stored value is unchanged.
     */
    public String getSessionAllName() {
        return StringUtils.ToSBC(sessionAllName);
    }

    public String getSessionDesc() {
        return sessionDesc;
    }

    public String getId() {
        return id;
    }

    public String getStartDateTime() {
        return startDateTime;
    }

    public int getStock() {
        return stock;
    }

    public int getSessionState() {
        return sessionState;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        RecordBean bean = (RecordBean) o;
        // Two records with the same id are equal whatever their other fields hold. hashCode uses
        // the same id and returns 0 when it is null.
        return getId().equals(bean.getId());
    }

    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : 0;
    }
}
