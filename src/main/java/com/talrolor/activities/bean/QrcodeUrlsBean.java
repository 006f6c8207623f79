/*
 * A mutable holder for one QR code entry with no logic of its own. It mixes values read from the
 * server with two flags set on the device, and all of them are serialized together, so a passed-on
 * copy keeps its current select and recycler state.
 */
package com.talrolor.activities.bean;

import java.io.Serializable;

/**
 * One ticket QR code of an order member; select and recycler are local display state.
 */
public class QrcodeUrlsBean implements Serializable {
    /**
     * id is a String here, unlike the int id of CardBean.QrcodeUrlsBean, which is a separate class
     * with other fields.
     */
    private String id;
    private String cover_desc;
    private String name;
    private String url;
    private String date;
    private int status;
    private int qrcode_type;
    /**
     * Both flags start false and change only through their setters; nothing here clears them when
     * the other fields change.
     */
    private boolean select;
    private boolean recycler;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCover_desc() {
        return cover_desc;
    }

    public void setCover_desc(String cover_desc) {
        this.cover_desc = cover_desc;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getQrcode_type() {
        return qrcode_type;
    }

    public void setQrcode_type(int qrcode_type) {
        this.qrcode_type = qrcode_type;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public boolean isRecycler() {
        return recycler;
    }

    public void setRecycler(boolean recycler) {
        this.recycler = recycler;
    }

}
