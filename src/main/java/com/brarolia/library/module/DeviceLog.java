/*
 * Public-field record; logTime and uId are longs, and the other fields are ints.
 */
package com.brarolia.library.module;

/**
 * One entry of a lift controller's or entrance reader's log.
 */
public class DeviceLog {
    public int deviceType;
    public int logType;
    public long logTime;
    public long uId;
}
