package com.talrolor.takeaway.ui.comment.edit;

import com.talrolor.takeaway.bean.CommentBaseBean;

import java.util.List;

/**
 * Request shape with order id, note, score list and image names; image_urls has no getter.
 */
public class TakeAwayCommentBody {
    private int order_id;

    private String note;

    private List<CommentBaseBean> scores;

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

    public List<CommentBaseBean> getScores() {
        return scores;
    }

    public void setScores(List<CommentBaseBean> scores) {
        this.scores = scores;
    }

    public void setImage_urls(List<String> image_urls) {
        this.image_urls = image_urls;
    }
}
