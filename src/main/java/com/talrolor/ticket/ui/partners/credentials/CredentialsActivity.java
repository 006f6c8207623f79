/*
 * Screen for picking an identity document type and returning it to the caller. The caller may pass
 * the current choice under "type" and a cached list under "data". If no list is passed, the
 * presenter fetches one and getPapersType fills the adapter. Tapping a row, pressing back or using
 * the toolbar arrow all finish with an intent carrying the list and the choice, so the caller can
 * reopen the screen without fetching again. It also closes pages when a login event shows that a
 * different user is now logged in.
 */
package com.talrolor.ticket.ui.partners.credentials;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.talrolor.library.base.config.AppConfig;
import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.eventbus.EventCode;
import com.talrolor.library.eventbus.MessageEvent;
import com.talrolor.library.model.UserInfoEntity;
import com.talrolor.library.utils.AppManager;
import com.talrolor.library.utils.RecycleViewDivider;
import com.talrolor.library.utils.ToastUtils;
import com.talrolor.ticket.R;
import com.talrolor.ticket.bean.BaseValueBean;
import com.talrolor.ticket.ui.adapter.IdentityAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * <pre>
 *     desc   : 选择证件类型
 * </pre>
 */
public class CredentialsActivity extends BaseFrameActivity<CredentialsPresenter, CredentialsModel> implements CredentialsContract.View {
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private IdentityAdapter credentialsAdapter;
    /**
     * Stays null until it comes from the intent or the presenter. Item clicks index into it by
     * position.
     */
    private List<BaseValueBean> credentialsEntityList;
    /**
     * Starts from the "type" extra, is replaced on a row click, and is sent back in the result.
     */
    private BaseValueBean lastBean;
    /**
     * Id of the user logged in when the page opened. It stays null if no user info existed, and it
     * is compared on login events.
     */
    String userId;

    @Override
    public int getLayoutId() {
        return R.layout.base_refresh_recycle;
    }

    @Override
    public void initView() {
        findViewById(R.id.swipe_target_layout).setBackgroundColor(getResources().getColor(R.color.colorWhite));
        recyclerView = findViewById(R.id.swipe_target);
        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL, R.drawable.inset_recycler_decoration));
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadmore(false);
        // The list given here may be null; the data reaches the adapter later through setNewData
        // in initListView.
        credentialsAdapter = new IdentityAdapter(R.layout.item_identity_select, credentialsEntityList);
        recyclerView.setAdapter(credentialsAdapter);
        // Paired with the unregister in onDestroy, so Event receives messages for the activity's
        // whole lifetime.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initData() {
        lastBean = (BaseValueBean) getIntent().getSerializableExtra("type");
        // This cast is unchecked and relies on the caller putting a list of BaseValueBean under
        // "data".
        credentialsEntityList = (List<BaseValueBean>) getIntent().getSerializableExtra("data");
        // With no cached list, the loading status view covers refreshLayout and a request starts.
        // Otherwise the passed list is shown with no request.
        if (credentialsEntityList == null) {
            initLoadingStatusViewIfNeed(refreshLayout);
            mPresenter.getPapersTypes();
        } else {
            initListView();
        }
        UserInfoEntity userInfoEntity = AppConfig.INSTANCE.getUserInfoEntity();
        if (userInfoEntity!=null) {
            userId = userInfoEntity.getId();
        }
    }

    @Override
    public void initToolsbar() {
        setTitle("选择证件类型");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // RESULT_CANCELED still carries the list and the original choice, so the caller
                // keeps its cache and selection.
                setFinishData(RESULT_CANCELED);
                finish();
            }
        });
    }

    @Override
    public void setListener() {
        credentialsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes the same list that setNewData gave the adapter, so rows and
                // entries line up.
                lastBean = credentialsEntityList.get(position);
                setFinishData(RESULT_OK);
                finish();
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull-to-refresh fetches again even when the list came from the intent.
                mPresenter.getPapersTypes();
            }
        });
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void showLoading() {
        showLoadSir();
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void toastShort(String msg) {
        // The presenter calls this on failure, so besides showing the message it switches the page
        // to the load-failed state.
        ToastUtils.showToast(msg);
        showLoadFailed();
    }

    @Override
    public void toastLong(String msg) {

    }

    @Override
    public void gone(boolean ifClick, View view) {

    }

    @Override
    public void visible(boolean ifClick, View view) {

    }

    @Override
    public void inVisible(View view) {

    }

    @Override
    public void getPapersType(List<BaseValueBean> credentialsEntityList) {
        // Clears the loading status and stops the refresh spinner before the new list replaces the
        // old one.
        showLoadSuccess();
        refreshLayout.finishRefresh();
        this.credentialsEntityList = credentialsEntityList;
        initListView();
    }

    @Override
    public void onBackPressed() {
        setFinishData(RESULT_CANCELED);
        super.onBackPressed();
    }

    /**
     * Builds the result with the same "data" and "type" keys this screen reads, so the caller can
     * pass a result straight back as the next launch's extras. Each extra is left out when it is
     * null. The Serializable cast depends on the list type; the ArrayList built by the presenter
     * qualifies.
     */
    void setFinishData(int type) {
        Intent intent = new Intent();
        if (credentialsEntityList != null) {
            intent.putExtra("data", (Serializable) credentialsEntityList);
        }
        if (lastBean != null) {
            intent.putExtra("type", lastBean);
        }
        setResult(type, intent);
    }

    void initListView() {
        credentialsAdapter.setNewData(credentialsEntityList);
        // setLastBean forces a full redraw. It is skipped when there is no selection, which leaves
        // every box unchecked.
        if (lastBean != null) {
            credentialsAdapter.setLastBean(lastBean);
        }
    }
    /**
     * 收到事件16时，若当前登录用户已变更，关闭除首页外的所有页面.
     *
     * @param messageEvent 事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent messageEvent) {
        switch (messageEvent.getCode()) {
            case EventCode.LOGIN_SUCCEED:
                // If no user was logged in when the page opened, userId is null and equals(null)
                // is false. In that case any successful login closes the pages.
                if (!AppConfig.INSTANCE.getUserInfoEntity().getId().equals(userId)){
                    AppManager.getAppManager().finishAllActivityWithoutMain();
                }
                break;
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
