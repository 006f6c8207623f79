/*
 * Shows the passengers of one bus QR code and keeps the list live. initData loads the full list
 * once through the presenter. Each successful load clears and refills userBeans, then starts the
 * presenter's two-second poll for the newest passengers. Each poll result is added at the top and
 * the list is trimmed to the server cap. The new arrivals also queue in queryUser for
 * MyMediaPlayer, which plays one passenger at a time and moves on through onPlayerFinish. A poll
 * failure stops polling and shows a blocking dialog that closes the screen.
 */
package com.talrolor.bus.service.ui.list;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.talrolor.bus.service.R;
import com.talrolor.bus.service.bean.ByBusUserBean;
import com.talrolor.bus.service.ui.list.adapter.PassengerAdapter;
import com.talrolor.bus.service.util.MyMediaPlayer;
import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.utils.RecycleViewDivider;
import com.talrolor.library.utils.UnitUtils;
import com.talrolor.library.weight.dialog.CustomDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PassengerListActivity extends BaseFrameActivity<PassengerPresenter, PassengerModel> implements PassengerContract.View, MyMediaPlayer.MediaPlayerListener {

    SmartRefreshLayout refreshLayout;
    RecyclerView swipe_target;
    String bus_qrcode_id;
    String license_num;
    /**
     * The adapter receives this same list and it is changed in place before each
     * notifyDataSetChanged, so reassigning the field would disconnect the adapter.
     */
    List<ByBusUserBean> userBeans = new ArrayList<>();
    PassengerAdapter adapter;
    /**
     * Passengers waiting to be played; each entry is removed when its playback finishes.
     */
    List<ByBusUserBean> queryUser=new ArrayList<>();

    MyMediaPlayer player;
    /**
     * Starts at 10 and is replaced by max_num on every full load.
     */
    int countSize=10;
    CustomDialog dialog;
    @Override
    public int getLayoutId() {
        return R.layout.base_refresh_recycle;
    }

    @Override
    public void initView() {
        refreshLayout = findViewById(R.id.refreshLayout);
        // Only pull-to-refresh is enabled; load-more is turned off.
        refreshLayout.setEnableLoadmore(false);
        swipe_target = findViewById(R.id.swipe_target);
        swipe_target.setBackgroundColor(getResources().getColor(R.color.Color_f7f8f8));
        // Gives each item 16dp of spacing on its right, left and top, converted to pixels for the
        // divider.
        Map<String, Integer> decorationMap = new HashMap<>();
        int spacing = UnitUtils.dip2px(this, 16f);
        decorationMap.put("right_decoration", spacing);
        decorationMap.put("left_decoration", spacing);
        decorationMap.put("top_decoration", spacing);
        swipe_target.addItemDecoration(new RecycleViewDivider(decorationMap));
        swipe_target.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new PassengerAdapter(R.layout.passenger_item, userBeans);
        swipe_target.setAdapter(adapter);
        player = new MyMediaPlayer(this);
        player.setMediaPlayerListener(this);
        initLoadingStatusViewIfNeed(swipe_target);
    }

    @Override
    public void initData() {
        // The extras "id" and "data" carry the QR-code id and the license number, and both reach
        // every presenter call.
        bus_qrcode_id = getIntent().getStringExtra("id");
        license_num = getIntent().getStringExtra("data");
        mPresenter.getUserList(bus_qrcode_id, license_num);
    }

    @Override
    public void initToolsbar() {
        setTitle("园区码详情");
    }

    @Override
    public void setListener() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Stops the running poll before reloading; a successful reload restarts it through
                // getUserList.
                mPresenter.unSubscription();
                mPresenter.getUserList(bus_qrcode_id, license_num);
            }
        });
    }

    @Override
    public void onClick(android.view.View v) {

    }

    @Override
    public void toastShort(String message) {

    }

    @Override
    public void toastLong(String message) {

    }

    @Override
    public void visible(boolean b, android.view.View view) {

    }

    @Override
    public void gone(boolean b, android.view.View view) {

    }

    @Override
    public void inVisible(android.view.View view) {

    }

    @Override
    public void showLoading() {
        showLoadSir();
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void getUserList(int countSize,List<ByBusUserBean> userBeans) {
        // Stores the cap that queryUserList later uses for trimming.
        this.countSize=countSize;
        // Closes whichever indicator is active, whether this load came from initData or from a
        // pull-to-refresh.
        if (refreshLayout.isRefreshing())
            refreshLayout.finishRefresh();
        if (refreshLayout.isLoading())
            refreshLayout.finishLoadmore();
        this.userBeans.clear();
        this.userBeans.addAll(userBeans);
        // Starts the poll after every full load, even when the list is empty. The presenter
        // unsubscribes any earlier timer first, so reloads do not stack timers.
        mPresenter.queryUserList(bus_qrcode_id);
        if (userBeans.size()>0) {
            page++;
            showLoadSuccess();
            adapter.notifyDataSetChanged();
        } else {
            // The poll keeps running while the empty state shows; the first poll results bring the
            // content back.
            showEmpty("暂无记录");
        }
    }

    @Override
    public void getUserListFail(String msg) {
        if (refreshLayout.isRefreshing())
            refreshLayout.finishRefresh();
        if (refreshLayout.isLoading())
            refreshLayout.finishLoadmore();
        showLoadFailed();
    }

    @Override
    public void queryUserList(List<ByBusUserBean> userBeans) {
        if (userBeans.size()>0) {
            // If the empty state was showing, the first arrivals switch the screen back to
            // content.
            if (this.userBeans.size()==0)
                showLoadSuccess();
            queryUser.addAll(userBeans);
            // New passengers go to the top. For example, with a cap of 10, 9 shown and 3 arriving,
            // the list holds 12 and the last 2 are removed.
            this.userBeans.addAll(0,userBeans);
            if (this.userBeans.size()>countSize) {
                List<ByBusUserBean> userBeans2=new ArrayList<>();
                userBeans2.addAll(this.userBeans.subList(countSize,this.userBeans.size()));
                // The tail beyond the cap is copied first and then removed, so only the passengers
                // past countSize are dropped.
                this.userBeans.removeAll(userBeans2);
            }
            adapter.notifyDataSetChanged();
            // Starts with the most recent queued passenger only when the player is idle. If it is
            // already playing, onPlayerFinish continues through the queue.
            if (queryUser.size()>0&&!player.isPlaying()) {
                player.play(queryUser.get(queryUser.size()-1));
            }
        }
    }

    @Override
    public void queryUserListFail(String msg) {
        // Stops polling first; otherwise every later tick could fail again and open another
        // dialog.
        mPresenter.unSubscription();
        // A null or empty message is replaced by a default text.
        if (TextUtils.isEmpty(msg))
            msg = "请求失败，退出重试";
        // The dialog can't be cancelled and has one button, which closes the activity.
        dialog = new CustomDialog.Builder(this)
                .setNegativeBtnShow(false)
                .setCancelable(false)
                .setMessage(msg).setPositiveButton(new View.OnClickListener() {
                    @Override
                    public void onClick(android.view.View v) {
                        finish();
                    }
                }).create();
        dialog.show();
    }

    @Override
    public void onPlayerFinish(ByBusUserBean userBean) {
        // Drops the passenger that just finished and plays the last remaining entry, so the queue
        // drains from its end. Playback stops once the queue is empty.
        queryUser.remove(userBean);
        if (queryUser.size()>0){
            userBean=queryUser.get(queryUser.size()-1);
            player.play(userBean);
        }
    }

    @Override
    protected void onDestroy() {
        // Stops audio and the poll before teardown; onBackPressed does the same, so both exit
        // paths release them.
        resetPlayer();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        resetPlayer();
        super.onBackPressed();
    }

    /**
     * Resets the player if it exists, then stops the presenter's poll.
     */
    void resetPlayer(){
        if (player!=null)
            player.reset();
        mPresenter.unSubscription();
    }
}
