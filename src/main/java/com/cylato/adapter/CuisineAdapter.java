/*
 * Lists a food's tastes as checkable labels, each showing its name and extra price. A tap flips
 * that taste's selected flag on the data item itself, redraws the list, and then calls the
 * UpDateUi listener so the screen can recompute the price. The listener is optional and can be set
 * at any time; until it is set, taps still toggle but nothing is told.
 */
package com.cylato.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cylato.R;
import com.cylato.entity.RestaurantsEntity;

import java.util.List;

/**
 * A food's tastes to pick (each with its extra price); a tap picks or unpicks one and asks the
 * screen to reprice.
 */
public class CuisineAdapter extends BaseQuickAdapter<RestaurantsEntity.FoodBean.ListBeanX.ListBean.TastesBean, BaseViewHolder> {
    private UpDateUi upDateUi;

    public interface UpDateUi {
        void refresh();
    }

    public CuisineAdapter(int layoutResId, List<RestaurantsEntity.FoodBean.ListBeanX.ListBean.TastesBean> data) {
        super(layoutResId, data);
    }

    public void setUpDateUiListener(UpDateUi upDateUi) {
        this.upDateUi = upDateUi;
    }

    @Override
    protected void convert(BaseViewHolder helper, final RestaurantsEntity.FoodBean.ListBeanX.ListBean.TastesBean item) {
        helper.setText(R.id.name, item.getName() + "(" + mContext.getResources().getString(R.string.yuan) + item.getPrice() + ")");
        helper.setChecked(R.id.name, item.isSelected());
        helper.getView(R.id.name).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is flipped on the bean, not on the view, so the redraw that follows
                // reads it back through setChecked. Any number of tastes can be selected at once.
                item.setSelected(!item.isSelected());
                notifyDataSetChanged();
                if (upDateUi != null) {
                    upDateUi.refresh();
                }
            }
        });
    }
}
