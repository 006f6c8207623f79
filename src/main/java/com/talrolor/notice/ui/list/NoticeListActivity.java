/*
 * Lists notice articles for one category, or works as a live search screen when started without a
 * category name. initData picks the mode and the first load. Typing, pull-to-refresh and load-more
 * all call the presenter with the current type id and search title. The presenter answers through
 * refreshData for page 1 and loadMoreData for later pages. Tapping a row marks it read locally and
 * opens its URL in a web view.
 */
package com.talrolor.notice.ui.list;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.utils.RecycleViewDivider;
import com.talrolor.library.utils.ToastUtils;
import com.talrolor.library.utils.UnitUtils;
import com.talrolor.library.web.WebViewActivity;
import com.talrolor.notice.R;
import com.talrolor.notice.bean.NoticeBean;
import com.talrolor.notice.ui.list.adapter.NoticeListAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NoticeListActivity extends BaseFrameActivity<NoticeListPresenter, NoticeListModel>
        implements NoticeListContract.View {
    private LinearLayout ll_search;
    private EditText search_edit;
    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView recyclerView;
    private NoticeListAdapter noticeListAdapter;
    /**
     * Type id from the "id" extra, 0 when absent; 0 makes the model call the list endpoint without
     * type_id.
     */
    int tye_id;
    /**
     * Sent with every request, so refresh and load-more keep filtering by what was typed.
     */
    private String search_title = "";
    private boolean isSearchModel = false;

    @Override
    public void onClick(View v) {
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.notice_activity_list;
    }

    @Override
    public void initView() {
        ll_search = (LinearLayout) findViewById(R.id.notice_ll_search);
        smartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        search_edit = (EditText) findViewById(R.id.search_edit);
        smartRefreshLayout.setBackgroundColor(getResources().getColor(R.color.Color_f7f8f8));
        recyclerView = (RecyclerView) findViewById(R.id.swipe_target);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        HashMap<String, Integer> map = new HashMap<>();
        map.put("top_decoration", UnitUtils.dip2px(this, 4));
        recyclerView.addItemDecoration(new RecycleViewDivider(map));
        noticeListAdapter = new NoticeListAdapter(R.layout.notice_item_detail, new ArrayList<>());
        recyclerView.setAdapter(noticeListAdapter);
        noticeListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                NoticeBean bean = noticeListAdapter.getData().get(position);
                // Marks the row read in memory and redraws just that row before leaving for the
                // detail page.
                bean.setIs_read(2);
                noticeListAdapter.notifyItemChanged(position);
                WebViewActivity.lunch(NoticeListActivity.this, bean.getArticle_url(), "公告详情", true);
            }
        });
        initLoadingStatusViewIfNeed(recyclerView);


    }

    @Override
    public void initData() {
        // A missing "data" extra selects search mode: there is no initial load, and the cancel
        // text closes the screen through onClick.
        tye_id = getIntent().getIntExtra("id", 0);
        String type_name = getIntent().getStringExtra("data");
        setTitle(type_name);
        if (type_name == null) {
            isSearchModel = true;
            showLoadSuccess();
            setBarLineVisibility(View.GONE);
            ll_search.setVisibility(View.VISIBLE);
            search_edit.setFocusable(true);
            search_edit.setFocusableInTouchMode(true);
            search_edit.requestFocus();
            findViewById(R.id.tv_cancel).setOnClickListener(this);
        } else {
            // Category mode loads page 1 with the empty title and shows the full-screen loading
            // view.
            mPresenter.initList(tye_id, search_title);
        }

    }

    /**
     * The BaseView visibility callbacks are not used by this screen.
     */
    @Override
    public void gone(boolean b, View view) {

    }

    @Override
    public void inVisible(View view) {

    }

    @Override
    public void visible(boolean b, View view) {

    }

    @Override
    public void initToolsbar() {
        setTitle("置顶");
    }

    @Override
    public void setListener() {
        search_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each change sends a new page-1 request; clearing the text empties the list
                // locally without a request.
                search_title = s.toString();
                if (search_title.length() > 0) {
                    mPresenter.initList(tye_id, search_title);
                } else {
                    showLoadSuccess();
                    noticeListAdapter.setNewData(new ArrayList());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mPresenter.getData(1, tye_id, search_title);
            }
        });
        smartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // Asks for the page after the last one that returned items; for example, with page
                // 2 loaded, load-more requests 3.
                mPresenter.getData(page + 1, tye_id, search_title);
            }
        });
    }

    @Override
    public void loadMoreData(List<NoticeBean> noticeList) {
        smartRefreshLayout.finishLoadmore();
        if (noticeList.size() > 0) {
            // An empty page leaves page unchanged, so the next load-more asks for the same number
            // again.
            page++;
            noticeListAdapter.addData(noticeList);
        }
    }

    @Override
    public void refreshData(List<NoticeBean> noticeList) {
        smartRefreshLayout.finishRefresh();
        // Refresh results always restart paging at 1.
        page = 1;
        if (noticeList.size() == 0) {
            // An empty result in search mode with no text keeps the blank list instead of the
            // empty view; the rows are replaced only when items came back.
            if (TextUtils.isEmpty(search_title) && isSearchModel) {
                showLoadSuccess();
            } else {
                showEmpty();
            }
        } else {
            showLoadSuccess();
            noticeListAdapter.setNewData(noticeList);
        }
    }

    @Override
    public void showLoading() {
        // Called by the presenter only for initList, not for refresh or load-more.
        showLoadSir();
    }

    @Override
    public void toastShort(String msg) {
        // Errors clear the loading view and the pull headers before the toast is shown.
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadmore();
        showLoadSuccess();
        ToastUtils.showToast(msg);
    }

    @Override
    public void toastLong(String msg) {

    }

    /**
     * Left empty: the loading view is cleared by showLoadSuccess in refreshData and toastShort
     * instead.
     */
    @Override
    public void hideLoading() {

    }

}
