package com.talrolor.ticket.ui.partners.bean;

/**
 * The body of TicketApi.savePartner (its fields come with the ticket part's partner screens).
 */
public class PostPartners {
}
