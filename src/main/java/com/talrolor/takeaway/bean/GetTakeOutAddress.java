/*
 * Response of getTakeOutAddress, read only through getters once decoded. It holds the order's
 * restaurant_id, order_id, order_no and out_type, the delivery address as an AddressItemBean, and
 * a separate pick_user_info with name, phone and takeout_area_id.
 */
package com.talrolor.takeaway.bean;

import com.talrolor.takeaway.bean.address.AddressItemBean;

import java.io.Serializable;

public class GetTakeOutAddress implements Serializable {

    String restaurant_id;
    String order_id;
    String order_no;
    int out_type;
    AddressItemBean takeout_user_info;

    UserInfo pick_user_info;

    public UserInfo getPick_user_info() {
        return pick_user_info;
    }

    public String getRestaurant_id() {
        return restaurant_id;
    }

    public String getOrder_id() {
        return order_id;
    }

    public String getOrder_no() {
        return order_no;
    }

    public int getOut_type() {
        return out_type;
    }

    public AddressItemBean  getTakeout_user_info() {
        return takeout_user_info;
    }


    /**
     * Holds only a name, phone and area id, with none of the address fields that takeout_user_info
     * carries.
     */
    public static class UserInfo implements Serializable {

        String name;
        String takeout_area_id;
        String phone;

        public String getTakeout_area_id() {
            return takeout_area_id;
        }

        public String getName() {
            return name;
        }


        public String getPhone() {
            return phone;
        }
    }
}
