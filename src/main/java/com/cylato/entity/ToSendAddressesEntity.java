/*
 * Delivery places held as a four-level tree that MultiWheelView walks, one wheel per level. Every
 * level implements Node: contentToString gives the wheel label, which is always the name, and
 * children() hands back the next level's list. The chain runs ToSendAddressesEntity, ListBeanXX,
 * ListBeanX, then ListBean as the leaf. Each level holds an id that the caller can read once a
 * place is picked.
 */
package com.cylato.entity;

import com.cylato.widget.MultiWheelView;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A delivery place, four levels deep (area, building, floor, room), for the wheels.
 */
public class ToSendAddressesEntity implements Serializable, MultiWheelView.Node {
    private int id;
    private String name;
    private List<ListBeanXX> list;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<ListBeanXX> getList() {
        return list;
    }

    @Override
    public String contentToString() {
        return name;
    }

    @Override
    public List<? extends MultiWheelView.Node> children() {
        // Returns the stored list itself, so a level missing from the data comes back as null, not
        // as an empty list. The same holds at the two inner levels.
        return list;
    }

    public static class ListBeanXX implements Serializable, MultiWheelView.Node {
        private int id;
        private String name;
        private List<ListBeanX> list;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public List<ListBeanX> getList() {
            return list;
        }

        @Override
        public String contentToString() {
            return name;
        }

        @Override
        public List<? extends MultiWheelView.Node> children() {
            return list;
        }

        public static class ListBeanX implements Serializable, MultiWheelView.Node {
            private int id;
            private String name;
            private List<ListBean> list;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public List<ListBean> getList() {
                return list;
            }

            @Override
            public String contentToString() {
                return name;
            }

            @Override
            public List<? extends MultiWheelView.Node> children() {
                return list;
            }

            public static class ListBean implements Serializable, MultiWheelView.Node {
                private int id;
                private String name;

                public int getId() {
                    return id;
                }

                public String getName() {
                    return name;
                }

                @Override
                public String contentToString() {
                    return name;
                }

                @Override
                public List<? extends MultiWheelView.Node> children() {
                    // A leaf has no children. A fresh empty list is returned on every call, which
                    // ends the chain at the fourth wheel.
                    return new ArrayList<ToSendAddressesEntity>();
                }
            }
        }
    }
}
