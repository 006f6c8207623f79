/*
 * Lists the buses for one date between two stations. The date, start and end extras drive the
 * request and are also passed on to booking. The optional "data" extra fills the service phone
 * line. The list opens with an empty adapter and a loading state, then shows either the buses or
 * an empty state. Tapping a bus with at least one seat left opens BookActivity with that bus and
 * the same stations.
 */
package com.talrolor.bus.ui.bus;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talrolor.bus.R;
import com.talrolor.bus.api.BusApi;
import com.talrolor.bus.bean.BusIndexBean;
import com.talrolor.bus.bean.BusInfoBean;
import com.talrolor.bus.common.BusIntentBean;
import com.talrolor.bus.ui.bus.adapter.BusListAdapter;
import com.talrolor.bus.ui.book.BookActivity;
import com.talrolor.library.base.mvpframe.base.BaseActivity;
import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.base.mvpframe.rxjava.MySubscriber;
import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.http.NetError;
import com.talrolor.library.http.Networks;
import com.talrolor.library.utils.UnitUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The buses of one day between the chosen stations (extras date, start, end and the service info
 * "data"); a bus with seats left opens its booking.
 */
public class BusListActivity extends BaseActivity {
    private RecyclerView recyclerView;
    private TextView tvService;
    private BusListAdapter adapter;
    /**
     * Read from the intent in initData, then used for the request and again when opening a
     * booking.
     */
    private String date, start, end;

    @Override
    public int getLayoutId() {
        return R.layout.bus_activity_bus_list;
    }

    @Override
    public void initView() {
        recyclerView = findViewById(R.id.bus_rv_list);
        tvService = findViewById(R.id.bus_tv_service);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts empty, so setListener can attach the click listener before the data
        // arrives.
        adapter = new BusListAdapter(R.layout.bus_item_bus, new ArrayList<BusInfoBean>());
        recyclerView.setAdapter(adapter);
        // The loading, empty and failed states cover the list itself.
        initLoadingStatusViewIfNeed(recyclerView);
    }

    @Override
    public void initToolsbar() {
        // The date extra is used as the title.
        setTitle(getIntent().getStringExtra("date"));
    }

    @Override
    public void initData() {
        date = getIntent().getStringExtra("date");
        start = getIntent().getStringExtra("start");
        end = getIntent().getStringExtra("end");
        // Optional; without it the service line keeps its layout text.
        BusIndexBean.TrafficInfo info = (BusIndexBean.TrafficInfo) getIntent().getSerializableExtra("data");
        if (info != null) {
            tvService.setText(info.getPhone_title() + " " + info.getService_phone());
        }
        // The loading state is shown before the request, and one of the callbacks below replaces
        // it.
        showLoadSir();
        Networks.getInstance().configRetrofit(BusApi.class).get_bus(date, start, end)
                .compose(RxSchedulerHelper.<Result<List<BusInfoBean>>>getScheduler())
                .compose(this.<Result<List<BusInfoBean>>>bindToLifecycle())
                .subscribe(new MySubscriber<Result<List<BusInfoBean>>>() {
                    @Override
                    protected void onSuccess(Result<List<BusInfoBean>> result) {
                        List<BusInfoBean> buses = result.getData();
                        // A null or empty list gives the "暂无班次" empty state instead of an empty
                        // list.
                        if (buses == null || buses.isEmpty()) {
                            showEmpty("暂无班次");
                        } else {
                            showLoadSuccess();
                            // The fetched list replaces the adapter's data.
                            adapter.setNewData(buses);
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {
                        // On failure, the failed state and a short toast with the error message
                        // are shown.
                        showLoadFailed();
                        toastShort(error.getMessage());
                    }

                    @Override
                    protected void onFinish() {
                    }
                });
    }

    @Override
    public void setListener() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View view, int position) {
                // The bus is read from the adapter field, whose data is the list shown.
                BusInfoBean bus = adapter.getData().get(position);
                // A sold-out bus is shown unclickable by the adapter and cannot be booked.
                if (UnitUtils.parseInt(bus.getLeft_seat_num(), 0) <= 0) return;
                Intent intent = new Intent(BusListActivity.this, BookActivity.class);
                // The whole bus goes to the booking screen along with the start and end station
                // ids, which BookActivity passes into the order.
                intent.putExtra(BusIntentBean.INTENT_BUS, bus);
                intent.putExtra("start", start);
                intent.putExtra("end", end);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View v) {
    }
}
