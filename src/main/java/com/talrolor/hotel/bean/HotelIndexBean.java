/*
 * The hotel home's conditions, filled by reflection from the server response. Cities and sort
 * options share the SortCondition type, and its select flag is the only field code can change.
 */
package com.talrolor.hotel.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The hotel home's conditions: cities (regions), sort conditions and the carousel.
 */
public class HotelIndexBean implements Serializable {

    /**
     * The city list uses the same SortCondition type as the sort options.
     */
    private List<SortCondition> kuandai_city_list;
    private List<SortCondition> sort_condition;
    private List<LoopMedias> loop_medias;

    public List<SortCondition> getKuandai_city_list() {
        return kuandai_city_list;
    }

    public List<SortCondition> getSort_condition() {
        return sort_condition;
    }

    public List<LoopMedias> getLoop_medias() {
        return loop_medias;
    }

    /**
     * A city or a sort condition: its id goes to the list request, select marks the chosen one.
     */
    public static class SortCondition implements Serializable {
        private String id;
        private String name;
        /**
         * select defaults to false, and the UI sets it to mark the chosen entry.
         */
        private boolean select;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
