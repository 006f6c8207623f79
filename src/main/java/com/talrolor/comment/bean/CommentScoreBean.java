/*
 * One criterion's overall score, a name and a score count, both strings, as found in the star list
 * of CommentFilterConBean.
 */
package com.talrolor.comment.bean;

public class CommentScoreBean {

    /**
     * name : 卫生
     * score_count : 3
     */

    private String name;
    private String score_count;

    public String getName() {
        return name;
    }

    public String getScore_count() {
        return score_count;
    }
}
