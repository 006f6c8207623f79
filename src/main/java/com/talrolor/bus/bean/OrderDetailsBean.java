/*
 * Models the bus order detail returned by BusApi.get_details: order status and times, the bus,
 * passenger counts and prices, hotel pickup, contact, QR code URL, distribution notes and
 * coordinates. Bus, Person, Hotel and Distribution are non-static inner classes, so each instance
 * belongs to an enclosing OrderDetailsBean. Most getters return fields unchanged. Bus and Person
 * add display text (a label, "x " counts and a "¥" sign), so their values are ready for showing
 * rather than for parsing.
 */
package com.talrolor.bus.bean;

import com.talrolor.library.utils.UnitUtils;

import java.util.List;

public class OrderDetailsBean {
    private String status;
    private String total_price;
    private String phone;
    private String order_created_time;
    private String wait_payment_time;
    private String user_type;
    private String refund_type;
    private String start_through_station_name;
    private String start_through_station_address;

    private Bus bus_info;
    private Person passengers_info;

    private Hotel hotel_info;

    private String contact_phone;
    private String contact_name;
    private String qrcode_url;

    private List<Distribution> distribution_info;
    private String longitude;
    private String latitude;

    public String getStatus() {
        return status;
    }

    public String getTotal_price() {
        return total_price;
    }

    public String getPhone() {
        return phone;
    }

    public String getOrder_created_time() {
        return order_created_time;
    }

    public String getWait_payment_time() {
        return wait_payment_time;
    }

    public String getUser_type() {
        return user_type;
    }

    public String getRefund_type() {
        return refund_type;
    }

    public String getStart_through_station_name() {
        return start_through_station_name;
    }

    public Bus getBus_info() {
        return bus_info;
    }

    public Person getPassengers_info() {
        return passengers_info;
    }

    public Hotel getHotel_info() {
        return hotel_info;
    }

    public String getContact_phone() {
        return contact_phone;
    }

    public String getContact_name() {
        return contact_name;
    }

    public String getQrcode_url() {
        return qrcode_url;
    }

    public List<Distribution> getDistribution_info() {
        return distribution_info;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getStart_through_station_address() {
        return start_through_station_address;
    }



    /**
     * Leaves out start_through_station_address, longitude and latitude. None of the nested classes
     * override toString, so bus_info, passengers_info, hotel_info and each distribution entry
     * print Object's default class-and-hash text.
     */
    @Override
    public String toString() {
        return "OrderDetailsBean{" +
                "status='" + status + '\'' +
                ", total_price='" + total_price + '\'' +
                ", phone='" + phone + '\'' +
                ", order_created_time='" + order_created_time + '\'' +
                ", wait_payment_time='" + wait_payment_time + '\'' +
                ", user_type='" + user_type + '\'' +
                ", refund_type='" + refund_type + '\'' +
                ", start_through_station_name='" + start_through_station_name + '\'' +
                ", bus_info=" + bus_info +
                ", passengers_info=" + passengers_info +
                ", hotel_info=" + hotel_info +
                ", contact_phone='" + contact_phone + '\'' +
                ", contact_name='" + contact_name + '\'' +
                ", qrcode_url='" + qrcode_url + '\'' +
                ", distribution_info=" + distribution_info +
                '}';
    }

    public class Bus extends BusBaseBean{
        private String start_datetime;

        String[] tag_names;

        /**
         * Prefixes a fixed departure-time label in Chinese. A null start_datetime yields the label
         * followed by "null", because string concatenation converts null that way.
         */
        public String getStart_datetime() {
            return "发车时间：" + start_datetime;
        }

        public String[] getTag_names() {
            return tag_names;
        }
    }

    public class Person{
        private int adult_num;
        private String adult_total_price;
        private int child_num;
        private String child_total_price;
        private int pet_num;
        private String pet_total_price;

        /**
         * The *String getters prefix "x " to a count, so adult_num 2 gives "x 2". The int getters
         * return the raw count for arithmetic.
         */
        public String getAdult_numString() {
            return "x " + adult_num;
        }

        /**
         * Price getters prepend "¥" to the server string, so "80" becomes "¥80" and null becomes
         * "¥null".
         */
        public String getAdult_total_price() {
            return "¥" + adult_total_price;
        }

        public int getChild_num() {
            return child_num;
        }

        public int getAdult_num() {
            return adult_num;
        }

        public String getChild_numString() {
            return "x " + child_num;
        }

        public String getChild_total_price() {
            return "¥" + child_total_price;
        }

        public int getPet_num() {
            return pet_num;
        }

        public String getPet_numString() {
            return "x "+pet_num;
        }

        public String getPetTotal_price() {
            return "¥"+pet_total_price;
        }

        /**
         * Adds only the child and adult totals, each parsed by UnitUtils.parseDouble with 0.00 as
         * its second argument, then prepends "¥" to the double's text. For example, "30" and "100"
         * give "¥130.0", since a double always prints with a decimal point.
         */
        public String getTotalPrice(){
            return "¥" + (UnitUtils.parseDouble(child_total_price,0.00) + UnitUtils.parseDouble(adult_total_price, 0.00));
        }
    }

    public class Hotel{
        private String date;
        private String name;

        public String getName() {
            return name;
        }

        public String getDate() {
            return date;
        }
    }

    public class Distribution{
        private String desc;
        private String subtitle;
        private String title;

        public String getTitle() {
            return title;
        }

        public String getDesc() {
            return desc;
        }

        public String getSubtitle() {
            return subtitle;
        }
    }
}
