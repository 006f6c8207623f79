/*
 * Binds each point service to a grid cell by loading its icon with Glide and setting its name as
 * the title.
 */
package com.talrolor.point.ui;

import android.widget.ImageView;

import com.talrolor.coupon.R;
import com.talrolor.library.utils.image.ImageUtils;
import com.talrolor.point.bean.PointBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ServiceAdapter extends BaseQuickAdapter<PointBean.PointService, BaseViewHolder> {

    public ServiceAdapter(int layoutResId, List<PointBean.PointService> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PointBean.PointService item) {
        // mContext is the adapter's context, which is needed for the Glide load into ivIcon.
        ImageUtils.loadImgByGlide(mContext, item.getIcon(), (ImageView) helper.getView(R.id.ivIcon));
        helper.setText(R.id.title, item.getName());
    }

}
