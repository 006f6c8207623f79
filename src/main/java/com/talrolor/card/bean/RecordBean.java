/*
 * Read-only bill row. It is Serializable so it can travel in an Intent extra, as
 * RecordListActivity does under the key "data" when it opens the bill's detail.
 */
package com.talrolor.card.bean;

import java.io.Serializable;

/**
 * One row of a card's bill list; posted back as is to ask for that bill's detail.
 */
public class RecordBean implements Serializable {

    private String id;
    /**
     * The card the bill belongs to.
     */
    private String card_no;
    private String title;//交易名称
    private String amount;//交易金额
    private String created_at;//交易时间

    public String getId() {
        return id;
    }

    public String getCard_no() {
        return card_no;
    }

    public String getTitle() {
        return title;
    }

    public String getAmount() {
        return amount;
    }

    public String getCreated_at() {
        return created_at;
    }
}
