/*
 * Groups a venue feature tag with its pictures: the outer bean carries the tag's id and name, and
 * each nested ImageBean carries one picture's title, URL and a tag name of its own. getImgs and
 * getImageList return the same list object, so a change made through one shows through the other.
 */
package com.talrolor.talrolor_playfreely.entity;

import java.io.Serializable;
import java.util.List;

/**
 * One feature tag of a venue and its pictures.
 */
public class CharacteristicImagesBean implements Serializable {
    private int id;
    private String tag_name;
    private List<ImageBean> imgs;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTag_name() {
        return tag_name;
    }

    public void setTag_name(String tag_name) {
        this.tag_name = tag_name;
    }

    public List<ImageBean> getImgs() {
        return imgs;
    }

    public void setImgs(List<ImageBean> imgs) {
        this.imgs = imgs;
    }

    /**
     * The same pictures as getImgs().
     */
    public List<ImageBean> getImageList() {
        return imgs;
    }

    /**
     * One picture of the tag. It holds its own tag_name, separate from the outer bean's, and
     * nothing here keeps the two equal.
     */
    public static class ImageBean implements Serializable {
        private String title;
        private String img_url;
        private String tag_name;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getImg_url() {
            return img_url;
        }

        public void setImg_url(String img_url) {
            this.img_url = img_url;
        }

        public String getTag_name() {
            return tag_name;
        }

        public void setTag_name(String tag_name) {
            this.tag_name = tag_name;
        }

    }

}
