/*
 * Fixed integer request codes (100 to 102) and one result code (2001), all distinct so a returning
 * screen can be told apart.
 */
package com.talrolor.activities;

public class ActivitiesConstant {
    /**
     * 选择之前行程
     */
  public static final int REQUEST_SELECT = 100;
  public static final int REQUEST_PAPERS = 101;

  /**
   * 申请退款
   */
  public static final int REQUEST_REFUND_CODE = 102;

  /**
   * 订单状态改变
   */
  public static final int RESULT_ORDER_STATUS_CHANGE = 2001;

}
