/*
 * Serializable three-level tree of rule clauses: StoreLimitsBean holds LimitBean entries, and each
 * of those holds LimitInfoBean leaves that carry only an id and a title. The first two levels each
 * have a canJump flag, exposed as a boolean that is true only for 1.
 */
package com.talrolor.point.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 商城--规则条款
 */

public class StoreLimitsBean implements Serializable {

    String id;
    String title;
    // 是否跳转 ： 1：是，0：否
    int canJump;
    List<LimitBean> list;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public boolean getCanJump() {
        return canJump == 1;
    }

    public List<LimitBean> getList() {
        return list;
    }

    /**
     * 规则条款
     */
    public static class LimitBean implements Serializable {

        String id;
        String title;
        // 是否跳转 ： 1：是，0：否
        int canJump;
        List<LimitInfoBean> list;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        /**
         * Same rule as the outer level: 1 gives true, and 0 or any other value gives false.
         */
        public boolean getCanJump() {
            return canJump == 1;
        }

        public List<LimitInfoBean> getList() {
            return list;
        }

        /**
         * Leaf level of the tree, with no jump flag and no children.
         */
        public static class LimitInfoBean implements Serializable {

            String id;
            String title;

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }
        }
    }
}
