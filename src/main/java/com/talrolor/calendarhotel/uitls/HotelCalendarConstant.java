/*
 * Holds two process-wide mutable static strings for a start and an end value.
 */
package com.talrolor.calendarhotel.uitls;

public class HotelCalendarConstant {
    public static String STARTTIME="";
    public static String ENDTTIME="";
}
