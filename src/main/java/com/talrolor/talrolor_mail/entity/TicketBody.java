/*
 * Write-only request body nested one level: callers fill a TicketEntity through its setters and
 * pass it to setTicket, so the outer object holds nothing but the ticket key.
 */
package com.talrolor.talrolor_mail.entity;

import java.util.Map;

/**
 * The body of a new ticket: {"ticket": {subject, content, email, template_id, ticket_field}}.
 */
public class TicketBody {
    private TicketEntity ticket;

    public void setTicket(TicketEntity ticket) {
        this.ticket = ticket;
    }

    public static class TicketEntity {
        private String subject;
        private String content;
        private String email;
        /**
         * An int, so template_id reads 0 until setTemplate_id is called.
         */
        private int template_id;
        /**
         * Keys and values are both strings; the map is kept by reference, so edits made after
         * setTicket_field still reach the body.
         */
        private Map<String, String> ticket_field;

        public void setSubject(String subject) {
            this.subject = subject;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public void setTemplate_id(int template_id) {
            this.template_id = template_id;
        }

        public void setTicket_field(Map<String, String> ticket_field) {
            this.ticket_field = ticket_field;
        }
    }
}
