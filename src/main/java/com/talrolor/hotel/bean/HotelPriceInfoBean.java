/*
 * One price-breakdown line, filled by reflection from a response. The totals are kept as
 * server-formatted strings, and date_price holds one Price entry per date.
 */
package com.talrolor.hotel.bean;

import java.util.List;

/**
 * One line of a stay's price breakdown (room charge, discount ...) with its prices per date.
 */
public class HotelPriceInfoBean {

    private String price_type_title;
    /**
     * total_num and total_price are kept as strings exactly as received; they are not computed
     * from date_price.
     */
    private String total_num;
    private String total_price;
    private List<Price> date_price;

    public String getPrice_type_title() {
        return price_type_title;
    }

    public String getTotal_num() {
        return total_num;
    }

    public String getTotal_price() {
        return total_price;
    }

    public List<Price> getDate_price() {
        return date_price;
    }

    /**
     * The price of one date.
     */
    public static class Price {
        private String date;
        private String date_subtitle;
        private String price;

        public String getDate() {
            return date;
        }

        public String getDate_subtitle() {
            return date_subtitle;
        }

        public String getPrice() {
            return price;
        }
    }
}
