package com.talrolor.ticket.ui.partners.bean;

/**
 * The body of TicketApi.validPartnerCheckInHotel (its fields come with the ticket part's partner screens).
 */
public class PostCheckPartners {
}
