/*
 * Shows a paged list of verification-progress rows for the ticket pocket whose id arrives in the
 * intent extra "data". initData asks ProgressPresenter for the first page, and the presenter
 * answers through ticketCheckProgress for a first page or ticketCheckProgressMore for later ones,
 * which fill ProgressPartnersAdapter and switch the load-more footer. The field page holds the
 * last page shown: pull-to-refresh resets it, load-more asks for page + 1, and only a successful
 * answer advances it. A login event either closes this screen and PocketInfoActivity when the
 * stored user changed, or reloads from the first page.
 */
package com.talrolor.ticket.ui.pocket.progress;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.talrolor.library.base.config.AppConfig;
import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.eventbus.EventCode;
import com.talrolor.library.eventbus.MessageEvent;
import com.talrolor.library.model.UserInfoEntity;
import com.talrolor.library.utils.AppManager;
import com.talrolor.library.utils.ToastUtils;
import com.talrolor.library.utils.UnitUtils;
import com.talrolor.ticket.R;
import com.talrolor.ticket.api.ApiConfig;
import com.talrolor.ticket.bean.ProgressBean;
import com.talrolor.ticket.ui.pocket.adapter.ProgressPartnersAdapter;
import com.talrolor.ticket.ui.pocket.info.PocketInfoActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 核销进度
 */
public class ProgressActivity extends BaseFrameActivity<ProgressPresenter, ProgressModel> implements ProgressContract.View {

    /**
     * Last page successfully shown; it starts at ApiConfig.pageStart and is compared with the
     * total page count to turn load-more off.
     */
    int page = ApiConfig.pageStart;
    SmartRefreshLayout refreshLayout;
    RecyclerView swipe_target;
    ProgressPartnersAdapter progressAdapter;
    String ticketPocketId;
    /**
     * Id of the user stored when initData last ran; Event compares it with the current user to
     * detect a change of account.
     */
    String userId;

    @Override
    public int getLayoutId() {
        return R.layout.base_refresh_recycle;
    }

    @Override
    public void initView() {
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        swipe_target = (RecyclerView) findViewById(R.id.swipe_target);
        Map<String, Object> params = new HashMap<>();
        params.put("top_decoration", UnitUtils.dip2px(ProgressActivity.this,16));
        progressAdapter = new ProgressPartnersAdapter(R.layout.item_progeress_partners);
        swipe_target.setLayoutManager(new LinearLayoutManager(ProgressActivity.this));
        swipe_target.setAdapter(progressAdapter);
        initLoadingStatusViewIfNeed(swipe_target);

    }

    @Override
    public void initData() {
        ticketPocketId = getIntent().getStringExtra("data");
        mPresenter.ticketCheckProgress(ticketPocketId, page);
        UserInfoEntity userInfoEntity = AppConfig.INSTANCE.getUserInfoEntity();
        if (userInfoEntity != null) {
            userId = userInfoEntity.getId();
        }
    }

    @Override
    public void initToolsbar() {
        setTitle("核销进度");
    }

    @Override
    public void setListener() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting page first makes the presenter treat the request as a first page, so
                // the answer replaces the list through ticketCheckProgress.
                page = ApiConfig.pageStart;
                mPresenter.ticketCheckProgress(ticketPocketId, page);
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // page itself is not changed here; it advances only in ticketCheckProgressMore, so
                // a failed load-more leaves it as it was and the next attempt asks for the same
                // page.
                mPresenter.ticketCheckProgress(ticketPocketId, page + 1);
            }
        });
    }

    @Override
    public void showLoading() {
        showLoadSir();
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void toastShort(String message) {
        // Reached only for a failed first page: the refresh indicator stops and the failed state
        // is shown in place of the list.
        refreshLayout.finishRefresh();
        showLoadFailed();
        ToastUtils.showShort(message);
    }

    @Override
    public void toastLong(String message) {

    }

    @Override
    public void ticketCheckProgress(List<ProgressBean> progressArray, int totalPage) {
        showLoadSuccess();
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadmore();
        // Replaces all rows, unlike addData in ticketCheckProgressMore.
        progressAdapter.setNewData(progressArray);

        // Load-more stays on while pages remain, e.g. totalPage 3 with page 1 enables it; when the
        // presenter got no data it passes page as totalPage, so the footer is turned off.
        if (totalPage == page) {
            refreshLayout.setEnableLoadmore(false);
        } else {
            refreshLayout.setEnableLoadmore(true);
        }
    }

    @Override
    public void ticketCheckProgressMore(List<ProgressBean> progressArray, int totalPage) {
        // Advanced before the comparison: with page 2 of 3 shown, a successful load of page 3
        // makes page 3 and turns load-more off; only a first-page answer turns it back on.
        page++;
        refreshLayout.finishLoadmore();
        progressAdapter.addData(progressArray);
        if (totalPage == page) {
            refreshLayout.setEnableLoadmore(false);
        }
    }

    @Override
    public void onClick(View view) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event) {
        switch (event.getCode()) {
            case EventCode.LOGIN_SUCCEED:
                // Code 16 is posted after a login or a payment, so a user is stored.
                if (!AppConfig.INSTANCE.getUserInfoEntity().getId().equals(userId)) {
                    // A different user is now stored, so other screens are told to refresh their
                    // orders and both this screen and the pocket info screen are closed.
                    EventBus.getDefault().post(new MessageEvent(EventCode.ORDER_REFRESH));
                    AppManager.getAppManager().finishActivity(PocketInfoActivity.class);
                    finish();
                } else {
                    // Reloads from the first page.
                    page = ApiConfig.pageStart;
                    // initData rereads the pocket id and the stored user id before requesting, so
                    // later events compare against the new user.
                    initData();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void gone(boolean isFullScreen, View decoredViews) {

    }

    @Override
    public void inVisible(View decoredViews) {

    }

    @Override
    public void visible(boolean isFullScreen, View decoredViews) {

    }


}
