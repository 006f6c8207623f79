/*
 * Lays out a horizontally scrolling row of carousel cards, sized from a screen width measured once
 * in the constructor. convert gives each card a width of width / 3.5, so three and a half cards
 * fit across, and an image slightly narrower with a 2:3 width-to-height ratio, then loads the
 * picture and the title.
 */
package com.talrolor.cylato.adapter;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.talrolor.cylato.R;
import com.talrolor.ui.model.HomeItemBean;
import com.talrolor.library.utils.UnitUtils;
import com.talrolor.library.utils.image.ImageUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class HomeHorizontalAdapter extends BaseQuickAdapter<HomeItemBean.CarouselsBean, BaseViewHolder> {
    /**
     * Pixel width of the activity's default display, read once at construction and not updated
     * afterwards.
     */
    int width;

    public HomeHorizontalAdapter(Activity activity, int layoutResId, List<HomeItemBean.CarouselsBean> data) {
        super(layoutResId, data);
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        width = dm.widthPixels;
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeItemBean.CarouselsBean item) {
        LinearLayout llContent = helper.getView(R.id.llContent);
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Example: on a 1080 px wide screen the card is (int) (1080 / 3.5) = 308 px.
        param.width = (int) (width / 3.5);
        if (helper.getLayoutPosition() == 0) {
            param.leftMargin = UnitUtils.dip2px(mContext, 12);
        } else {
            param.leftMargin = UnitUtils.dip2px(mContext, 5);
        }
        // With a single item, position 0 is also the last, so it gets 12 dp on both sides.
        if (helper.getLayoutPosition() == getData().size() - 1) {
            param.rightMargin = UnitUtils.dip2px(mContext, 12);
        } else {
            param.rightMargin = UnitUtils.dip2px(mContext, 0);
        }
        llContent.setLayoutParams(param);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Continuing the example, if 8 dp comes to 24 px then w = 284 and the height is 3 * 284 /
        // 2 = 426 px.
        int w = (int) (width / 3.5) - UnitUtils.dip2px(mContext, 8);
        params.width = w;
        params.height = 3 * w / 2;
        ImageView imageView = helper.getView(R.id.image);
        ImageUtils.loadImgByPicasso(mContext, item.getImg(), R.mipmap.act_img_hot, imageView);
        imageView.setLayoutParams(params);
        helper.setText(R.id.tvTitle, item.getTitle());
    }

}
