/*
 * Binds dish categories for a side list whose rows shrink to zero height when a category is not
 * expanded or is flagged hot. convert remembers the last nonzero row height in the shared
 * rowHeight field so that collapsed rows can be reopened. It then fills the category name, sums
 * the ordered quantities into a badge, and sets the background by selection state. ChildViewHolder
 * looks up the three row views on each call.
 */
package com.talrolor.takeaway.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrolor.library.utils.UnitUtils;
import com.talrolor.takeaway.R;
import com.talrolor.takeaway.bean.DishesEntity;
import com.talrolor.takeaway.bean.RestaurantFoodEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class DishExpandAdapter extends BaseQuickAdapter<DishesEntity.ListBeanX, BaseViewHolder> {
    /**
     * Shared across all rows. It starts as WRAP_CONTENT (-2) and is overwritten by any nonzero
     * height seen, then reused to restore collapsed rows.
     */
    private int rowHeight = ViewGroup.LayoutParams.WRAP_CONTENT;

    public DishExpandAdapter(int layoutResId, List<DishesEntity.ListBeanX> data) {
        super(layoutResId, data);
    }

    public DishExpandAdapter(List<DishesEntity.ListBeanX> data) {
        super(data);
    }

    public DishExpandAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, DishesEntity.ListBeanX item) {
        // A new holder is built per call, so the view lookups are repeated each time convert runs.
        ChildViewHolder holder = new ChildViewHolder(helper);
        // Returns before touching any view when the layout position is outside the data, for
        // example position 5 with 5 items.
        if (getData().size() <= helper.getLayoutPosition()) {
            return;
        }
        ViewGroup.LayoutParams params = holder.layout.getLayoutParams();
        // Any nonzero height, WRAP_CONTENT included, is saved before this row may be collapsed
        // below.
        if (params.height != 0) {
            rowHeight = params.height;
        }
        if (!item.isExpanded() || item.getIs_hot() == 1) {//不展开或展开子项为热卖分类时 隐藏子项
            // Returning here skips name, badge and background, so a collapsed row keeps whatever
            // those views held before.
            params.height = UnitUtils.dip2px(mContext, 0);
            helper.itemView.setLayoutParams(params);
            return;
        }
        // A row collapsed earlier is reopened with rowHeight, which is WRAP_CONTENT if no nonzero
        // height was ever seen.
        if (params.height == 0) {
            params.height = rowHeight;
            helper.itemView.setLayoutParams(params);
        }
        if (item != null) {
            holder.name.setText(item.getType());
            // Each dish with tastes adds the sum of its taste counts, and any other dish adds its
            // own count. For example, dish A with tastes 2 and 1 plus dish B with count 3 gives 6.
            int num = 0;
            for (int i = 0; i < item.getList().size(); i++) {
                boolean flag = false;//判断商品是否选配
                if (item.getList().get(i).getTastes() != null && item.getList().get(i).getTastes().size() != 0) {
                    for (int j = 0; j < item.getList().get(i).getTastes().size(); j++) {
                        num += item.getList().get(i).getTastes().get(j).getCount();
                    }
                    flag = true;//商品有选配信息
                }
                // A dish's own count is used only when it has no tastes, so taste-configured
                // dishes are not counted twice.
                if (!flag) {
                    num += item.getList().get(i).getCount();
                }
            }
            // When num is zero the badge is hidden.
            if (num > 0) {
                holder.num.setVisibility(View.VISIBLE);
                holder.num.setText(String.valueOf(num));
            } else {
                holder.num.setVisibility(View.GONE);
            }
            // Both branches set a background, so a recycled row never keeps the previous colour.
            // Selected rows are white and the rest use Color_f7f8f8.
            if (item.isSelect()) {
                helper.itemView.setBackgroundResource(R.color.white);
            } else {
                helper.itemView.setBackgroundResource(R.color.Color_f7f8f8);
            }
        }
    }

    static class ChildViewHolder {
        RelativeLayout layout;
        TextView name;
        TextView num;

        public ChildViewHolder(BaseViewHolder helper) {
            layout = helper.getView(R.id.layout);
            name = helper.getView(R.id.name);
            num = helper.getView(R.id.num);

        }
    }
}
