/*
 * Shows the user's point balance and a four-column grid of point services, each of which opens
 * another point screen. initView registers for EventBus events and sizes the header, and initData
 * asks the presenter for the home data. The presenter answers through getPointHome, which fills
 * the balance texts and rebuilds the grid adapter. A REFRESH_POINT event repeats the same request,
 * and onDestroy unregisters. The options menu hides menu_2 and turns menu_1 into an icon that
 * calls startUDesk.
 */
package com.talrolor.point.ui;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrolor.coupon.R;
import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.eventbus.EventCode;
import com.talrolor.library.eventbus.MessageEvent;
import com.talrolor.library.utils.IntentUtils;
import com.talrolor.library.utils.UnitUtils;
import com.talrolor.point.bean.PointBean;
import com.talrolor.point.ui.detail.PointDetailActivity;
import com.talrolor.point.ui.explain.PointExplainActivity;
import com.talrolor.point.ui.order.PointOrderListActivity;
import com.talrolor.point.ui.store.PointStoreActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PointActivity extends BaseFrameActivity<PointHomePresenter, PointHomeModel> implements PointHomeContract.View {

    RelativeLayout rlTop;
    RecyclerView recyclerView;
    /**
     * Rebuilt on every getPointHome callback, so it always holds the list from the latest
     * response.
     */
    ServiceAdapter adapter;
    TextView tvPoint;
    TextView tvMoney;
    TextView frostPoint;

    @Override
    public int getLayoutId() {
        return R.layout.ponit_activity_main;
    }

    @Override
    public void initView() {
        // Paired with the unregister in onDestroy; without it the Event method below would never
        // receive REFRESH_POINT.
        EventBus.getDefault().register(this);
        rlTop = findViewById(R.id.rlTop);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // The cast requires rlTop's parent to be a LinearLayout, otherwise it throws
        // ClassCastException.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rlTop.getLayoutParams();
        // The multiply runs before the division, so the height keeps the 343:144 ratio.
        // Example: 1080 px width minus 96 px gives 984, 984*144/343 = 413, height 413 px.
        layoutParams.height = (dm.widthPixels - UnitUtils.dip2px(this, 32)) * 144 / 343;
        rlTop.setLayoutParams(layoutParams);
        recyclerView = findViewById(R.id.recyclerView);
        // Lays the service entries out four per row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        tvPoint = findViewById(R.id.tvPoint);
        tvMoney = findViewById(R.id.tvMoney);
        frostPoint = findViewById(R.id.frostPoint);
    }

    @Override
    public void initData() {
        // The request is asynchronous; the data comes back later through getPointHome.
        mPresenter.getPointHome();
    }

    @Override
    public void initToolsbar() {
        setTitle("我的 a-point 积分");
    }

    @Override
    public void setListener() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void toastShort(String message) {

    }

    @Override
    public void toastLong(String message) {

    }

    @Override
    public void visible(boolean isShowDialog, View view) {

    }

    @Override
    public void gone(boolean isShowDialog, View view) {

    }

    @Override
    public void inVisible(View view) {

    }

    @Override
    public void getPointHome(final PointBean pointBean) {
        // pointBean.getPointInfo() must be non-null here, or this line throws before anything is
        // shown.
        tvPoint.setText(pointBean.getPointInfo().getPointCount());
        tvMoney.setText("≈¥" + pointBean.getPointInfo().getMoney());
        frostPoint.setText(pointBean.getPointInfo().getFrostPointCount());
        // A new adapter replaces the old one on each refresh instead of updating its data in
        // place.
        adapter = new ServiceAdapter(R.layout.point_item_servcie, pointBean.getPointService());
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes the same list the adapter was built from, so it maps
                // straight to the tapped entry. Type 1 opens detail, 2 explain, 3 store and 4
                // order list; any other type does nothing.
                if (pointBean.getPointService().get(position).getType() == 1) {
                    IntentUtils.showIntent(PointActivity.this, PointDetailActivity.class);
                } else if (pointBean.getPointService().get(position).getType() == 2) {
                    IntentUtils.showIntent(PointActivity.this, PointExplainActivity.class);
                } else if (pointBean.getPointService().get(position).getType() == 3) {
                    IntentUtils.showIntent(PointActivity.this, PointStoreActivity.class);
                } else if (pointBean.getPointService().get(position).getType() == 4) {
                    IntentUtils.showIntent(PointActivity.this, PointOrderListActivity.class);
                }

            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        //加载菜单资源
        getMenuInflater().inflate(R.menu.menu_setting_app, menu);
        //返回true，显示menu
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // menu_2 is hidden for this screen, and menu_1 is reused with its own icon.
        menu.findItem(R.id.menu_2).setVisible(false);
        MenuItem item1 = menu.findItem(R.id.menu_1);
        item1.setIcon(R.mipmap.mine_icon_kefu);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_1) {
            com.talrolor.udesk.utils.IntentUtils.startUDesk(this);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters after super so the subscription lasts for the whole lifecycle.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread, so the refresh request and the view updates it triggers start from
     * the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent messageEvent) {
        if (messageEvent.getCode() == EventCode.REFRESH_POINT) {
            mPresenter.getPointHome();
        }
    }

}
