/*
 * Shows a grid of housing photos that ends in a placeholder add tile, an item with an empty path,
 * while the list holds fewer than picNum entries. addData and addAll first strip that placeholder,
 * append the new photos, then showAdd puts a fresh placeholder back at the end if there is still
 * room. convert draws either the add icon or the photo with a delete button and a progress bar. A
 * delete click removes the row, tells the remove listener and restores the placeholder; isAdd
 * records whether showAdd last appended the placeholder.
 */
package com.talrolor.identity.ui.housing.edit.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.talrolor.identity.R;
import com.talrolor.identity.bean.HousingImageItem;
import com.talrolor.library.utils.image.ImageUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ImageAdapter extends BaseQuickAdapter<HousingImageItem, BaseViewHolder> {
    private OnItemClickRemoveListener clickRemoveListener;

    /**
     * Upper bound on list size: showAdd appends the add tile only while the list has fewer entries
     * than this.
     */
    private int picNum;

    private boolean showAdd = true;
    private boolean isAdd = true;
    private boolean isDelete = false;
    /**
     * Picks the add icon: 4 and 5 use housing_icon_addpix, every other value uses
     * housing_icon_addpix2.
     */
    private int type;

    public ImageAdapter(int layoutResId, int picNum, List<HousingImageItem> data, int type) {
        super(layoutResId, data);
        this.picNum = picNum;
        this.type = type;
        // Appends the placeholder right away when the initial list has room, so an empty list
        // starts with one add tile.
        showAdd();
    }

    @Override
    protected void convert(final BaseViewHolder helper, HousingImageItem item) {
        ImageView imgPhoto = helper.getView(R.id.img_photo);
        ImageView imgDelete = helper.getView(R.id.img_delete);
        final ProgressBar progress = helper.getView(R.id.progress);

        // An empty path marks the placeholder; it is drawn as the add icon without a delete button
        // only while showAdd is true.
        String path = item.path;
        if (TextUtils.isEmpty(path) && showAdd) {
            if (type==4||type==5) {
                ImageUtils.loadImgByGlide(mContext, R.mipmap.housing_icon_addpix,imgPhoto);
            }else{
                ImageUtils.loadImgByGlide(mContext, R.mipmap.housing_icon_addpix2, imgPhoto);
            }
            imgDelete.setVisibility(View.GONE);
        } else {
            imgDelete.setVisibility(View.VISIBLE);
            ImageUtils.showImage(mContext, imgPhoto, path);
        }
        // Runs on every bind, so a list holding picNum entries plus a trailing placeholder loses
        // that placeholder; with picNum 9, ten rows with an empty last path become nine.
        autoHideShowAdd();
        imgDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row is removed before the listener is called, so the listener sees the
                // shortened data.
                remove(helper.getLayoutPosition());
                if (clickRemoveListener != null)
                    clickRemoveListener.onRemoveClick(helper.getLayoutPosition());
                // Relies on HousingImageItem equality to detect an existing placeholder; showAdd
                // appends a fresh one and sets isAdd only when none is found, so a photo added
                // next goes before it.
                if (!getData().contains(new HousingImageItem()))
                    showAdd();
            }
        });
        // A non-zero max turns on the progress bar, with max and progress cast to int for it; a
        // zero max hides the bar.
        if (item.max != 0) {
            progress.setMax((int) item.max);
            progress.setProgress((int) item.progress);
            progress.setVisibility(View.VISIBLE);
        } else {
            progress.setVisibility(View.GONE);
        }
    }

    /**
     * Counts only real photos: three photos plus a trailing placeholder make four items, and this
     * returns 3.
     */
    public int getSize() {
        if (getData().size() == 0)
            return 0;
        // 如果最后一个是添加项，不计入数量
        if (TextUtils.isEmpty(getData().get(getData().size() - 1).path)) {
            return getData().size() - 1;
        }
        return getData().size();
    }

    /**
     *  添加到下一个位置  ，即最后一个
     * @param data
     */

    @Override
    public void addData(HousingImageItem data) {
        // Removing the placeholder first keeps the new photo ahead of it; showAdd then re-appends
        // one if the size is still below picNum.
        if (isAdd)
            HideAdd();
        super.addData(data);
        showAdd();
    }


    /**
     *  添加到最后
     * @param data
     */


    public void addAll(List<HousingImageItem> data) {
        if (isAdd)
            HideAdd();
        // Drops any placeholder still in the list, found through HousingImageItem equality, before
        // the batch is appended.
        if (getData().contains(new HousingImageItem())) {
            getData().remove(new HousingImageItem());
        }
        getData().addAll(data);
        showAdd();
        notifyDataSetChanged();
    }

    public void autoHideShowAdd() {
        int pos = getData().size() - 1;
        /*情况1：最后一个是添加 并且刚刚好到达数量 */
        if (pos == picNum && TextUtils.isEmpty(getData().get(pos).path)) {
            getData().remove(pos);
            /*关闭添加属性*/
            isAdd = false;
            notifyDataSetChanged();
        } else if(!isAdd){
            showAdd();
        }
    }

    public void HideAdd() {
        int lastPos = getData().size() - 1;
        //不为空且最后一个是添加
        if (getData().get(lastPos) != null && TextUtils.isEmpty(getData().get(lastPos).path)) {
            getData().remove(lastPos);
            isAdd = false;
            notifyDataSetChanged();
        }
    }

    public void showAdd() {

        // The placeholder goes at index size, the end, and only when there is room and no equal
        // item is already present.
        if (getData().size() < picNum && !getData().contains(new HousingImageItem())) {
            addData(getData().size(), new HousingImageItem());
            isAdd = true;
            notifyDataSetChanged();
        }
    }

    public interface OnItemClickRemoveListener {
        void onRemoveClick(int pos);
    }

    public void setClickRemoveListener(OnItemClickRemoveListener clickRemoveListener) {
        this.clickRemoveListener = clickRemoveListener;
    }

    /**
     * Returns true only when both positions hold real photos, so a move that involves the add tile
     * is refused.
     */
    public boolean onItemMove(int srcPos, int targetPos) {
        return !TextUtils.isEmpty(getData().get(srcPos).path) && !TextUtils.isEmpty(getData().get(targetPos).path);
    }
}
