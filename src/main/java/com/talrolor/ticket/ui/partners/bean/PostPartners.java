/*
 * idType carries the chosen type's code, not its display value; with no getters, field names form
 * the body.
 */
package com.talrolor.ticket.ui.partners.bean;

/**
 * The body of TicketApi.savePartner: a new partner's name and identity document.
 */
public class PostPartners {
    String name;
    String idType;
    String idNumber;

    public PostPartners(String name, String idType, String idNumber) {
        this.name = name;
        this.idType = idType;
        this.idNumber = idNumber;
    }
}
