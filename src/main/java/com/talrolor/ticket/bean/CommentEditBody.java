/*
 * Request body for saveOrUpdateUserComment: the constructor fixes the activity id, and the setters
 * fill in order, comment id, text, star rating and image paths before the body is posted.
 */
package com.talrolor.ticket.bean;

import java.io.Serializable;
import java.util.List;

public class CommentEditBody implements Serializable {
    /**
     * 活动id
     */
    private  String acticityId;
    /**
     * 订单id
     */
    private  String orderId;
    /**
     * 若编辑，则是原评论id
     */
    private String commentId;
    /**
     * 评论描述
     */
    private String commDesc;
    /**
     * 评分
     */
    private float starPoint;
    /**
     * 评论图片
     */
    private List<String> imagePath;
    /**
     * Only the activity id is set here; starPoint stays 0.0 and the other fields stay null until
     * their setters run.
     */
    public CommentEditBody(String acticityId) {
        this.acticityId = acticityId;
    }

    public String getActicityId() {
        return acticityId;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public String getCommDesc() {
        return commDesc;
    }

    public float getStarPoint() {
        return starPoint;
    }

    public List<String> getImagePath() {
        return imagePath;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    /**
     * The rating is a float, so fractional values can be carried.
     */
    public void setStarPoint(float starPoint) {
        this.starPoint = starPoint;
    }

    public void setActicityId(String acticityId) {
        this.acticityId = acticityId;
    }

    public void setImagePath(List<String> imagePath) {
        this.imagePath = imagePath;
    }

    public void setCommDesc(String commDesc) {
        this.commDesc = commDesc;
    }
}
