/*
 * Describes one bookable bus departure as returned by BusApi.get_bus. It extends the shared bus
 * fields with seat availability, prices, refund and owner types, tags and a pet option. Prices and
 * seat counts stay as server strings. BookBusBean reads bus_id and bus_time_id from it when an
 * order is built.
 */
package com.talrolor.bus.bean;

public class BusInfoBean extends BusBaseBean {
    private String owner_type;
    private String start_datetime_is_over;
    private String refund_type;
    private String left_seat_num;
    private String pay_price;
    private String normal_price;
    private String owner_price;
    private String child_price;


    /**
     * Package-private like the base fields. The getter returns this same array, so a caller that
     * edits it changes this object.
     */
    String[] tag_names;
    /**
     * Arrives as an int flag. getIs_pet turns it into a boolean in which only 1 means true, so 0,
     * 2 or an unset field (default 0) all read as false.
     */
    private int is_pet;
    private String pet_price;

    /**
     * These four overrides return the same inherited fields as the base getters, so they change no
     * result.
     */
    @Override
    public String getBus_id() {
        return bus_id;
    }

    @Override
    public String getBus_num() {
        return bus_num;
    }

    @Override
    public String getBus_time_id() {
        return bus_time_id;
    }

    @Override
    public String getStart_date() {
        return start_date;
    }

    public String getStart_datetime_is_over() {
        return start_datetime_is_over;
    }

    public String getOwner_type() {
        return owner_type;
    }

    public String getRefund_type() {
        return refund_type;
    }

    public String getLeft_seat_num() {
        return left_seat_num;
    }

    public String getPay_price() {
        return pay_price;
    }

    public String getNormal_price() {
        return normal_price;
    }

    public String getOwner_price() {
        return owner_price;
    }

    public String getChild_price() {
        return child_price;
    }


    /**
     * Prints the inherited fields and the price fields but leaves out tag_names, is_pet and
     * pet_price.
     */
    @Override
    public String toString() {
        return "BusInfoBean{" +
                "bus_id='" + bus_id + '\'' +
                ", bus_num='" + bus_num + '\'' +
                ", bus_time_id='" + bus_time_id + '\'' +
                ", start_date='" + start_date + '\'' +
                ", start_at='" + start_at + '\'' +
                ", start_station_name='" + start_station_name + '\'' +
                ", end_at='" + end_at + '\'' +
                ", end_station_name='" + end_station_name + '\'' +
                ", start_datetime_is_over='" + start_datetime_is_over + '\'' +
                ", owner_type='" + owner_type + '\'' +
                ", refund_type='" + refund_type + '\'' +
                ", left_seat_num='" + left_seat_num + '\'' +
                ", duration='" + duration + '\'' +
                ", pay_price='" + pay_price + '\'' +
                ", normal_price='" + normal_price + '\'' +
                ", owner_price='" + owner_price + '\'' +
                ", child_price='" + child_price + '\'' +
                ", instruction_url='" + instruction_url + '\'' +
                '}';
    }

    public String[] getTag_names() {
        return tag_names;
    }

    public String getPet_price() {
        return pet_price;
    }

    public boolean getIs_pet() {
        return is_pet == 1;
    }
}
