/*
 * Read-only reply; ticket_id means something only when code signals success, and it reads 0 when
 * absent.
 */
package com.talrolor.talrolor_mail.entity;

/**
 * The answer to a new ticket: a code (AppNetConfig.UD_OK when made), a message and the ticket's id.
 */
public class TicketCallBackEntity {
    private int code;
    private String message;
    private int ticket_id;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public int getTicket_id() {
        return ticket_id;
    }
}
