/*
 * Holds a registration condition: its id, label, kind, required flag, placeholder, the offered
 * option values and the values picked. The participant detail list also builds instances by hand,
 * setting only name and selected values, to show a member's relation.
 */
package com.talrolor.activities.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One registration condition of an activity (an input box or a single choice) and the values chosen for it.
 */
public class ActivitiesConditionEntity implements Serializable {
    private int id;
    private String name;
    /**
     * A plain int code; this class does not check its value.
     */
    private int type;
    /**
     * An int flag rather than a boolean; this class does not restrict its values.
     */
    private int is_required;
    private String placeholder;
    private List<String> option_values;
    /**
     * May be null or empty when nothing is chosen, and the participant detail list drops such
     * conditions.
     */
    private List<String> selected_option_values;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getIs_required() {
        return is_required;
    }

    public void setIs_required(int is_required) {
        this.is_required = is_required;
    }

    public String getPlaceholder() {
        return placeholder;
    }

    public void setPlaceholder(String placeholder) {
        this.placeholder = placeholder;
    }

    public List<String> getOption_values() {
        return option_values;
    }

    public void setOption_values(List<String> option_values) {
        this.option_values = option_values;
    }

    public List<String> getSelected_option_values() {
        return selected_option_values;
    }

    public void setSelected_option_values(List<String> selected_option_values) {
        this.selected_option_values = selected_option_values;
    }

}
