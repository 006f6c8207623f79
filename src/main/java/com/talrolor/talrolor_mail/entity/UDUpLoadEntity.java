/*
 * Keeps code and message as private fields with no getters or setters.
 */
package com.talrolor.talrolor_mail.entity;

/**
 * The answer to a file attached to a ticket.
 */
public class UDUpLoadEntity {
    private int code;
    private String message;
}
