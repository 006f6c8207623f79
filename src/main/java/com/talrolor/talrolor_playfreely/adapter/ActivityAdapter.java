/*
 * Binds activity entries as wide cards in a RecyclerView, each card being the screen width minus
 * 45dp so the next card shows at the edge. For each row, convert sets margins that depend on the
 * row's position in the list, loads the image, fills in the title, duration and date, and shows a
 * full label for one state value.
 */
package com.talrolor.talrolor_playfreely.adapter;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.talrolor.talrolor_playfreely.R;
import com.talrolor.talrolor_playfreely.entity.PlayFreelyOfActivityEntity;
import com.talrolor.library.utils.UnitUtils;
import com.talrolor.library.utils.image.ImageUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ActivityAdapter extends BaseQuickAdapter<PlayFreelyOfActivityEntity, BaseViewHolder> {
    public ActivityAdapter(int layoutResId, List<PlayFreelyOfActivityEntity> data) {
        super(layoutResId, data);

    }

    public ActivityAdapter(List<PlayFreelyOfActivityEntity> data) {
        super(data);
    }

    public ActivityAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, PlayFreelyOfActivityEntity item) {
        LinearLayout linear = helper.getView(R.id.linear);
        // The cast needs linear to be the row's root view directly inside the RecyclerView; other
        // layout params would throw ClassCastException.
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) linear.getLayoutParams();
        layoutParams.width = ScreenUtils.getScreenWidth() - UnitUtils.dip2px(mContext, 45);
        // Only the first card gets an explicit 16dp left margin, which pads the start of the list.
        if (helper.getPosition() == 0) {
            layoutParams.leftMargin = UnitUtils.dip2px(mContext, 16);
        }
        // The last card gets a wider 29dp right margin to pad the end of the list; every other
        // card gets 10dp of spacing.
        if (helper.getPosition() == getData().size() - 1) {
            layoutParams.rightMargin = UnitUtils.dip2px(mContext, 29);
        } else {
            layoutParams.rightMargin = UnitUtils.dip2px(mContext, 10);
        }

        linear.setLayoutParams(layoutParams);


        ImageUtils.loadImgByGlide(mContext, item.getImage(), (ImageView) helper.getView(R.id.image));
        helper.setText(R.id.name, item.getTitle());

        // A full_state of 2 shows the full label; any other value removes it with setGone.
        if (item.getFull_state() == 2) {
            helper.setVisible(R.id.full_label, true);
        } else {
            helper.setGone(R.id.full_label, false);
        }

        helper.setText(R.id.time, item.getDuration());
        helper.setText(R.id.date, item.getDate());

    }
}
