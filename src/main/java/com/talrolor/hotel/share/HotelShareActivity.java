/*
 * Lets the user pick a friend to receive a voucher. initData reads the voucher id, page URL and
 * coupon name from the intent and asks the presenter for the friend list. getFriendList then fills
 * the adapter or shows an empty state. Choosing a friend in the adapter enables the button, which
 * opens a confirmation dialog before the presenter sends the share request. Success and failure
 * both post COUPON_LIST_REFRESH and close the screen. The toolbar action opens the intent's URL in
 * WebViewActivity.
 */
package com.talrolor.hotel.share;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrolor.coupon.R;
import com.talrolor.hotel.adapter.HotelShareItemAdapter;
import com.talrolor.hotel.bean.HotelFriendBean;
import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.constant.IntentBean;
import com.talrolor.library.eventbus.EventCode;
import com.talrolor.library.eventbus.MessageEvent;
import com.talrolor.library.utils.RecycleViewDivider;
import com.talrolor.library.utils.ToastUtils;
import com.talrolor.library.utils.UnitUtils;
import com.talrolor.library.web.WebViewActivity;
import com.talrolor.library.weight.dialog.CustomDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HotelShareActivity extends BaseFrameActivity<HotelSharePresenter, HotelShareModel> implements HotelShareContract.View {
    SmartRefreshLayout refreshLayout;
    HotelShareItemAdapter adapter;
    RecyclerView swipe_target;
    LinearLayout swipe_target_layout;
    TextView tvButton;
    String voucherId, title, url, couponName;
    /**
     * Null until the adapter reports a selection; the button stays disabled while it is null, so
     * onClick only reads it after a choice.
     */
    HotelFriendBean friendBeanSelect;
    CustomDialog dialog;

    @Override
    public void onClick(View v) {
        // setListener registers only tvButton with this activity.
        if (v.getId() == R.id.tvButton) {
            dialog = new CustomDialog.Builder(this)
                    .setTitle("提示")
                    .setPositiveButton(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Uses whichever friend is selected at the moment the positive button
                            // is pressed.
                            mPresenter.toShareFriend(voucherId, friendBeanSelect.getFriendUserId());
                            dialog.dismiss();
                        }
                    }).setMessage("确认将“" + couponName + "”分享给亲友“" + friendBeanSelect.getFriendName() + "”？").create();
            dialog.show();
        }
    }

    @Override
    public void getFriendList(List<HotelFriendBean> list) {
        showLoadSuccess();
        // A null or empty list shows the empty state and hides the share button.
        if (list != null && list.size() > 0) {
            adapter.setNewData(list);
            tvButton.setVisibility(View.VISIBLE);
        } else {
            showEmpty("暂无可分享亲友～");
            tvButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void toShareFriendSuccess() {
        EventBus.getDefault().post(new MessageEvent(EventCode.COUPON_LIST_REFRESH));
        finish();
    }

    @Override
    public void toShareFriendFail(String msg, int code) {
        ToastUtils.showToast(msg);
        EventBus.getDefault().post(new MessageEvent(EventCode.COUPON_LIST_REFRESH));
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.coupon_activity_share;
    }

    @Override
    public void initView() {

        swipe_target_layout = findViewById(R.id.swipe_target_layout);
        refreshLayout = findViewById(R.id.refreshLayout);
        swipe_target = findViewById(R.id.swipe_target);
        swipe_target.setLayoutManager(new LinearLayoutManager(this));
        // The divider is given a 16 dp offset, in pixels, for the right, left and top; no bottom
        // value is set.
        HashMap<String, Integer> map = new HashMap<>();
        map.put("right_decoration", UnitUtils.dip2px(this, 16));
        map.put("left_decoration", UnitUtils.dip2px(this, 16));
        map.put("top_decoration", UnitUtils.dip2px(this, 16));
        swipe_target.addItemDecoration(new RecycleViewDivider(map));
        adapter = new HotelShareItemAdapter(R.layout.coupon_item_share, new ArrayList<HotelFriendBean>());
        swipe_target.setAdapter(adapter);
        swipe_target.setBackgroundColor(getResources().getColor(R.color.Color_f7f8f8));
        initLoadingStatusViewIfNeed(swipe_target);

        tvButton = findViewById(R.id.tvButton);
        adapter.setOnItemClick(new HotelShareItemAdapter.OnItemClick() {
            @Override
            public void onButtonClick(HotelFriendBean friendBean, boolean isSelect) {
                friendBeanSelect = friendBean;
                if (friendBeanSelect == null) {
                    tvButton.setSelected(true);
                    tvButton.setEnabled(false);
                } else {
                    tvButton.setSelected(false);
                    tvButton.setEnabled(true);
                }
            }
        });
        // The button starts disabled until a friend is chosen.
        tvButton.setSelected(true);
        tvButton.setEnabled(false);
    }

    @Override

    public void initData() {
        voucherId = getIntent().getStringExtra("voucherId");
        url = getIntent().getStringExtra(IntentBean.WEB_URL);
        couponName = getIntent().getStringExtra(IntentBean.NAME);
        mPresenter.getFriendList(voucherId);
    }

    @Override
    public void initToolsbar() {
        // title is assigned from the intent while being passed in; the click handler replaces a
        // null or empty title with "" before opening the page.
        setTitle("分享亲友", title = getIntent().getStringExtra("title"), getResources().getColor(R.color.Color_1DB4A3), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(title)) title = "";
                WebViewActivity.lunch(HotelShareActivity.this, url, title, true);
            }
        });
    }

    @Override
    public void setListener() {
        tvButton.setOnClickListener(this);
    }

    @Override
    public void toastShort(String msg) {
        ToastUtils.showToast(msg);
        showLoadFailed();
        tvButton.setVisibility(View.GONE);
    }

    @Override
    public void toastLong(String msg) {

    }

    /**
     * Left empty, so the presenter's showLoading and hideLoading calls have no visible effect on
     * this screen.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void visible(boolean hideAll, View view) {

    }

    @Override
    public void inVisible(View view) {

    }

    @Override
    public void gone(boolean isAll, View view) {

    }
}
