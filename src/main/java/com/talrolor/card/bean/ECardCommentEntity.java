/*
 * Immutable description of one form row. All three values are fixed by the constructor and only
 * read afterwards.
 */
package com.talrolor.card.bean;

/**
 * One row of an input form: its label, the hint of its field and its kind (1 input, 2 picker, 3
 * input with a send-code button).
 */
public class ECardCommentEntity {

    private String name;
    private String hint;
    /**
     * One of 1, 2 or 3 as described above. Other values are not rejected here.
     */
    private int type;

    public ECardCommentEntity(String name, String hint, int type) {
        this.name = name;
        this.hint = hint;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public String getHint() {
        return hint;
    }

    public int getType() {
        return type;
    }
}
