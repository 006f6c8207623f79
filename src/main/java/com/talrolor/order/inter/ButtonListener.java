/*
 * Callbacks an order row raises for its buttons: cancel, delete, contact service, track logistics,
 * confirm receipt and pay.
 */
package com.talrolor.order.inter;

import com.talrolor.order.bean.ButtonDataBean;

public interface ButtonListener {

    void setOnCancelClick(int type, int id);

    void setOnDeleteClick(int type, int id, int position);

    void setOnCallService(String supplier_id);

    void setOnLogisticsClick(int id);

    void setReceiveClick(int id);

    void setPayClick(ButtonDataBean payBean);

}
