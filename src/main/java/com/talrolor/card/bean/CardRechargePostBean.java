/*
 * Request body for CardApi.card_charge, carrying the card number, the amount as text and the
 * payment channel, with the platform fixed to android.
 */
package com.talrolor.card.bean;

public class CardRechargePostBean {
    private String card_no;
    private String channel_type;//平台  value:ios/android
    private String amount;//充值金额
    private int pay_type;//充值渠道 1支付宝 2微信
    private String channel;//充值来源   value:alipay/wx



    public CardRechargePostBean(String cardNo, String price, int payType) {
        this.card_no=cardNo;
        this.channel_type="android";
        this.amount=price;
        this.pay_type=payType;
        // pay_type 1 gives channel "alipay"; every other value, not just 2, gives "wx".
        if(pay_type==1){//支付宝
            channel="alipay";
        }else{//微信
            channel="wx";
        }
    }
}
