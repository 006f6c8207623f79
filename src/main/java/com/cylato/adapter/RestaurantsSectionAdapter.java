/*
 * Binds a restaurant menu split into sections. Header rows show the group title; food rows show
 * name, description, price and picture plus a NumChoiceView. The adapter registers itself as each
 * view's NumChoiceClick and passes count changes, jumps and tips on to the IActivityUpData. That
 * IActivityUpData is called without a null check, so setIActivityUpData must come before any of
 * those events.
 */
package com.cylato.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cylato.R;
import com.cylato.entity.RestaurantsEntity;
import com.cylato.entity.RestaurantsSection;
import com.cylato.interfaces.IActivityUpData;
import com.cylato.tools.GlideUtils;
import com.cylato.widget.NumChoiceView;

import java.util.List;

/**
 * A restaurant's menu: a header per food group, then its foods, each with a count picker whose
 * changes go to the screen (IActivityUpData).
 */
public class RestaurantsSectionAdapter extends BaseSectionQuickAdapter<RestaurantsSection, BaseViewHolder> implements NumChoiceView.NumChoiceClick {
    private IActivityUpData iActivityUpData;

    public RestaurantsSectionAdapter(int layoutResId, int sectionHeadResId, List<RestaurantsSection> data) {
        super(layoutResId, sectionHeadResId, data);
    }

    public void setIActivityUpData(IActivityUpData iActivityUpData) {
        this.iActivityUpData = iActivityUpData;
    }

    @Override
    protected void convertHead(BaseViewHolder helper, RestaurantsSection item) {
        helper.setText(R.id.header, item.header);
    }

    @Override
    protected void convert(BaseViewHolder helper, RestaurantsSection item) {
        RestaurantsEntity.FoodBean.ListBeanX.ListBean food = item.t;
        helper.setText(R.id.name, food.getName());
        helper.setText(R.id.desc, food.getDescription());
        helper.setText(R.id.price, mContext.getResources().getString(R.string.yuan) + food.getPrice());
        new GlideUtils(mContext).showImageView(mContext, food.getImage(), (ImageView) helper.getView(R.id.pic));
        NumChoiceView choiceView = helper.getView(R.id.numChoiceView);
        // The section item and the row's layout position are handed to the view, and its callbacks
        // hand that item back.
        choiceView.setRestaurantsSection(item);
        choiceView.setTag(helper.getLayoutPosition());
        choiceView.setNumChoiceClick(this);
        // Stock caps the count, and three branches pick the look. Stock 0 hides the picker and
        // shows the sold-out mark. A nonzero chosen count shows the full picker with that count.
        // Otherwise the picker is collapsed with setGONE and its number reset to 1.
        choiceView.setMaxNum(food.getStock());
        if (food.getStock() == 0) {
            choiceView.setVisibility(View.GONE);
            helper.setVisible(R.id.sellout, true);
        } else if (food.getChoiceNum() != 0) {
            choiceView.setVisibility(View.VISIBLE);
            choiceView.setAllVisibility(View.VISIBLE);
            choiceView.setNum(food.getChoiceNum());
            // Each branch sets both the picker and the sold-out mark, because a recycled row may
            // still show the other state.
            helper.setGone(R.id.sellout, false);
        } else {
            choiceView.setVisibility(View.VISIBLE);
            choiceView.setGONE();
            choiceView.setNum(1);
            helper.setGone(R.id.sellout, false);
        }
    }

    @Override
    public void num(int num, RestaurantsSection item) {
        iActivityUpData.upDataUi(item);
    }

    @Override
    public void jump(int position, RestaurantsSection item) {
        iActivityUpData.jump(position, item);
    }

    @Override
    public void showTips(int foodId, RestaurantsSection item) {
        iActivityUpData.showTips(foodId, item);
    }
}
