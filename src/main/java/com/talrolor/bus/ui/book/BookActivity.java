/*
 * Reads the bus from the intent and shows its summary. Tapping the boarding field fetches that
 * bus's stations and opens a station list for a result; the picked station comes back through
 * onActivityResult into through. Tapping book checks the passenger count, contact name and phone,
 * prices the order, and opens the booking protocol with the order bean and the bus's instruction
 * url.
 */
package com.talrolor.bus.ui.book;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.talrolor.bus.R;
import com.talrolor.bus.api.BusApi;
import com.talrolor.bus.bean.BookBusBean;
import com.talrolor.bus.bean.BusInfoBean;
import com.talrolor.bus.bean.StationBean;
import com.talrolor.bus.common.BusIntentBean;
import com.talrolor.bus.ui.protocol.BookProtocolActivity;
import com.talrolor.bus.ui.station.StationsListActivity;
import com.talrolor.library.base.mvpframe.base.BaseActivity;
import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.base.mvpframe.rxjava.MySubscriber;
import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.http.NetError;
import com.talrolor.library.http.Networks;
import com.talrolor.library.utils.ToastUtils;
import com.talrolor.library.utils.UnitUtils;

import java.io.Serializable;
import java.util.List;

/**
 * Booking of one bus (extra busBean, station ids start and end): passengers, the boarding station
 * on its way and the contact; booking goes on to the booking protocol with the order to place.
 */
public class BookActivity extends BaseActivity {
    private BusInfoBean bus;
    private TextView tvInfo, tvThrough, tvBook;
    private EditText etAdult, etChild, etName, etPhone;
    /**
     * Stays null until a station is picked; the order then carries no boarding station.
     */
    private StationBean through;

    @Override
    public int getLayoutId() {
        return R.layout.bus_activity_book;
    }

    @Override
    public void initView() {
        tvInfo = findViewById(R.id.bus_tv_info);
        tvThrough = findViewById(R.id.bus_tv_through);
        etAdult = findViewById(R.id.bus_et_adult);
        etChild = findViewById(R.id.bus_et_child);
        etName = findViewById(R.id.bus_et_name);
        etPhone = findViewById(R.id.bus_et_phone);
        tvBook = findViewById(R.id.bus_tv_book);
    }

    @Override
    public void initToolsbar() {
        setTitle("填写订单");
    }

    @Override
    public void initData() {
        // The bus extra is required; the summary and every later request read it.
        bus = (BusInfoBean) getIntent().getSerializableExtra(BusIntentBean.INTENT_BUS);
        // One summary line: date, departure time and station, arrow, arrival time and station, and
        // the adult price.
        tvInfo.setText(bus.getStart_date() + " " + bus.getStart_at() + " " + bus.getStart_station_name()
                + " → " + bus.getEnd_at() + " " + bus.getEnd_station_name() + "  ¥" + bus.getPay_price());
    }

    @Override
    public void setListener() {
        // Both taps go to this activity's onClick, which tells them apart by view id.
        tvThrough.setOnClickListener(this);
        tvBook.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bus_tv_through) {
            loadThroughStations();
        } else if (v.getId() == R.id.bus_tv_book) {
            book();
        }
    }

    private void loadThroughStations() {
        // The stations are fetched fresh on every tap, keyed by this bus's id.
        Networks.getInstance().configRetrofit(BusApi.class).get_stations(bus.getBus_id())
                .compose(RxSchedulerHelper.<Result<List<StationBean>>>getScheduler())
                .compose(this.<Result<List<StationBean>>>bindToLifecycle())
                .subscribe(new MySubscriber<Result<List<StationBean>>>() {
                    @Override
                    protected void onSuccess(Result<List<StationBean>> result) {
                        Intent intent = new Intent(BookActivity.this, StationsListActivity.class);
                        // The list is cast to Serializable to be carried as an extra.
                        intent.putExtra(BusIntentBean.INTENT_STATION_LIST, (Serializable) result.getData());
                        intent.putExtra("title", "选择上车站点");
                        if (through != null) {
                            // Sent only when a station was already picked, so the list can mark
                            // the current choice by name.
                            intent.putExtra(BusIntentBean.INTENT_STATION_SELECT_NAME, through.getName());
                        }
                        // The pick returns under REQUEST_STATION and is read in onActivityResult.
                        startActivityForResult(intent, BusIntentBean.REQUEST_STATION);
                    }

                    @Override
                    protected void onFail(NetError error) {
                        ToastUtils.showToast(error.getMessage());
                    }

                    @Override
                    protected void onFinish() {
                    }
                });
    }

    private void book() {
        // Empty or non-numeric counts become 0.
        int adult = UnitUtils.parseInt(etAdult.getText().toString().trim(), 0);
        int child = UnitUtils.parseInt(etChild.getText().toString().trim(), 0);
        String name = etName.getText().toString().trim();
        String phone = etPhone.getText().toString().trim();
        // Checks stop at the first failure: passenger count first, then name, then phone. At least
        // one passenger is required in total, e.g. 0 adults and 0 children is refused, while 0 and
        // 1 passes.
        if (adult + child <= 0) {
            ToastUtils.showToast("请填写乘车人数");
            return;
        }
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showToast("请填写联系人");
            return;
        }
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showToast("请填写手机号");
            return;
        }
        // Adults pay the pay price and children the child price, e.g. 2 adults at "30" and 1 child
        // at "15" give 75.0; a price that does not parse counts as 0.
        double amount = adult * UnitUtils.parseDouble(bus.getPay_price(), 0.0)
                + child * UnitUtils.parseDouble(bus.getChild_price(), 0.0);
        // The start and end station ids are passed through from this activity's intent. Counts go
        // in as strings, and the boarding station's name and id are null when none was picked.
        BookBusBean bean = new BookBusBean(bus, getIntent().getStringExtra("start"), getIntent().getStringExtra("end"),
                String.valueOf(adult), String.valueOf(child), name, phone, null, null, null,
                through == null ? null : through.getName(), through == null ? null : through.getId(), amount);
        Intent intent = new Intent(this, BookProtocolActivity.class);
        intent.putExtra("url", bus.getInstruction_url());
        intent.putExtra("data", bean);
        // The protocol page gets the order bean and the bus's instruction url.
        startActivityForResult(intent, BusIntentBean.REQUEST_ACCEPT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed pick with data updates the choice; a cancelled pick keeps the previous
        // station.
        if (requestCode == BusIntentBean.REQUEST_STATION && resultCode == Activity.RESULT_OK && data != null) {
            through = (StationBean) data.getSerializableExtra("station");
            tvThrough.setText(through.getName());
        }
    }
}
