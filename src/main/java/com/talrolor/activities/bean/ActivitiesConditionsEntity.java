/*
 * Holds a filter header: a display name, a key under which the chosen option's value is stored,
 * and its options. DropMenuAdapter uses name as the menu title and key as the map key for picks.
 */
package com.talrolor.activities.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One drop-down filter of the activity list (menu, date or price) with its options; key is the query parameter it sets.
 */
public class ActivitiesConditionsEntity implements Serializable {
    private String name;
    /**
     * Two headers with the same key would share one slot in the drop-down's selection map, so a
     * pick in one would overwrite the other.
     */
    private String key;
    private List<OptionsBean> options;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public List<OptionsBean> getOptions() {
        return options;
    }

    public void setOptions(List<OptionsBean> options) {
        this.options = options;
    }

    /**
     * One option: name is shown in the list, and value is what gets stored and reported when the
     * option is picked.
     */
    public static class OptionsBean implements Serializable {
        private String name;
        private String value;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

    }

}
