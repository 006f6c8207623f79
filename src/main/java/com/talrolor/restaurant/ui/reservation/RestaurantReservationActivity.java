/*
 * Runs the restaurant booking screen, where the user picks a party size and a date, sees the
 * bookable time slots and taps one to go on to a verification screen. initData reads the venue and
 * restaurant ids from the launching intent and asks the presenter for the allowed party-size
 * range. rangePeople fills the size lists, selects today and requests slots, and reserveDate loads
 * the returned slots into the adapter. The size popup and the calendar result both change
 * personount and currentDate, which are shared state, but only a date change queries the slots
 * again. callBack packs this state into a verify body and hands it on.
 */
package com.talrolor.restaurant.ui.reservation;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.constant.IntentBean;
import com.talrolor.library.eventbus.EventCode;
import com.talrolor.library.eventbus.MessageEvent;
import com.talrolor.library.utils.IntentUtils;
import com.talrolor.library.utils.time.CalendarUtils;
import com.talrolor.restaurant.R;
import com.talrolor.restaurant.adapter.AvailableTimeAdapter;
import com.talrolor.restaurant.bean.RestaurantsRangePeopleEntity;
import com.talrolor.restaurant.bean.RestaurantsReserveDateEntity;
import com.talrolor.restaurant.bean.RestaurantsReserveVerifyBody;
import com.talrolor.restaurant.interfaces.IWheelNumPopuListener;
import com.talrolor.restaurant.ui.reservation.calendar.CalendarActivity;
import com.talrolor.restaurant.ui.verify.RestaurantReservationVerifyActivity;
import com.talrolor.restaurant.weight.RestaurantReservationNumberPop;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 餐厅预订界面
 */
public class RestaurantReservationActivity extends BaseFrameActivity<RestaurantReservationPresenter, RestaurantReservationModel> implements RestaurantReservationContract.View,IWheelNumPopuListener, AvailableTimeAdapter.CallBack {

