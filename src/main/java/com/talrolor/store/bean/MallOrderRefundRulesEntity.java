/*
 * Declares a bean type that has no fields and no methods.
 */
package com.talrolor.store.bean;

public class MallOrderRefundRulesEntity {
}
