/*
 * Envelope of a ticket response: a success flag, an ErrorResult describing a failure, and a
 * DataResult<T> page of records. ResponseBodyConverter reads it with Gson to inspect failed
 * bodies, and TicketSubscriber routes results by the success flag and the error code.
 */
package com.talrolor.library.ticket.net;

import java.io.Serializable;

public class TicketResult<T> implements Serializable {
    private ErrorResult error;
    private boolean success;
    private DataResult<T> data;

    public void setData(DataResult<T> data) {
        this.data = data;
    }

    public void setError(ErrorResult error) {
        this.error = error;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }


    public DataResult<T> getData() {
        return data;
    }

    public ErrorResult getError() {
        return error;
    }

    public boolean getSuccess() {
        return success;
    }

    @Override
    public String toString() {
        return "TicketResult{" +
                "error=" +
                error +
                ", success=" +
                success +
                ", data=" +
                data +
                '}';
    }
}
