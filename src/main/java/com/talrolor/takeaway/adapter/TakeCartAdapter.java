/*
 * Shows cart rows for restaurant foods: image, name, joined taste names, line price, a
 * struck-through original price, and a Counter for quantity. The line price is (base price + sum
 * of taste prices) × count, rounded through DoubleUtils.bigDecimal, and the original price is
 * worked out the same way from original prices. Counter events go to HandleCartFoodListener with
 * type 1 for increase or expand and 2 for decrease, plus the counter's current number. The adapter
 * never changes the count itself and calls the listener without a null check. The specifications,
 * notSell and soldOut callbacks do nothing here.
 */
package com.talrolor.takeaway.adapter;

import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrolor.library.utils.DoubleUtils;
import com.talrolor.library.utils.StringUtils;
import com.talrolor.library.utils.image.ImageUtils;
import com.talrolor.takeaway.R;
import com.talrolor.takeaway.bean.RestaurantFoodEntity;
import com.talrolor.takeaway.bean.TastesListBean;
import com.talrolor.takeaway.weight.Counter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class TakeCartAdapter extends BaseQuickAdapter<RestaurantFoodEntity, BaseViewHolder> {


    private HandleCartFoodListener mHandleCartFood;
    List<RestaurantFoodEntity> newData;

    public void setHandleCartFood(HandleCartFoodListener HandleCartFood) {
        this.mHandleCartFood = HandleCartFood;
    }
    public TakeCartAdapter(int layoutResId, List<RestaurantFoodEntity> data) {
        super(layoutResId, data);
        newData = data;
    }
    @Override
    protected void convert(BaseViewHolder helper, final RestaurantFoodEntity item) {

        View viewLine = helper.getView(R.id.line);
        // Only the last row hides its divider. Visibility is set in both branches because row
        // views are recycled.
        if (helper.getLayoutPosition() == getData().size() - 1){
            viewLine.setVisibility(View.GONE);
        }else {
            viewLine.setVisibility(View.VISIBLE);
        }
        ImageUtils.loadImgByGlide(mContext,item.getImage(),(ImageView) helper.getView(R.id.image));
        helper.setText(R.id.name, item.getName());
        double tastePrice=0;
        double originPrice=0;
        String tastes = "";
        double price;
        double originalPrice;
        // Every taste in every group is added to the sums, and the selected flags are not checked.
        if (item.getTastes_list() != null && item.getTastes_list().size() != 0){
            for ( int i=0;i<item.getTastes_list().size();i++){
                for (int j=0;j<item.getTastes_list().get(i).getTastes().size();j++){
                    // Prices are strings read with Double.parseDouble, so a null or non-numeric
                    // price or original_price throws.
                    tastePrice = tastePrice + Double.parseDouble(item.getTastes_list().get(i).getTastes().get(j).getPrice());
                    originPrice = originPrice + Double.parseDouble(item.getTastes_list().get(i).getTastes().get(j).getOriginal_price());
                    tastes = tastes + item.getTastes_list().get(i).getTastes().get(j).getName()+"+";
                }
            }
            // For example, a price of "10" with tastes priced "2" and "1.5" and a count of 3 gives
            // (10+3.5)×3 = 40.5. A result of 42.0 would show as "42" after subZeroAndDot.
            price = DoubleUtils.bigDecimal((Double.parseDouble(item.getPrice()) + tastePrice) * item.getCount());
            // Drops the trailing "+" from the joined taste names; empty taste groups leave
            // an empty string, which is shown as is.
            helper.setText(R.id.tastes,tastes.isEmpty() ? "" : tastes.substring(0,tastes.length() - 1));
            helper.setText(R.id.price,mContext.getString(R.string.yuan)+ StringUtils.subZeroAndDot(String.valueOf(price)));
        }else {
            helper.setText(R.id.tastes,"");
            price = DoubleUtils.bigDecimal(Double.parseDouble(item.getPrice()) * item.getCount());
            helper.setText(R.id.price,mContext.getString(R.string.yuan)+StringUtils.subZeroAndDot(String.valueOf(price)));
        }
        TextView textView = helper.getView(R.id.oldprice);
        // The original price is shown only when it is non-empty and above zero. When it equals
        // price it is set INVISIBLE, which keeps its space in the layout. The comparison is on
        // strings, so "10" and "10.00" count as different.
        if (item.getOriginal_price() != null && !item.getOriginal_price().equals("") && Double.parseDouble(item.getOriginal_price()) > 0){
            if (item.getOriginal_price().equals(item.getPrice())){
                textView.setVisibility(View.INVISIBLE);
            }else {
                // setFlags replaces all paint flags with strike-through plus anti-alias.
                textView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                // For example, an original price of "12" with taste original prices adding up to
                // 3.5 and a count of 3 gives (12+3.5)×3 = 46.5.
                originalPrice = DoubleUtils.bigDecimal((Double.parseDouble(item.getOriginal_price()) + originPrice)* item.getCount());

                textView.setText(mContext.getString(R.string.yuan)+StringUtils.subZeroAndDot(String.valueOf(originalPrice)));
                textView.setVisibility(View.VISIBLE);
            }
        }else {
            textView.setText("");
            textView.setVisibility(View.INVISIBLE);
        }

        final Counter counter = helper.getView(R.id.counter);
        // With no current_adds, the counter shows the item's count. Otherwise it shows the count
        // of the entry flagged current; if several are flagged, the last one wins, and if none is,
        // the counter keeps its previous number.
        if (item.getCurrent_adds() == null || item.getCurrent_adds().size() == 0){
            counter.setCounterNum(item.getCount());
        }else {
            for (int i=0;i<item.getCurrent_adds().size();i++) {
                if (item.getCurrent_adds().get(i).isCurrent()){
                    counter.setCounterNum(item.getCurrent_adds().get(i).getCount());
                }
            }
        }
        // 1 表示加，2 表示减
        counter.setNumChoiceClick(new Counter.CounterClickListenr() {

            @Override
            public void doIncrease(View v) {
                mHandleCartFood.handleCartFood(counter,1,item,counter.getCounterNum());
            }

            @Override
            public void doDecrease() {
                mHandleCartFood.handleCartFood(counter,2,item,counter.getCounterNum());

            }

            @Override
            public void expand() {
                // Expand is reported as type 1, the same as an increase.
                mHandleCartFood.handleCartFood(counter,1,item,counter.getCounterNum());

            }

            @Override
            public void specifications() {

            }

            @Override
            public void notSell(String msg) {

            }

            @Override
            public void soldOut() {

            }
        });
    }

    /**
     * type is 1 to add or 2 to subtract, and num is the counter's value read when the click
     * happens.
     */
    public interface HandleCartFoodListener {
        void handleCartFood( View view, int type, RestaurantFoodEntity item, int num);
    }

}
