package com.talrolor.venue.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A group of a venue's feature pictures under one tag.
 */
public class CharacteristicImagesBean implements Serializable {
    private String tag_name;
    private List<ImageBean> imgs;

    public String getTag_name() {
        return tag_name;
    }

    public List<ImageBean> getImgs() {
        return imgs;
    }

    /**
     * The same pictures as getImgs (the screens count a group by this name).
     */
    public List<ImageBean> getImageList() {
        return imgs;
    }

    /**
     * One feature picture.
     */
    public static class ImageBean implements Serializable {
        private String title;
        private String img_url;
        private String tag_name;

        public String getTitle() {
            return title;
        }

        public String getImg_url() {
            return img_url;
        }

        public String getTag_name() {
            return tag_name;
        }
    }
}
