/*
 * Lists the three network states a connection can be in: WIFI, GPRS or NONE.
 */
package face.network;

public enum NetWorkState {
    WIFI, GPRS, NONE
}
