/*
 * Shows a hotel's rooms for a stay range and starts booking. Dates come from the shared
 * HotelCalendarConstant fields or, when those are empty, from the server time via the presenter;
 * either path computes the night count, requests the room list and fills the date button. Tapping
 * a room opens its detail screen, while a combo's booking button stores the selection and asks the
 * presenter to verify it; success builds a HotelBookOrderBean and opens HotelBookActivity.
 * EventBus messages trigger a reload with the shared dates or a fresh server-time fetch, and
 * setDataStatus switches the overlay between loading, refresh, empty and hidden.
 */
package com.talrolor.hotel.ui.detail.rooms;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talrolor.calendarhotel.ui.HotelCalendarActivity;
import com.talrolor.calendarhotel.uitls.DateUtils;
import com.talrolor.calendarhotel.uitls.HotelCalendarConstant;
import com.talrolor.hotel.R;
import com.talrolor.hotel.adapter.HotelRoomTypeAdapter;
import com.talrolor.hotel.adapter.HotelRoomsAdapter;
import com.talrolor.hotel.bean.HotelBookOrderBean;
import com.talrolor.hotel.bean.HotelBookQueryBean;
import com.talrolor.hotel.bean.HotelDetailBean;
import com.talrolor.hotel.bean.HotelRoomBean;
import com.talrolor.hotel.bean.VerifyRoomBean;
import com.talrolor.hotel.ui.book.HotelBookActivity;
import com.talrolor.hotel.ui.detail.info.RoomInfoActivity;
import com.talrolor.hotel.weight.DatesSelectButton;
import com.talrolor.library.base.mvpframe.base.BaseFrameFragment;
import com.talrolor.library.constant.IntentBean;
import com.talrolor.library.eventbus.EventCode;
import com.talrolor.library.eventbus.MessageEvent;
import com.talrolor.library.utils.IntentUtils;
import com.talrolor.library.utils.RecycleViewDivider;
import com.talrolor.library.utils.ToastUtils;
import com.talrolor.library.utils.UnitUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RoomsFragment extends BaseFrameFragment<RoomsPresenter, RoomsModel> implements RoomsContract.View {
    private RecyclerView recyclerViewRooms;
    private HotelRoomsAdapter roomsAdapter;
    /**
     * hotel_id and hotel_name come from the detail bean in initData. room_id is the optional room
     * picked on the previous page and is used to scroll to it. room_combos_id is set on each
     * booking click.
     */
    String hotel_id,room_combos_id,room_id,hotel_name;
    /**
     * The room and combo of the latest booking click are read back in verifyCheckRoomSuccess to
     * build the order, so that callback depends on a prior booking click.
     */
    private HotelRoomBean hotelRoomBeanSelect;
    private HotelRoomBean.RoomCombos roomCombos;
    private DatesSelectButton mDate;
    private View viewLoad;
    private TextView tvRefresh, progressTv;
    private ProgressBar progressBar;
    private View layoutEmpty;
    private HotelDetailBean detailBean;
    private String mStartTime, mEndTime;
    /**
     * Replaced by the hotel's own zone in initData; all date parsing and formatting goes through
     * DateUtils.getCalendar(timeZone).
     */
    String timeZone="Asia/Shanghai";
    int page;

    /**
     * Only the date button is given this listener. It opens the calendar with the current range,
     * hotel id and time zone under request code 0.
     */
    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putString("STARTTIME", mStartTime);
        bundle.putString("ENDTTIME", mEndTime);
        bundle.putString("id", hotel_id);
        bundle.putString(IntentBean.TIME, timeZone);
        IntentUtils.showIntentForResult(getActivity(), HotelCalendarActivity.class, bundle, 0);
    }

    @Override
    public void initToolsbar() {

    }

    @Override
    public void initView(View view) {
        super.initView(view);
        // Registered here and unregistered in onDestroy, so Event only receives messages while the
        // fragment lives.
        EventBus.getDefault().register(this);
        viewLoad = view.findViewById(R.id.viewLoad);
        progressBar = view.findViewById(R.id.progressBar);
        tvRefresh = view.findViewById(R.id.tvRefresh);
        progressTv = view.findViewById(R.id.progressTv);
        layoutEmpty = view.findViewById(R.id.layoutEmpty);
        recyclerViewRooms = view.findViewById(R.id.recyclerViewRooms);
        mDate = rootView.findViewById(R.id.date);
        //初始化RecyclerView
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerViewRooms.setLayoutManager(layoutManager);
        recyclerViewRooms.addItemDecoration(new RecycleViewDivider(context, LinearLayoutManager.VERTICAL, UnitUtils.dip2px(context, 9), context.getResources().getColor(R.color.Color_f7f8f8)));
        roomsAdapter = new HotelRoomsAdapter(getActivity(), R.layout.hotel_item_room, new ArrayList<>());
        recyclerViewRooms.setAdapter(roomsAdapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.hotel_fragment_rooms;
    }

    @Override
    public void initData() {
        // Requires a HotelDetailBean under "data". room_id may be absent, which only skips the
        // scroll in getRoomsList.
        detailBean = (HotelDetailBean) getArguments().getSerializable("data");
        hotel_name = detailBean.getBase_info().getHotel_name();
        hotel_id = detailBean.getBase_info().getHotel_id();
        room_id = getArguments().getString("room_id");
        timeZone = detailBean.getBase_info().getTimeZone();
        updateData();
    }

    /**
     * Nights of the stay, recomputed from mStartTime and mEndTime whenever they change; passed to
     * the adapter and shown in the booking summary.
     */
    long bookingDays;

    /**
     * Reads the shared calendar dates on each call, so a range stored there elsewhere is picked up
     * on REFRESH_ROOMS.
     */
    void updateData() {
        if (detailBean == null) {
            return;
        }
        mStartTime = HotelCalendarConstant.STARTTIME;
        mEndTime = HotelCalendarConstant.ENDTTIME;
        // With no shared start date, the rest of the work moves to getServerTime, which sets the
        // dates and then loads the list.
        if (TextUtils.isEmpty(mStartTime)) {
            mPresenter.getServerTime();
        } else {
            bookingDays = DateUtils.getCalendar(timeZone).getTimeDistance(DateUtils.getCalendar(timeZone).formatYYMMDDFormatDate(mStartTime), DateUtils.getCalendar(timeZone).formatYYMMDDFormatDate(mEndTime));
            mPresenter.getRoomsList(hotel_id, mStartTime, mEndTime);
            mDate.initDates(mStartTime, mEndTime,timeZone);
        }
    }

    /**
     * Parses a full date string and reformats it as month and day in the hotel's time zone, for
     * the summary text.
     */
    private String getDateString(String data) {
        return DateUtils.getCalendar(timeZone).formatMMddDate(DateUtils.getCalendar(timeZone).formatYYMMDDFormatDate(data));
    }

    @Override
    public void setListener() {
        mDate.setOnClickListener(this);
        roomsAdapter.setItemClickListener(new HotelRoomsAdapter.onItemClickListener() {
            @Override
            public void onItemClick(HotelRoomBean data) {
                //查看房间详情
                Bundle bundle=new Bundle();
                // Opens the room detail screen with the hotel, the room's id and name, and the
                // room's refund url.
                bundle.putString("hotel_id",hotel_id);
                bundle.putString("room_id",data.getRoom_id());
                bundle.putString("room_name",data.getRoom_name());
                bundle.putString("refund_url",data.getHotel_refund_url());
                IntentUtils.showIntent(context, RoomInfoActivity.class,bundle);
            }
        });
        roomsAdapter.setBookingClickListener(new HotelRoomTypeAdapter.onItemClickListener() {
            @Override
            public void onBookingClickListener(HotelRoomBean data, HotelRoomBean.RoomCombos combosBean) {
                // Kept in fields because the verify response arrives later and
                // verifyCheckRoomSuccess needs this room and combo.
                room_combos_id = combosBean.getId();
                hotelRoomBeanSelect = data;
                roomCombos = combosBean;
                // The dialog is closed in verifyCheckRoomSuccess or verifyCheckRoomError, since
                // the presenter's verify request does not touch loading state.
                showLoadDialog();
                HotelBookQueryBean hotelBookQueryBean = new HotelBookQueryBean(hotel_id, data.getRoom_id(), room_combos_id, mStartTime, mEndTime, 1, "", "", null, null);
                hotelBookQueryBean.setUseDefaultCoupon(3);
                mPresenter.verifyCheckRoom(hotelBookQueryBean);
            }
        });
    }

    @Override
    public void fetchData() {
    }

    @Override
    public void showLoading() {
        // -1 matches no other branch of setDataStatus, so it shows the progress bar and text.
        setDataStatus(-1);
    }

    /**
     * Left empty: the overlay is cleared by setDataStatus once the list arrives.
     */
    @Override
    public void hideLoading() {

    }

    /**
     * Shows the refresh state instead of a toast; the message is not used.
     */
    @Override
    public void toastShort(String message) {
        setDataStatus(2);
    }

    @Override
    public void toastLong(String message) {

    }

    @Override
    public void gone(boolean visibility, View view) {

    }

    @Override
    public void getRoomsList(List<HotelRoomBean> result) {
        roomsAdapter.setNewData(result);
        roomsAdapter.setBookingDays((int) bookingDays);
        roomsAdapter.setIs_onshelf(detailBean.getBase_info().getIs_onshelf());
        // A null or empty list shows the empty state; anything else hides the overlay.
        if (result != null && result.size() != 0) {
            setDataStatus(1);
        } else {
            setDataStatus(3);
        }
        //上个页面点击进来的
        if (result != null && !TextUtils.isEmpty(room_id)) {
            int index = result.indexOf(new HotelRoomBean(room_id));
            if (index >= 0) {
                recyclerViewRooms.scrollToPosition(index);
                EventBus.getDefault().post(new MessageEvent(EventCode.HOTEL_SCROLL));
            }
        }
    }

    /**
     * Closes the dialog and combines the verified total with the detail bean and the stored room
     * and combo into the order for HotelBookActivity, which is opened for result under code 200.
     */
    @Override
    public void verifyCheckRoomSuccess(VerifyRoomBean result) {
        hideLoadDialog();
        Bundle bundle = new Bundle();
        // For example, with two nights this reads start month-day, \r至\r, end month-day, then
        // \r共2晚.
        String date = getDateString(mStartTime) + "\r至\r" + getDateString(mEndTime) + "\r共" + bookingDays + "晚";
        HotelBookOrderBean hotelBookOrderBean = new HotelBookOrderBean(hotel_id,hotel_name,hotelRoomBeanSelect, room_combos_id, mStartTime, mEndTime, date, detailBean.getBase_info().getHotel_refund_desc(), detailBean.getBase_info().getHotel_checkin_desc(), result.getTotal_amount(), roomCombos.getBrief_title(), roomCombos.getBrief_content(), roomCombos.getBrief_content_url(), roomCombos.getEnable_discount_code(), roomCombos.getDiscount_code_desc(), detailBean.getBase_info().getIs_email(),hotelRoomBeanSelect.getHotel_refund_url(),detailBean.getBase_info().getCollect_platenumber());
        hotelBookOrderBean.setRoomBean(result);
        hotelBookOrderBean.setSend_coupon_url(roomCombos.getSend_coupon_url());
        hotelBookOrderBean.setSend_coupon_url_big(roomCombos.getSend_coupon_url_big());
        bundle.putSerializable("data", hotelBookOrderBean);
        bundle.putString(IntentBean.TIME,timeZone);
        bundle.putSerializable("body",roomCombos);
        IntentUtils.showIntentForResult(this,HotelBookActivity.class,bundle,200);
    }

    @Override
    public void verifyCheckRoomError(String result) {
        // Shows the error, closes the dialog and reloads the room list for the same dates.
        ToastUtils.showToast(result);
        hideLoadDialog();
        page=1;mPresenter.getRoomsList(detailBean.getBase_info().getHotel_id(), mStartTime, mEndTime);
    }

    @Override
    public void getServerTime(long timestamp) {
        // The timestamp is in seconds, so multiplying by 1000 gives milliseconds. The start is
        // that day in the hotel's zone, and the end comes from tomorrowHHmmTime.
        mStartTime = DateUtils.getCalendar(timeZone).currentYYYYMMDD(timestamp * 1000);
        mEndTime = DateUtils.getCalendar(timeZone).tomorrowHHmmTime(timestamp * 1000);
        // These dates are written back to the shared calendar fields only after a
        // HOTEL_CREATE_FAIL event; otherwise they stay local to this fragment.
        if (isUpdateCreate) {
            HotelCalendarConstant.STARTTIME = mStartTime;
            HotelCalendarConstant.ENDTTIME = mEndTime;
        }
        bookingDays = DateUtils.getCalendar(timeZone).getTimeDistance(DateUtils.getCalendar(timeZone).formatYYMMDDFormatDate(mStartTime), DateUtils.getCalendar(timeZone).formatYYMMDDFormatDate(mEndTime));
        mPresenter.getRoomsList(hotel_id, mStartTime, mEndTime);
        mDate.initDates(mStartTime, mEndTime,timeZone);
    }

    @Override
    public void getServerTimeFail() {

    }

    /**
     * 1 hides the overlay, 3 shows the empty layout, 2 shows the refresh text, and any other value
     * shows the progress bar and text.
     */
    void setDataStatus(int status) {
        //加载成功
        if (status == 1) {
            viewLoad.setVisibility(View.GONE);
        } else if (status == 3) {
            viewLoad.setVisibility(View.VISIBLE);
            tvRefresh.setVisibility(View.GONE);
            layoutEmpty.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            progressTv.setVisibility(View.GONE);
            // The empty state also posts HOTEL_ROOM with object 0 to other subscribers.
            MessageEvent messageEvent = new MessageEvent(EventCode.HOTEL_ROOM);
            messageEvent.setObject(0);
            EventBus.getDefault().post(messageEvent);
        } else if (status == 2) {
            viewLoad.setVisibility(View.VISIBLE);
            tvRefresh.setVisibility(View.VISIBLE);
            layoutEmpty.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            progressTv.setVisibility(View.GONE);
        } else {
            viewLoad.setVisibility(View.VISIBLE);
            tvRefresh.setVisibility(View.GONE);
            layoutEmpty.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            progressTv.setVisibility(View.VISIBLE);
        }
    }

    boolean isUpdateCreate = false;

    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread. REFRESH_ROOMS reloads with the shared dates, while
     * HOTEL_CREATE_FAIL fetches the server time again and flags the result to replace the shared
     * dates.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event) {
        if (event.getCode() == EventCode.REFRESH_ROOMS) {
            updateData();
        } else if (event.getCode() == EventCode.HOTEL_CREATE_FAIL) {
            mPresenter.getServerTime();
            isUpdateCreate = true;
        }
    }

    @Override
    public void inVisible(View view) {

    }

    @Override
    public void initView() {

    }

    @Override
    public void visible(boolean visibility, View view) {

    }
}
