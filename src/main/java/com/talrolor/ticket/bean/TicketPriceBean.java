/*
 * Carries one ticket price line (level name, count, unit, sale and total price strings) and is
 * Serializable. Identity is decided by id alone, so equals and hashCode ignore every other field.
 */
package com.talrolor.ticket.bean;

import java.io.Serializable;

public class TicketPriceBean implements Serializable {
    private String id;
    private int count;
    private String price;
    private String salePrice;
    private String totalPrice;
    private String ticketLevelName;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        TicketPriceBean that = (TicketPriceBean) o;

        // Null-safe id comparison: two beans with null ids are equal. Every bean built with the
        // count/total constructor, which never sets id, therefore equals every other such bean.
        return id != null ? id.equals(that.id) : that.id == null;

    }

    @Override
    public int hashCode() {
        // Consistent with equals: a null id hashes to 0, and beans with the same id share a hash.
        return id != null ? id.hashCode() : 0;
    }

    public TicketPriceBean(String id, String ticketLevelName) {
        this.id = id;
        this.ticketLevelName = ticketLevelName;
    }

    /**
     * Leaves id null. Neither constructor assigns price or salePrice, and no setter exists for
     * them.
     */
    public TicketPriceBean(int count, String totalPrice, String ticketLevelName) {
        this.count = count;
        this.totalPrice = totalPrice;
        this.ticketLevelName = ticketLevelName;
    }

    public void setTicketLevelName(String ticketLevelName) {
        this.ticketLevelName = ticketLevelName;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getId() {
        return id;
    }

    public int getCount() {
        return count;
    }

    public String getPrice() {
        return price;
    }

    public String getSalePrice() {
        return salePrice;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public String getTicketLevelName() {
        return ticketLevelName;
    }

    @Override
    public String toString() {
        return "TicketPriceBean{" +
                "id='" + id + '\'' +
                ", count=" + count +
                ", price='" + price + '\'' +
                ", salePrice='" + salePrice + '\'' +
                ", totalPrice='" + totalPrice + '\'' +
                ", ticketLevelName='" + ticketLevelName + '\'' +
                '}';
    }
}
