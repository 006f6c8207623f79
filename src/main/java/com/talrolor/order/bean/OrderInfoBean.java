/*
 * Holds the common fields of one order list entry, plus nested detail objects for bus, amusement,
 * lodging, mall, dine-in and homestay orders, any of which may be null. The numeric status is the
 * shared order state. setCancelStatus rewrites status from a cancel code and relabels the order as
 * cancelled. Prices arrive as strings: getTotal_price and getRefund_price add a yen prefix for
 * display, while getTotal_price_double parses the raw value for arithmetic.
 */
package com.talrolor.order.bean;

import com.talrolor.library.utils.DoubleUtils;

import java.util.List;

/**
 * @description: 里面大致信息     除了当前类里面属性，其他可能没有（null）
 */
public class OrderInfoBean {

    private int id;
    private String order_no;
    private String order_status_name; //订单状态

    private String total_price;
    private String refund_price;
    private String order_image;
    private String order_created_time;
    private String order_created_at;
    private BusOrderBean bus_order_info; //里面有start_station_name，end_station_name等
    private String check_in_days;
    private String people_count;
    private String arrive_date;
    private String arrive_time;
    private AmuseOrderInfoBean  amuse_order_info;
    private LodgeBean lodge_order_info; //客房
    private MallBean mall_info;
    private List<MallProductsBean> mall_products;
    private MinsuOrderInfo tangshi_order_info;
    private MinsuOrderInfo minsu_order_info;
    private int type;
    private int status;    // order_info 通用状态
    private int wait_payment_time;
    private String service_num;

    public int getId() {
        return id;
    }


    public String getOrder_no() {
        return order_no;
    }

    public String getOrder_created_time() {
        return order_created_time;
    }

    public String getService_num() {
        return service_num;
    }

    public int getWait_payment_time() {
        return wait_payment_time;
    }

    public int getType() {
        return type;
    }

    public String getOrder_status_name() {
        return order_status_name;
    }

    /**
     * Boxes the primitive status, so the returned Integer is never null even though its type
     * allows it.
     */
    public Integer getStatus() {
        return status;
    }

    // 将取消状态映射为订单通用状态
    public void setCancelStatus(int cancelStatus) {
        // Maps a cancel code to the shared status: 1 to 10, 2 or 3 to 6, 4 to 3, 5 to 5, 6 to 9,
        // and 7, 8 or 9 to 4. For example, code 3 sets status 6. Any other code, including 0,
        // leaves status unchanged.
        switch (cancelStatus) {
            case 1:
                status = 10;
                break;
            case 2:
            case 3:
                status = 6;
                break;
            case 4:
                status = 3;
               break;
            case 5:
                status = 5;
                break;
            case 6:
                status = 9;
                break;
            case 7:
            case 8:
            case 9:
                status = 4;
                break;
        }

        // Runs after the switch for every input, so the name reads 已取消 even when the code matched
        // no case and status kept its old value.
        order_status_name = "已取消";
    }

  // 总价
    public double getTotal_price_double() {
        // Parses the raw string, so a null total_price throws NullPointerException and a
        // non-numeric one throws NumberFormatException. The parsed value then goes through
        // DoubleUtils.bigDecimal, which callers should use instead of the display string for math.
        return DoubleUtils.bigDecimal(Double.parseDouble(total_price));
    }
    public String getTotal_price() {
        // Concatenates the yen sign with the raw string for display, so a null total_price gives
        // "¥null" instead of throwing.
        return "¥" + total_price;
    }
    public String getCheck_in_days() {
        return check_in_days;
    }

    public String getPeople_count() {
        return people_count;
    }
    public String getArrive_date() {
        return arrive_date;
    }
    public String getArrive_time() {
        return arrive_time;
    }
    public String getOrder_image() {
        return order_image;
    }
    public BusOrderBean getBusOrderBean() {
      return bus_order_info;
    }
    public String getRefund_price() {
        // Adds the same yen prefix as getTotal_price, this time to refund_price, including the
        // "¥null" result when the value is absent.
        return "¥" + refund_price;
    }

    public AmuseOrderInfoBean getAmuse_order_info() {
        return amuse_order_info;
    }

    public LodgeBean getLodge_order_info() {
        return lodge_order_info;
    }
    public MallBean getMall_info() {
        return mall_info;
    }
    public List<MallProductsBean> getMall_products() {
        return mall_products;
    }

    public MinsuOrderInfo getTangshi_order_info() {
        return tangshi_order_info;
    }

    public MinsuOrderInfo getMinsu_order_info() {
        return minsu_order_info;
    }

    public String getOrder_created_at() {
        return order_created_at;
    }

    /**
     * A non-static inner class, so each instance needs an enclosing OrderInfoBean and cannot be
     * created with a plain new from outside one.
     */
    public class LodgeBean {
        private String room_name;
        private String combo_name;

        public LodgeBean(String room_name, String combo_name) {
            this.room_name = room_name;
            this.combo_name = combo_name;
        }

        public String getRoom_name() {
            return room_name;
        }

        public String getCombo_name() {
            return combo_name;
        }
    }


    public class MinsuOrderInfo {
        private String order_detail_url;
        public String getOrder_detail_url() {
            return order_detail_url;
        }
    }

    /**
     * Holds the mall-specific return status and order type. Unlike the other nested classes it has
     * setters, so both values can change after parsing.
     */
    public class MallBean {
        private int return_status;
        private int order_type;
        public int getReturn_status() {
            return return_status;
        }
        public void setReturn_status(int return_status) {
            this.return_status = return_status;
        }
        public int getOrder_type() {
            return order_type;
        }
        public void setOrder_type(int order_type) {
            this.order_type = order_type;
        }
    }
}
