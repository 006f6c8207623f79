/*
 * Shared constants: an API version string and the int result codes 1, 2 and 3.
 */
package com.talrolor.hotel.constant;

//network data code
public class HotelCode {
    public static final String API_VERSION_New = "2.1";
    public static final int SUCCESS = 1;
    public static final int ERROR = 2;
    public static final int EMPTY = 3;
}
