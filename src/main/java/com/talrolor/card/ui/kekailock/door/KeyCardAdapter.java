/*
 * Binds a key card to a row, showing its valid address and loading its background image into the
 * row's image view with Glide.
 */
package com.talrolor.card.ui.kekailock.door;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.talrolor.card.R;
import com.talrolor.card.bean.KeyCardBean;
import com.talrolor.library.utils.image.ImageUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class KeyCardAdapter extends BaseQuickAdapter<KeyCardBean, BaseViewHolder> {
    public KeyCardAdapter(int layoutResId, @Nullable List<KeyCardBean> data) {
        super(layoutResId, data);
    }

    public KeyCardAdapter(@Nullable List<KeyCardBean> data) {
        super(data);
    }

    public KeyCardAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, KeyCardBean item) {

        // The address text and the image URL are taken from the bean as they are, with no default
        // when a value is missing.
        helper.setText(R.id.address, item.getKey_valid_address());
        ImageView icon = helper.getView(R.id.layout);
        ImageUtils.loadImgByGlide(mContext, item.getBackgroundImage(), icon);
    }
}
