package com.talrolor.coupon.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 优惠券组合 | 精确使用接口Post
 * <p>
 * type": 3,    //优惠类型 询价1 下单后2 支付时3
 * "hotel": {    //酒店订单  原始价格 可用优惠券 补差价
 * "room_combo_id": "string",    //房型产品id/房型组合套餐id
 * "arrival_date": "string",     //次日入住day格式 展示使用
 * "departure_date": "string",    //离店时间 展示使用
 * "booking_room_num": 0     //预订房间数量
 * },
 * "products": [    //优惠券  返还 补差价
 * {
 * "product_id": "string",     //1.套餐商品 ="product_id":3+2+1...+n， 2.最小粒度商品id= "sku_id:":1/2/...
 * "sku_id": "string",        //
 * "num": 0            //商品内数量
 * }
 * ],
 * "originalPrice": "string",          //总入参金额
 * "tickets": [                  //用户可用券id数组
 * "string"
 * ],
 */
public class UseCouponPostBean {

    int type;      //优惠类型 询价1 下单后2 支付时3
    /**
     * Which of hotel, productsList and tickets must be filled depends on type, per the field
     * comments.
     */
    Hotel hotel;              //必须组合 类型 1：hotel+tickets; 2:hotel; 3:tickets
    List<ProductsBean> productsList;    //优惠券  必须组合 类型 1：tickets+hotel; 2:products; 3:tickets
    String originalPrice;          //总入参金额
    String[] tickets;                  //用户可用券id数组

    public UseCouponPostBean(int type) {
        this.type = type;
    }

    public void setHotel(Hotel hotel) {
        this.hotel = hotel;
    }

    public void setProductsList(List<ProductsBean> productsList) {
        this.productsList = productsList;
    }

    public void setOriginalPrice(String originalPrice) {
        this.originalPrice = originalPrice;
    }

    public void setTickets(String[] tickets) {
        this.tickets = tickets;
    }

    /**
     * Hotel part of the request; dates are strings as given and the room count is set once in the
     * constructor.
     */
    public static class Hotel implements Serializable {

        /**
         * "room_combo_id": "string",    //房型产品id/房型组合套餐id
         * "arrival_date": "string",     //次日入住day格式 展示使用
         * "departure_date": "string",    //离店时间 展示使用
         * "booking_room_num": 0     //预订房间数量
         */

        String room_combo_id;
        String arrival_date;
        String departure_date;
        int booking_room_num;

        public Hotel(String room_combo_id, String arrival_date, String departure_date, int booking_room_num) {
            this.room_combo_id = room_combo_id;
            this.arrival_date = arrival_date;
            this.departure_date = departure_date;
            this.booking_room_num = booking_room_num;
        }
    }
}
