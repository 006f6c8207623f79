/*
 * Filter options for the venue list: two lists of first-level entries and a flag that hides the
 * region filter.
 */
package com.talrolor.library.model;

import java.io.Serializable;
import java.util.List;

/**
 * 场馆筛选条件：分类列表、区域列表，以及是否隐藏区域筛选
 */
public class VenueTypeBean implements Serializable {
    private List<VenueClassifyBean> category_types;
    private List<VenueClassifyBean> region_types;
    private boolean region_type_hidden;

    public List<VenueClassifyBean> getCategory_types() {
        return category_types;
    }

    public List<VenueClassifyBean> getRegion_types() {
        return region_types;
    }

    /**
     * isRegion_type_hidden and getRegion_type_hidden return the same field. Nothing in this class
     * sets it, so it is false for a bean that no data has filled.
     */
    public boolean isRegion_type_hidden() {
        return region_type_hidden;
    }

    public boolean getRegion_type_hidden() {
        return region_type_hidden;
    }
}
