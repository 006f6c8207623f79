/*
 * Plain holder of public fields, pairing a flag for each board with that board's version number.
 */
package com.brarolia.library.module;

/**
 * Function boards a lock announces in its advertising data.
 */
public class DeviceFeatures {
    public boolean hasNfcFunction;
    public int nfcVersion;
    public boolean hasPsdFunction;
    public int psdVersion;
    public boolean hasGatewayFunction;
    public int gatewayVersion;
}
