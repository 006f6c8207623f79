/*
 * Binds carousel items into horizontally scrolling cards whose size comes from the screen width
 * rather than from the layout file. The constructor reads the display width once from the
 * activity. convert sets each card to that width divided by 3.5, adds wider margins at the two
 * ends of the row, and sizes the image as a portrait box slightly narrower than the card.
 */
package com.talrolor.ui.adapter;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.talrolor.library.utils.UnitUtils;
import com.talrolor.library.utils.image.ImageUtils;
import com.talrolor.ui.R;
import com.talrolor.ui.model.HomeItemBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class HomeHorizontalAdapter extends BaseQuickAdapter<HomeItemBean.CarouselsBean,BaseViewHolder> {


    /**
     * Screen width in pixels, read only in the constructor.
     */
    int width;
    public HomeHorizontalAdapter(Activity activity,int layoutResId,  List<HomeItemBean.CarouselsBean> data) {
        super(layoutResId, data);
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);

        width = dm.widthPixels;
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeItemBean.CarouselsBean item) {
        LinearLayout linearLayout = helper.getView(R.id.llContent);
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // For example, on a 1080 px screen each card is (int)(1080 / 3.5) = 308 px, so about three
        // and a half cards show at once.
        linearParams.width = (int) (width/3.5);
        // The first card gets a 12dp left margin to line up with the page edge; every other card
        // gets a 5dp gap from its neighbour.
        if (helper.getLayoutPosition() == 0){
            linearParams.leftMargin = UnitUtils.dip2px(mContext,12);
        }else {
            linearParams.leftMargin = UnitUtils.dip2px(mContext,5);

        }

        // Only the last card gets a 12dp right margin; with a single item, that card takes both
        // the 12dp left and the 12dp right margin.
        if (helper.getLayoutPosition() == getData().size()-1){
            linearParams.rightMargin = UnitUtils.dip2px(mContext,12);
        }else {
            linearParams.rightMargin = UnitUtils.dip2px(mContext,0);

        }


        linearLayout.setLayoutParams(linearParams);

        FrameLayout.LayoutParams layParams = new FrameLayout.LayoutParams( ViewGroup.LayoutParams.WRAP_CONTENT,  ViewGroup.LayoutParams.WRAP_CONTENT);

        // The image is 8dp narrower than its card and 1.5 times as tall as it is wide: at density
        // 3, 308 - 24 = 284 px wide and 426 px high.
        layParams.width = (int) (width/3.5) - UnitUtils.dip2px(mContext,8);
        layParams.height = (int) layParams.width*3/2;
        ImageView imageView = helper.getView(R.id.image);
        // act_img_hot is passed as the fallback image for this load.
        ImageUtils.loadImgByGlide(mContext, item.getImg(), R.mipmap.act_img_hot, imageView);
        imageView.setLayoutParams(layParams);

        helper.setText(R.id.tvTitle,item.getTitle());
    }
}
