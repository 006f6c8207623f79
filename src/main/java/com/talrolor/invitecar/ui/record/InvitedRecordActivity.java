/*
 * Shows a searchable, paged list of invitation records and opens a record's detail on tap. Every
 * load calls mPresenter.inviteRecord with the search box text and the inherited page counter. The
 * presenter answers through inviteRecord(List), which fills the list and advances page. Search,
 * pull-to-refresh and clearing the search box reset page to 1 before asking; load-more and onStart
 * ask for whatever page currently holds.
 */
package com.talrolor.invitecar.ui.record;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.talrolor.invitecar.R;
import com.talrolor.invitecar.adapter.InvitedRecordAdapter;
import com.talrolor.invitecar.entity.InviteRecordEntity;
import com.talrolor.invitecar.ui.inviterecordinfo.InvitedRecordInfoActivity;
import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.constant.IntentBean;
import com.talrolor.library.utils.IntentUtils;
import com.talrolor.library.weight.EdittextClear;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

public class InvitedRecordActivity extends BaseFrameActivity<InvitedRecordPresenter, InvitedRecordModel> implements InvitedRecordContract.View {

    private EdittextClear mSearchEdit;
    private TextView mSearch;
    private RecyclerView mSwipeTarget;
    private SmartRefreshLayout mRefreshLayout;
    InvitedRecordAdapter mInvitedRecordAdapter;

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
        // Created with no data, so the list stays empty until the first response arrives.
        mInvitedRecordAdapter=new InvitedRecordAdapter(R.layout.item_invite_record, null);
        mSwipeTarget.setAdapter(mInvitedRecordAdapter);
        mInvitedRecordAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle=new Bundle();
                // The detail screen receives only the tapped row's order id, under
                // IntentBean.ORDER_ID.
                bundle.putInt(IntentBean.ORDER_ID,mInvitedRecordAdapter.getData().get(position).getOrder_id());
                IntentUtils.showIntent(InvitedRecordActivity.this,InvitedRecordInfoActivity.class,bundle);
            }
        });
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh restarts from the first page so that the response replaces the list
                // instead of being appended.
                page=1;
                mPresenter.inviteRecord(mSearchEdit.getText().toString(),page);
            }
        });
        mRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // No reset here, because page already points at the next page: inviteRecord(List)
                // increments it after each non-empty response.
                mPresenter.inviteRecord(mSearchEdit.getText().toString(),page);
            }
        });
        initLoadingStatusViewIfNeed(mSwipeTarget);
    }

    @Override
    public void initData() {
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every return to the screen, including coming back from the detail screen. Since
        // page has already advanced by then, this fetches the next page and appends it rather than
        // reloading the first.
        mPresenter.inviteRecord(mSearchEdit.getText().toString(),page);
    }

    @Override
    public void initToolsbar() {
        setTitle("邀请记录");
    }

    @Override
    public void setListener() {
        // This activity is the click listener; onClick reacts only to the tv_search id.
        mSearch.setOnClickListener(this);
        mSearchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                 // 搜索内容清空后重新加载第一页
                 if(charSequence==null||charSequence.length()==0){
                     page=1;
                     // The text is empty at this point, so this requests the unfiltered first
                     // page.
                     mPresenter.inviteRecord(mSearchEdit.getText().toString(),page);
                 }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_search) {
           page=1;
            mPresenter.inviteRecord(mSearchEdit.getText().toString(),page);
        }
    }

    @Override
    public void inviteRecord(List<InviteRecordEntity> data) {
        // Both indicators are stopped, since this callback cannot tell whether a refresh or a
        // load-more started the request.
        mRefreshLayout.finishLoadmore();
        mRefreshLayout.finishRefresh();
        // 数据为空或者没有数据返回时不更新列表
        if (page == 1) {
            if (data != null && data.size() != 0) {
                page++;
                mInvitedRecordAdapter.setNewData(data);
            }
        } else {
            if (data != null && data.size() != 0) {
                page++;
                mInvitedRecordAdapter.addData(data);
            }
        }
    }

    /**
     * The presenter calls showLoading before each request and hideLoading when that request
     * finishes.
     */
    @Override
    public void showLoading() {
        showLoadSir();
    }

    @Override
    public void hideLoading() {
        showLoadSuccess();
    }

    @Override
    public void gone(boolean animation, View view) {

    }

    @Override
    public void inVisible(View view) {

    }

    @Override
    public void toastLong(String msg) {

    }

    @Override
    public void toastShort(String msg) {

    }

    @Override
    public void visible(boolean animation, View view) {

    }
}
