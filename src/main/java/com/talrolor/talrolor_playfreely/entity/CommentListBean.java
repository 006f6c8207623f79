/*
 * Models a page of venue reviews as returned by my_comments and choice_comments, and nested in
 * DetailTagCommentBean. It holds two review lists and their counts, and each review carries its
 * author and an optional reply. Several getters reshape the raw values for display: they turn a
 * numeric flag into a boolean, add a unit suffix to the score and supply a default text for empty
 * content. Author ownership is worked out against the logged-in user held in AppConfig.INSTANCE,
 * so that user info must be loaded before isOwner() is called.
 */
package com.talrolor.talrolor_playfreely.entity;

import android.text.TextUtils;

import com.talrolor.comment.bean.CommentBaseBean;
import com.talrolor.library.base.config.AppConfig;

import java.io.Serializable;
import java.util.List;

public class CommentListBean implements Serializable {


    /**
     * Count of the current user's own reviews, separate from comment_total_num, which counts all
     * reviews.
     */
    private int my_comments_num;
    private int comment_total_num;
    /**
     * General review list; my_comments below holds only the current user's entries, and either
     * list may be null if the response leaves it out.
     */
    private List<CommentBean> comments;
    private List<CommentBean> my_comments;

    public void setMy_comments_num(int my_comments_num) {
        this.my_comments_num = my_comments_num;
    }

    public void setComment_total_num(int comment_total_num) {
        this.comment_total_num = comment_total_num;
    }

    public void setComments(List<CommentBean> comments) {
        this.comments = comments;
    }

    public void setMy_comments(List<CommentBean> my_comments) {
        this.my_comments = my_comments;
    }

    public int getMy_comments_num() {
        return my_comments_num;
    }

    public int getComment_total_num() {
        return comment_total_num;
    }

    public List<CommentBean> getComments() {
        return comments;
    }

    public List<CommentBean> getMy_comments() {
        return my_comments;
    }

    /**
     * Builds on CommentBaseBean, which supplies the date and content_desc fields that this class
     * assigns but does not declare.
     */
    public static class CommentBean extends CommentBaseBean {


        /**
         * user_info : {"user_id":17,"nickname":"...","user_avatar":"..."}
         * is_choice : 0
         * id : 6
         * title : 芙蓉峡谷
         * content_desc : 这里非常赞
         * socre : 4
         * tag_list : [{"tag":"超大","tag_id":1},{"tag":"空气新鲜","tag_id":3}]
         * image_desc : 什么天气
         * date : 27天前
         */

        private User user_info;
        /**
         * Raw flag from the response; getIs_choice turns it into a boolean.
         */
        private int is_choice; //精选
        private String created_at;
        private String socre;
        private Reply reply_list; //回复

        public String getCreated_at() {
            return created_at;
        }

        public void setUser_info(User user_info) {
            this.user_info = user_info;
        }

        public void setSocre(String socre) {
            this.socre = socre;
        }

        /**
         * True only when the flag equals 2, so the sample value 0, or 1, both read as not
         * featured.
         */
        public boolean getIs_choice() {
            return is_choice == 2;
        }

        /**
         * Fills the inherited date and content_desc as well as this class's author and score, so a
         * review can be built locally without a server response.
         */
        public CommentBean(String date, String content_desc, User user_info, String socre) {
            this.date = date;
            this.content_desc = content_desc;
            this.user_info = user_info;
            this.socre = socre;
        }

        public String getDate() {
            return date;
        }

        @Override
        public String getContent_desc() {
            // Null or empty text is replaced with the fixed default-praise string, so callers
            // never receive blank content.
            if (TextUtils.isEmpty(content_desc)) {
                return "默认好评";
            }
            return content_desc;
        }

        public User getUser_info() {
            return user_info;
        }

        /**
         * Appends the score unit, so "4" becomes "4分"; a null score gives "null分".
         */
        public String getSocre() {
            return socre + "分";
        }

        public Reply getReply_list() {
            return reply_list;
        }

        public void setReply_list(Reply reply_list) {
            this.reply_list = reply_list;
        }

        /**
         * Holds both the response field names (nickname, user_avatar) and a second naming (name,
         * icon); the setters for the second naming write through to the first.
         */
        public static class User implements Serializable {
            /**
             * Defaults to "11" so a User built without an id still has a non-null value to compare
             * in isOwner().
             */
            private String user_id = "11";
            private String nickname;
            private String user_avatar;

            private String icon;
            private String name;
            private boolean isOwner;

            public User(String user_id, String nickname, String user_avatar) {
                this.user_id = user_id;
                this.nickname = nickname;
                this.user_avatar = user_avatar;
            }

            public void setUser_id(String user_id) {
                this.user_id = user_id;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public String getName() {
                return name;
            }

            /**
             * Also copies into nickname, so getNickname() shows a name that was set through this
             * setter.
             */
            public void setName(String name) {
                this.name = name;
                this.nickname = name;
            }

            public String getIcon() {
                return icon;
            }

            /**
             * Also copies into user_avatar, so getUser_avatar() returns an icon that was set
             * through this setter.
             */
            public void setIcon(String icon) {
                this.icon = icon;
                this.user_avatar = icon;
            }

            public void setUser_avatar(String user_avatar) {
                this.user_avatar = user_avatar;
            }

            public void setOwner(boolean owner) {
                isOwner = owner;
            }

            public String getUser_id() {
                return user_id;
            }

            public String getNickname() {
                return nickname;
            }

            public String getUser_avatar() {
                return user_avatar;
            }

            /**
             * Computed by comparing user_id with the id from AppConfig's current user info; the
             * flag written by setOwner does not feed this result.
             */
            public boolean isOwner() {
                return user_id.equals(AppConfig.INSTANCE.getUserInfoEntity().getId());
            }
        }

        /**
         * The merchant reply attached to a review; only date and content can be set through the
         * constructor, and nickname has no setter.
         */
        public static class Reply implements Serializable {

            private String date; //时间
            private String content_desc; //回复描述
            private String nickname;


            public Reply(String date, String content_desc) {
                this.date = date;
                this.content_desc = content_desc;
            }

            public String getDate() {
                return date;
            }

            public String getContent_desc() {
                return content_desc;
            }

            public String getNickname() {
                return nickname;
            }
        }
    }


}
