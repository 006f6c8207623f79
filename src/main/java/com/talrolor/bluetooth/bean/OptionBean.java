/*
 * Holds one time-and-operation row from the paged searchKeyRecordByUser list.
 */
package com.talrolor.bluetooth.bean;

public class OptionBean {
    String operation;
    String time;

    /**
     * Takes time first and operation second, the reverse of the field order.
     */
    public OptionBean(String time, String operation) {
        this.time = time;
        this.operation = operation;
    }

    public String getOperation() {
        return operation;
    }

    public String getTime() {
        return time;
    }
}
