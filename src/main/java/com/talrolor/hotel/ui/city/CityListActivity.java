/*
 * Shows the cities passed in the Intent and lets the user pick one. A leading entry with id "0"
 * gets its own TextView in llAll, and the rest go into a FlowLayout through CityFlowLayoutAdapter.
 * Either kind of tap posts a CHANGE_HOTEL_CITY event carrying the chosen SortCondition on the
 * default EventBus and closes the screen.
 */
package com.talrolor.hotel.ui.city;

import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrolor.hotel.R;
import com.talrolor.hotel.bean.HotelIndexBean;
import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.eventbus.EventCode;
import com.talrolor.library.eventbus.MessageEvent;
import com.talrolor.library.utils.UnitUtils;
import com.talrolor.library.weight.FlowLayout.FlowLayout;
import com.talrolor.library.weight.FlowLayout.FlowLayoutAdapter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 城市列表
 */

public class CityListActivity extends BaseFrameActivity {

    FlowLayout flowLayout;
    LinearLayout llAll;
    HotelIndexBean.SortCondition selectHotelCity;


    @Override
    public int getLayoutId() {
        return R.layout.hotel_activity_city;
    }

    @Override
    public void initView() {
        flowLayout = findViewById(R.id.flowlayout);
        llAll = findViewById(R.id.llAll);
    }

    @Override
    public void setListener() {
    }
    @Override
    public void initData() {
        // The "type" extra carries the city that is selected now, and both the adapter and
        // addTextView compare ids against it.
        selectHotelCity = (HotelIndexBean.SortCondition) getIntent().getSerializableExtra("type");
        final List<HotelIndexBean.SortCondition> datas = (List<HotelIndexBean.SortCondition>) getIntent().getSerializableExtra("data");
        // The "data" extra must hold a non-empty list. An entry with id "0" at the front is shown
        // separately above the flow layout and then removed, so it does not also show up as a
        // chip.
        if(datas.get(0).getId().equals("0")) {
            addTextView(datas.get(0));
            datas.remove(0);
        }
        // The adapter is given this same list, so after the removal a flow-layout index lines up
        // with datas.get(index) in the click handler.
        flowLayout.setAdapter(new CityFlowLayoutAdapter(datas, selectHotelCity));
        flowLayout.setOnItemClickListener(new FlowLayout.OnItemClickListener() {
            @Override
            public void onItemClick(FlowLayout parent, FlowLayoutAdapter adapter, int position, int index) {
                MessageEvent messageEvent = new MessageEvent(EventCode.CHANGE_HOTEL_CITY);
                // index refers to the shortened list. For example, with the id-"0" entry removed,
                // index 0 is the original second city.
                messageEvent.setObject(datas.get(index));
                EventBus.getDefault().post(messageEvent);
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {

    }
    @Override
    public void initToolsbar() {
        setTitle("城市选择");
    }


    /**
     * Builds a chip styled the same way as CityFlowLayoutAdapter.createView, but a tap on it sends
     * the event directly because it sits outside the flow layout.
     */
    void addTextView(HotelIndexBean.SortCondition condition) {
        final TextView tv = new TextView(this);
        tv.setPadding(UnitUtils.dip2px(this, 12), UnitUtils.dip2px(this, 8), UnitUtils.dip2px(this, 12), UnitUtils.dip2px(this, 8));
        tv.setText(condition.getName());
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tv.setTextColor(getResources().getColor(R.color.Color_58595B));
        tv.setBackgroundResource(R.drawable.hotel_selector_citybg);

        if (condition.getId().equals(selectHotelCity.getId())) {
            tv.setSelected(true);
        } else {
            tv.setSelected(false);
        }
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MessageEvent messageEvent = new MessageEvent(EventCode.CHANGE_HOTEL_CITY);
                messageEvent.setObject(condition);
                EventBus.getDefault().post(messageEvent);
                finish();
            }
        });
        llAll.addView(tv);
    }
}
