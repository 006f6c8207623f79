/*
 * Carries a takeaway order's comment as a request body: order id, free-text note, a list of
 * ScoresBean ratings and a list of image name strings. Each field is written through its setter,
 * and all but the image list are also read back through getters.
 */
package com.talrolor.takeaway.bean;


import com.talrolor.comment.bean.ScoresBean;

import java.util.List;

/**
 * Request shape with order id, note, score list and image names; image_urls has no getter.
 */
public class TakeAwayCommentBody {
    private int order_id;

    private String note;

    private List<ScoresBean> scores;

    private List<String> image_urls;

    public int getOrder_id() {
        return order_id;
    }

    public void setOrder_id(int order_id) {
        this.order_id = order_id;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public List<ScoresBean> getScores() {
        return scores;
    }

    public void setScores(List<ScoresBean> scores) {
        this.scores = scores;
    }

    public void setImage_urls(List<String> image_urls) {
        this.image_urls = image_urls;
    }
}
