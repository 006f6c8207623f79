/*
 * Serializable form of a comment to be created or edited: the venue, type and order it belongs to,
 * its text, image URLs and one score per rating item. The constructors differ only in which of
 * these fields they fill. The int venue_id overloads turn the number into a string and delegate,
 * so venue_id is always stored as text. Only id, content and image_urls can be changed after
 * construction.
 */
package com.talrolor.comment.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Body of create_comment / update_comment; also carries an existing comment to the edit screen.
 */
public class CommentEditBody implements Serializable {

    private String id;//修改时的评论ID
    private String venue_id;
    private int type;
    private int order_id;
    private String content;
    private List<String> image_urls;
    private List<ScoresBean> scores;

    /**
     * Every field stays null or 0 here until its setter is called; the other fields have no setter
     * at all.
     */
    public CommentEditBody() {
    }

    public CommentEditBody(List<ScoresBean> scores) {
        this.scores = scores;
    }

    public CommentEditBody(String venue_id, List<ScoresBean> scores) {
        this.venue_id = venue_id;
        this.scores = scores;
    }

    /**
     * Converts the number and delegates, e.g. venue_id 12 is stored as "12".
     */
    public CommentEditBody(int venue_id, List<ScoresBean> scores) {
        this(String.valueOf(venue_id), scores);
    }

    public CommentEditBody(int type, int venue_id, int order_id, List<ScoresBean> scores) {
        this(type, String.valueOf(venue_id), order_id, scores);
    }

    public CommentEditBody(int type, String venue_id, int order_id, List<ScoresBean> scores) {
        this.type = type;
        this.venue_id = venue_id;
        this.order_id = order_id;
        this.scores = scores;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<String> getImage_urls() {
        return image_urls;
    }

    public void setImage_urls(List<String> image_urls) {
        this.image_urls = image_urls;
    }

    /**
     * A nested subtype of the package's ScoresBean with the same constructor, so the scores list
     * is typed against CommentEditBody.ScoresBean. It adds no fields of its own.
     */
    public static class ScoresBean extends com.talrolor.comment.bean.ScoresBean {
        public ScoresBean(int star_id, float count) {
            super(star_id, count);
        }
    }
}
