/*
 * Two states, expanded and folded, for a toggle between them.
 */
package com.talrolor.talrolor_playfreely.weight;

public enum StatusType {
    STATUS_EXPAND, //展开状态
    STATUS_CONTRACT //折叠状态
}
