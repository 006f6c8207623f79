/*
 * Binds each MapPlaceHotelEntity to one list row. The row container's selected state follows the
 * entity's check flag, the image loads through ImageUtils, and the title, subtitle and description
 * fill three text views. The price and click labels appear only when the item has a price or
 * can_open is not 0.
 */
package com.map.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrolor.library.utils.image.ImageUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.map.R;
import com.map.bean.MapPlaceHotelEntity;

import java.util.List;

public class HotelMapAdapter extends BaseQuickAdapter<MapPlaceHotelEntity, BaseViewHolder> {

    public HotelMapAdapter(int layoutResId, List<MapPlaceHotelEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MapPlaceHotelEntity item) {

        ((LinearLayout) helper.getView(R.id.ll)).setSelected(item.isCheck());

        ImageUtils.loadImgByGlide(mContext,item.getImage_url(), (ImageView) helper.getView(R.id.image));
        helper.setText(R.id.name,item.getTitle());
        helper.setText(R.id.address,item.getSubtitle());
        helper.setText(R.id.context,item.getDesc_text());

        TextView text = helper.getView(R.id.tvPrice);
        // Both branches set visibility because rows are recycled, so a row that showed a price
        // must hide it again. A null or empty price hides the label.
        if (!TextUtils.isEmpty(item.getPrice())){
            text.setVisibility(View.VISIBLE);
            text.setText(item.getPrice());
        }else {
            text.setVisibility(View.GONE);
        }

        TextView textView = helper.getView(R.id.click);
        // Any value other than 0, such as 1, shows and enables the click label.
        if (item.getCan_open()==0){
            textView.setVisibility(View.GONE);
            textView.setEnabled(false);
        }else {
            textView.setVisibility(View.VISIBLE);
            textView.setEnabled(true);
        }

    }

}
