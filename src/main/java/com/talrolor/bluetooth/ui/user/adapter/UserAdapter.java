/*
 * Binds each UserBean to one row of a BaseQuickAdapter list, using the layout resource chosen by
 * the caller.
 */
package com.talrolor.bluetooth.ui.user.adapter;

import android.widget.ImageView;

import com.talrolor.bluetooth.R;
import com.talrolor.bluetooth.bean.UserBean;
import com.talrolor.library.utils.image.ImageUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class UserAdapter extends BaseQuickAdapter<UserBean, BaseViewHolder> {

    public UserAdapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * Loads the icon as a circular image and copies five text fields into views looked up by id,
     * so the row layout must contain every id used here.
     */
    @Override
    protected void convert(BaseViewHolder helper, UserBean item) {
        ImageUtils.loadImageByGlideWithCircle(mContext, item.getIcon(), (ImageView) helper.getView(R.id.imageView));
        helper.setText(R.id.tvIdentity, item.getUser_type());
        helper.setText(R.id.tvStatus, item.getKey_status_str());
        helper.setText(R.id.tvTime, item.getTime());
        helper.setText(R.id.tvPhone, item.getPhone_number());
        helper.setText(R.id.tvName, item.getNick_name());
    }
}
