/*
 * Two-state flag naming an expanded or contracted status.
 */
package com.talrolor.venue.weight;

/**
 * 状态类型
 */
public enum StatusType {

    STATUS_EXPAND,
    STATUS_CONTRACT;
}
