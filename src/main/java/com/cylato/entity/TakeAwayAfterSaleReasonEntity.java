/*
 * Holds the refund reasons the server returns, each with an id and a name, plus a checked flag
 * that the screen sets to mark the chosen reason.
 */
package com.cylato.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The reasons one can give for a takeaway refund.
 */
public class TakeAwayAfterSaleReasonEntity implements Serializable {
    private List<ReasonsBean> reasons;

    public List<ReasonsBean> getReasons() {
        return reasons;
    }

    public static class ReasonsBean implements Serializable {
        private int id;
        private String name;
        private boolean checked;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public boolean isChecked() {
            return checked;
        }

        /**
         * This is the only setter. checked is screen state kept on the bean and stays false unless
         * the data or the screen sets it.
         */
        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
