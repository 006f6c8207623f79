/*
 * Holds a mail template as received and doubles as the live form state. Each custom field
 * implements MultiItemEntity, so a multi-type RecyclerView adapter picks its row layout from
 * getItemType, and the user's answers go back into the same objects through setEditInput and each
 * option's setCheck. Being Serializable, a filled-in template can travel in an Intent or Bundle.
 */
package com.talrolor.talrolor_mail.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

/**
 * The mail template: a picture and text on top and the custom fields the user fills in.
 */
public class TicketTemplatesEntity implements Serializable {
    /**
     * desc_image and desc_text are shown above the fields; either may be null when the template
     * has none.
     */
    private String desc_image;
    private String desc_text;
    /**
     * Null when the template lists no fields, so callers must check it before iterating.
     */
    private List<TicketCustomFieldsBean> ticket_custom_fields;

    public String getDesc_image() {
        return desc_image;
    }

    public String getDesc_text() {
        return desc_text;
    }

    public List<TicketCustomFieldsBean> getTicket_custom_fields() {
        return ticket_custom_fields;
    }

    /**
     * One field: its kind (content_type, turned into item_type by the presenter), label, hint
     * (comment), whether it is required (customer_permission "must"), options, and what was
     * entered.
     */
    public static class TicketCustomFieldsBean implements MultiItemEntity, Serializable {
        private String field_name;
        private String field_label;
        private String content_type;
        private String comment;
        private String customer_permission;
        private List<OptionsBean> options;
        /**
         * Starts at 0 and is not derived from content_type here; getItemType returns 0 until
         * setItem_type is called, so the row type must be set before the list is shown.
         */
        private int item_type;
        /**
         * What the user entered for this field; it is null, not an empty string, until
         * setEditInput is called, so a required field that was never touched reads as null.
         */
        private String editInput;

        /**
         * MultiItemEntity's hook: the adapter calls this to choose the row layout for this field.
         */
        @Override
        public int getItemType() {
            return item_type;
        }

        public void setItem_type(int item_type) {
            this.item_type = item_type;
        }

        public String getField_name() {
            return field_name;
        }

        public String getField_label() {
            return field_label;
        }

        public String getContent_type() {
            return content_type;
        }

        public String getComment() {
            return comment;
        }

        public String getCustomer_permission() {
            return customer_permission;
        }

        public List<OptionsBean> getOptions() {
            return options;
        }

        public String getEditInput() {
            return editInput;
        }

        public void setEditInput(String editInput) {
            this.editInput = editInput;
        }

        /**
         * One choice of a field. check is its only mutable part, so picking an option flips it in
         * place; nothing here limits how many options of a field are checked at once.
         */
        public static class OptionsBean implements Serializable {
            private String title;
            private String value;
            private boolean check;

            public String getTitle() {
                return title;
            }

            public String getValue() {
                return value;
            }

            public boolean isCheck() {
                return check;
            }

            public void setCheck(boolean check) {
                this.check = check;
            }
        }
    }
}
