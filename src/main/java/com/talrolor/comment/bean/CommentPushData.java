/*
 * Request body for submitting or editing a comment. It carries order, product and sub-order ids,
 * the comment text, StarBean scores and photo strings, plus comment_id, venue_id and type. The
 * constructors fill different subsets and the setters fill the rest, so any field left unset goes
 * out as null, or 0 for type.
 */
package com.talrolor.comment.bean;

import java.io.Serializable;
import java.util.List;

public class CommentPushData implements Serializable {
//    "order_id":"66078",//订单ID
//            "product_id":"66083",//商品ID
//            "order_product_id":"66081",//子订单ID
//            "comment":"非常好评",//评论内容
//            "scores":[{"DVC78665":5},{"DVC78666":5},{"DVC78667":5},{"DVC78668":5}],//小批
//            "photos":["sasafdasd"]//图片数组
    private String comment_id;
    private String order_id;
    private String product_id;
    private String order_product_id;
    private String venue_id;
    private String comment;
    private List<StarBean> scores;
    private List<String> photos;
    /**
     * Primitive, so it stays 0 unless setType is called.
     */
    private int type;

    public CommentPushData() {
        super();
    }

    /**
     * Fills the ids and scores only. Comment, photos, comment_id and venue_id stay null and type
     * stays 0 until their setters run.
     */
    public CommentPushData(String order_id, String product_id, String order_product_id, List<StarBean> scores) {
        super();
        this.order_id = order_id;
        this.product_id = product_id;
        this.order_product_id = order_product_id;
        this.scores = scores;
    }

    /**
     * Fills everything except venue_id and type.
     */
    public CommentPushData(String comment_id, String order_id, String product_id, String order_product_id, String comment, List<StarBean> scores, List<String> photos) {
        this.comment_id = comment_id;
        this.order_id = order_id;
        this.product_id = product_id;
        this.order_product_id = order_product_id;
        this.comment = comment;
        this.scores = scores;
        this.photos = photos;
    }

    public void setComment_id(String comment_id) {
        this.comment_id= comment_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public void setProduct_id(String order_product_id) {
        this.order_product_id = order_product_id;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setScores(List<StarBean> scores) {
        this.scores = scores;
    }

    public void setPhotos(List<String> photos) {
        this.photos = photos;
    }

    public void setVenue_id(String venue_id) {
        this.venue_id = venue_id;
    }

    public void setType(int type) {
        this.type = type;
    }
}
