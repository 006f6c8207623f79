/*
 * Keeps one process-wide set of picker options in a singleton created up front. Callers set
 * options through getInstance before opening the picker, and screens such as NinePicturesAdapter
 * read the image loader from the same instance. Because every screen shares this one object, an
 * option set for one use stays in force for later uses until someone sets it again.
 */
package com.talrolor.talrolor_uploadimage;

import com.talrolor.talrolor_uploadimage.util.GlideImageLoader;
import com.talrolor.talrolor_uploadimage.view.CropImageView;

/**
 * The picture picker's settings, shared by its screens; ImageGridActivity answers
 * RESULT_CODE_ITEMS with the picked ImageItems under EXTRA_RESULT_ITEMS.
 */
public class ImagePicker {
    /**
     * Public constants shared by the picker and its callers; changing one changes what both sides
     * match on.
     */
    public static final int RESULT_CODE_ITEMS = 1004;
    public static final int RESULT_CODE_BACK = 1005;
    public static final String EXTRA_RESULT_ITEMS = "extra_result_items";
    public static final String EXTRA_IMAGE_ITEMS = "extra_image_items";
    public static final String EXTRA_SELECTED_IMAGE_POSITION = "selected_image_position";

    /**
     * Created when the class loads, so getInstance needs no locking and never returns null.
     */
    private static final ImagePicker INSTANCE = new ImagePicker();

    /**
     * Defaults to a GlideImageLoader. setImageLoader replaces it for every screen that reads it
     * afterwards. If null is set, NinePicturesAdapter.getView throws a NullPointerException when
     * it calls displayImage.
     */
    private GlideImageLoader imageLoader = new GlideImageLoader();
    private boolean showCamera = true;
    private boolean crop;
    private boolean saveRectangle;
    private boolean multiMode = true;
    /**
     * selectLimit defaults to 9 and multiMode to true; setSelectLimit stores any int without a
     * check, including 0 or a negative value.
     */
    private int selectLimit = 9;
    private CropImageView.Style style = CropImageView.Style.RECTANGLE;
    private int focusWidth;
    private int focusHeight;
    private int outPutX;
    private int outPutY;

    public static ImagePicker getInstance() {
        return INSTANCE;
    }

    public GlideImageLoader getImageLoader() {
        return imageLoader;
    }

    public void setImageLoader(GlideImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    public void setShowCamera(boolean showCamera) {
        this.showCamera = showCamera;
    }

    public void setCrop(boolean crop) {
        this.crop = crop;
    }

    public void setSaveRectangle(boolean saveRectangle) {
        this.saveRectangle = saveRectangle;
    }

    public boolean isMultiMode() {
        return multiMode;
    }

    public void setMultiMode(boolean multiMode) {
        this.multiMode = multiMode;
    }

    public int getSelectLimit() {
        return selectLimit;
    }

    public void setSelectLimit(int selectLimit) {
        this.selectLimit = selectLimit;
    }

    public void setStyle(CropImageView.Style style) {
        this.style = style;
    }

    public void setFocusWidth(int focusWidth) {
        this.focusWidth = focusWidth;
    }

    public void setFocusHeight(int focusHeight) {
        this.focusHeight = focusHeight;
    }

    public void setOutPutX(int outPutX) {
        this.outPutX = outPutX;
    }

    public void setOutPutY(int outPutY) {
        this.outPutY = outPutY;
    }
}
