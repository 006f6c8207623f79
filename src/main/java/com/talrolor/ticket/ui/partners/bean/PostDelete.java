/*
 * Its only field, id, forms the request body.
 */
package com.talrolor.ticket.ui.partners.bean;

/**
 * The body of TicketApi.delPartnerById.
 */
public class PostDelete {
    String id;

    public PostDelete(String id) {
        this.id = id;
    }
}
