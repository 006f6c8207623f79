/* Stand-in for the Ping++ payment SDK (billing, not rebuilt): the SDK-wide state the payment popup keeps (the usage data
 * being collected, and whether a popup payment is under way). */
package com.pingplusplus.android;

public class PingppObject {
    private static final PingppObject INSTANCE = new PingppObject();

    public PingppDataCollection dataCollection;
    public boolean isOne;

    public static PingppObject getInstance() {
        return INSTANCE;
    }
}
