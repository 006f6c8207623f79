/*
 * Lists usable cards and, when invalid cards exist, adds a title link to the invalid-card screen.
 * Each onStart asks the presenter for both lists (type 1 and type 2). Pull-down refresh reloads
 * only the usable list, and tapping a row opens the detail screen with that card's id. A visit
 * without location permission may also show a dialog leading to a runtime permission request. The
 * "key_first_permissions" flag in the "yc" preferences stops that dialog once it is cleared.
 */
package com.talrolor.venue.activity.card.timecard;

import android.Manifest;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;

import com.talrolor.talrolor_playfreely.R;
import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.utils.IntentUtils;
import com.talrolor.library.utils.PermissionsUtils;
import com.talrolor.library.utils.RecycleViewDivider;
import com.talrolor.library.utils.SPUtils;
import com.talrolor.library.utils.ToastUtils;
import com.talrolor.library.utils.UnitUtils;
import com.talrolor.library.utils.permission.XPermissionUtils;
import com.talrolor.library.weight.dialog.CustomDialog;
import com.talrolor.library.weight.refresh.RefreshHeaderView;
import com.talrolor.venue.activity.card.failuretimecard.FailureTimeCardActivity;
import com.talrolor.venue.activity.card.timecarddetail.TimeCardDetailActivity;
import com.talrolor.venue.adapter.TimeCardListAdapter;
import com.talrolor.talrolor_playfreely.entity.TimeCardEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TimeCardListActivity extends BaseFrameActivity<TimeCardListPresenter, TimeCardListModel> implements TimeCardListContract.View {

    
    private RefreshHeaderView mStoreHouseHeader;
    private RecyclerView mSwipeTarget;
    private SmartRefreshLayout mRefreshLayout;
    private LinearLayout mSwipeTargetLayout;

    private TimeCardListAdapter mTimeCardListAdapter;
    /**
     * Type code passed for the usable-card list; the invalid-card request passes 2 instead.
     */
    private int type_normal = 1;

    /**
     * The coarse and fine location permissions asked for by requestPermissions.
     */
    private static final String[] LOCATION_AND_CONTACTS =
            {Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION};
    /**
     * Kept in a field because the button listeners are built before create() returns, and they
     * reach the dialog through this field when clicked.
     */
    CustomDialog customDialog;
    @Override
    public int getLayoutId() {
        return R.layout.base_refresh_recycle;
    }

    @Override
    public void initData() {

    }

    /**
     * Both requests are sent on every onStart, so coming back to this screen reloads both lists.
     */
    @Override
    protected void onStart() {
        super.onStart();
        //可用商家卡数据获取
        mPresenter.timeCards(type_normal);
        //失效卡
        mPresenter.failureTimeCards(2);
    }

    @Override
    public void initToolsbar() {
        setTitle("商家卡");

    }

    @Override
    public void setListener() {
        // Only the usable-card list is reloaded; the title link keeps its last state until the
        // next onStart.
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                //下拉刷新可用的商家卡
                mPresenter.timeCards(type_normal);
            }
        });


        mTimeCardListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle=new Bundle();
                bundle.putInt("id",mTimeCardListAdapter.getData().get(position).getId());
                bundle.putInt("type",0);
                IntentUtils.showIntent(TimeCardListActivity.this,TimeCardDetailActivity.class,bundle);
            }
        });
    }

    @Override
    public void initView() {
        mStoreHouseHeader = (RefreshHeaderView) findViewById(R.id.storeHouseHeader);
        mSwipeTarget = (RecyclerView) findViewById(R.id.swipe_target);
        mRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        mSwipeTargetLayout = (LinearLayout) findViewById(R.id.swipe_target_layout);
        mSwipeTarget.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        HashMap<String, Integer> mHashMap = new HashMap<>();
        // 16dp converted to pixels for the screen density and passed under the right, left and top
        // decoration keys; no bottom key is set.
        int padding = UnitUtils.dip2px(this, 16);
        mHashMap.put("right_decoration", padding);
        mHashMap.put("left_decoration", padding);
        mHashMap.put("top_decoration", padding);
        mSwipeTarget.addItemDecoration(new RecycleViewDivider(mHashMap));
        initLoadingStatusViewIfNeed(mSwipeTarget);
        mTimeCardListAdapter = new TimeCardListAdapter(R.layout.item_card_list, new ArrayList<>());
        mSwipeTarget.setAdapter(mTimeCardListAdapter);
        // Load-more is off; timeCards replaces the adapter's data with each answer rather than
        // appending.
        mRefreshLayout.setEnableLoadmore(false);

        // The dialog shows only while location permission is missing and the flag is still true. A
        // missing flag reads as true, so a first visit without permission sees it.
        if (!PermissionsUtils.haveLocationPermissions(TimeCardListActivity.this) && SPUtils.getInstance("yc").getBoolean("key_first_permissions", true)) {
            customDialog = new CustomDialog.Builder(TimeCardListActivity.this)
                    .setTitle("“阿那亚”需要授权位置信息")
                    .setMessage("需要授权位置权限提供蓝牙服务，关闭位置权限时，可能影响蓝牙功能使用。")
                    .setCancelable(false)
                    .setNegativeButton("不允许", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Declining clears the flag at once, so the dialog is not shown again.
                            SPUtils.getInstance("yc").put("key_first_permissions", false);
                            customDialog.dismiss();
                        }
                    })
                    .setPositiveButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Confirming leaves the flag set until a permission callback in
                            // requestPermissions clears it.
                            requestPermissions();
                            customDialog.dismiss();

                        }
                    })
                    .create();
            customDialog.show();
        }


        
    }


    void requestPermissions() {
        // Request code 8 comes back through onRequestPermissionsResult to XPermissionUtils.
        // Whether permission is granted or denied, the flag is cleared so the dialog is not
        // offered again.
        XPermissionUtils.requestPermissions(this, 8, LOCATION_AND_CONTACTS, new XPermissionUtils.OnPermissionListener() {
            @Override
            public void onPermissionGranted() {
                SPUtils.getInstance("yc").put("key_first_permissions", false);

            }

            @Override
            public void onPermissionDenied(String[] deniedPermissions, boolean neverAskAgain) {
                SPUtils.getInstance("yc").put("key_first_permissions", false);

            }
        });
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // XPermissionUtils sees the result before super. Any exception from either is printed and
        // swallowed, and one thrown by XPermissionUtils skips the super call.
        try {
            XPermissionUtils.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void timeCards(List<TimeCardEntity> timeCardEntities) {
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadmore();
        // setNewData replaces every row with this answer instead of appending.
        mTimeCardListAdapter.setNewData(timeCardEntities);

    }


    @Override
    public void failureTimeCards(List<TimeCardEntity> cardEntities) {

        // A null or empty invalid-card list leaves a plain title; any card at all adds the
        // clickable link.
        if (cardEntities == null || cardEntities.size() == 0){
            setTitle("商家卡");

        }else {
            SpannableString spanString = new SpannableString("失效卡");//输入文字
            ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(R.color.theme_color_height));//文字颜色
            // The span runs from index 0 to 3, exactly the three characters of the text, so the
            // whole link takes the theme color.
            spanString.setSpan(span, 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            setTitle("商家卡" ,  spanString , new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    IntentUtils.showIntent(TimeCardListActivity.this, FailureTimeCardActivity.class);
                }
            });


        }
    }

    @Override
    public void showLoading() {
        showLoadSir();

    }

    @Override
    public void hideLoading() {
        // Both presenter requests end here, so whichever finishes last sets the state. Each judges
        // by the usable-card adapter alone: 0 usable and 3 invalid cards still shows the empty
        // state.
        mRefreshLayout.finishRefresh();
        if (mTimeCardListAdapter.getData().size() == 0 ){
            showEmpty();

        }else {
            showLoadSuccess();
        }
    }

    @Override
    public void toastShort(String message) {
        // Shows the error message that a failed request passes on.
        ToastUtils.showToast(message);
    }

    @Override
    public void toastLong(String message) {

    }

    @Override
    public void visible(boolean showLoading, View view) {

    }

    @Override
    public void inVisible(View view) {

    }

    @Override
    public void gone(boolean showLoading, View view) {

    }

    @Override
    public void onClick(View view) {

    }

}
