/*
 * Comment form settings decoded from getCommentScoreItem: a heading, a maximum count and the score
 * labels, which are read as one String here.
 */
package com.talrolor.ticket.bean;

public class CommentEditCondition {
    /**
     * title : 对景区(行程)的评分
     * scoreName : ["非常不满意","不满意","一般满意","满意","非常满意"]
     * worldMaxCount : 600
     */

    private String title;
    private int worldMaxCount;
    private String scoreName;


    public String getTitle() {
        return title;
    }

    public int getWorldMaxCount() {
        return worldMaxCount;
    }

    public String getScoreName() {
        return scoreName;
    }

}
