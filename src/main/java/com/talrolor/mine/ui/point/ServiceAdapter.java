/*
 * Binds each PointService into a service grid cell. Its icon URL is loaded into ivIcon through
 * Glide, and its name is written into the title view. The adapter keeps no state beyond the list
 * passed to its constructor.
 */
package com.talrolor.mine.ui.point;

import android.widget.ImageView;

import com.talrolor.library.utils.image.ImageUtils;
import com.talrolor.mine.R;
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
        ImageUtils.loadImgByGlide(mContext, item.getIcon(), (ImageView) helper.getView(R.id.ivIcon));
        helper.setText(R.id.title,item.getName());

    }
}
