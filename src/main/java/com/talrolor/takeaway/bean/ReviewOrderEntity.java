/*
 * Holds the priced order returned before confirmation. It carries food and fee amounts, the out
 * type, the expected time, a pick-up address string, remark text, a service phone and an
 * AddressItemBean default address. Fields are set and read one by one and no totals are derived,
 * so any sum of fees is computed outside this class.
 */
package com.talrolor.takeaway.bean;

import com.talrolor.takeaway.bean.address.AddressItemBean;

/**
 * The priced order to confirm: fees, the expected time, the pick-up address and remark words.
 */
public class ReviewOrderEntity {
    /**
     * foods_price is a string while the delivery, packing box and tableware prices are doubles, so
     * adding them needs foods_price parsed first: "20.5" plus 3.0 plus 1.0 makes 24.5.
     */
    private String foods_price;
    private double food_delivery_price;
    private double packing_box_price;
    private double tableware_unit_price;
    /**
     * An int, whereas ReviewOrderBody sends out_type as a String.
     */
    private int out_type;
    private String time_expect;
    private String pick_by_self_address;
    private String remark_content;
    private String service_phone;
    /**
     * It has the same type as ReviewOrderBody's takeout_user_info, so the returned default can be
     * put straight into the next request.
     */
    private AddressItemBean default_address;

    public String getFoods_price() {
        return foods_price;
    }

    public void setFoods_price(String foods_price) {
        this.foods_price = foods_price;
    }

    public double getFood_delivery_price() {
        return food_delivery_price;
    }

    public void setFood_delivery_price(double food_delivery_price) {
        this.food_delivery_price = food_delivery_price;
    }

    public double getPacking_box_price() {
        return packing_box_price;
    }

    public void setPacking_box_price(double packing_box_price) {
        this.packing_box_price = packing_box_price;
    }

    public double getTableware_unit_price() {
        return tableware_unit_price;
    }

    public void setTableware_unit_price(double tableware_unit_price) {
        this.tableware_unit_price = tableware_unit_price;
    }

    public int getOut_type() {
        return out_type;
    }

    public void setOut_type(int out_type) {
        this.out_type = out_type;
    }

    public String getTime_expect() {
        return time_expect;
    }

    public void setTime_expect(String time_expect) {
        this.time_expect = time_expect;
    }

    public String getPick_by_self_address() {
        return pick_by_self_address;
    }

    public void setPick_by_self_address(String pick_by_self_address) {
        this.pick_by_self_address = pick_by_self_address;
    }

    public String getRemark_content() {
        return remark_content;
    }

    public void setRemark_content(String remark_content) {
        this.remark_content = remark_content;
    }

    public String getService_phone() {
        return service_phone;
    }

    public void setService_phone(String service_phone) {
        this.service_phone = service_phone;
    }

    public AddressItemBean getDefault_address() {
        return default_address;
    }

    public void setDefault_address(AddressItemBean default_address) {
        this.default_address = default_address;
    }
}
