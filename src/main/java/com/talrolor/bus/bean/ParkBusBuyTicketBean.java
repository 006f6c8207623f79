/*
 * Describes one buyable shuttle ticket with its price, purchase limit, status, tags and the
 * agreements a buyer sees. The nested Agreement wraps its title in book-title brackets for
 * display.
 */
package com.talrolor.bus.bean;

import com.talrolor.library.utils.StringUtils;

import java.io.Serializable;
import java.util.List;

public class ParkBusBuyTicketBean implements Serializable {
    String id;
    String title;
    String[] tags;
    int status;
    int canBuy;
    String price;
    int maxNum;
    List<Agreement> agreementUrl;
    String phone;
    String groupId;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String[] getTags() {
        return tags;
    }

    public int getStatus() {
        return status;
    }

    public String getPriceStr() {
        return price;
    }

    /**
     * Returns 0.0 without parsing when StringUtils.isNum rejects price, so text it rejects is
     * never passed to Double.parseDouble. getPriceStr gives the raw text.
     */
    public Double getPrice() {
        if (StringUtils.isNum(price))
            return Double.parseDouble(price);
        else
            return 0.0d;
    }

    public int getMaxNum() {
        return maxNum;
    }

    public List<Agreement> getAgreementUrl() {
        return agreementUrl;
    }

    /**
     * Joins every agreement title, already bracketed by getTitle, with no separator: titles "A"
     * and "《B》" give "《A》《B》".
     */
    public String getAgreementString(){
        StringBuffer body = new StringBuffer();
        for (int i=0;i<agreementUrl.size();i++){
            body.append(agreementUrl.get(i).getTitle());
        }
        return body.toString();
    }

    public String getPhone() {
        return phone;
    }

    public String getGroupId() {
        return groupId;
    }

    public boolean isCanBuy() {
        return canBuy == 1;
    }

    public void setAgreementUrl(List<Agreement> agreementUrl) {
        this.agreementUrl = agreementUrl;
    }

    public static class Agreement implements Serializable{
        String title;
        String url;

        public Agreement(String title, String url) {
            this.title = title;
            this.url = url;
        }

        /**
         * Adds 《 when the title contains none anywhere, and likewise 》, then stores the result
         * back so later calls return the same text. For example, "Terms" becomes "《Terms》". A null
         * title makes contains throw NullPointerException.
         */
        public String getTitle() {
            if (!title.contains("《")){
                title ="《"+title;
            }
            if (!title.contains("》")){
                title =title+"》";
            }
            return title;
        }

        public String getUrl() {
            return url;
        }
    }
}
