package com.brarolia.library.middle;

//使能锁扫描网关回调
public interface InnerEnableGatewaySearchCallback {

    /**
     * Reports the result of enabling the lock's gateway search.
     */
    void enableGatewaySearchCallback(int errorCode, String errorMsg);
}
