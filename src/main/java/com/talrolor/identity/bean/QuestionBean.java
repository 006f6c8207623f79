/*
 * One question with a type, a required flag, options and a free-text value; each nested Values
 * holds an option title and an int selection flag. Both int flags are read as booleans by
 * comparing them with 1, and getIsRequiredInt also returns the raw int.
 */
package com.talrolor.identity.bean;

import java.io.Serializable;
import java.util.List;

public class QuestionBean implements Serializable {

    String id;//用于更新的
    String title;
    int type;//1多选 2单选 3输入
    int isRequired;//是否必填
    List<Values> optionValues;//选项
    String input_val;
    int input_maximum;

    /**
     * id, isRequired, input_val and input_maximum stay null or 0 for objects built through this
     * constructor.
     */
    public QuestionBean(String title, int type, List<Values> optionValues) {
        this.title = title;
        this.type = type;
        this.optionValues = optionValues;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    /**
     * Any value other than 1 reads as false, for example 0 or 2.
     */
    public boolean getIsRequired() {
        return isRequired == 1;
    }

    public int getIsRequiredInt() {
        return isRequired;
    }

    public List<Values> getOptionValues() {
        return optionValues;
    }

    public int getInput_maximum() {
        return input_maximum;
    }

    public String getInput_val() {
        return input_val;
    }



    public static class Values implements Serializable {
        String id;
        String title;
        int is_seleted;

        public Values(String title, int is_seleted) {
            this.title = title;
            this.is_seleted = is_seleted;
        }

        /**
         * Despite its name, it also replaces is_seleted.
         */
        public void setTitle(String title, int is_seleted) {
        this.title = title;
        this.is_seleted = is_seleted;
    }

        public String getTitle() {
            return title;
        }

        /**
         * True only for exactly 1.
         */
        public boolean getIs_seleted() {
            return is_seleted == 1;
        }
    }
}
