/*
 * Builds the submission payload for travellers: a name-authentication id plus a list of
 * Conditions. Each Conditions carries its id, title and type, and then either a typed input value
 * or a list of chosen options. All values after construction are set through setters, and toString
 * prints the whole payload.
 */
package com.talrolor.ticket.bean;

import java.util.List;

/**
 * 提交的参数
 */
public class PartnersParam {

    /**
     * Prints nameAuthId and the conditions list. Each item's text comes from Conditions.toString,
     * which leaves out the title.
     */
    @Override
    public String toString() {
        return "PartnersParam{" +
                "nameAuthId='" + nameAuthId + '\'' +
                ", remarkConditions=" + remarkConditions +
                '}';
    }

    /**
     * 出行人附属选项
     */
    List<Conditions> remarkConditions;
    private String nameAuthId;

    public void setNameAuthId(String nameAuthId) {
        this.nameAuthId = nameAuthId;
    }

    public void setRemarkConditions(List<Conditions> remarkConditions) {
        this.remarkConditions = remarkConditions;
    }

    public static class Conditions {

        @Override
        public String toString() {
            return "Conditions{" +
                    "id='" + id + '\'' +
                    ", type=" + type +
                    ", inputValue='" + inputValue + '\'' +
                    ", optionValues=" + optionValues +
                    '}';
        }

        /**
         * 基本属性
         */
        private String id;//字段
        private String title;
        private int type;
        /**
         * 输入
         */
        private String inputValue;

        /**
         * 复选和单选
         */
        private List<String> optionValues;


        /**
         * Sets only the identity fields. inputValue and optionValues stay null until their setters
         * are called.
         */
        public Conditions(String id, String title, int type) {
            this.id = id;
            this.title = title;
            this.type = type;
        }

        public void setInputValue(String inputValue) {
            this.inputValue = inputValue;
        }

        public void setOptionValues(List<String> optionValues) {
            this.optionValues = optionValues;
        }
    }
}
