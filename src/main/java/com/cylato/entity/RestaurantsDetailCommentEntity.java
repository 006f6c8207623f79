/*
 * Wraps the comment list of a restaurant detail page. CommentsBean has the same four String fields
 * as RestaurantsCommentEntity but is a separate type, so one cannot be used in place of the other
 * without copying. The list is null when absent.
 */
package com.cylato.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The comments on a restaurant's detail page.
 */
public class RestaurantsDetailCommentEntity implements Serializable {
    private List<CommentsBean> comments;

    public List<CommentsBean> getComments() {
        return comments;
    }

    public static class CommentsBean implements Serializable {
        private String name;
        private String icon;
        private String content;
        private String comment_date;

        public String getName() {
            return name;
        }

        public String getIcon() {
            return icon;
        }

        public String getContent() {
            return content;
        }

        public String getComment_date() {
            return comment_date;
        }
    }
}
