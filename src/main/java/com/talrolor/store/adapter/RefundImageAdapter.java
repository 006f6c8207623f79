/*
 * Fills each cell of a refund image grid by loading the image at the item's address string with
 * Glide.
 */
package com.talrolor.store.adapter;

import android.widget.ImageView;

import com.talrolor.library.utils.image.ImageUtils;
import com.talrolor.store.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class RefundImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public RefundImageAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }
    public RefundImageAdapter(List<String> data) {
        super(data);
    }

    public RefundImageAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // No rounding or resizing is requested here, unlike the recommended product images.
        ImageUtils.loadImgByGlide(mContext,item,(ImageView) helper.getView(R.id.image));
    }
}