    private TextView mNumber;
    private RelativeLayout mNumberLayout;
    private TextView mDate;
    private RelativeLayout mDateLayout;
    private TextView mSubscribTitle;
    private RecyclerView mAvailableTime;
    private LinearLayout mParent;//容器
    /**
     * Both the calendar and the verify screen are started with this same request code, so
     * onActivityResult tells their results apart by result code.
     */
    private int REQUESTCODE = 0;//预订日期选择返回状态码
    AvailableTimeAdapter mAvailableTimeAdapter;//可订时间适配
    /**
     * Holds the popup labels, such as "3人", at the same indexes as personCountArray; both lists
     * stay null until rangePeople runs.
     */
    List<String> number;
    private ArrayList<Integer> personCountArray;//与数字对应人数数组
    private int venue_id;//场所ID
    private int restaurant_id;//餐厅ID
    /**
     * Starts at the server's minimum party size and is later replaced by the popup choice; it is
     * sent with every slot query and in the verify body.
     */
    private int personount;//订房人数
    /**
     * Always hyphenated year-month-day, because this form is what reserveDate sends to the server;
     * the human-readable label is kept separately in mDate.
     */
    private String currentDate;//当前选中时间（日期格式yyyy-MM-dd）

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.numberLayout) {
            showNUmberPopu();
        } else if (id == R.id.dateLayout) {
            // The chosen date comes back through onActivityResult under REQUESTCODE.
            IntentUtils.showIntentForResult(this, CalendarActivity.class,REQUESTCODE);
        }
    }

    /**
     * 餐厅预订人数弹出pop
     */
    private void showNUmberPopu() {
        RestaurantReservationNumberPop.Builder popInstance = new RestaurantReservationNumberPop.Builder(this);
        // The popup shows the labels from number and reports the picked index to
        // tableWarePopuListener.
        popInstance.setData(number).setListener(this).setParent(mParent).create();

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_restaurant_reservation;
    }

    @Override
    public void initView() {
        // Registration is needed for the @Subscribe Event method to receive anything, and
        // onDestroy undoes it.
        EventBus.getDefault().register(this);
        mNumber = (TextView) findViewById(R.id.number);
        mNumberLayout = (RelativeLayout) findViewById(R.id.numberLayout);
        mDate = (TextView) findViewById(R.id.date);
        mDateLayout = (RelativeLayout) findViewById(R.id.dateLayout);
        mSubscribTitle = (TextView) findViewById(R.id.subscribTitle);
        mAvailableTime = (RecyclerView) findViewById(R.id.availableTime);
        mParent = (LinearLayout) findViewById(R.id.parent);
        initRecyclerView(this,mAvailableTime);
        mAvailableTimeAdapter = new AvailableTimeAdapter(R.layout.item_availabletime_adapter,this);
        mAvailableTime.setAdapter(mAvailableTimeAdapter);
    }

    @Override
    public void initData() {
        // The launching intent must carry extras, because getExtras() returns null without them; a
        // missing key reads as 0.
        venue_id = getIntent().getExtras().getInt("id");
        restaurant_id = getIntent().getExtras().getInt("RESTAURANTS_ID");
        // Starts the chain: its result arrives in rangePeople, which in turn triggers the first
        // slot query.
        mPresenter.rangePeople(restaurant_id);//获取餐厅默认订房人员
    }

    @Override
    public void initToolsbar() {
        setTitle("预订");
    }

    @Override
    public void setListener() {
        mNumberLayout.setOnClickListener(this);
        mDateLayout.setOnClickListener(this);
    }


    @Override
    public void showLoading() {
        showLoadDialog();
    }

    @Override
    public void hideLoading() {
        hideLoadDialog();
    }

    @Override
    public void rangePeople(RestaurantsRangePeopleEntity peopleEntity) {
        personount = peopleEntity.getMin_person_count();//默认预订人数
        mNumber.setText(peopleEntity.getMin_person_count()+"人就餐");
        //将预订最大人数与最小人数之间数字全初始化进数组，弹出pop展示
        number = new ArrayList<>();
        personCountArray = new ArrayList<>();
        // The loop runs up to max + 1 so the maximum itself is included; for example, min 2 and
        // max 4 give the labels 2人, 3人, 4人 and the counts 2, 3, 4. If max is below min, both lists
        // stay empty.
        for (int i = peopleEntity.getMin_person_count(); i<peopleEntity.getMax_person_count()+1;i++){
            number.add(i+"人");
            personCountArray.add(i);
        }
        //初始化时间段 以今天日期来查询
        currentDate = CalendarUtils.currentYYYYMMDD();//获取当前日期
        mDate.setText("今天,"+CalendarUtils.currentYYYYMMDD1()+"日");//刷新界面时间选择
        // Sends the minimum count, which equals personount at this point, together with today's
        // hyphenated date.
        mPresenter.reserveDate(restaurant_id,peopleEntity.getMin_person_count(), currentDate);//开始查询餐厅可订房时间段

    }

    @Override
    public void reserveDate(List<RestaurantsReserveDateEntity> dateBeans) {
        //刷新可订房时间段、无时间段可预订则显示暂无可预订时间
        if (dateBeans==null||dateBeans.size()==0){
            mSubscribTitle.setText("暂无可预订时间");
        }else {
            mSubscribTitle.setText("可预订时间");//预订时间方框提示
        }
        // The list is passed on even when it is null or empty, so slots from an earlier query are
        // replaced.
        mAvailableTimeAdapter.setNewData(dateBeans);//刷新可预订时间段

    }

    /**
     * 餐厅预订人数弹出pop监听 选中人数刷新预订人数
     * @param position
     */
    @Override
    public void tableWarePopuListener(int position) {
        // The same index reads both parallel lists. The slots are not queried again here; the new
        // count applies from the next date change.
        personount = personCountArray.get(position);
        mNumber.setText(number.get(position)+"就餐");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A calendar result means a new date was picked, while the verify screen's result code
        // means the booking flow is done.
        if (requestCode==REQUESTCODE && resultCode==CalendarActivity.RESULTCODE) {
            if (data != null) {
                mDate.setText(data.getStringExtra(IntentBean.CALENDAR_RESULT)+"日");
                //返回选中日期为yyyy年MM月dd日 调用接口改变格式
                currentDate = data.getStringExtra(IntentBean.CALENDAR_RESULT).replace("年","-").replace("月","-");
                // Uses the current personount, so a party size picked earlier in the popup applies
                // to this query.
                mPresenter.reserveDate(restaurant_id,personount, currentDate);
            }
        }else if(requestCode==REQUESTCODE && resultCode==RestaurantReservationVerifyActivity.RESULTCODE){
            finish();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event){
        // Any other event code is ignored.
        if (event.getCode()== EventCode.TAKEAWAYORDERREFRESH){//收到订单刷新事件后关闭界面
            finish();
        }
    }
    /**
     * 可订时间段点击事件
     * @param itemPosition
     * @param timePosition
     */
    @Override
    public void callBack(int itemPosition, int timePosition) {
        Bundle bundle = new Bundle();
        //传递预订界面）所有预订信息 到验证界面
        RestaurantsReserveVerifyBody body = new RestaurantsReserveVerifyBody();

        body.setVenue_id(venue_id);
        body.setDate(currentDate);
        body.setDateString(mDate.getText().toString());
        body.setPeople_count(personount);
        body.setRestaurant_id(restaurant_id);
        // itemPosition picks the slot group in the adapter data, and timePosition picks one entry
        // from that group's times list.
        body.setBooking_time(mAvailableTimeAdapter.getData().get(itemPosition).getTimes().get(timePosition));
        body.setTime(mAvailableTimeAdapter.getData().get(itemPosition).getId());
        // Stores a display label of the form "start - end" built from the group's bounds.
        body.setTimeString(mAvailableTimeAdapter.getData().get(itemPosition).getStart_at()+" - "+mAvailableTimeAdapter.getData().get(itemPosition).getEnd_at());

        // The verify screen has to read the body back under this same "RESTAURANTS_DT" key.
        bundle.putSerializable("RESTAURANTS_DT",body);
        IntentUtils.showIntentForResult(this, RestaurantReservationVerifyActivity.class,bundle,REQUESTCODE);
        // This screen finishes as soon as the verify screen is launched, so the back button does
        // not return here.
        finish();
    }

    @Override
    public void gone(boolean isGone, View view) {
    }

    @Override
    public void inVisible(View view) {
    }

    @Override
    public void toastLong(String msg) {
    }

    @Override
    public void toastShort(String msg) {
    }

    @Override
    public void visible(boolean isVisible, View view) {
    }
}
