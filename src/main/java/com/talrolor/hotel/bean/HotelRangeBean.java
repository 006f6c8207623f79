/*
 * Read-only holder for a voucher tied to a hotel project. It carries the project, nights, validity
 * text and time, status, order references, instruction rich text and scan details, plus a nested
 * useScope describing where the voucher applies. Only getValidTime and useScope.getCanJump compute
 * anything; the other getters return fields as stored.
 */
package com.talrolor.hotel.bean;

import com.talrolor.point.bean.StoreLimitsBean;

import java.util.List;

public class HotelRangeBean {
    
    String projectId;
    String projectName;
    String[] nightDateList;
    String nightPerVoucher;
    String validDateTimeStr;
    long timestampServer;
    int voucherStatus;
    String voucherId;
    String orderId;
    String orderNo;
    String instructionRichTextTitle;
    String instructionRichText;
    String scanHotelProject;
    String scanDateTime;
    long validTime;
    private useScope use_scope;
    
    public String getProjectId() {
        return projectId;
    }
    
    public String getProjectName() {
        return projectName;
    }
    
    public String[] getNightDateList() {
        return nightDateList;
    }
    
    public String getNightPerVoucher() {
        return nightPerVoucher;
    }
    
    public String getValidDateTimeStr() {
        return validDateTimeStr;
    }
    
    public long getTimestampServer() {
        return timestampServer;
    }
    
    public int getVoucherStatus() {
        return voucherStatus;
    }
    
    public String getVoucherId() {
        return voucherId;
    }
    
    public String getOrderId() {
        return orderId;
    }
    
    public String getOrderNo() {
        return orderNo;
    }
    
    public String getInstructionRichTextTitle() {
        return instructionRichTextTitle;
    }
    
    public String getInstructionRichText() {
        return instructionRichText;
    }
    
    public String getScanHotelProject() {
        return scanHotelProject;
    }
    
    public String getScanDateTime() {
        return scanDateTime;
    }
    
    public useScope getUse_scope() {
        return use_scope;
    }
    
    /**
     * Normalizes validTime to milliseconds by counting its decimal digits. A value with fewer than
     * 13 digits is treated as seconds and multiplied by 1000, so 1234567890 becomes 1234567890000.
     * A 13-digit value is returned unchanged.
     */
    public long getValidTime() {
        if (String.valueOf(validTime).length()<13)
            return validTime*1000;
        else
            return validTime;
    }
    
    /**
     * Describes where the voucher may be used: a hotel id and name, a list of
     * StoreLimitsBean.LimitBean entries, and an int jump flag.
     */
    public static class useScope {
        int canJump;
        String hotelId;
        String hotelName;
        List<StoreLimitsBean.LimitBean> list;
    
        /**
         * Only the value 1 counts as true; 0 or any other int gives false.
         */
        public boolean getCanJump() {
            return canJump==1;
        }
    
        public String getHotelId() {
            return hotelId;
        }
    
        public String getHotelName() {
            return hotelName;
        }
    
        public List<StoreLimitsBean.LimitBean> getList() {
            return list;
        }
    }
}
