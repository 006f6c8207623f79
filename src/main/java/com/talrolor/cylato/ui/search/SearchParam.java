/*
 * Holds a page number and a keyword, set only through the constructor.
 */
package com.talrolor.cylato.ui.search;

public class SearchParam {

    private int page;
    private String keywork;

    public SearchParam(int page, String keywork) {
        this.page = page;
        this.keywork = keywork;
    }

}
