/*
 * Binds activity entries to cards that are each the screen width minus 45dp, with extra outer
 * margins on the first and last cards. Each card shows an image, the title, duration and date, and
 * a badge when the activity is full.
 */
package com.talrolor.venue.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.talrolor.talrolor_playfreely.R;
import com.talrolor.library.utils.UnitUtils;
import com.talrolor.library.utils.image.ImageUtils;
import com.talrolor.talrolor_playfreely.entity.PlayFreelyOfActivityEntity;
import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ActivityAdapter extends BaseQuickAdapter<PlayFreelyOfActivityEntity, BaseViewHolder> {

    public ActivityAdapter(int layoutResId, @Nullable List<PlayFreelyOfActivityEntity> data) {
        super(layoutResId, data);
    }

    public ActivityAdapter(@Nullable List<PlayFreelyOfActivityEntity> data) {
        super(data);
    }

    public ActivityAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, PlayFreelyOfActivityEntity item) {
        LinearLayout   mLinear = helper.getView(R.id.linear);

        // The cast assumes the row's root layout is a direct child of a RecyclerView.
        RecyclerView.LayoutParams lp     = (RecyclerView.LayoutParams) mLinear.getLayoutParams();
        lp.width = ScreenUtils.getScreenWidth() - UnitUtils.dip2px(mContext,45);
        // The first card gets a 16dp left margin. The last card gets 29dp on the right and every
        // other card 10dp, so with three items, positions 0 and 1 use 10dp and position 2 uses
        // 29dp.
        if (helper.getPosition() == 0) {
            lp.leftMargin = UnitUtils.dip2px(mContext,16);
        }
        if (helper.getPosition() == getData().size() - 1) {
            lp.rightMargin = UnitUtils.dip2px(mContext,29);
        } else {
            lp.rightMargin = UnitUtils.dip2px(mContext,10);
        }
        mLinear.setLayoutParams(lp);
        ImageUtils.loadImgByGlide(mContext, item.getImage(), helper.getView(R.id.image));
        helper.setText(R.id.name, item.getTitle());
        // full_label is visible only when full_state is 2. setGone with false hides it for every
        // other value.
        if (item.getFull_state()==2){
            helper.setVisible(R.id.full_label,true);
        }else {
            helper.setGone(R.id.full_label,false);
        }
        //获取时间
        helper.setText(R.id.time,item.getDuration());
        helper.setText(R.id.date,item.getDate());
    }

}
