/*
 * Loads and shows one house's status card, built from the first four items of the list passed in
 * the launching intent. Their values are joined into one identifier, sent through the presenter,
 * and the returned bean decides the status line, the middleman list, the title bar and which of
 * the edit and pay actions are shown. The bean is kept so the edit button can pass it on. An
 * EventBus subscription repeats the query with the same identifier whenever a HOUSING_REFRESH
 * event arrives between initView and onDestroy.
 */
package com.talrolor.identity.ui.housing;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.talrolor.identity.R;
import com.talrolor.identity.bean.HousingManageBean;
import com.talrolor.identity.bean.ItemBaseBean;
import com.talrolor.identity.ui.adapter.ItemBaseAdapter;
import com.talrolor.identity.ui.adapter.MiddlemanAdapter;
import com.talrolor.identity.ui.housing.edit.HousingEditActivity;
import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.eventbus.EventCode;
import com.talrolor.library.eventbus.MessageEvent;
import com.talrolor.library.utils.IntentUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HousingManageActivity extends BaseFrameActivity<HousingManagePresenter, HousingManageModel> implements HousingManageContract.View {

    RecyclerView recyclerViewHouse;
    TextView  tvPay;
    TextView  tvKey;
    TextView  tvValue;
    TextView tvEdit;
    RecyclerView middlemanList;
    TextView  tvTitle;
    /**
     * Latest card returned by the presenter; null until the first response arrives, and passed
     * whole to the edit screen.
     */
    HousingManageBean manageBean;
    /**
     * Holds the first four item values in list order, sent to the edit screen under "body"; its
     * size of four matches the subList cut in initData.
     */
    String[] houseName = new String[4];
    /**
     * Concatenation of those four values, kept so an event-driven refresh can repeat the same
     * query.
     */
    String quanyu_house_identify_no;

    @Override
    public int getLayoutId() {
        return R.layout.housing_activity_manage;
    }

    @Override
    public void initView() {
        recyclerViewHouse = findViewById(R.id.recyclerView);
        middlemanList = findViewById(R.id.middlemanList);
        recyclerViewHouse.setLayoutManager(new LinearLayoutManager(this));
        middlemanList.setLayoutManager(new LinearLayoutManager(this));
        tvTitle = findViewById(R.id.tvTitle);
        tvKey = findViewById(R.id.tvKey);
        tvValue = findViewById(R.id.tvValue);
        tvKey.setText("房产状态：");
        tvValue.setTextColor(getResources().getColor(R.color.Color_FF44));
        tvEdit = findViewById(R.id.tvEdit);
        tvPay = findViewById(R.id.tvPay);
        initLoadingStatusViewIfNeed(findViewById(R.id.llContent));
        // Paired with unregister in onDestroy; without this registration Event would never receive
        // HOUSING_REFRESH.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initData() {
        // Expects a serializable list of at least four items under "data"; subList throws with
        // fewer, and only the first four are shown.
        List<ItemBaseBean> data = (List<ItemBaseBean>) getIntent().getSerializableExtra("data");
        data = data.subList(0, 4);
        ItemBaseAdapter adapter = new ItemBaseAdapter(R.layout.identity_item_text, data);
        recyclerViewHouse.setAdapter(adapter);
        //获取房屋信息
        int i = 0;
        // Example: values "A", "B", "C", "D" give the identifier "ABCD" and fill houseName in that
        // same order.
        StringBuffer buffer =new StringBuffer();
        for (ItemBaseBean itemBaseBean : data) {
            buffer.append(itemBaseBean.getValue());
            houseName[i] = itemBaseBean.getValue();
            i++;
        }
        quanyu_house_identify_no = buffer.toString();
        mPresenter.housingManage(quanyu_house_identify_no);
    }

    @Override
    public void setListener() {
        tvEdit.setOnClickListener(this);
        tvPay.setOnClickListener(this);
    }

    @Override
    public void initToolsbar() { }

    @Override
    public void showLoading() {
        showLoadSir();
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void toastShort(String message) {
        // A failure from the presenter switches the content area to its failed load state; the
        // message text itself is not displayed.
        showLoadFailed();
    }

    @Override
    public void toastLong(String message) {
    }

    @Override
    public void visible(boolean isCommand, View visible) {

    }

    @Override
    public void gone(boolean isCommand, View gone) {
    }

    @Override
    public void inVisible(View invisible) {
    }

    @Override
    public void onClick(View v) {
        // Edit opens HousingEditActivity with the current card and the four item values; before
        // the first response arrives manageBean is still null.
        if (v.getId() == R.id.tvEdit) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", manageBean);
            bundle.putStringArray("body", houseName);
            IntentUtils.showIntent(HousingManageActivity.this, HousingEditActivity.class, bundle);
        } else if (v.getId() == R.id.tvPay) {
        }
    }


    @Override
    public void housingManage(HousingManageBean housingManage) {
        showLoadSuccess();
        this.manageBean = housingManage;
        // Status 3 or above shows the alert line, grey for exactly 3 and the warning colour for 4
        // and higher; below 3 the line is hidden.
        if (housingManage.getStatus() >= 3) {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(housingManage.getStatus_alert_zh());
            if (housingManage.getStatus() != 3)  {
                tvTitle.setTextColor(getResources().getColor(R.color.Color_FF44));
            } else {
                tvTitle.setTextColor(getResources().getColor(R.color.Color_58595B));
            }
        } else {
            tvTitle.setVisibility(View.GONE);
        }
        // A non-empty middleman list gets its own adapter and a title bar with a right-hand
        // action; otherwise only the plain title is set.
        if (housingManage.getMiddleman_info() != null && housingManage.getMiddleman_info().size() > 0) {
            MiddlemanAdapter adapter = new MiddlemanAdapter(R.layout.housing_item_middleman, housingManage.getMiddleman_info());
            middlemanList.setAdapter(adapter);
            setTitle("房源管理", "付费政策说明", getResources().getColor(R.color.Color_1DB4A3), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        } else {
            setTitle("房源管理");
        }
        // Status 2 hides both edit and pay, status 5 shows pay, and any other status hides pay and
        // leaves edit as it was.
        if (housingManage.getStatus() == 2) {
            tvEdit.setVisibility(View.GONE);
            tvPay.setVisibility(View.GONE);
        } else if (housingManage.getStatus() == 5) {
            tvPay.setVisibility(View.VISIBLE);
        } else {
            tvPay.setVisibility(View.GONE);
        }
        tvValue.setText(housingManage.getStatus_zh());
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event) {
        // Reuses the identifier stored in initData, so the refreshed card is for the same house.
        if (event.getCode() == EventCode.HOUSING_REFRESH) {
            mPresenter.housingManage(quanyu_house_identify_no);
        }
    }

}
