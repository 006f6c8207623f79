/*
 * Serializable model of a named group, shown as the year in DateAdapter, holding a list of
 * MonthDate entries that each carry only a name. id has no setter and no constructor argument in
 * either class, so it stays null on instances built here.
 */
package com.talrolor.point.bean;

import java.io.Serializable;
import java.util.List;

public class DateBean implements Serializable {

    String id;
    String name;
    List<MonthDate> list;

    public DateBean(String name, List<MonthDate> list) {
        this.name = name;
        this.list = list;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<MonthDate> getList() {
        return list;
    }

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
