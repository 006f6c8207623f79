/*
 * Holds add-participant page data: a notice with title and content, the relation options and the
 * remark conditions to fill in. RelationBean feeds AddParticipantsAdapter, whose rows show as
 * selected from the checked flag. Each remark condition carries its offered values and, once
 * answered, its selected ones.
 */
package com.talrolor.activities.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The add-participant page of an activity: its notice and the relations a participant may have to the user.
 */
public class AddParticipantsEntity implements Serializable {
    private DescBean desc;
    private List<RelationBean> relation;
    /**
     * The same type as a member's remark options, so a condition's answers are held in its
     * selected_option_values.
     */
    private List<ActivitiesConditionEntity> remark_conditions;

    public DescBean getDesc() {
        return desc;
    }

    public void setDesc(DescBean desc) {
        this.desc = desc;
    }

    public List<RelationBean> getRelation() {
        return relation;
    }

    public void setRelation(List<RelationBean> relation) {
        this.relation = relation;
    }

    public List<ActivitiesConditionEntity> getRemark_conditions() {
        return remark_conditions;
    }

    public void setRemark_conditions(List<ActivitiesConditionEntity> remark_conditions) {
        this.remark_conditions = remark_conditions;
    }

    /**
     * The notice shown on the page: a title and body text only.
     */
    public static class DescBean implements Serializable {
        private String title;
        private String content;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

    }

    public static class RelationBean implements Serializable {
        private int id;
        private String name;
        /**
         * Read by AddParticipantsAdapter for the row's selected state; false until set.
         */
        private boolean checked;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

    }

}
