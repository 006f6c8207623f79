package com.talrolor.store;

/**
 * 商城的常量
 */

public class MallConstant {
    /**
     * 状态改变
     */
    public static final int  RESULT_ORDER_STATUS_CHANGE = 2001;/**返回订单--界面改变*/
}
