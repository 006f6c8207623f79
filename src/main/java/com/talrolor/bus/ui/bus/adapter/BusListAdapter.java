/*
 * Binds each BusInfoBean into one bus-schedule row of a BaseQuickAdapter list: departure and
 * arrival times and stations, bus number, duration, seat availability, price, an owner badge and
 * tags. The adapter keeps no state of its own. Everything comes from the item, and convert sets
 * both the on and off state of each view it changes, so a recycled row never keeps the seat, badge
 * or tag state of the item it showed before.
 */
package com.talrolor.bus.ui.bus.adapter;

import android.text.Spanned;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrolor.bus.R;
import com.talrolor.bus.bean.BusInfoBean;
import com.talrolor.library.model.BaseEntity;
import com.talrolor.library.utils.UnitUtils;
import com.talrolor.library.weight.TagGroup;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class BusListAdapter extends BaseQuickAdapter<BusInfoBean, BaseViewHolder> {

    public BusListAdapter(int layoutResId, List<BusInfoBean> data) {
        super(layoutResId, data);
    }

    public BusListAdapter(List<BusInfoBean> data) {
        super(data);
    }

    public BusListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, BusInfoBean item) {
        helper.setText(R.id.bus_startTime, item.getStart_at());
        helper.setText(R.id.bus_startStation, item.getStart_station_name());
        helper.setText(R.id.bus_busNumber, item.getBus_num());
        helper.setText(R.id.bus_time, item.getDuration());


        helper.setText(R.id.bus_endTime, item.getEnd_at());
        helper.setText(R.id.bus_endStation, item.getEnd_station_name());
        LinearLayout mLayout = helper.getView(R.id.bus_ll_bg);
        TextView status = helper.getView(R.id.bus_status);
        TextView type = helper.getView(R.id.bus_type);
        TextView money = helper.getView(R.id.bus_money);

        // The money color is reset to the same fixed grey on every bind, which overwrites any
        // color a reused row had.
        helper.setTextColor(R.id.bus_money,mContext.getResources().getColor(R.color.Color_58595B));
        // The seat count is parsed with 0 as the fallback, so a null or non-numeric left_seat_num
        // is treated as sold out; only a positive value such as "3" takes the available branch.
        if (UnitUtils.parseInt(item.getLeft_seat_num(), 0) > 0) {
            SpannableString spannableString = new SpannableString("余票：有票");
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.Color_1DB4A3));
            // The span runs from index 3 to the end of the label, so only the text after the first
            // three characters is tinted.
            spannableString.setSpan(foregroundColorSpan, 3, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            status.setText(spannableString);
            // Available rows are clickable and not selected; the sold-out branch inverts both
            // flags on the same layout.
            mLayout.setClickable(true);
            mLayout.setSelected(false);
        } else {
            status.setText("余票：无票");
            mLayout.setSelected(true);
            mLayout.setClickable(false);

        }

        // Both values are parsed with 0 fallbacks, and only an owner_type of exactly 1 shows the
        // type badge.
        int owner_type = UnitUtils.parseInt(item.getOwner_type(), 0);
        double price = UnitUtils.parseDouble(item.getPay_price(), 0.0);
        if (owner_type == 1) {
            type.setVisibility(View.VISIBLE);
        } else {
            type.setVisibility(View.GONE);
        }
        // The price is a double, so concatenation prints Java's double form: "12" becomes 12.0 and
        // shows "¥12.0", while unparseable input shows "¥0.0".
        money.setText("¥" + price);
        String[] strings = item.getTag_names();
        TagGroup tag = helper.getView(R.id.tagGroup);
        // A null or empty tag array hides the TagGroup. Otherwise each name is wrapped in a
        // BaseEntity and the group is refilled, replacing the tags of a reused row.
        if (strings != null && strings.length > 0) {
            List<BaseEntity> tags = new ArrayList<>();

            for (String string : strings) {
                tags.add(new BaseEntity(string));
            }

            tag.setTags(tags);
            tag.setVisibility(View.VISIBLE);
        } else {
            tag.setVisibility(View.GONE);
        }


    }

}
