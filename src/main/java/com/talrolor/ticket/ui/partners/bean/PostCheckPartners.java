/*
 * It has no getters, so the request body is built from the field names id and partnerIds.
 */
package com.talrolor.ticket.ui.partners.bean;

import java.util.List;

/**
 * The body of TicketApi.validPartnerCheckInHotel: the activity and the partners chosen for it.
 */
public class PostCheckPartners {
    String id;
    List<String> partnerIds;

    public PostCheckPartners(String id, List<String> partnerIds) {
        this.id = id;
        this.partnerIds = partnerIds;
    }
}
