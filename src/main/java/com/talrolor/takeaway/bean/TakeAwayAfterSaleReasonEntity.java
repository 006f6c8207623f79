/*
 * Holds the cancellation reasons with their heading text. Each ReasonsBean keeps an id, a name and
 * a check flag that setCheck flips.
 */
package com.talrolor.takeaway.bean;

import java.util.List;

/**
 * The reasons an order may be cancelled for, with the instruction shown above them.
 */
public class TakeAwayAfterSaleReasonEntity {
    private String instruction;
    /**
     * The list is returned and stored by reference, so flipping check on an element changes this
     * entity's list.
     */
    private List<ReasonsBean> reasons;

    public String getInstruction() {
        return instruction;
    }

    public void setInstruction(String instruction) {
        this.instruction = instruction;
    }

    public List<ReasonsBean> getReasons() {
        return reasons;
    }

    public void setReasons(List<ReasonsBean> reasons) {
        this.reasons = reasons;
    }

    public static class ReasonsBean {
        private int id;
        private String name;
        /**
         * The only selection state. isCheck and isChecked both read this field, so either name
         * sees the same value after setCheck.
         */
        private boolean check;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public boolean isCheck() {
            return check;
        }

        /** The earlier after-sale screen's name for isCheck. */
        public boolean isChecked() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }

    }
}
