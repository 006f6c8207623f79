/*
 * Renders each feature tag as a titled section holding a nested four-column image grid. When a tag
 * has more than eight images, only the first eight are shown at first. A down arrow then toggles
 * between those eight and the full set, rotating as it does. Image taps go to the listener set
 * with setItemCliCk, reported as the section's position and the image's index within the nested
 * grid.
 */
package com.talrolor.venue.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.talrolor.talrolor_playfreely.R;
import com.talrolor.library.utils.RecycleViewDivider;
import com.talrolor.library.utils.UnitUtils;
import com.talrolor.talrolor_playfreely.entity.CharacteristicImagesBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CharacteristicImagesAdapter extends BaseQuickAdapter<CharacteristicImagesBean, BaseViewHolder> {

    /**
     * Must be set through setItemCliCk before any image is tapped, because each tap calls it
     * directly.
     */
    ItemCliCk itemCliCk;

    public CharacteristicImagesAdapter(int layoutResId, @Nullable List<CharacteristicImagesBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final CharacteristicImagesBean item) {

        helper.setText(R.id.tvTitle, item.getTag_name());
        RecyclerView recyclerViewImage = helper.getView(R.id.recyclerViewImage);
        //图片列表展示一行显示4个图片
        recyclerViewImage.setLayoutManager(new GridLayoutManager(mContext, 4));
        // Spacing in pixels is passed to RecycleViewDivider under these keys: 5dp left and right,
        // and 16dp on top.
        HashMap<String, Integer> keyMap = new HashMap<>();
        //分割线
        int top = UnitUtils.dip2px(mContext, 16);
        keyMap.put("right_decoration", UnitUtils.dip2px(mContext, 5));
        keyMap.put("left_decoration", UnitUtils.dip2px(mContext, 5));
        keyMap.put("top_decoration", top);
        // The decoration is added only once, so a recycled row keeps a single divider when it is
        // rebound.
        if (recyclerViewImage.getItemDecorationCount() == 0) {
            recyclerViewImage.addItemDecoration(new RecycleViewDivider(keyMap));
        }

        final ImageView ivDown = helper.getView(R.id.ivDown);

        //展示的图片
        final List<CharacteristicImagesBean.ImageBean> imageBeanList = new ArrayList<>();
        //隐藏数据
        final List<CharacteristicImagesBean.ImageBean> imageBeanOtherList = new ArrayList<>();
        //当图片大于8个时
        if (item.getImgs().size() <= 8) {
            // Eight or fewer images are shown in full with no arrow. With 11 images, indexes 0 to
            // 7 go to the visible list and 8 to 10 to imageBeanOtherList. getImgs() must not be
            // null.
            imageBeanList.addAll(item.getImgs());
            ivDown.setVisibility(View.GONE);
        } else {
            ivDown.setVisibility(View.VISIBLE);
            imageBeanList.addAll(item.getImgs().subList(0, 8));
            imageBeanOtherList.addAll(item.getImgs().subList(8, item.getImgs().size()));
        }
        // A new inner adapter is built on every bind, so a rebound row starts collapsed again.
        final CharacteristicItemAdapter characteristicItemAdapter = new CharacteristicItemAdapter(R.layout.item_characteristic_item, imageBeanList);
        recyclerViewImage.setAdapter(characteristicItemAdapter);


        characteristicItemAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // getLayoutPosition is read at tap time, so the reported section index follows the
                // row's current place.
                itemCliCk.onItemClickListener(helper.getLayoutPosition(), position);
            }
        });

        final Animation rotate = AnimationUtils.loadAnimation(mContext, R.anim.anim_rotate);
        LinearInterpolator lin = new LinearInterpolator();
        rotate.setInterpolator(lin);

        ivDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A full-size list means the section is expanded, so rebuilding it from the first
                // eight collapses it. Otherwise the hidden rest is appended: 8 shown plus 3 gives
                // 11.
                if (characteristicItemAdapter.getData().size() == item.getImgs().size()) {
                    imageBeanList.clear();
                    imageBeanList.addAll(item.getImgs().subList(0, 8));
                    characteristicItemAdapter.setNewData(imageBeanList);
                } else {
                    characteristicItemAdapter.addData(imageBeanOtherList);
                }
                //展开或者关闭更多的动画
                rotate.setFillAfter(!rotate.getFillAfter());
                // fillAfter is flipped before the animation starts. Expanding therefore leaves the
                // arrow at its end rotation, and collapsing lets it return to its start.
                ivDown.startAnimation(rotate);
            }
        });

    }


    public void setItemCliCk(ItemCliCk itemCliCk) {
        this.itemCliCk = itemCliCk;
    }

    public interface ItemCliCk {
        /**
         * @param position     父item的position
         * @param subPosition  当前图片位置
         */
        void onItemClickListener(int position, int subPosition);
    }
}
