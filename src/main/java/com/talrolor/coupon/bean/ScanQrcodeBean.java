package com.talrolor.coupon.bean;

/**
 * 扫描二维码返回
 * phone": "string",         //手机号
 * "name": "string",         //姓名
 * "idNumber": "string",     //身份证
 * "time": "string",          //检票时间
 */
public class ScanQrcodeBean {

    String phone;
    String name;
    String idNumber;
    String time;

    public String getPhone() {
        return phone;
    }

    public String getName() {
        return name;
    }

    public String getIdNumber() {
        return idNumber;
    }

    public String getTime() {
        return time;
    }
}
