/*
 * Holds the paged payload of a ticket response: the records of type T plus total, page count,
 * current page and size, with getters for all but size.
 */
package com.talrolor.library.ticket.net;

/**
 * 网络请求返回的数据类
 */
public class DataResult<T> {
    T records;
    int total;
    String message;
    int pages;
    int current;
    int size;

    public T getRecords() {
        return records;
    }

    public int getTotal() {
        return total;
    }

    public String getMessage() {
        return message;
    }

    public int getPages() {
        return pages;
    }

    public int getCurrent() {
        return current;
    }
}
