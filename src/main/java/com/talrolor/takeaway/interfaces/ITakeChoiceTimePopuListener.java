package com.talrolor.takeaway.interfaces;

/**
 * 选择用餐时间
 */

public interface ITakeChoiceTimePopuListener {
}
