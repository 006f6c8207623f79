/*
 * Carries one note entry from the list response. It has only getters, so its package-private
 * fields must be filled by direct field access.
 */
package com.talrolor.cylato.ui.notepad;

public class NotepadBean {

    String img;
    String title;
    String subtitle;
    String item_id;
    int type;

    public String getImg() {
        return img;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getItem_id() {
        return item_id;
    }

    public int getType() {
        return type;
    }
}
