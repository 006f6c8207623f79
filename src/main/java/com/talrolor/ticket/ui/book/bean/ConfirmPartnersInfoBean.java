/*
 * Describes one extra field a partner must fill in when ordering: a title, a type code, a required
 * flag and, for choice fields, a list of option values that each carry a selection flag.
 * JoinUserBean keeps a list of these next to each partner.
 */
package com.talrolor.ticket.ui.book.bean;

import com.talrolor.library.utils.StringUtils;

import java.io.Serializable;
import java.util.List;

public class ConfirmPartnersInfoBean implements Serializable {
    private String id;
    private String title;
    private int type;
    private int isRequired;
    private List<Values> optionValues;

    /**
     * id is not set here, so instances built through this constructor keep a null id.
     */
    public ConfirmPartnersInfoBean(String title, int type, int isRequired, List<Values> optionValues) {
        this.title = title;
        this.type = type;
        this.isRequired = isRequired;
        this.optionValues = optionValues;
    }

    public String getId() {
        return id;
    }

    /**
     * Turns id into an int when StringUtils.isNum accepts it and falls back to 0 otherwise; for
     * example "12" gives 12 and "abc" gives 0.
     */
    public int getIdInt() {
        if (StringUtils.isNum(id)) {
            return Integer.parseInt(id);
        }
        return 0;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    /**
     * Only the value 1 counts as required; 0, 2 or any other value gives false.
     */
    public boolean getIsRequired() {
        return isRequired == 1;
    }

    public List<Values> getOptionValues() {
        return optionValues;
    }

    /**
     * One option of a choice field; only the title comes from the constructor, and isSelect starts
     * as false until setSelect changes it.
     */
    public static class Values implements Serializable {
        String id;
        String title;
        boolean isSelect;

        public Values(String title) {
            this.title = title;
        }

        public String getTitle() {
            return title;
        }

        public String getId() {
            return id;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }

        public boolean isSelect() {
            return isSelect;
        }
    }

}
