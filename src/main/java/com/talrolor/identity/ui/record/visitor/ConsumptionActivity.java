/*
 * Shows a visitor's consumption records for a code that the user picks first. Nothing loads at
 * start. Tapping tvSelect asks the presenter for the visitor's identities, which come back to
 * getVisitorIdentity and open a bottom popup. Picking one sets identityId, resets page to 1 and
 * requests the first page. Page 1 replaces the list through queryPayRecord, and later pages are
 * appended through queryPayRecordLoadMore, with page advancing only when a later page brings rows.
 * Pull-to-refresh is turned off, so the popup and the failure view's retry button are the only
 * ways to restart from page 1.
 */
package com.talrolor.identity.ui.record.visitor;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.talrolor.identity.R;
import com.talrolor.identity.bean.IdentityBean;
import com.talrolor.identity.bean.RecordBean;
import com.talrolor.identity.ui.record.RecordListAdapter;
import com.talrolor.identity.weight.SelectIdentityPopupWindows;
import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;

import java.util.List;

public class ConsumptionActivity extends BaseFrameActivity<ConsumptionPresenter,ConsumptionModel> implements ConsumptionContract.View {

    TextView tvSelect;
    RecyclerView swipe_target;
    SmartRefreshLayout refreshLayout;

    RecordListAdapter listAdapter;
    String identityId;

    int page=1;
    int pageSize =10;

    /**
     * The last chosen identity and its position in the list. A position of -1 means no position is
     * known yet.
     */
    IdentityBean.Identity identitySelect;
    int selectPositionCode = -1;

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tvSelect) {
            mPresenter.getVisitorIdentity();
        }
    }


    @Override
    public void getVisitorIdentity(List<IdentityBean.Identity> list) {
        // A null or empty list only shows a toast and opens no popup.
        if (list == null || (list != null && list.size() == 0)) {
            ToastUtils.showToast("暂无可查询消费记录的园区码");
            return;
        }
        // If an identity is remembered but its position is not, the position is found with
        // indexOf. This relies on Identity's equals and gives -1 when the identity is not in the
        // list.
        if (selectPositionCode == -1 && identitySelect != null) {
            selectPositionCode = list.indexOf(identitySelect);
        }
       SelectIdentityPopupWindows windows = new SelectIdentityPopupWindows(this, list, selectPositionCode);
        windows.setTitle("选择园区码");
        windows.showAtLocation(viewContent, Gravity.BOTTOM, 0, 0);
        windows.setItemClickListener(new SelectIdentityPopupWindows.ItemClickListener() {
            @Override
            public void onItemClickListener(IdentityBean.Identity visitor, int position) {
                // A pick stores both the identity and its position, so the next popup reuses that
                // position directly and skips the indexOf lookup.
                windows.dismiss();
                identitySelect = visitor;
                selectPositionCode=position;
                tvSelect.setText(visitor.getName());
                identityId = visitor.getId();
                // Switching identity restarts paging, so the first page replaces the previous
                // identity's records.
                page=1;
                mPresenter.queryPayRecord(identityId, page,pageSize);

            }
        });
    }
    @Override
    public void queryPayRecord(List<RecordBean> records) {
        refreshLayout.finishRefresh();
        // A full page of 10 enables load-more. A shorter first page leaves load-more as it was.
        if(records!=null&&records.size()==pageSize){
            refreshLayout.setEnableLoadmore(true);
        }
        if(records!=null&&records.size()>0) {
            showLoadSuccess();
            listAdapter.setNewData(records);
        }else{

            showEmpty("暂无消费记录查询");
        }

    }

    @Override
    public void listFail() {
        if (refreshLayout.isRefreshing())
            refreshLayout.finishRefresh();
        if (refreshLayout.isLoading())
            refreshLayout.finishLoadmore();

        // The retry button restarts from page 1 for the current identityId.
        showLoadFailed("网络环境差，请刷新重试", 0, "刷新", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                page=1;
                mPresenter.queryPayRecord(identityId, page,pageSize);
            }
        });
    }

    @Override
    public void queryPayRecordLoadMore(List<RecordBean> records) {
        refreshLayout.finishLoadmore();
        // An empty later page shows a toast, disables load-more and keeps page unchanged.
        if(records.size()==0){
            ToastUtils.showToast("没有更多数据～");
            refreshLayout.setEnableLoadmore(false);
            return;
        }else {
            if(records.size()<pageSize){
                refreshLayout.setEnableLoadmore(false);
            }
            listAdapter.addData(records);
            // page counts only appended pages. After page 2 arrives, the next load-more asks for
            // page 3.
            page++;
        }

    }

    @Override
    public void toastShort(String msg) {
        // The message argument is ignored, so every toast sent from the presenter shows the same
        // fixed network-error text.
        ToastUtils.showToast("网络环境差，请求数据失败～");
    }

    @Override
    public int getLayoutId() {
        return R.layout.identity_visitor_consumption;
    }

    @Override
    public void initView() {
        tvSelect = findViewById(R.id.tvSelect);
        swipe_target = findViewById(R.id.swipe_target);
        refreshLayout = findViewById(R.id.refreshLayout);
        swipe_target.setLayoutManager(new LinearLayoutManager(this));
        listAdapter = new RecordListAdapter(R.layout.identity_item_record);
        swipe_target.setAdapter(listAdapter);
        // The refresh gesture is disabled, leaving load-more as the only gesture on the list.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setBackgroundColor(getResources().getColor(R.color.Color_f7f8f8));
        initLoadingStatusViewIfNeed(swipe_target);
        // Shows the empty list right away, since initData makes no request until an identity is
        // picked.
        showLoadSuccess();
    }

    @Override
    public void initData() {
    }

    @Override
    public void initToolsbar() {
        setTitle("消费记录");
    }

    @Override
    public void setListener() {
        tvSelect.setOnClickListener(this);
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // Requests the page after the last appended one. page itself moves only in
                // queryPayRecordLoadMore.
                mPresenter.queryPayRecord(identityId, page+1,pageSize);
            }
        });
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void toastLong(String msg) {

    }

    @Override
    public void gone(boolean isСache, View view) {

    }

    @Override
    public void visible(boolean isСache, View view) {

    }

    @Override
    public void inVisible(View view) {

    }

}
