/*
 * Models a two-level place tree for MultiWheelView. Each top-level entity is a node whose wheel
 * text is its name and whose children are its sub-places, and each sub-place is a leaf. Both
 * levels are Serializable, which Java serialization needs because the parent's list holds
 * ListBeanXX objects.
 */
package com.talrolor.takeaway.bean.address;

import com.cylato.widget.MultiWheelView;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

/**
 * A place of the takeaway area (first wheel) with its sub-places (second wheel).
 */
public class AddressesEntity implements MultiWheelView.Node, Serializable {
    private String id;
    private String name;
    private List<ListBeanXX> list;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<ListBeanXX> getList() {
        return list;
    }

    public void setList(List<ListBeanXX> list) {
        this.list = list;
    }

    @Override
    public String contentToString() {
        return name;
    }

    /**
     * Hands back the list as is, so the second wheel gets exactly these entries in list order; it
     * stays null until setList is called.
     */
    @Override
    public List<? extends MultiWheelView.Node> children() {
        return list;
    }

    public static class ListBeanXX implements MultiWheelView.Node, Serializable {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        @Override
        public String contentToString() {
            return name;
        }

        /**
         * An empty list makes every sub-place a leaf, so the tree stops at two levels.
         */
        @Override
        public List<? extends MultiWheelView.Node> children() {
            return Collections.emptyList();
        }
    }
}
