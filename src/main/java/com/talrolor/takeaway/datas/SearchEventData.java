/*
 * Serializable event carrying a status, the selected address, the chosen date, description and
 * time strings, and a list of DateTimeBean. Whenever an address is set through the constructor or
 * setAddressBean, the first entry of its id list is copied into delivery_address_id. equals
 * compares only the status and that derived id, so two events with the same status and the same
 * first address id are equal whatever their times or lists hold.
 */
package com.talrolor.takeaway.datas;

import com.talrolor.takeaway.bean.DateTimeBean;
import com.talrolor.takeaway.bean.address.AddressItemBean;

import java.io.Serializable;
import java.util.List;

public class SearchEventData implements Serializable {
    private int status;
    private AddressItemBean addressBean;
    /**
     * Derived, never set directly. A non-null id list must have at least one entry, because get(0)
     * is called on it.
     */
    private String delivery_address_id;//获取当前选中的地址 id

    public SearchEventData(int status, AddressItemBean addressBean) {
        this.status = status;
        this.addressBean = addressBean;
        if(addressBean != null && addressBean.getAddress_ids() != null) {
            // For example, address ids [12, 30] give "12".
            this.delivery_address_id = String.valueOf(addressBean.getAddress_ids().get(0));
        }
    }

    public void setAddressBean(AddressItemBean addressBean){
        this.addressBean = addressBean;
        // Same derivation as in the constructor, so the id stays in step with a replaced address.
        if(addressBean != null && addressBean.getAddress_ids() != null) {
            this.delivery_address_id = String.valueOf(addressBean.getAddress_ids().get(0));
        }
    }

    public void setDateTimeBeanList(List<DateTimeBean> dateTimeBeanList) {
        this.dateTimeBeanList = dateTimeBeanList;
    }

    /**
     * Package-private. Outside this package these are written only through setSelectTime, which
     * sets all three together.
     */
    String date;
    String dateDesc;
    String time;

    public String getDateDesc() {
        return dateDesc;
    }

    public String getTime() {
        return time;
    }

    public String getDate() {
        return date;
    }

    public void setSelectTime(String date,String dateDesc,String time){
        this.date = date;
        this.dateDesc = dateDesc;
        this.time = time;
    }

    private List<DateTimeBean> dateTimeBeanList;

    public List<DateTimeBean> getDateTimeBeanList() {
        return dateTimeBeanList;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public AddressItemBean getAddressBean() {
        return addressBean;
    }

    public int getStatus() {
        return status;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SearchEventData that = (SearchEventData) o;

        // Events with different statuses are never equal, even when they share an address id.
        if (status != that.status) return false;
        // Two null ids count as equal. A null id and a non-null id do not.
        if (delivery_address_id == null && that.delivery_address_id == null) {
            return true;
        } else if (delivery_address_id == null && that.delivery_address_id != null) {
            return false;
        } else if (delivery_address_id != null && that.delivery_address_id == null) {
            return false;
        } else {
            return delivery_address_id.equals(that.delivery_address_id);
        }
    }

    @Override
    public String toString() {
        // Shows only the status and the derived id. The address bean, times and list are left out.
        return "SearchEventData{" +
                ", status=" + status +
                ", delivery_address_id='" + delivery_address_id + '\'' +
                '}';
    }


}
