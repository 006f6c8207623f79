/*
 * Binds sort-type entries to rows, each a full-width text view with 3 dp of top and bottom
 * padding. The row whose code matches the type passed to setConditionBean is marked selected. The
 * selection is only reread when rows are bound, so the caller must refresh the adapter after
 * changing it.
 */
package com.talrolor.point.adapter;

import android.view.ViewGroup;
import android.widget.TextView;

import com.talrolor.coupon.R;
import com.talrolor.library.utils.UnitUtils;
import com.talrolor.point.bean.PointStoreIndexBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 分类列表适配器
 */

public class ClassifyAdapter extends BaseQuickAdapter<PointStoreIndexBean.Type, BaseViewHolder> {

    /**
     * Currently chosen type; while it is null, no row is selected.
     */
    private PointStoreIndexBean.Type type;

    public ClassifyAdapter(int layoutResId, List<PointStoreIndexBean.Type> data) {
        super(layoutResId, data);
    }

    public void setConditionBean(PointStoreIndexBean.Type type) {
        this.type = type;
    }

    @SuppressWarnings("ResultOfMethodCallIgnored")
    @Override
    protected void convert(BaseViewHolder helper, PointStoreIndexBean.Type item) {
        TextView text = helper.getView(R.id.text);
        text.setPadding(0, UnitUtils.dip2px(mContext, 3), 0, UnitUtils.dip2px(mContext, 3));
        text.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Rows are matched by code, not by instance, so a new Type object with the same code still
        // selects its row. When type is set, its code must not be null.
        if (type != null && item != null && type.getCode().equals(item.getCode())) {
            text.setSelected(true);
        } else {
            text.setSelected(false);
        }
        text.setText(item.getValue());
    }

}
