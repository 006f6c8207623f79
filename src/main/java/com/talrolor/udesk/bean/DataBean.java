/*
 * Wraps the category list carried in the categories response.
 */
package com.talrolor.udesk.bean;

import java.util.List;

public class DataBean {
    private List<CategoriesBean> categories;

    public List<CategoriesBean> getCategories() {
        return this.categories;
    }
}
