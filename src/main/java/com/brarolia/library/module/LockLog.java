/*
 * Public-field record of one log entry; privatePwd is text stored beside its own separate length
 * field.
 */
package com.brarolia.library.module;

/**
 * One entry of the lock's own log, as parsed from a getLockLog reply.
 */
public class LockLog {
    public int logType;
    public long logTime;
    public int keyCode;
    public int keyType;
    public int keyOperation;
    public int battery;
    public int errorCode;
    public int privatePwdLength;
    public String privatePwd;
}
