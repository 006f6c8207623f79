/*
 * Describes one card type in the card bag (name, icon, count and a red-dot flag) and defines
 * equality by type alone. Two instances with the same type are equal even when their counts or
 * names differ. That lets a list's indexOf or contains find an entry using new CardBagBean(type).
 */
package com.talrolor.mine.bean;

import java.io.Serializable;

/**
 * One card type of the card bag; entries are the same when their type is.
 */
public class CardBagBean implements Serializable {
    private int type;
    private String name;
    private String icon_url;
    private int card_count;
    /**
     * The only field with a setter, so it is the one value that can be changed on an existing
     * entry.
     */
    private boolean showRed;

    public CardBagBean() {
    }

    public CardBagBean(int type) {
        this.type = type;
    }

    @Override
    public boolean equals(Object o) {
        // Uses instanceof, so an instance of a subclass with the same type also counts as equal.
        return o instanceof CardBagBean && ((CardBagBean) o).type == type;
    }

    @Override
    public int hashCode() {
        // Returning type keeps hashCode consistent with equals, so entries work as HashMap keys or
        // HashSet members.
        return type;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getIcon_url() {
        return icon_url;
    }

    public int getCard_count() {
        return card_count;
    }

    public boolean isShowRed() {
        return showRed;
    }

    public void setShowRed(boolean showRed) {
        this.showRed = showRed;
    }
}
