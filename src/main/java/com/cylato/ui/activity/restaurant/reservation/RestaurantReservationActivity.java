/*
 * Lets the user choose a party size and a date for one restaurant, and lists the time slots that
 * can be booked for that choice. initData reads the restaurant id and asks the presenter for the
 * allowed party sizes. rangePeople then builds the size lists, sets today as the date and requests
 * slots, and the answer reaches reserveDate and the grid adapter. Changing the size in the popup
 * or the date in the calendar screen requests slots again using the shared restaurant_id,
 * personount and currentDate. Tapping a slot opens the verify screen with those values, and this
 * screen closes on result code 1 or a matching EventBus event.
 */
package com.cylato.ui.activity.restaurant.reservation;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.cylato.R;
import com.cylato.adapter.AvailableTimeAdapter;
import com.cylato.entity.IntentBean;
import com.cylato.entity.RestaurantsRangePeopleEntity;
import com.cylato.entity.RestaurantsReserveDateEntity;
import com.cylato.entity.RestaurantsReserveVerifyBody;
import com.cylato.eventbus.EventCode;
import com.cylato.eventbus.MessageEvent;
import com.cylato.interfaces.IWheelNumPopuListener;
import com.cylato.mvpframe.base.BaseFrameActivity;
import com.cylato.tools.CalendarUtils;
import com.talrolor.library.utils.IntentUtils;
import com.cylato.ui.activity.restaurant.reservation.calendar.CalendarActivity;
import com.cylato.ui.activity.restaurant.verify.RestaurantReservationVerifyActivity;
import com.cylato.widget.RestaurantReservationNumberPop;
import com.cylato.widget.SpaceItemDecoration;
import com.cylato.widget.TitleBar;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the MVP view for RestaurantReservationPresenter and as the listener that receives the
 * index picked in the party-size popup.
 */
public class RestaurantReservationActivity extends BaseFrameActivity<RestaurantReservationPresenter, RestaurantReservationModel> implements RestaurantReservationContract.View, IWheelNumPopuListener {
    @BindView(R.id.parent)
    LinearLayout parent;
    @BindView(R.id.numberLayout)
    RelativeLayout numberLayout;
    @BindView(R.id.dateLayout)
    RelativeLayout dateLayout;
    @BindView(R.id.number)
    TextView numberT;
    @BindView(R.id.date)
    TextView date;
    @BindView(R.id.subscribTitle)
    TextView subscribTitle;
    @BindView(R.id.availableTime)
    RecyclerView availableTime;
    /**
     * The same request code starts both the calendar and the verify screen, so onActivityResult
     * can tell their results apart only by result code.
     */
    private int REQUESTCODE = 0;


    @Override
    public int getLayoutId() {
        return R.layout.activity_restaurant_reservation;
    }

    @Override
    public void onClick(View v) {
        // Only the two layouts registered in setListener send clicks here; any other id falls
        // through with no action.
        switch (v.getId()) {
            case R.id.numberLayout:
                showNUmberPopu();
                break;
            case R.id.dateLayout:
                IntentUtils.showIntentForResult(this, CalendarActivity.class, REQUESTCODE);
                break;
        }
    }

    //弹出底部弹窗
    private void showNUmberPopu() {
        // Shows the size labels built in rangePeople and reports the chosen index back through
        // tableWarePopuListener.
        new RestaurantReservationNumberPop.Builder(this)
                .setData(number)
                .setListener(this)
                .setParent(parent)
                .create();
    }


