/*
 * Search criteria passed between pages. The keyword and the filter ids come in through the
 * five-argument constructor. The matching display names are filled in later through their setters.
 */
package com.talrolor.library.model;

import java.io.Serializable;

/**
 * 场馆搜索条件：关键字、分类、子分类、区域（id 与显示名称）
 */
public class VenueSearchBean implements Serializable {
    private String search_keyWord;
    private String category_type;
    private String category_type_desc;
    private String region_type;
    private String region_type_desc;
    private String category_type_name;
    private String category_type_desc_name;
    private String region_name;

    public String getSearch_keyWord() {
        return search_keyWord;
    }

    public void setSearch_keyWord(String search_keyWord) {
        this.search_keyWord = search_keyWord;
    }

    public String getCategory_type() {
        return category_type;
    }

    public void setCategory_type(String category_type) {
        this.category_type = category_type;
    }

    /**
     * category_type_desc, region_type and region_type_desc have no setters, so only the
     * five-argument constructor can set them.
     */
    public String getCategory_type_desc() {
        return category_type_desc;
    }

    public String getRegion_type() {
        return region_type;
    }

    public String getRegion_type_desc() {
        return region_type_desc;
    }

    public String getCategory_type_name() {
        return category_type_name;
    }

    public void setCategory_type_name(String category_type_name) {
        this.category_type_name = category_type_name;
    }

    public String getCategory_type_desc_name() {
        return category_type_desc_name;
    }

    public void setCategory_type_desc_name(String category_type_desc_name) {
        this.category_type_desc_name = category_type_desc_name;
    }

    public String getRegion_name() {
        return region_name;
    }

    public void setRegion_name(String region_name) {
        this.region_name = region_name;
    }

    /**
     * Leaves every field null. Afterwards only the keyword, the category type and the three names
     * can be set.
     */
    public VenueSearchBean() {
    }

    /**
     * The display names are not set here. For example, after new VenueSearchBean("pool", "1", "0",
     * "3", "0"), getRegion_name() still returns null until setRegion_name is called.
     */
    public VenueSearchBean(String search_keyWord, String category_type, String category_type_desc, String region_type, String region_type_desc) {
        this.search_keyWord = search_keyWord;
        this.category_type = category_type;
        this.category_type_desc = category_type_desc;
        this.region_type = region_type;
        this.region_type_desc = region_type_desc;
    }
}
