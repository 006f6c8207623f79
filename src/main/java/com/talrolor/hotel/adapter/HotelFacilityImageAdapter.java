/*
 * Binds facility grid cells, each an icon loaded with Glide above a name. The fourth cell becomes
 * a "more" tile when its name contains "更多". It then shows the item's icon string as text in tvNum
 * and colors the name Color_1DB4A3 instead of loading an image.
 */
package com.talrolor.hotel.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.talrolor.hotel.R;
import com.talrolor.hotel.bean.HotelFacilityBean;
import com.talrolor.library.utils.image.ImageUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class HotelFacilityImageAdapter extends BaseQuickAdapter<HotelFacilityBean, BaseViewHolder> {
    int total_num;


    public HotelFacilityImageAdapter(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    public void setTotal_num(int total_num) {
        this.total_num = total_num;
    }

    @Override
    protected void convert(BaseViewHolder helper, HotelFacilityBean item) {
        //最后一个显示更多
        if (helper.getLayoutPosition() == 3 && item.getName().contains("更多")) {
            helper.setVisible(R.id.tvNum, true);
            helper.setText(R.id.tvNum, item.getIcon());
            helper.setTextColor(R.id.tvName, mContext.getResources().getColor(R.color.Color_1DB4A3));
        } else {
            ImageUtils.loadImgByGlide(mContext, item.getIcon(), (ImageView) helper.getView(R.id.image));
        }
        helper.setText(R.id.tvName, item.getName());
    }

}
