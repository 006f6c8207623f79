/*
 * Holds two option lists for a list filter, titles and dates, and each entry carries a check flag
 * that the UI sets to mark the chosen entry. Title entries are built through their constructor
 * from a type, a url and a title. Date entries have no constructor or setters except for check, so
 * their other fields are filled only by reflection, such as a JSON parser.
 */
package com.talrolor.filter.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Filter choices of a list: by title (category) and by date; the chosen entry is kept checked.
 */
public class FilterEntity implements Serializable {
    private List<SearchTitlesBean> search_titles;
    /**
     * This list has no setter, so it stays null unless a parser fills it; FilterBlurDialog checks
     * both lists for null before it iterates them.
     */
    private List<SearchDatesBean> search_dates;

    public void setSearch_titles(List<SearchTitlesBean> search_titles) {
        this.search_titles = search_titles;
    }

    public List<SearchTitlesBean> getSearch_titles() {
        return search_titles;
    }

    public List<SearchDatesBean> getSearch_dates() {
        return search_dates;
    }

    public static class SearchTitlesBean implements Serializable {
        private String title;
        private int type;
        private String url;
        /**
         * The flag defaults to false. After a tap in FilterBlurDialog, exactly one entry of the
         * list is true, because the choice is made by comparing references.
         */
        private boolean check;

        public SearchTitlesBean(int type, String url, String title) {
            this.type = type;
            this.url = url;
            this.title = title;
        }

        public String getTitle() {
            return title;
        }

        public int getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }
    }

    public static class SearchDatesBean implements Serializable {
        private String title;
        private int type;
        private boolean check;

        public String getTitle() {
            return title;
        }

        public int getType() {
            return type;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }
    }
}
