/* Stand-in for the Baidu location SDK (a device, not rebuilt): the listener LocationClient answers through. */
package com.baidu.location;

public abstract class BDAbstractLocationListener {

    public abstract void onReceiveLocation(BDLocation location);

    /** Called after a failed fix with the fix's type, a diagnostic type and a readable message. */
    public void onLocDiagnosticMessage(int locType, int diagnosticType, String diagnosticMessage) {
    }

    public void onConnectHotSpotMessage(String connectWifiMac, int hotSpotState) {
    }
}
