/*
 * Serializable comment record with its replies, converting integer flags to booleans and filling
 * in default text for an empty description.
 */
package com.talrolor.ticket.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

public class CommentBean implements Serializable {

//    state   0:正常显示，1:已下架
    private String id;
    private int goodCommFlag;
    private String commTime;
    private String changeCommTime;
    private String commDesc;
    private String starPoint;
    private List<ReplyBean> replyList;
    private String memberId;
    private String name;
    private String headerImgs;
    private int isMyComment;
    private int state;
    private String reviewEditMsg;

    public String getId() {
        return id;
    }

    /**
     * Only 1 means a good comment; 0 or any other value gives false.
     */
    public boolean getGoodCommFlag() {
        return goodCommFlag == 1;
    }

    public String getCommTime() {
        return commTime;
    }

    public String getChangeCommTime() {
        return changeCommTime;
    }

    /**
     * Null or empty text is replaced with a fixed default message, so callers never receive an
     * empty description from this getter.
     */
    public String getCommDesc() {
        if (TextUtils.isEmpty(commDesc)) {
            return "当前用户什么都没有留下，默认好评！";
        }
        return commDesc;
    }

    public String getStarPoint() {
        return starPoint;
    }

    public List<ReplyBean> getReplyList() {
        return replyList;
    }

    public String getMemberId() {
        return memberId;
    }

    public String getName() {
        return name;
    }

    public String getHeaderImgs() {
        return headerImgs;
    }

    /**
     * Only 1 marks the comment as the current user's own.
     */
    public boolean getIsMyComment() {
        return isMyComment  == 1;
    }

    /**
     * 评价图片
     */
    private List<String> imagePath;
    public List<String> getImagePath() {
        return imagePath;
    }
    public void setImagePath(List<String> imagePath) {
        this.imagePath = imagePath;
    }

    /**
     * True only when state is 1, the taken-down value.
     */
    public boolean getUnderState() {
        return state == 1;
    }
    public String getReviewEditMsg() {
        return reviewEditMsg;
    }
    /**
     * Non-static inner class, so each instance holds a reference to its enclosing CommentBean and
     * cannot be created without one.
     */
    public class ReplyBean implements Serializable {

        private String reply;
        private String replyNickName;
        private String replyTime;

        public String getReply() {
            return reply;
        }

        public String getReplyNickName() {
            return replyNickName;
        }

        public String getReplyTime() {
            return replyTime;
        }
    }
}
