/*
 * Shows each service as an icon loaded with Glide next to a name colored by status: darker when
 * isStatus is true and lighter gray when false. The one-argument constructor starts with no data,
 * so the list is supplied later through the base adapter.
 */
package com.talrolor.identity.ui.adapter;

import android.widget.ImageView;

import com.talrolor.identity.R;
import com.talrolor.identity.bean.ServiceBean;
import com.talrolor.library.utils.image.ImageUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ServiceAdapter extends BaseQuickAdapter<ServiceBean, BaseViewHolder> {
    public ServiceAdapter(int layoutResId) {
        super(layoutResId);
    }

    public ServiceAdapter(int layoutResId, List<ServiceBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ServiceBean item) {
        ImageUtils.loadImgByGlide(mContext,item.getIcon(),(ImageView) helper.getView(R.id.imageView));
        helper.setText(R.id.tvName,item.getName());
        // Both branches set a color, so a recycled row never keeps the previous item's color.
        if (item.isStatus()) {
            helper.setTextColor(R.id.tvName, mContext.getResources().getColor(R.color.Color_58595B));
        } else {
            helper.setTextColor(R.id.tvName, mContext.getResources().getColor(R.color.Color_999999));
        }
    }
}
