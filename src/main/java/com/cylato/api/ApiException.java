/*
 * Unchecked exception that carries the server's status code along with its message; the code is
 * read back through getStatus.
 */
package com.cylato.api;

/**
 * A refusal from the server: its status (not 200) and message.
 */
public class ApiException extends RuntimeException {
    private int status;

    public ApiException(int status, String msg) {
        super(msg);
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