    @Override
    public void initView() {
        // This registration is paired with the unregister in onDestroy, so the bus stops
        // delivering events once the activity is destroyed.
        EventBus.getDefault().register(this);
        // Lays out three slots per row, and SpaceItemDecoration is given the same column count.
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        availableTime.addItemDecoration(new SpaceItemDecoration(20, 3));
        availableTime.setLayoutManager(manager);
        mAvailableTimeAdapter = new AvailableTimeAdapter(R.layout.item_availabletime_adapter);
        availableTime.setAdapter(mAvailableTimeAdapter);
        mAvailableTimeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Builds the booking from the state at tap time: the chosen party size, the
                // restaurant id and the tapped slot's id, plus the date in two forms.
                Bundle bundle = new Bundle();
                RestaurantsReserveVerifyBody body = new RestaurantsReserveVerifyBody();
                // currentDate is the hyphenated form sent to the server, while the next line keeps
                // the label exactly as shown to the user.
                body.setDate(currentDate);
                body.setDateString(date.getText().toString());
                body.setPeople_count(personount);
                body.setRestaurant_id(restaurant_id);
                body.setTime(mAvailableTimeAdapter.getData().get(position).getId());
                // Joins the slot's start and end into a display string, so start 18:00 and end
                // 19:30 give "18:00 - 19:30".
                body.setTimeString(mAvailableTimeAdapter.getData().get(position).getStart_at() + " - " + mAvailableTimeAdapter.getData().get(position).getEnd_at());
                bundle.putSerializable("RESTAURANTS_DT", body);
                // Started for a result, so a result code of 1 from the verify screen can close
                // this activity in onActivityResult.
                IntentUtils.showIntentForResult(RestaurantReservationActivity.this, RestaurantReservationVerifyActivity.class, bundle, REQUESTCODE);
            }
        });
    }

    @Override
    public void initData() {
        // Precondition: the launching intent carries extras with an int under "RESTAURANTS_ID".
        // Every later slot query and booking uses this id.
        restaurant_id = getIntent().getExtras().getInt("RESTAURANTS_ID");
        // Only the size range is requested here; the first slot request follows from rangePeople
        // once the range arrives.
        mPresenter.rangePeople(restaurant_id);
    }

    @Override
    public void initToolsbar() {
        getSupportTitleBar().setTitle("预订");
        getSupportTitleBar().setOnTitleBarClick(new TitleBar.OnTitleBarClick() {
            @Override
            public void leftClick() {
                RestaurantReservationActivity.this.finish();
            }

            @Override
            public void rightClick() {
            }
        });
    }

    @Override
    public void setListener() {
        numberLayout.setOnClickListener(this);
        dateLayout.setOnClickListener(this);
    }

    @Override
    public void showLoading() {
        getVDelegate().showLoading();

    }

    @Override
    public void hideLoading() {
        getVDelegate().hideLoading();
    }


    @Override
    public void gone(boolean isGone, View childAtIndex) {

    }

    @Override
    public void inVisible(View view) {

    }

    @Override
    public void visible(boolean isVisible, View childAtIndex) {

    }

    /**
     * Holds the slots for the selected size and date; reserveDate replaces its data on each
     * answer.
     */
    AvailableTimeAdapter mAvailableTimeAdapter;
    /**
     * Party size sent with every slot query and booking. It starts at the minimum from rangePeople
     * and changes only through the popup.
     */
    private int personount; //就餐人数

    /**
     * Popup labels, kept at the same indices as personCountArray.
     */
    List<String> number; //数量
    private int restaurant_id;
    /**
     * Numeric sizes at the same indices as number, so one popup position maps to both lists.
     */
    private ArrayList<Integer> personCountArray;
    /**
     * Date sent to the server. It is today by default, or is built from the text returned by the
     * calendar screen.
     */
    private String currentDate; //当前时间


    /**
     * 范围人数
     *
     * @param entity
     */
    @Override
    public void rangePeople(RestaurantsRangePeopleEntity entity) {
        // The minimum size becomes the default selection, both in the label and in the first slot
        // query.
        personount = entity.getMin_person_count();
        numberT.setText(entity.getMin_person_count() + "人就餐");
        number = new ArrayList<>();
        personCountArray = new ArrayList<>();
        // Both bounds are inclusive. Min 2 and max 4 give the labels "2人", "3人", "4人" and the
        // values 2, 3, 4. A max below the min leaves both lists empty.
        for (int i = entity.getMin_person_count(); i < entity.getMax_person_count() + 1; i++) {
            number.add(i + "人");
            personCountArray.add(i);
        }
        // Two forms of today: currentYYYYMMDD for the request and currentYYYYMMDD1 for the label.
        currentDate = CalendarUtils.currentYYYYMMDD();
        date.setText("今天," + CalendarUtils.currentYYYYMMDD1());
        // Chains the first slot query, so opening the screen makes the range request and then this
        // one, in order.
        mPresenter.reserveDate(restaurant_id, entity.getMin_person_count(), currentDate);
    }

    /**
     * 预订日期
     *
     * @param data
     */
    @Override
    public void reserveDate(List<RestaurantsReserveDateEntity> data) {
        // A null or empty list shows the no-slots title. The adapter still receives the data,
        // which clears any slots shown earlier.
        if (data == null || data.size() == 0) {
            subscribTitle.setText("暂无可预订时段");
        } else {
            subscribTitle.setText("可预订时间");
        }
        mAvailableTimeAdapter.setNewData(data);
    }


    /**
     * 人数选择popu
     *
     * @param position
     */
    @Override
    public void tableWarePopuListener(int position) {
        // The position indexes both lists built in rangePeople: the number for the query and the
        // label, with a suffix added, for display.
        personount = personCountArray.get(position);
        numberT.setText(number.get(position) + "就餐");
        mPresenter.reserveDate(restaurant_id, personount, currentDate);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For a calendar result, the label takes the returned text unchanged.
        if (requestCode == REQUESTCODE && resultCode == CalendarActivity.RESULTCODE) {
            if (data != null) {
                date.setText(data.getStringExtra(IntentBean.CALENDAR_RESULT));
                // Only the year and month markers are replaced with hyphens; every other character
                // in the returned text stays as it is.
                currentDate = (data.getStringExtra(IntentBean.CALENDAR_RESULT).replace("年", "-").replace("月", "-"));
                mPresenter.reserveDate(restaurant_id, personount, currentDate);
            }
        } else if (requestCode == REQUESTCODE && resultCode == 1) {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in initView.
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus 注册的方法
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent messageEvent) {
        // Events with any other code are ignored.
        if (messageEvent.getCode() == EventCode.TAKEAWAYORDERREFRESH) {
            finish();
        }
    }

    @Override
    public void toastLong(String message) {

    }

    @Override
    public void toastShort(String message) {

    }

}
