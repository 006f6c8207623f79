/*
 * A ticket level offered for sale: colour, stock, state code, group size and a list of purchase
 * entitlements (Auth). authSelect holds the chosen entitlement and is the only field with a
 * setter. Auth extends BaseValueBean and adds a purchase limit and a sale price, which it returns
 * either raw or as a number.
 */
package com.talrolor.ticket.bean;

import com.talrolor.library.utils.DoubleUtils;
import com.talrolor.library.utils.StringUtils;

import java.io.Serializable;
import java.util.List;

public class TicketBean implements Serializable {

    /**
     * id :
     * ticketLevelName : 票项名称
     * admissionTicket : 0
     * ticketColor : #4d4d4d
     * ticketMemberCount : 0
     * stock : -2
     * ticketState : 2
     */

    private String id;
    private String ticketLevelName;
    private String ticketColor;
    private int ticketMemberCount;//团购人数
    private int stock;
    private int admissionTicket;//入场票
    private int ticketState;//票状态 1:不可售（前端样式弱化）   2:正常票售卖 场次售卖状态正常  3:正常票售卖 场次售卖状态非正常
    private List<Auth> purchaseAuth;
    private Auth authSelect;

    public String getTicketColor() {
        return ticketColor;
    }

    public int getStock() {
        return stock;
    }

    /**
     * The level name passes through StringUtils.ToSBC on every read.
     */
    public String getTicketLevelName() {
        return StringUtils.ToSBC(ticketLevelName);
    }

    public String getId() {
        return id;
    }

    public int getTicketMemberCount() {
        return ticketMemberCount;
    }

    public int getTicketState() {
        return ticketState;
    }

    public List<Auth> getPurchaseAuth() {
        return purchaseAuth;
    }

    public int getAdmissionTicket() {
        return admissionTicket;
    }

    public Auth getAuthSelect() {
        return authSelect;
    }

    /**
     * Replaces the current choice; nothing here checks that the value is one of purchaseAuth.
     */
    public void setAuthSelect(Auth authSelect) {
        this.authSelect = authSelect;
    }

    /**
     * id : 123
     * title : 标题
     * purchaseLimitType : 购票次数  购票时间
     * purchaseLimit : 2
     * salePrice : 1
     */

    public static class Auth extends BaseValueBean {

        private String purchaseLimitType;
        private int purchaseLimit;
        private String salePrice;

        public int getPurchaseLimit() {
            return purchaseLimit;
        }

        /**
         * Returns salePrice under the name getPrice. getPriceDouble converts the same string
         * through DoubleUtils.bigDecimal.
         */
        public String getPrice() {
            return salePrice;
        }

        public double getPriceDouble() {
            return DoubleUtils.bigDecimal(salePrice);
        }


    }
}
