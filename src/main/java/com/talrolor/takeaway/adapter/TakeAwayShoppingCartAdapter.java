/*
 * Binds shopping-cart rows, each a RestaurantsSection wrapping a food bean, to show the name, the
 * line total, a stock-bounded quantity control and the selected tastes. When the control's number
 * changes, the number is written into the bean, the callback receives the section, and the whole
 * list is rebound so every line total is recomputed. setShoppingCartCallBack must be set before
 * the first quantity change, because the listener calls it directly.
 */
package com.talrolor.takeaway.adapter;

import com.talrolor.library.utils.DoubleUtils;
import com.talrolor.takeaway.R;
import com.cylato.entity.RestaurantsEntity;
import com.talrolor.takeaway.bean.RestaurantsSection;
import com.talrolor.takeaway.weight.NormalNumChoiceView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 外卖购物车适配器
 */

public class TakeAwayShoppingCartAdapter extends BaseQuickAdapter<RestaurantsSection, BaseViewHolder> {
    private ShoppingCartCallBack shoppingCartCallBack;
    /**
     * Shared by all rows; it is reset to a single space at the start of each bind and then
     * rebuilt.
     */
    private String tasteText = "";

    public TakeAwayShoppingCartAdapter(int layoutResId) { //构造方法加载布局
        super(layoutResId);
    }

    public TakeAwayShoppingCartAdapter(int layoutResId, List<RestaurantsSection> data) {
        super(layoutResId, data);
    }

    public TakeAwayShoppingCartAdapter(List<RestaurantsSection> data) {
        super(data);
    }


    @Override
    protected void convert(BaseViewHolder helper, RestaurantsSection item) {
        RestaurantsEntity.FoodBean.ListBeanX.ListBean listBean = item.t;
        helper.setText(R.id.name, listBean.getName());
        //根据商品是否有多选属性计算价格
        if (item.t.getTasteList().size() != 0) {//有多选属性
            // Rows with a non-empty taste list use getTotalPrice, and the others use getPrice.
            // Either value is multiplied by the chosen count and passed through
            // DoubleUtils.bigDecimal, so 12.5 × 3 is shown as 37.5 after the yuan string.
            helper.setText(R.id.price, mContext.getResources().getString(R.string.yuan) + (String.valueOf(DoubleUtils.bigDecimal(listBean.getTotalPrice() * listBean.getChoiceNum()))));
        } else {
            helper.setText(R.id.price, mContext.getResources().getString(R.string.yuan) + (String.valueOf(DoubleUtils.bigDecimal(listBean.getPrice() * listBean.getChoiceNum()))));
        }
        //添加数量加减控件
        NormalNumChoiceView numChoiceView = helper.getView(R.id.numChoiceView);
        // The maximum is set from stock before the current count, so the count is bounded by this
        // row's stock.
        numChoiceView.setMaxNum(listBean.getStock());
        numChoiceView.setnum(listBean.getChoiceNum());
        numChoiceView.setAllVisibility();
        //查看商品有没有多选属性
        tasteText = " ";

        // Only selected tastes are added. Taste A selected at price 2 and taste B not selected
        // give " A(" + yuan + "2) ".
        if (item.t.getTastes().size() != 0) {

            //对多选数据进行循环，判断哪个被选中
            for (int i = 0; i < item.t.getTastes().size(); i++) {
                //如果被选中,就获取对应的属性赋值到商品属性控件上面
                if (item.t.getTastes().get(i).isSelected()) {
                    tasteText = tasteText + item.t.getTastes().get(i).getName() + "(" + mContext.getResources().getString(R.string.yuan) + item.t.getTastes().get(i).getPrice() + ") ";
                }
            }
        }
        // Set on every bind, so a recycled row of a food without tastes shows none.
        helper.setText(R.id.content, tasteText);

        //加减监听
        numChoiceView.setNumChoiceClick(new NormalNumChoiceView.NumChoiceClick() {
            @Override
            public void num(int num) {
                // The new count is stored in the bean before the callback runs, so the callback
                // sees the updated count.
                listBean.setChoiceNum(num);
                shoppingCartCallBack.shoppingCartCallBack(item); //设置对应数值价格
                // Rebinds every row, so price lines and controls reflect the new count.
                notifyDataSetChanged();
            }
        });


    }


    public void setShoppingCartCallBack(ShoppingCartCallBack shoppingCartCallBack) {
        this.shoppingCartCallBack = shoppingCartCallBack;
    }

    public interface ShoppingCartCallBack {
        void shoppingCartCallBack(RestaurantsSection section);
    }
}
