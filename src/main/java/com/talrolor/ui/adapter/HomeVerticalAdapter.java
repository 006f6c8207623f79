/*
 * Binds carousel items into vertical list rows, each showing an image, a title, a subtitle and a
 * description. The three constructors pass the layout and data straight through to
 * BaseQuickAdapter, and the view ids in convert must exist in whichever row layout is given.
 */
package com.talrolor.ui.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.talrolor.library.utils.image.ImageUtils;
import com.talrolor.ui.R;
import com.talrolor.ui.model.HomeItemBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class HomeVerticalAdapter extends BaseQuickAdapter<HomeItemBean.CarouselsBean,BaseViewHolder> {
    public HomeVerticalAdapter(int layoutResId,  List<HomeItemBean.CarouselsBean> data) {
        super(layoutResId, data);
    }

    public HomeVerticalAdapter( List<HomeItemBean.CarouselsBean> data) {
        super( data);
    }

    public HomeVerticalAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeItemBean.CarouselsBean item) {


        // The image load passes no placeholder. The title and subtitle are set on every bind, so
        // recycled rows always show the current item's values.
        ImageUtils.loadImgByGlide(mContext,item.getImg(),(ImageView) helper.getView(R.id.imageView));
        helper.setText(R.id.tvTitle,item.getTitle());
        helper.setText(R.id.subtitle,item.getSubtitle());

        // An empty description clears the old text, so a recycled row does not show text
        // from an earlier item.
        if (!TextUtils.isEmpty(item.getDesc())){
            helper.setText(R.id.desc,item.getDesc());
        } else {
            helper.setText(R.id.desc, "");
        }
    }

}
