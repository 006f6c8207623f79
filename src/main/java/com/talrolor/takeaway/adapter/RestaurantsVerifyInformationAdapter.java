/*
 * Lists an order's dishes for confirmation, one row per dish with its name, "x  count", the chosen
 * taste names and a line total. convert also writes the joined taste names and their summed
 * surcharge back onto each item.
 */
package com.talrolor.takeaway.adapter;

import android.view.View;
import android.widget.TextView;

import com.talrolor.library.utils.StringUtils;
import com.talrolor.takeaway.R;
import com.talrolor.takeaway.bean.RestaurantFoodEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.math.BigDecimal;
import java.util.List;

public class RestaurantsVerifyInformationAdapter extends BaseQuickAdapter<RestaurantFoodEntity,BaseViewHolder> {
    public RestaurantsVerifyInformationAdapter(int layoutResId, List<RestaurantFoodEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RestaurantFoodEntity item) {
        helper.setText(R.id.name,item.getName());
        helper.setText(R.id.num, "x  " + item.getCount());
        TextView textView = helper.getView(R.id.content);
        helper.setTag(R.id.content,helper.getLayoutPosition());
        if (item.getTastes_list() == null || item.getTastes_list().size() == 0) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
        }


        // The buffer and the surcharge build up across all taste groups, so after the last group
        // the item holds every taste name joined by "+" and the full surcharge. With no tastes,
        // the item's stored taste name is left unchanged.
        StringBuffer stringBuffer = new StringBuffer();
        double price = 0;
        String tastesName = "";
        for (int i = 0; item.getTastes_list() != null && i < item.getTastes_list().size(); i++) {
            List<RestaurantFoodEntity.Tastes> tastesSize = item.getTastes_list().get(i).getTastes();
            for (int z = 0; z < tastesSize.size(); z++) {
                stringBuffer.append(tastesSize.get(z).getName()).append("+");
                price += Double.parseDouble(item.getTastes_list().get(i).getTastes().get(z).getPrice());
            }
            if (stringBuffer.toString().endsWith("+")) {
                tastesName = stringBuffer.toString().substring(0, stringBuffer.toString().length() - 1);
            }
            item.setSelectTasteName(tastesName);
            item.setSelectTastePrice(price);
        }
        helper.setText(R.id.content, item.getSelectTasteName());
        BigDecimal priceBigDecimal = new BigDecimal(item.getPrice());
        // The line total is (price + surcharge) × count: price "10" with tastes priced "2" and "0"
        // and a count of 3 gives 12.0 × 3 = 36.0 before StringUtils.subZeroAndDot. The double goes
        // through a string so that BigDecimal gets "2.0" rather than the double's binary
        // expansion.
        priceBigDecimal = priceBigDecimal.add(new BigDecimal(price+""));
        BigDecimal numBigDecimal = new BigDecimal(item.getCount()+"");
        numBigDecimal = priceBigDecimal.multiply(numBigDecimal);

        helper.setText(R.id.price, mContext.getString(R.string.yuan) + StringUtils.subZeroAndDot(numBigDecimal.toString()));


    }
}
