/*
 * Shows hot activities as cards sized from the screen width, which is read once in the
 * constructor. Each card is that width divided by 2.8. Its image is the card width minus 16 dp,
 * with a height one and a half times its width, and is loaded with rounded corners.
 */
package com.talrolor.ticket.ui.main.adapter;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.talrolor.library.utils.UnitUtils;
import com.talrolor.library.utils.image.ImageUtils;
import com.talrolor.ticket.R;
import com.talrolor.ticket.bean.ActivityBaseBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class HotActivitiesAdapter extends BaseQuickAdapter<ActivityBaseBean, BaseViewHolder> {

    /**
     * Display width in pixels at construction time; nothing updates it afterwards.
     */
    int width;

    public HotActivitiesAdapter(Activity activity, int layoutResId,
                                List<ActivityBaseBean> data) {
        super(layoutResId, data);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        width = displayMetrics.widthPixels;
    }

    @Override
    protected void convert(BaseViewHolder helper, ActivityBaseBean item) {

        LinearLayout linearLayout = helper.getView(R.id.llContent);
        ViewGroup.LayoutParams params = linearLayout.getLayoutParams();
        params.width = (int) (width / 2.8);
        linearLayout.setLayoutParams(params);

        LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // For example, with a 1080 px screen the card is (int)(1080 / 2.8) = 385 px. If 16 dp is
        // 48 px, the image is 337 px wide and 337 * 3 / 2 = 505 px tall, truncated by integer
        // division.
        imageParams.width = (int) (width / 2.8) - UnitUtils.dip2px(mContext, 16);
        //设置2:3比例
        imageParams.height = imageParams.width * 3 / 2;
        ImageView imageView = helper.getView(R.id.image);
        imageView.setLayoutParams(imageParams);

        // R.mipmap.act_img_hot is the image resource given alongside the thumbnail path, and the
        // last argument is an 8 dp radius.
        ImageUtils.loadImageByGlideRound(mContext, item.getImagePathThumb(), R.mipmap.act_img_hot,
                imageView, UnitUtils.dip2px(mContext, 8));
        helper.setText(R.id.tvTitle, item.getTitle());
    }
}
