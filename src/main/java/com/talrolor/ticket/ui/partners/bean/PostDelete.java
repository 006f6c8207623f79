package com.talrolor.ticket.ui.partners.bean;

/**
 * The body of TicketApi.delPartnerById (its fields come with the ticket part's partner screens).
 */
public class PostDelete {
}
