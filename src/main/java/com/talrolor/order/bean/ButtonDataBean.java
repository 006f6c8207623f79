/*
 * Bundles the data that an order action button needs to start payment: order identity, price,
 * display name and image, and a modeType that selects the business line. getUrl_pay,
 * getUrl_pay_type and getId_name each switch on modeType, picking the pay path, the payment-types
 * path from ApiConfig, and the name of the id parameter for that line. The chosen payment is
 * stored later through setPayType and setPayH5, while setSupport_key and setVenue_id fill extra
 * fields after construction.
 */
package com.talrolor.order.bean;

import com.talrolor.order.api.ApiConfig;

/**
 *  @description: 按钮可能需要的数据，如果是按单点，支付传入order_id
 */
public class ButtonDataBean {
    private String id;
    /**
     * 名字  name
     */
    private String name;
    private String img;
    private String id_name;
    // 类型
    private  int modeType;
    /**
     * 订单id
     */
    private int order_id;
    private double total_price;
    String order_id_str;
    String restaurant_id;
    private String venue_id;
    /**
     * Neither constructor sets support_key, so it stays 0 until setSupport_key is called.
     */
    private int support_key;

    /**
     * 订单号
     */
    private String order_no;
    public String getId() {
        return id;
    }

    public int getModeType() {
        return modeType;
    }

    public int getOrder_id() {
        return order_id;
    }

    public String getOrder_id_str() {
        return order_id_str;
    }
    public double getTotal_price() {
        return total_price;
    }

    public void setVenue_id(String venue_id) {
        this.venue_id = venue_id;
    }

    // 付款支持
    public String getUrl_pay() {
        // modeType values 1 to 7 and 9 each map to one pay path, and 8 or any other value falls
        // through to the empty string. For example, modeType 6 yields URL_PAY_HOTEL and modeType 0
        // yields "".
        String url;
        switch (modeType) {
            case 1:
                url = ApiConfig.PAY_URI_TAKE;
                break;
            case 2:
                url = ApiConfig.PAY_URI_RESTAURANT;
                break;
            case 3:
                url = ApiConfig.PAY_URI_MALL;
                break;
            case 4:
                url = ApiConfig.PAY_URI_ACTIVITIES;
                break;
            case 5:
                url = ApiConfig.URL_PAY_ARTS;
                break;
            case 6:
                url = ApiConfig.URL_PAY_HOTEL;
                break;
            case 7:
                url = ApiConfig.URL_PAY_BUS;
                break;
            case 9:
                url = ApiConfig.PAY_URI_PLAY;
                break;
            default:
                url = "";
                break;
        }
        return url;
    }
    // 付款方式支持
    public String getUrl_pay_type() {
        // Uses the same modeType mapping as getUrl_pay, but returns the payment-types paths. The
        // initial empty value is overwritten in every branch, including default.
        String url = "";
        switch (modeType) {
            case 1:
                url = ApiConfig.PAY_WAY_URI_TAKE;
                break;
            case 2:
                url = ApiConfig.PAY_WAY_URI_RESTAURANT;
                break;
            case 3:
                url = ApiConfig.PAY_WAY_URI_MALL;
                break;
            case 4:
                url = ApiConfig.PAY_WAY_URI_ACTIVITIES;
                break;
            case 5:
                url = ApiConfig.URL_PAY_TYPE_ARTS;
                break;
            case 6:
                url = ApiConfig.URL_PAY_TYPE_HOTEL;
                break;
            case 7:
                url = ApiConfig.URL_PAY_TYPE_BUS;
                break;
            case 9:
                url = ApiConfig.PAY_WAY_URI_PLAY;
                break;
            default:
                url = "";
                break;
        }
        return url;
    }


    /**
     * Names the id parameter for the business line: 1 and 2 both give restaurant_id, 5 and 7 both
     * give item_id, 3 gives supplier_id, 4 gives activity_id and 9 gives id. 6, 8 and unknown
     * types give an empty string.
     */
    public String getId_name() {
        switch (modeType) {
            case 1:
                return "restaurant_id";
            case 2:
                return "restaurant_id";
            case 3:
                return "supplier_id";
            case 4:
                return "activity_id";
            case 5:
                return "item_id";
            case 6:
                return "";
            case 7:
                return "item_id";
            case 9:
                return "id";
            default:
                return "";
        }
    }

    /**
     * This is the only constructor that sets modeType, so only buttons built here get non-empty
     * results from the three URL and id-name getters.
     */
    public ButtonDataBean(String id, String name, String img, int modeType,int order_id, String order_no,double total_price ) {
        this.id = id;
        this.name = name;
        this.img = img;
        this.modeType = modeType;
        this.order_id = order_id;
        this.order_no = order_no;
        this.total_price = total_price;
    }

    /**
     * Keyed by restaurant_id and a string order id. id, modeType and the int order_id keep their
     * defaults (null, 0, 0), so every modeType switch here takes its default branch and returns
     * "".
     */
    public ButtonDataBean(String restaurant_id, String name, String img, String order_id_str, String order_no,double total_price ) {
        this.restaurant_id = restaurant_id;
        this.name = name;
        this.img = img;
        this.order_id_str = order_id_str;
        this.order_no = order_no;
        this.total_price = total_price;
    }
    public String getName() {
        return name;
    }
    public String getImg() {
        return img;
    }
    public String getOrder_no() {
        return order_no;
    }
    public int getSupport_key() {
        return support_key;
    }

    public void setSupport_key(int support_key) {
        this.support_key = support_key;
    }
    public String getVenue_id() {
        return venue_id;
    }

    public String getRestaurant_id() {
        return restaurant_id;
    }

    /**
     * 支付方式 key
     */
    private String payH5;
    private int payType ;


    public void setPayType(int payType) {
        this.payType = payType;
    }

    public void setPayH5(String payH5) {
        this.payH5 = payH5;
    }

    public int getPayType() {
        return payType;
    }

    public String getPayH5() {
        return payH5;
    }
}
