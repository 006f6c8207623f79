/*
 * Holds a hotel's detail record: identity, a media carousel, contact details, descriptive texts,
 * prices, coordinates and int flags, mostly behind plain accessors. Two kinds of output are
 * computed when read. getService_url turns the stored service link into a signed link. It appends
 * query parameters whose SHA-256 signature covers a nonce, a timestamp and the current user's
 * phone number from AppConfig. The two ...Max getters cut long texts down to a 150-character
 * preview. The timestamp field ties every signature to the moment this instance was created.
 */
package com.talrolor.hotel.bean;

import com.alibaba.android.arouter.utils.TextUtils;
import com.talrolor.library.base.config.AppConfig;
import com.talrolor.library.utils.ShaUtils;
import com.talrolor.library.utils.StringUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class HotelInfoBean implements Serializable {


    private String hotel_id;
    private String name;
    private String logo;
    private String timeZone;
    private List<LoopMedias> carousel_imgs;
    private String hotel_phone;
    private String hotel_postion_desc;
    private String hotel_brief;
    private String hotel_brief_url;
    private String hotel_checkin_desc;
    private String hotel_refund_desc;
    private String price;
    private String origin_price;
    private String reduce_price;
    private String latitude;
    private String longitude;
    private String ongitude;
    private String service_id;
    private String service_url;
    private String hotel_name;
    private int is_stocks;
    private String order_cancel_desc;
    /**
     * These four flags and the broadband-style service phone field have package access and no
     * setters here, so they change only through direct field access within this package or through
     * deserialization.
     */
    int is_collection;
    int is_onshelf;
    int is_email;
    String kuandai_service_phone;
    int collect_platenumber;
    private String share_img;
    
    /**
     * Captured once when the instance is constructed. getService_url reuses it as both nonce and
     * timestamp, so repeated calls on the same object give the same signature unless the user's
     * phone changes.
     */
    long timestamp = System.currentTimeMillis();
    
    public String getTimeZone() {
        return timeZone;
    }
    
    public String getShare_img() {
        return share_img;
    }
    
    public void setShare_img(String share_img) {
        this.share_img = share_img;
    }
    
    public String getHotel_id() {
        return hotel_id;
    }
    
    public void setHotel_id(String hotel_id) {
        this.hotel_id = hotel_id;
    }
    
    public String getName() {
        return name;
    }
    
    public void setName(String name) {
        this.name = name;
    }
    
    public String getLogo() {
        return logo;
    }
    
    public void setLogo(String logo) {
        this.logo = logo;
    }
    
    public List<LoopMedias> getCarousel_imgs() {
        return carousel_imgs;
    }
    
    public String getHotel_phone() {
        return hotel_phone;
    }
    
    public void setHotel_phone(String hotel_phone) {
        this.hotel_phone = hotel_phone;
    }
    
    public String getHotel_postion_desc() {
        return hotel_postion_desc;
    }
    
    public void setHotel_postion_desc(String hotel_postion_desc) {
        this.hotel_postion_desc = hotel_postion_desc;
    }
    
    public String getHotel_brief() {
        return hotel_brief;
    }
    
    public String getHotel_brief_url() {
        return hotel_brief_url;
    }
    
    public String getService_id() {
        return service_id;
    }
    
    /**
     * Returns null when no service link is stored. Otherwise it appends "&" and the built
     * parameter string, so the stored link is expected to already carry a query part.
     */
    public String getService_url() {
        if (TextUtils.isEmpty(service_url)) return null;
        HashMap<String, String> map = new HashMap<>();
        // The nonce and timestamp share one value; for example, 1234567890123 is put under both
        // keys.
        String nonce = String.valueOf(timestamp);
        String web_token = AppConfig.INSTANCE.getUserInfoEntity().getPhone();
        map.put("nonce", nonce);
        map.put("timestamp", nonce);
        map.put("web_token", web_token);
        String key = "YOUR_SIGNING_KEY";
        // The hash covers only nonce, timestamp and web_token. The map is serialized by
        // StringUtils.buildMap, joined with "&" and the key constant, hashed with SHA-256 and then
        // uppercased.
        String signature = ShaUtils.getSHA256(StringUtils.buildMap(map) + "&" + key);
        signature = signature.toUpperCase();
        // signature and encryption_algorithm are added after hashing, so the signature never
        // covers itself. The second buildMap call then serializes all five entries.
        map.put("signature", signature);
        map.put("encryption_algorithm", "SHA256");
        String ss = StringUtils.buildMap(map);
        return service_url + "&" + ss;
    }
    
    /**
     * Builds a preview of the brief. A text longer than 150 characters keeps its first 150 and
     * gains "...", so a 200-character brief yields 153 characters. Text of 150 or fewer characters
     * gives null rather than the text. hotel_brief must be non-null because its length is read.
     */
    public String getHotel_briefMax() {
        if (hotel_brief.length() > 150) {
            StringBuffer stringBuffer = new StringBuffer(hotel_brief.substring(0, 150));
            stringBuffer.append("...");
            return stringBuffer.toString();
        } else {
            return null;
        }
    }
    
    public void setHotel_brief(String hotel_brief) {
        this.hotel_brief = hotel_brief;
    }
    
    public void setHotel_brief_url(String hotel_brief_url) {
        this.hotel_brief_url = hotel_brief_url;
    }
    
    public String getHotel_checkin_desc() {
        return hotel_checkin_desc;
    }
    
    /**
     * Applies the same 150-character truncation rule as getHotel_briefMax to the check-in
     * description, with null meaning no truncation was needed.
     */
    public String getHotel_checkin_descMax() {
        if (hotel_checkin_desc.length() > 150) {
            StringBuffer stringBuffer = new StringBuffer(hotel_checkin_desc.substring(0, 150));
            stringBuffer.append("...");
            return stringBuffer.toString();
        } else {
            return null;
        }
    }
    
    public void setHotel_checkin_desc(String hotel_checkin_desc) {
        this.hotel_checkin_desc = hotel_checkin_desc;
    }
    
    public String getHotel_refund_desc() {
        return hotel_refund_desc;
    }
    
    public void setHotel_refund_desc(String hotel_refund_desc) {
        this.hotel_refund_desc = hotel_refund_desc;
    }
    
    public String getOrigin_price() {
        return origin_price;
    }
    
    public void setOrigin_price(String origin_price) {
        this.origin_price = origin_price;
    }
    
    public String getPrice() {
        return price;
    }
    
    public void setPrice(String price) {
        this.price = price;
    }
    
    public int getIs_stocks() {
        return is_stocks;
    }
    
    public void setIs_stocks(int is_stocks) {
        this.is_stocks = is_stocks;
    }
    
    public String getLongitude() {
        return longitude;
    }
    
    public String getLatitude() {
        return latitude;
    }
    
    public String getHotel_name() {
        return hotel_name;
    }
    
    public void setHotel_name(String hotel_name) {
        this.hotel_name = hotel_name;
    }
    
    public String getOngitude() {
        return ongitude;
    }
    
    public String getReduce_price() {
        return reduce_price;
    }
    
    public String getOrder_cancel_desc() {
        return order_cancel_desc;
    }
    
    public int getIs_collection() {
        return is_collection;
    }
    
    public void setIs_collection(int is_collection) {
        this.is_collection = is_collection;
    }
    
    public int getIs_onshelf() {
        return is_onshelf;
    }
    
    public int getIs_email() {
        return is_email;
    }
    
    public String getKuandai_service_phone() {
        return kuandai_service_phone;
    }
    
    public int getCollect_platenumber() {
        return collect_platenumber;
    }
}
