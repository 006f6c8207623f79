/*
 * Binds collected-item rows. Each row has a tag group built from the item's tag strings, a title
 * whose colour and off label follow the item's status, an optional description and a fixed-size
 * rounded image.
 */
package com.talrolor.mine.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrolor.library.model.BaseEntity;
import com.talrolor.library.utils.UnitUtils;
import com.talrolor.library.utils.image.ImageUtils;
import com.talrolor.library.weight.TagGroup;
import com.talrolor.mine.R;
import com.talrolor.mine.bean.CollectBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class CollectOfMeAdapter extends BaseQuickAdapter<CollectBean, BaseViewHolder> {

    public static final int TYPE_ACTIVITY = 4;
    /**
     * Defaults to 0 until setType is called, so tags are capped at two lines unless the type is
     * TYPE_ACTIVITY.
     */
    int type;
    public void setType(int type) {
        this.type = type;
    }

    public CollectOfMeAdapter(int layoutResId, List<CollectBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CollectBean item) {
        TagGroup tagGroup = helper.getView(R.id.tagGroup);

        // With TYPE_ACTIVITY the tag group keeps whatever max-line setting it already has.
        if (type != TYPE_ACTIVITY) {
            tagGroup.setMaxLines(2);
        }
        if (item.getTags() != null && item.getTags().length > 0) {
            tagGroup.setVisibility(View.VISIBLE);
            // Each tag string is wrapped in a BaseEntity for TagGroup.setTags. A null or empty tag
            // array hides the group instead.
            List<BaseEntity> mTags = new ArrayList<>();
            for (String str : item.getTags()) {
                mTags.add(new BaseEntity(str));
            }
            tagGroup.setTags(mTags);
        } else {
            tagGroup.setVisibility(View.GONE);
        }

        // A true status hides tvOff and uses the darker title colour; a false status shows tvOff
        // with a grey title.
        if (item.getStatus()) {
            helper.setVisible(R.id.tvOff, false);
            helper.setTextColor(R.id.tvTitle, mContext.getResources().getColor(R.color.Color_58595B));
        } else {
            helper.setVisible(R.id.tvOff, true);
            helper.setTextColor(R.id.tvTitle, mContext.getResources().getColor(R.color.Color_999999));
        }
        helper.setText(R.id.tvTitle, item.getTitle());
        TextView tvDesc = helper.getView(R.id.tvDesc);
        if (!TextUtils.isEmpty(item.getDesc())) {
            tvDesc.setText(item.getDesc());
            tvDesc.setVisibility(View.VISIBLE);
        }else {
            tvDesc.setVisibility(View.GONE);
        }
        ImageView ivBg = helper.getView(R.id.ivBg);
        // New RelativeLayout params replace any rules from the layout XML and fix the image at 140
        // by 100 dp, about 280 by 200 px at density 2. Corners are rounded by 4 dp.
        ivBg.setLayoutParams(new RelativeLayout.LayoutParams(UnitUtils.dip2px(mContext,140),UnitUtils.dip2px(mContext,100)));
        ImageUtils.loadImgByGlideWithRound(mContext, item.getImg_url(), ivBg, UnitUtils.dip2px(mContext,4));


    }

}
