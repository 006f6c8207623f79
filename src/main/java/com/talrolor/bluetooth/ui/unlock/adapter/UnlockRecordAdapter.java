/*
 * Binds each OpenBean to one list row: the avatar is loaded as a circle from item.getIcon, and the
 * operation, time, nickname and phone number fill the text views, the phone number first passed
 * through PhoneUtils.hiodePhone. The row layout comes from the constructor.
 */
package com.talrolor.bluetooth.ui.unlock.adapter;

import android.widget.ImageView;

import com.talrolor.bluetooth.R;
import com.talrolor.bluetooth.bean.OpenBean;
import com.talrolor.library.utils.PhoneUtils;
import com.talrolor.library.utils.image.ImageUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class UnlockRecordAdapter extends BaseQuickAdapter<OpenBean, BaseViewHolder> {


    public UnlockRecordAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, OpenBean item) {
        ImageUtils.loadImageByGlideWithCircle(mContext, item.getIcon(), (ImageView) helper.getView(R.id.imageView));
        helper.setText(R.id.tvStatus, item.getOperation());
        helper.setText(R.id.tvTime, item.getTime());
        helper.setText(R.id.tvPhone, PhoneUtils.hiodePhone(item.getPhone_number()));
        helper.setText(R.id.tvName, item.getNick_name());
    }
}
