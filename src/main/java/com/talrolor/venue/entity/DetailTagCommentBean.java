/*
 * Response of detail_tag_comment, bundling a venue's feature images with its comment list so both
 * arrive in one request.
 */
package com.talrolor.venue.entity;

import com.talrolor.talrolor_playfreely.entity.CharacteristicImagesBean;
import java.util.List;

/**
 * <p>详情页特色图片与评价 </p >
 */
public class DetailTagCommentBean {

    private List<CharacteristicImagesBean.ImageBean> images;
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
