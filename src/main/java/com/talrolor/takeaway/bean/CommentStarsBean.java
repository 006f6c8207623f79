/*
 * Read-only holder for a rating breakdown: a list of star entries plus an overall score string.
 */
package com.talrolor.takeaway.bean;

import java.util.List;

//评价星级
public class CommentStarsBean {
    private List<CommentBaseBean> star;
    private String score;

    public List<CommentBaseBean> getStar() {
        return star;
    }

    public String getScore() {
        return score;
    }
}
