/*
 * Payment status for a QR pay code, returned by CardApi.find_qrcode_paycode; getResult turns the
 * server's one-letter status into an int code.
 */
package com.talrolor.card.bean;

public class PayCodeBean {

    private String result;//状态码 E(二维码已失效，需要重新生成)  S（已经支付成功） R(还未支付的)
    private String qrcode_id;
    private String order_amount;
    private String card_no;

    public String getOrder_amount() {
        return order_amount;
    }

    //是否付款成功
    public int RESULT_SUCCESS=0;
    //二维码过期
    public int RESULT_INVALID=1;
    //未支付
    public int RESULT_UNUSE=2;
    /**
     * Maps "R" to RESULT_UNUSE (2), "E" to RESULT_INVALID (1), "S" to RESULT_SUCCESS (0) and any
     * other string to -1. A null result throws NullPointerException.
     */
    public int getResult() {
        if(result.equals("R")){
            return RESULT_UNUSE;//未支付
        }else if(result.equals("E")){
            return RESULT_INVALID;//二维码过期了
        }else if(result.equals("S")){
            return RESULT_SUCCESS;//支付成功
        }else{
            return -1;//默认状态异常
        }
    }

    public void setResult(String result) {
        this.result = result;
    }
    @Override
    public String toString() {
        return "PayCodeBean{" +
                "result='" + result + '\'' +
                ", card_no='" + card_no + '\'' +
                ", qrcode_id='" + qrcode_id + '\'' +
                '}';
    }
}
