/*
 * Holds one labeled row of extra order information with two int flags. getIsOrderNo reports true
 * only when isOrderNo is 1, while getIsCopy returns its raw int.
 */
package com.talrolor.bus.bean;

public class OtherInfoBean implements java.io.Serializable {
    String title;

    public String getTitle() {
        return title;
    }

    public int getIsCopy() {
        return isCopy;
    }

    int isCopy;
    int isOrderNo;
    String right_title;




    public String getRight_title() {
        return right_title;
    }

    public boolean getIsOrderNo() {
        return isOrderNo==1;
    }
}
