/*
 * Exception tagged with an integer error type, one of the constants below, plus an optional
 * message, cause and attached data.
 */
package com.talrolor.library.http;

public class NetError extends Exception{
    private Object data;
    private String message;
    private int type;
    private Throwable exception;

    public static  final  int RequestError = 0 ;
    public static final int NoDataError = 1 ;
    public static final int NoConnectError = 2 ;
    public static final int OtherError = 3 ;
    public static final int ParseError = 4 ;

    public NetError(Throwable e ,int type) {
        exception = e ;
        this.type = type ;
    }
    public NetError(String msg ,int type) {
        super(msg);
        message = msg ;
        this.type = type ;
    }

    /**
     * Returns an empty string for instances built from a Throwable, since that constructor sets no
     * message.
     */
    public String getMessage() {
        return message == null ? "" : message ;
    }

    public int getType(){return this.type ;}

    public Object getData(){return this.data ;}

    public void setData(Object o){this.data = o ;}
}
