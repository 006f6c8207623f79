/*
 * Declares an empty public class with no fields or methods.
 */
package com.cylato.entity;

public class MallOrderRefundRulesEntity {
}
