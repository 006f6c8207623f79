/*
 * Holds one comment entry: the poster, the text, a score, an image list and a single reply, with
 * nested Serializable Reply and User types. Two setters and the constructor all write the same
 * date field, so whichever runs last wins. The getters for text and score shape their values for
 * display instead of returning them raw. User.isOwner compares its own id with the signed-in
 * user's id from the app config each time it is called.
 */
package com.talrolor.takeaway.bean;

import android.text.TextUtils;
import android.util.Log;

import com.talrolor.library.base.config.AppConfig;

import java.io.Serializable;
import java.util.List;

public class CommentItemBean {
    private int id;
    private String date;
    private String content_desc;
    private String socre;
    private User user_info;
    private List<String> comment_imgs;
    /**
     * Despite its name, this holds one Reply object and not a list.
     */
    private Reply reply_list;

    public void setId(int id) {
        this.id = id;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setContent_desc(String content_desc) {
        this.content_desc = content_desc;
    }

    /**
     * Writes the same field as setDate, so a created_at value and a date value overwrite each
     * other.
     */
    public void setCreated_at(String created_at) {
        this.date = created_at;
    }

    public void setUser_info(User user_info) {
        this.user_info = user_info;
    }

    public void setSocre(String socre) {
        this.socre = socre;
    }

    public CommentItemBean(String created_at, String content_desc, User user, String score) {
        this.date = created_at;
        this.content_desc = content_desc;
        this.user_info = user;
        this.socre = score;
    }

    public List<String> getComment_imgs() {
        return comment_imgs;
    }

    public int getId() {
        return id;
    }

    public String getDate() {
        return date;
    }

    public String getContent_desc() {
        // TextUtils.isEmpty is true for both null and "", so either case yields a fixed default
        // text and callers never get an empty description.
        return TextUtils.isEmpty(content_desc) ? "默认好评" : content_desc;
    }

    public User getUser_info() {
        return user_info;
    }

    public String getSocre() {
        // Appends a unit suffix to the raw score string by concatenation: a score of "4.5" comes
        // back as "4.5分", and a null score becomes the text "null" followed by the suffix.
        return socre + "分";
    }

    public Reply getReply_list() {
        return reply_list;
    }

    public void setComment_imgs(List<String> comment_imgs) {
        this.comment_imgs = comment_imgs;
    }

    public void setReply_list(Reply reply_list) {
        this.reply_list = reply_list;
    }

    public static class Reply implements Serializable {
        private String date;
        private String content_desc;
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

    public static class User implements Serializable {

        private String user_id;
        private String nickname;
        private String user_avatar;
        private boolean isOwner;
        /**
         * 1 when the comment is the signed-in user's, as the server marks it (the hotel's HotelCommentAdapter reads it).
         */
        private int current_user_owner;

        public int getCurrent_user_owner() {
            return current_user_owner;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setUser_avatar(String user_avatar) {
            this.user_avatar = user_avatar;
        }

        public void setOwner(boolean owner) {
            isOwner = owner;
        }

        public User(String id, String nickname, String user_avatar) {
            this.user_id = id;
            this.nickname = nickname;
            this.user_avatar = user_avatar;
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
         * The result is computed live from user_id and the config's user entity, not read from the
         * isOwner field that setOwner writes. It needs a non-null user_id and a signed-in user
         * entity, and it logs both ids on every call.
         */
        public boolean isOwner() {
            Log.e("bean", "user_id=" + user_id + ";" + AppConfig.INSTANCE.getUserInfoEntity().getId());
            return user_id.equals(AppConfig.INSTANCE.getUserInfoEntity().getId());
        }
    }
}
