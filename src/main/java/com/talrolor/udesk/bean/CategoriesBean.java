/*
 * Models the help-centre categories from the service-centre response, each holding sections and
 * articles. A category's describe string works as a key that the helper screen matches against.
 * Each Sections entry instead stores escaped JSON in describe, and getDescribe turns it into a
 * Describe object.
 */
package com.talrolor.udesk.bean;

import java.util.List;

import org.json.JSONObject;

public class CategoriesBean {

    /**
     * There are no setters; the fields are set when a response is converted into this type and are
     * read through the getters.
     */
    private int id;
    private String name;
    private String describe;
    private List<Sections> sections;
    private List<ArticlesBean> article_list;


    public int getId() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }

    public String getDescribe() {
        return this.describe;
    }

    public List<Sections> getSectionsList() {
        return this.sections;
    }

    public List<ArticlesBean> getArticle_list() {
        return this.article_list;
    }

    @Override
    public String toString() {
        // Prints the sections list, not article_list.
        return "name=" + this.name + ";list=" + this.sections;
    }

    public static class Describe {
        private String icon;
        private String title;
        private int platform;
        private int operation_type;
        private int operation_subtype;
        private int operation_id;
        private String content;
        private String web_link;

        /**
         * Every value is read with optString or optInt, so a missing key gives an empty string or
         * 0 instead of an exception.
         */
        public Describe(JSONObject obj) {
            icon = obj.optString("icon");
            title = obj.optString("title");
            platform = obj.optInt("platform");
            operation_type = obj.optInt("operation_type");
            operation_subtype = obj.optInt("operation_subtype");
            operation_id = obj.optInt("operation_id");
            content = obj.optString("content");
            web_link = obj.optString("web_link");
        }

        public String getIcon() {
            return icon;
        }

        public String getTitle() {
            return title;
        }

        public int getPlatform() {
            return platform;
        }

        public int getOperation_subtype() {
            return operation_subtype;
        }

        public int getOperation_type() {
            return operation_type;
        }

        public int getOperation_id() {
            return operation_id;
        }

        public String getContent() {
            return content;
        }

        public String getWeb_link() {
            return web_link;
        }

    }

    public static class Sections {

        private String subject;
        private String describe;
        private int id;
        private List<ArticlesBean> article_list;

        public String getSubject() {
            return this.subject;
        }

        // Parses the escaped JSON string in describe; returns null if it has no "data" object or cannot be parsed
        public Describe getDescribe() {
            // Every backslash is removed before parsing, so {\"data\":{\"title\":\"A\"}} becomes
            // {"data":{"title":"A"}}.
            String text = this.describe.replace("\\", "");

            try {
                JSONObject jsonObject = new JSONObject(text);
                JSONObject obj = jsonObject.optJSONObject("data");

                if (obj != null) {
                    // The "data" object is serialised again and stripped once more, so backslashes
                    // left inside nested values are gone before the Describe fields are read.
                    String json = obj.toString().replace("\\", "");
                    JSONObject describe = new JSONObject(json);
                    return new Describe(describe);
                }
            } catch (Exception e) {
                // Parse errors are only printed, and the method then falls through to the final
                // return.
                e.printStackTrace();
            }
            return null;
        }


        public int getId() {
            return this.id;
        }

        public List<ArticlesBean> getArticle_list() {
            return this.article_list;
        }

        @Override
        public String toString() {
            return "subject=" + subject + ";describe=" + describe;
        }
    }
}
