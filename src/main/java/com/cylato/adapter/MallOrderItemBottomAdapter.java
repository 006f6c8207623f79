/*
 * Shows action button labels, one string per row in the textview. Clicks are handled by the
 * listeners MallOrderAdapoter sets, which map row positions to actions.
 */
package com.cylato.adapter;

import android.support.annotation.Nullable;

import com.cylato.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class MallOrderItemBottomAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public MallOrderItemBottomAdapter(int layoutResId) {
        super(layoutResId);
    }

    public MallOrderItemBottomAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    public MallOrderItemBottomAdapter(@Nullable List<String> data) {
        super(data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // The label text is the only thing bound, so a row's meaning comes entirely from its
        // position in the list.
        helper.setText(R.id.textview,item);
    }
}
