/*
 * Ticket level identified by the id given to the constructor. Because equality uses only that id,
 * a bean built from just an id matches a full one in contains or indexOf.
 */
package com.talrolor.ticket.bean;

import java.io.Serializable;

/**
 * One ticket level of an activity; two are the same when their ids are.
 */
public class TicketBaseBean implements Serializable {

    protected String id;
    protected String ticketLevelName;

    public TicketBaseBean(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public String getTicketLevelName() {
        return ticketLevelName;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof TicketBaseBean)) return false;
        TicketBaseBean that = (TicketBaseBean) o;
        // A null id never matches another instance, not even another bean with a null id. hashCode
        // returns 0 in that case.
        return id != null && id.equals(that.id);
    }

    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : 0;
    }
}
