/*
 * Shows a paged list of invitation records for the property in the "id" extra, optionally filtered
 * by the name in the search box. inviteRecord fetches the list when type is 2 and inviteUser
 * fetches it otherwise. The first load, a pull to refresh and a search each reset the page counter
 * to 1. The counter grows only when inviteData gets a non-empty page, so load-more asks for the
 * next page. A first page replaces the adapter data or shows the empty state, and later pages are
 * appended. Tapping a row opens InviteInfoActivity.
 */
package com.talrolor.invitecar.ui.list;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.talrolor.invitecar.R;
import com.talrolor.invitecar.adapter.InvitedRecordAdapter;
import com.talrolor.invitecar.entity.InviteRecordEntity;
import com.talrolor.invitecar.ui.detail.InviteInfoActivity;
import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.constant.IntentBean;
import com.talrolor.library.eventbus.EventCode;
import com.talrolor.library.eventbus.MessageEvent;
import com.talrolor.library.utils.IntentUtils;
import com.talrolor.library.weight.EdittextClear;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class InviteListActivity extends BaseFrameActivity<InvitedListPresenter, InvitedListModel> implements InvitedListContract.View {

    private TextView mSearch;
    private EdittextClear mSearchEdit;
    private InvitedRecordAdapter mInvitedRecordAdapter;
    private RecyclerView mSwipeTarget;
    private SmartRefreshLayout mRefreshLayout;
    String propertyId;
    /**
     * Read in initData with 2 as the default; it picks the request in getData and is passed to the
     * adapter and to the details screen.
     */
    int type;

    @Override
    public void onClick(View view) {
        // Hides the keyboard, then searches from page 1 with the typed name, so the new results
        // replace the list.
        if (view.getId() == R.id.tv_search) {
            InputMethodManager imm1 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm1.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS); //切换软键盘

            page = 1;
            getData(mSearchEdit.getText().toString());

        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_invited_record;
    }

    @Override
    public void initView() {
        mSearch = findViewById(R.id.tv_search);
        mSearchEdit = findViewById(R.id.search_edit);
        mSwipeTarget = findViewById(R.id.swipe_target);
        mRefreshLayout = findViewById(R.id.refreshLayout);
        mRefreshLayout.setBackgroundColor(getResources().getColor(R.color.background_color));
        mSwipeTarget.setLayoutManager(new LinearLayoutManager(this));
        mInvitedRecordAdapter = new InvitedRecordAdapter(R.layout.item_invite_record, propertyId);
        mSwipeTarget.setAdapter(mInvitedRecordAdapter);
        mInvitedRecordAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // The record is looked up by the tapped position in the adapter's current data,
                // which inviteData replaced or extended.
                bundle.putString(IntentBean.ORDER_ID, mInvitedRecordAdapter.getData().get(position).getId());
                bundle.putString(IntentBean.NAME, mInvitedRecordAdapter.getData().get(position).getInviteName());
                bundle.putString("id", propertyId);
                bundle.putInt("type", type);
                IntentUtils.showIntent(InviteListActivity.this, InviteInfoActivity.class, bundle);
            }
        });
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                getData(mSearchEdit.getText().toString());

            }
        });
        // Load-more leaves page as it is, because it already points past the last page received.
        mRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                getData(mSearchEdit.getText().toString());

            }
        });
        initLoadingStatusViewIfNeed(mSwipeTarget);
        // Registered here and unregistered in onDestroy, so events arrive only while the activity
        // exists.
        EventBus.getDefault().register(this);

    }

    @Override
    public void initData() {
        type = getIntent().getIntExtra("type", 2);
        propertyId = getIntent().getStringExtra("id");
        page = 1;
        // A null name asks for the list with no filter.
        getData(null);
    }

    /**
     * Every list request goes through here, using whatever page holds at the call; callers set it
     * to 1 first when starting over.
     */
    void getData(String name) {
        if (type == 2) {
            mPresenter.inviteRecord(propertyId, name, page);
        } else {
            mPresenter.inviteUser(propertyId, name, page);
            // The search hint changes only for a type other than 2, and only once a request is
            // made.
            mSearchEdit.setHint("搜索被邀约者姓名");

        }
        mInvitedRecordAdapter.setType(type);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void initToolsbar() {
        setTitle("邀约记录");

    }

    @Override
    public void setListener() {
        mSearch.setOnClickListener(this);
        mSearchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's search action does the same as the search button; returning true
                // marks the action handled, and any other action is left to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm1 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm1.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS); //切换软键盘
                    page = 1;
                    getData(mSearchEdit.getText().toString());
                    return true;
                }
                return false;
            }
        });

    }

    @Override
    public void gone(boolean isShowProgressBar, View contentView) {

    }

    @Override
    public void inviteData(List<InviteRecordEntity> recordEntities) {
        // Both refresh and load-more are ended, whichever one started the request.
        mRefreshLayout.finishLoadmore();
        mRefreshLayout.finishRefresh();
        // page is still 1 only for a first-page response, since nothing but this method raises it.
        // Example: ten records on page 1 set page to 2, and the next load-more asks for page 2.
        if (page == 1) {
            if (recordEntities == null || recordEntities.size() == 0) {
                showEmpty();
            } else {
                showLoadSuccess();
                page++;
                mInvitedRecordAdapter.setNewData(recordEntities);

            }
        } else {
            // Closes the dialog that showLoading opens for pages after the first.
            hideLoadDialog();
            // An empty later page appends nothing and leaves page unchanged, so the next load-more
            // asks for the same page again.
            if (recordEntities != null && recordEntities.size() != 0) {
                page++;
                mInvitedRecordAdapter.addData(recordEntities);
            }
        }


    }

    @Override
    public void visible(boolean isShowProgressBar, View contentView) {

    }

    @Override
    public void inVisible(View contentView) {

    }

    @Override
    public void showLoading() {
        // The first page shows the full loading state over the list; later pages use a dialog, so
        // the loaded rows stay visible.
        if (page == 1)
            showLoadSir();
        else showLoadDialog();
    }

    @Override
    public void hideLoading() {

        showLoadSuccess();
    }

    /**
     * Any failure ends the refresh, load-more and loading dialog and shows the failed state; the
     * message is not shown.
     */
    @Override
    public void toastShort(String message) {
        mRefreshLayout.finishLoadmore();
        mRefreshLayout.finishRefresh();
        hideLoadDialog();
        showLoadFailed();

    }

    @Override
    public void toastLong(String message) {

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Event code 69 reloads the list without a filter from the first page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventMessage(MessageEvent event) {
        switch (event.getCode()) {
            case EventCode.INVITE_REFRESH:
                page = 1;
                getData(null);
                break;
            default:
                break;
        }
    }
}
