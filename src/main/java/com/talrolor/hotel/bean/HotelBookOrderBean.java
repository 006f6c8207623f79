/*
 * Carries what a booking screen needs about one pending order: hotel and room identity, stay
 * dates, display texts, total amount, check-in notice, discount and data-collection switches, plus
 * a verified room and coupon links attached later through setters. The constructor fixes the core
 * values, and getters derive results on each call: the night count from the two dates, a
 * URL-decoded notice link, a fallback discount message, and booleans from 0/1 flags. Because the
 * class is Serializable, every non-null object it references must itself be serializable for
 * writing it out to succeed.
 */
package com.talrolor.hotel.bean;

import android.text.TextUtils;

import com.talrolor.library.utils.DataUtil;
import com.talrolor.library.utils.time.DateUtils;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class HotelBookOrderBean implements Serializable {

    /**
     * Null until setRoomBean runs, because the constructor does not take it.
     */
    private VerifyRoomBean roomBean;
    /**
     * The two coupon links are not constructor arguments and stay null until their setters run.
     */
    private String send_coupon_url;
    private String send_coupon_url_big;

    public String getSend_coupon_url_big() {
        return send_coupon_url_big;
    }

    public String getSend_coupon_url() {
        return send_coupon_url;
    }

    public void setSend_coupon_url(String send_coupon_url) {
        this.send_coupon_url = send_coupon_url;
    }

    public void setSend_coupon_url_big(String send_coupon_url_big) {
        this.send_coupon_url_big = send_coupon_url_big;
    }

    public void setRoomBean(VerifyRoomBean roomBean) {
        this.roomBean = roomBean;
    }

    public VerifyRoomBean getRoomBean() {
        return roomBean;
    }

    /**
     * Stores every argument as given, with no checks. getBookingDays later passes startDate and
     * endDate to the date helpers, so their format matters there.
     */
    public HotelBookOrderBean(String hotel_id, String hotel_name, HotelRoomBean hotelRoomBean, String room_combo_id, String startDate, String endDate, String dateString, String refundString, String checkString, String total_amount, String brief_title, String brief_content, String brief_content_url, int enable_discount_code, String discount_code_desc, int is_email, String hotel_refund_url, int collect_platenumber) {
        this.hotel_id = hotel_id;
        this.hotel_name = hotel_name;
        this.hotelRoomBean = hotelRoomBean;
        this.room_combo_id = room_combo_id;
        this.startDate = startDate;
        this.endDate = endDate;
        this.dateString = dateString;
        this.refundString = refundString;
        this.checkString = checkString;
        this.total_amount = total_amount;
        this.brief_title = brief_title;
        this.brief_content = brief_content;
        this.brief_content_url = brief_content_url;
        this.enable_discount_code = enable_discount_code;
        this.discount_code_desc = discount_code_desc;
        this.is_email = is_email;
        this.hotel_refund_url = hotel_refund_url;
        this.collect_platenumber = collect_platenumber;
    }

    HotelRoomBean hotelRoomBean;

    public HotelRoomBean getHotelRoomBean() {
        return hotelRoomBean;
    }


    String startDate;
    String endDate;
    String dateString;
    String refundString;
    String checkString;
    String total_amount;

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getDateString() {
        return dateString;
    }

    public String getRefundString() {
        return refundString;
    }

    public String getCheckString() {
        return checkString;
    }

    public String getTotal_amount() {
        return total_amount;
    }

    String hotel_id;                // 酒店ID
    String hotel_name;              // 酒店名称
    String room_combo_id;           // 房型listId

    public String getHotel_id() {
        return hotel_id;
    }

    public String getHotel_name() {
        return hotel_name;
    }

    public String getRoom_combo_id() {
        return room_combo_id;
    }

    private String brief_title;      // 入住必读标题
    private String brief_content;    // 入住必读内容
    private String brief_content_url;// 入住必读url

    public String getBrief_title() {
        return brief_title;
    }

    public String getBrief_content() {
        return brief_content;
    }

    public String getBrief_content_url() {
        // A null link skips decoding and is returned as null.
        if (brief_content_url != null) {
            try {
                // Decodes percent escapes and turns '+' into a space on every call, e.g. "a%20b+c"
                // gives "a b c"; the stored field stays encoded. A malformed escape such as a lone
                // '%' throws IllegalArgumentException, which this catch does not handle.
                return URLDecoder.decode(brief_content_url, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                // Every Java platform must support UTF-8, so the fall-through to the raw value
                // below can only happen in theory.
                e.printStackTrace();
            }
        }

        return brief_content_url;
    }

    private int enable_discount_code;// 是否可以使用优惠码（0：不可使用，1：可使用）
    private String discount_code_desc;// 不可使用的原因

    int is_email;   // 是否需要收集email。（ 0：不用收集 1：全部收集 ）

    private String hotel_refund_url;    // 退款规则地址

    private int collect_platenumber;    // 是否需要车牌号 0  1

    /**
     * Converts both stored dates with DateUtils.formatYYMMDDFormatDate, asks
     * DataUtil.getTimeDistance for the distance between them, and narrows that result to int.
     */
    public int getBookingDays() {
        return (int) DataUtil.getTimeDistance(DateUtils.formatYYMMDDFormatDate(startDate), DateUtils.formatYYMMDDFormatDate(endDate));
    }

    public String getDiscount_code_desc() {
        // Null or empty text is replaced by a fixed fallback message and written back into the
        // field, so later calls return the fallback directly.
        if (TextUtils.isEmpty(discount_code_desc)) {
            discount_code_desc = "不可使用有优惠码";
        }
        return discount_code_desc;
    }

    /**
     * True only for exactly 1; 0 or any other value gives false. getIs_email and
     * isCollect_platenumber follow the same rule.
     */
    public boolean getEnable_discount_code() {
        return enable_discount_code == 1;
    }

    public boolean getIs_email() {
        return is_email == 1;
    }

    public String getHotel_refund_url() {
        return hotel_refund_url;
    }

    public boolean isCollect_platenumber() {
        return collect_platenumber == 1;
    }
}
