/*
 * Binds shopping-cart rows of RestaurantsSection items, each showing a food's name, line price,
 * selected tastes and a count picker. Changing the count writes the new value back into the food
 * entity, reports the section to the ShoppingCartCallBack and redraws every row, so prices follow
 * the new count.
 */
package com.cylato.adapter;

import android.support.annotation.Nullable;

import com.cylato.R;
import com.cylato.entity.RestaurantsEntity;
import com.cylato.entity.RestaurantsSection;
import com.talrolor.library.utils.DoubleUtils;
import com.cylato.widget.NormalNumChoiceView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class TakeAwayShoppingCartAdapter extends BaseQuickAdapter<RestaurantsSection,BaseViewHolder> {
    private ShoppingCartCallBack shoppingCartCallBack;
    /**
     * Reusable buffer for the taste line, reset at every bind before tastes are appended.
     */
    private String string = "";
    public TakeAwayShoppingCartAdapter(int layoutResId) {
        super(layoutResId);
    }

    public TakeAwayShoppingCartAdapter(int layoutResId, @Nullable List<RestaurantsSection> data) {
        super(layoutResId, data);
    }

    public TakeAwayShoppingCartAdapter(@Nullable List<RestaurantsSection> data) {
        super(data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final RestaurantsSection item) {
        final RestaurantsEntity.FoodBean.ListBeanX.ListBean entity = item.t;
        helper.setText(R.id.name,entity.getName());
        // Foods with a non-empty taste list are priced from getTotalPrice(), and the others from
        // getPrice(), in both cases times the chosen count. For example, 12.5 × 2 gives 25.0
        // before DoubleUtils.bigDecimal is applied.
        if (((RestaurantsEntity.FoodBean.ListBeanX.ListBean) item.t).getTasteList().size() != 0){
            helper.setText(R.id.price,mContext.getResources().getString(R.string.yuan) + String.valueOf(DoubleUtils.bigDecimal(entity.getTotalPrice() * entity.getChoiceNum())));
        }else {
            helper.setText(R.id.price,mContext.getResources().getString(R.string.yuan) + String.valueOf(DoubleUtils.bigDecimal(entity.getPrice() * entity.getChoiceNum())));
        }

        NormalNumChoiceView numChoiceView = helper.getView(R.id.numChoiceView);
        // The picker's maximum comes from the food's stock and its shown value from the entity's
        // current count.
        numChoiceView.setMaxNum(entity.getStock());
        numChoiceView.setnum(entity.getChoiceNum());
        numChoiceView.setAllVisibility();

        string = " ";
        // Only selected tastes are listed, each as its name, then the yuan prefix and price in
        // parentheses, then a space. This reads getTastes(), a different list from the
        // getTasteList() that the price branch tests.
        if (((RestaurantsEntity.FoodBean.ListBeanX.ListBean) item.t).getTastes().size() != 0) {
            for (int i = 0; i < ((RestaurantsEntity.FoodBean.ListBeanX.ListBean) item.t).getTastes().size(); i++) {
                if (((RestaurantsEntity.FoodBean.ListBeanX.ListBean) item.t).getTastes().get(i).isSelected()){
                    string += ((RestaurantsEntity.FoodBean.ListBeanX.ListBean) item.t).getTastes().get(i).getName() + "(" +
                            mContext.getResources().getString(R.string.yuan) +
                            ((RestaurantsEntity.FoodBean.ListBeanX.ListBean) item.t).getTastes().get(i).getPrice() + ") ";
                }
            }
        }
        // Set on every bind, so a recycled row of a food without tastes shows none.
        helper.setText(R.id.content, string);
        // The listener is replaced on every bind, so it always refers to this row's entity.
        // setShoppingCartCallBack must have been called before any count change, and
        // notifyDataSetChanged redraws all rows so the new price appears.
        numChoiceView.setNumChoiceClick(new NormalNumChoiceView.NumChoiceClick() {
            @Override
            public void num(int num) {
                entity.setChoiceNum(num);
                shoppingCartCallBack.shoppingCartCallBack(item);
                notifyDataSetChanged();
            }
        });
    }

    public void setShoppingCartCallBack(ShoppingCartCallBack shoppingCartCallBack) {
        this.shoppingCartCallBack = shoppingCartCallBack;
    }

    public interface ShoppingCartCallBack{
        void shoppingCartCallBack(RestaurantsSection item);
    }
}
