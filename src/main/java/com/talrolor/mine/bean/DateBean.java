/*
 * Year entry holding a name and its month entries; DateAdapter uses it as the row model and
 * PointDetailBean keeps a list of them.
 */
package com.talrolor.mine.bean;

import java.io.Serializable;
import java.util.List;

public class DateBean implements Serializable {

    public DateBean(String name, List<MonthDate> list) {
        this.name = name;
        this.list = list;
    }

    /**
     * No shown constructor assigns id, so getId returns null for constructed instances.
     */
    String id;
    String name;
    List<MonthDate> list;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<MonthDate> getList() {
        return list;
    }

    /**
     * Month entry; its name is what DateAdapter reports when the month is tapped.
     */
    public static class MonthDate implements Serializable {
        String id;
        String name;

        public MonthDate(String name) {
            this.name = name;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
