package com.brarolia.library.middle;

//使能扫描锁周围网关回调
public interface InnerEnableAddGatewayCallback {
    /**
     * Reports the result of enabling add-gateway mode.
     */
    void enableAddGatewayCallback(int errorCode, String errorMsg);
}
