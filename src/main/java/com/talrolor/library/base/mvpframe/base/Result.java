package com.talrolor.library.base.mvpframe.base;

import java.io.Serializable;

/**
 * 接口返回的数据外壳 {status, msg, data}
 */
public class Result<T> implements Serializable {
    private int status;
    private String msg;
    private T data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "Result{status=" + status + ", msg=" + msg + ", data=" + data + '}';
    }
}
