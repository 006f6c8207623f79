/*
 * Displays one image per data item, passing each String to ImageUtils.loadImgByGlide for the
 * R.id.image view, with no placeholder and no corner rounding.
 */
package com.talrolor.store.adapter;

import android.widget.ImageView;

import com.talrolor.library.utils.image.ImageUtils;
import com.talrolor.store.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * The items are plain strings, so the adapter needs no bean type and keeps no extra state.
 */
public class MallCommentListAdapterImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public MallCommentListAdapterImageAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    public MallCommentListAdapterImageAdapter(List<String> data) {
        super(data);
    }

    public MallCommentListAdapterImageAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageUtils.loadImgByGlide(mContext, item, (ImageView) helper.getView(R.id.image));

    }
}
