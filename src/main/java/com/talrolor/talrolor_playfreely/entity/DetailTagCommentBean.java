/*
 * Response of detail_tag_comment, pairing a venue's feature images with a CommentListBean of its
 * reviews for the review tab.
 */
package com.talrolor.talrolor_playfreely.entity;

import java.util.List;

public class DetailTagCommentBean {

    private List<CharacteristicImagesBean.ImageBean> images;
    /**
     * The same review-page model that the separate comment endpoints return.
     */
    private CommentListBean list;

    public List<CharacteristicImagesBean.ImageBean> getImages() {
        return images;
    }

    public void setImages(List<CharacteristicImagesBean.ImageBean> images) {
        this.images = images;
    }

    public CommentListBean getList() {
        return list;
    }

    public void setList(CommentListBean list) {
        this.list = list;
    }
}
