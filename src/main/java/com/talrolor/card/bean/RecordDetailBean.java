/*
 * Read-only bill detail. The fixed fields form the header, and datas holds any number of extra
 * label and value rows, kept in the order received.
 */
package com.talrolor.card.bean;

import java.util.List;

/**
 * A bill's detail: title, amount, card number and the label/value rows the server sends.
 */
public class RecordDetailBean {

    private String title;
    private String amount;
    private String card_no;
    /**
     * Has no default list, so it stays null unless assigned. Check for null before iterating.
     */
    private List<DatasBean> datas;

    public String getTitle() {
        return title;
    }

    public String getAmount() {
        return amount;
    }

    public String getCard_no() {
        return card_no;
    }

    public List<DatasBean> getDatas() {
        return datas;
    }

    /**
     * One label and value pair, fixed at construction. Unlike the outer class, it can also be
     * built in code.
     */
    public static class DatasBean {
        private String v1;//名称
        private String v2;//值

        public DatasBean(String v1, String v2) {
            this.v1 = v1;
            this.v2 = v2;
        }

        public String getV1() {
            return v1;
        }

        public String getV2() {
            return v2;
        }
    }
}
