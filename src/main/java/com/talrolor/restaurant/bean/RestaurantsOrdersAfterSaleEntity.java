/*
 * Read-only reason list plus an instruction, where only each reason's checked flag can change.
 * RestaurantsOrdersRefundBody carries a list of this ReasonsBean type, so the flags set through
 * setChecked are what a refund body sends.
 */
package com.talrolor.restaurant.bean;

import java.util.List;

/**
 * Refund reasons offered for a reservation and the instruction shown under them.
 */
public class RestaurantsOrdersAfterSaleEntity {

    private String instruction;
    private List<ReasonsBean> reasons;

    public String getInstruction() {
        return instruction;
    }

    public List<ReasonsBean> getReasons() {
        return reasons;
    }

    public static class ReasonsBean {
        private int id;
        private String name;
        /**
         * Selection state, false until setChecked is called.
         */
        private boolean checked;

        public String getName() {
            return name;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
