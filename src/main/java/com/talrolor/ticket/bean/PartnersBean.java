/*
 * Read-only partner record whose identity rests on id alone. name and idNumber play no part in
 * equals or hashCode, so collections treat two records with the same id as one.
 */
package com.talrolor.ticket.bean;

import java.io.Serializable;

/**
 * A real-name partner (fellow traveller / guest) of the user; two are the same when their ids are.
 */
public class PartnersBean implements Serializable {

    private String id;
    private String name;
    private String idNumber;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIdNumber() {
        return idNumber;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof PartnersBean)) return false;
        PartnersBean that = (PartnersBean) o;
        // Two beans with null ids are equal here. In TicketBaseBean, by contrast, a null id
        // matches only the same instance.
        return id != null ? id.equals(that.id) : that.id == null;
    }

    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : 0;
    }
}
