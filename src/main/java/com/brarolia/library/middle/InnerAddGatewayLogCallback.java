/*
 * Callback interface that receives an error code, a message, a gateway identifier and a gateway IP
 * string.
 */
package com.brarolia.library.middle;

//添加网关日志回调
public interface InnerAddGatewayLogCallback {
    void addGatewayLogCallback(int errorCode, String errorMsg, String gatewayId, String gatewayIp);
}
