/*
 * Models the delivery-time choices returned by getDeliveryTime as a two-level tree for
 * MultiWheelView. Each DateTimeBean is a date node shown by its dateDesc, and its children are
 * Time slots. Each Time is a leaf shown by its time string.
 */
package com.talrolor.takeaway.bean;

import com.cylato.widget.MultiWheelView;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

public class DateTimeBean implements MultiWheelView.Node, Serializable {

    String date;
    String dateDesc;
    List<Time> list;

    public String getDate() {
        return date;
    }

    public String getDateDesc() {
        return dateDesc;
    }

    public List<Time> getList() {
        return list;
    }

    @Override
    public String contentToString() {
        return dateDesc;
    }

    @Override
    public List<? extends MultiWheelView.Node> children() {
        return list;
    }


    public static class Time implements MultiWheelView.Node, Serializable {

        String time;

        public String getTime() {
            return time;
        }

        @Override
        public String contentToString() {
            return time;
        }

        @Override
        public List<? extends MultiWheelView.Node> children() {
            // An empty list marks each Time as a leaf, so the tree stops at two levels.
            return Collections.emptyList();
        }
    }
}
