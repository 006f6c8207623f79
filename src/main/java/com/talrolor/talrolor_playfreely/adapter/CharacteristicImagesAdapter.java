/*
 * Renders groups of feature images: each group is a titled row holding its own four-column grid.
 * On each bind, convert builds a CharacteristicItemAdapter with at most eight images. When a group
 * has more than eight, it shows an arrow that switches between the first eight and the full list
 * and rotates on each tap. Image taps go out through the ItemCliCk callback with both the group
 * position and the image position, so setItemCliCk must be called before any image is tapped.
 */
package com.talrolor.talrolor_playfreely.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.talrolor.talrolor_playfreely.R;
import com.talrolor.talrolor_playfreely.entity.CharacteristicImagesBean;
import com.talrolor.library.utils.RecycleViewDivider;
import com.talrolor.library.utils.UnitUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CharacteristicImagesAdapter extends BaseQuickAdapter<CharacteristicImagesBean, BaseViewHolder> {
    /**
     * Callback for image taps inside any group; it is null until setItemCliCk is called.
     */
    ItemCliCk itemCliCk;

    public CharacteristicImagesAdapter(int layoutResId, @Nullable List<CharacteristicImagesBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final CharacteristicImagesBean item) {
        helper.setText(R.id.tvTitle, item.getTag_name());
        final RecyclerView recyclerView = helper.getView(R.id.recyclerViewImage);
        // A new layout manager is set on every bind, replacing the one from a previous bind of a
        // recycled row.
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));

        // Spacing passed to RecycleViewDivider by key: 5dp on the left and right and 16dp above
        // each image.
        HashMap<String, Integer> hashMap = new HashMap<>();
        int bottom = UnitUtils.dip2px(mContext, 16f);
        hashMap.put("right_decoration", UnitUtils.dip2px(mContext, 5f));
        hashMap.put("left_decoration", UnitUtils.dip2px(mContext, 5f));
        hashMap.put("top_decoration", bottom);

        // The decoration is added only on the first bind, so a recycled row's inner list keeps a
        // single divider when it is rebound.
        if (recyclerView.getTag() == null) {
            recyclerView.addItemDecoration(new RecycleViewDivider(hashMap));
            recyclerView.setTag(Boolean.TRUE);
        }
        final ImageView imageView = helper.getView(R.id.ivDown);


        final List<CharacteristicImagesBean.ImageBean> imageBeanList = new ArrayList<>();
        final List<CharacteristicImagesBean.ImageBean> imageBeanOtherList = new ArrayList<>();

        // Up to eight images are shown directly with the arrow hidden. Above eight, the first
        // eight are shown and the rest are held back; for example, 11 images split into 8 shown
        // and 3 held.
        if (item.getImgs().size() <= 8) {
            imageBeanList.addAll(item.getImgs());
            imageView.setVisibility(View.GONE);
        } else {
            imageView.setVisibility(View.VISIBLE);
            imageBeanList.addAll(item.getImgs().subList(0, 8));
            imageBeanOtherList.addAll(item.getImgs().subList(8, item.getImgs().size()));
        }

        // A new inner adapter is created on each bind, and it takes imageBeanList as its data
        // list, so the later clear and addAll calls on that list act on the adapter's data.
        final CharacteristicItemAdapter characteristicItemAdapter = new CharacteristicItemAdapter(R.layout.item_characteristic_item, imageBeanList);
        recyclerView.setAdapter(characteristicItemAdapter);

        characteristicItemAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The group index is read with getLayoutPosition at click time, so it matches the
                // row's current position rather than its position at bind.
                itemCliCk.onItemClickListener(helper.getLayoutPosition(), position);
            }
        });

        // The animation is loaded once per bind and shared by both tap directions; the linear
        // interpolator keeps the rotation speed even.
        final Animation rotate = AnimationUtils.loadAnimation(mContext, R.anim.anim_rotate);
        rotate.setInterpolator(new LinearInterpolator());

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the inner adapter shows every image, the list collapses back to the first
                // eight; otherwise the held-back images are appended. With 11 images: 8 are shown,
                // a tap gives 11, and another tap gives 8.
                if (characteristicItemAdapter.getData().size() == item.getImgs().size()) {
                    imageBeanList.clear();
                    imageBeanList.addAll(item.getImgs().subList(0, 8));
                    characteristicItemAdapter.setNewData(imageBeanList);
                } else {
                    characteristicItemAdapter.addData(imageBeanOtherList);
                }
                // fillAfter true keeps the animation's end transform, so flipping it on each tap
                // alternates between keeping the rotated pose and returning the arrow to its
                // start.
                rotate.setFillAfter(!rotate.getFillAfter());
                imageView.startAnimation(rotate);
            }
        });
    }

    /**
     * Must be set before images are tapped, because the inner click listener calls itemCliCk
     * without a null check.
     */
    public void setItemCliCk(ItemCliCk itemCliCk) {
        this.itemCliCk = itemCliCk;
    }


    public interface ItemCliCk {

        /**
         * parentPostion is the group row's layout position; position is the index among that
         * group's currently shown images.
         */
        void onItemClickListener(int parentPostion, int position);

    }
}
