/*
 * Shows one bus ticket's details: its title, a list of extra info rows, a row of agreement buttons
 * that open web pages, and a menu action that dials the ticket's phone number. initData reads the
 * ticket id from the intent and asks the presenter, which calls showLoading, then getTicketInfo on
 * success or toastShort on failure. infoBean keeps the loaded details for the phone action.
 * ticketId is reused when the adapter's clickOrder opens the order detail screen.
 */
package com.talrolor.bus.ui.parkbus.ticket.info;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrolor.bus.R;
import com.talrolor.bus.bean.ParkBusTicketInfoBean;
import com.talrolor.bus.ui.parkbus.adapter.ParkBusTicketInfoItemAdapter;
import com.talrolor.bus.ui.parkbus.order.detail.ParkBusOrderDetailActivity;
import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.utils.IntentUtils;
import com.talrolor.library.utils.RecycleViewDivider;
import com.talrolor.library.utils.ToastUtils;
import com.talrolor.library.utils.UnitUtils;
import com.talrolor.library.web.WebViewActivity;

import java.util.HashMap;
import java.util.List;

public class TicketInfoActivity extends BaseFrameActivity<TicketInfoPresenter, TicketInfoModel> implements TicketInfoContract.View, ParkBusTicketInfoItemAdapter.ItemClickListener {

    TextView tvTitle;
    RecyclerView recyclerView;
    LinearLayout llButton;
    ParkBusTicketInfoItemAdapter infoItemAdapter;
    /**
     * Null until getTicketInfo runs; the phone menu action reads it.
     */
    ParkBusTicketInfoBean infoBean;
    /**
     * Set from the "id" extra that ParkBusTicketActivity passes in, and passed on unchanged to
     * ParkBusOrderDetailActivity.
     */
    String ticketId;

    @Override
    public int getLayoutId() {
        return R.layout.park_bus_ticket_info;
    }

    @Override
    public void initView() {
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        llButton = (LinearLayout) findViewById(R.id.llButton);
        HashMap<String, Integer> map = new HashMap<>();
        // 8dp gap above each info row.
        map.put("top_decoration", UnitUtils.dip2px(this, 8f));
        recyclerView.addItemDecoration(new RecycleViewDivider(map));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The activity registers as the adapter's ItemClickListener, so the adapter calls
        // clickOrder on it.
        infoItemAdapter = new ParkBusTicketInfoItemAdapter(R.layout.park_bus_ticket_info_item, this);
        recyclerView.setAdapter(infoItemAdapter);
        // The status views wrap the llContent container, which showLoadSir, showLoadSuccess and
        // showLoadFailed switch.
        initLoadingStatusViewIfNeed(findViewById(R.id.llContent));
    }

    @Override
    public void initData() {
        ticketId = getIntent().getStringExtra("id");
        mPresenter.getTicketInfo(ticketId);
    }

    @Override
    public void initToolsbar() {
        setTitle("巴士票详情");
    }

    @Override
    public void setListener() {

    }

    @Override
    public void showLoading() {
        // The presenter calls this before the detail request starts.
        showLoadSir();
    }

    @Override
    public void toastShort(String message) {
        // Failure path: the message is toasted and the content switches to the failed state.
        ToastUtils.showToast(message);
        showLoadFailed();
    }

    @Override
    public void getTicketInfo(ParkBusTicketInfoBean data) {
        showLoadSuccess();
        infoBean = data;
        tvTitle.setText(data.getTitle());
        infoItemAdapter.setNewData(infoBean.getOther_info());
        List<ParkBusTicketInfoBean.Agreement> agreements = infoBean.getAgreementUrl();
        // Cleared first, so a repeated load does not leave duplicate agreement buttons.
        llButton.removeAllViews();
        // Builds one bordered text button per agreement, each with 14sp text, 10dp side padding
        // and a 12dp gap to its right. For example, two agreements give two buttons in llButton.
        for (int i = 0; i < agreements.size(); i++) {
            TextView textView = new TextView(this);
            textView.setText(agreements.get(i).getTitle());
            textView.setTextSize(14);
            textView.setTextColor(getResources().getColor(R.color.Color_58595B));
            textView.setBackgroundResource(R.drawable.shape_corners_black);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.rightMargin = UnitUtils.dip2px(this, 12);
            textView.setLayoutParams(layoutParams);
            textView.setPadding(UnitUtils.dip2px(this, 10), 0, UnitUtils.dip2px(this, 10), 0);
            // Copied into an effectively final local so the anonymous listener can capture the
            // index.
            int finalI = i;
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the agreement's URL with its title as the page title; the last
                    // argument is passed as true.
                    WebViewActivity.lunch(TicketInfoActivity.this, agreements.get(finalI).getUrl(), agreements.get(finalI).getTitle(), true);
                }
            });
            llButton.addView(textView);
        }
    }

    @Override
    public void clickOrder() {
        Bundle bundle = new Bundle();
        // The order screen receives the same id this screen was opened with.
        bundle.putString("id", ticketId);
        IntentUtils.showIntent(this, ParkBusOrderDetailActivity.class, bundle);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_setting_app, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Hides the first shared menu entry and shows the second as a phone icon, which
        // onOptionsItemSelected handles.
        menu.findItem(com.talrolor.library.R.id.menu_1).setVisible(false);
        MenuItem item = menu.findItem(com.talrolor.library.R.id.menu_2);
        item.setIcon(R.mipmap.icon_phone);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The first entry is hidden in onPrepareOptionsMenu, so nothing is done for it.
        if (id == R.id.menu_1) {
        } else if (id == R.id.menu_2) {
            // the ticket details may not have loaded yet
            if (infoBean != null) {
                IntentUtils.callPhone(this, infoBean.getPhone());
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void gone(boolean visible, View view) {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void inVisible(View view) {
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public void toastLong(String message) {
    }

    @Override
    public void visible(boolean visible, View view) {
    }
}
