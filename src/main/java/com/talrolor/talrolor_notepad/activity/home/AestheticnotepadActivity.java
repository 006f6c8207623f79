/*
 * Shows a three-column, paged grid of notepad entries narrowed by a numeric filter type, and lets
 * the user change that filter through a blur dialog. The presenter fetches each page and calls
 * back `notepadList` for page 1 or `notepadListMore` for later pages. The `page` field advances
 * only when a later page arrives with data. Tapping the filter area asks the presenter for the
 * filter options, which are shown in `FilterBlurDialog` with the current type pre-checked.
 * Choosing a title or a date resets to page 1 through `refresh`, and tapping a cell opens the
 * detail screen with that entry's id.
 */
package com.talrolor.talrolor_notepad.activity.home;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrolor.talrolor_notepad.R;
import com.talrolor.talrolor_notepad.activity.detail.AestheticnotepadDetailActivity;
import com.talrolor.talrolor_notepad.adapter.AestheticnotepadAdapter;
import com.talrolor.talrolor_notepad.bean.NotepadEntity;
import com.talrolor.filter.bean.FilterEntity;
import com.talrolor.filter.ui.FilterBlurDialog;
import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.utils.IntentUtils;
import com.talrolor.library.utils.ToastUtils;
import com.talrolor.library.weight.recycler.SpaceItemDecoration;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

public class AestheticnotepadActivity extends BaseFrameActivity<AestheticnotepadPresenter, AestheticnotepadDetailModel>
        implements AestheticnotepadContract.View, FilterBlurDialog.CallBack {

    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mSwipeTarget;
    private AestheticnotepadAdapter mAdapter;
    private LinearLayout mFilterLayout;
    private TextView mKeyword;

    private Dialog dialog;
    /**
     * Keyword shown in the header; it is replaced by the intent's "data" extra and by each filter
     * choice.
     */
    private String filterKey = "全部";
    /**
     * Sent to the server as a string; it stays -1 until `initData` reads the "type" extra, and -1
     * is also the type of the fallback date option.
     */
    private int filterType = -1;
    /**
     * Last page whose data is shown; load-more asks for `page + 1`, so a failed or empty load
     * leaves this unchanged and the same page is asked for next time.
     */
    private int page = 1;

    @Override
    public void gone(boolean animate, View view) {
    }

    @Override
    public void inVisible(View view) {
    }

    @Override
    public void onClick(View v) {
        // The filter area is the only view given this listener in `setListener`; the dialog opens
        // later, when the presenter delivers the options to `notepadFilter(FilterEntity)`.
        if (v.getId() == R.id.filter_layout) {
            mPresenter.notepadFilter();
        }
    }

    @Override
    public void visible(boolean animate, View view) {
    }



    @Override
    public int getLayoutId() {
        return R.layout.activity_aesthetic_notepad;
    }

    @Override
    public void initView() {
        mFilterLayout = findViewById(R.id.filter_layout);
        mKeyword = findViewById(R.id.notepad_keyword);
        mSwipeTarget = findViewById(R.id.swipe_target);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        mSwipeTarget.setLayoutManager(gridLayoutManager);
        // The decoration is given the same column count of 3 as the grid manager.
        mSwipeTarget.addItemDecoration(new SpaceItemDecoration(10, 3));
        mRefreshLayout = findViewById(R.id.refreshLayout);
        initLoadingStatusViewIfNeed(mSwipeTarget);
        // Uses the detail activity's constant as the shared-element transition name.
        ViewCompat.setTransitionName(mSwipeTarget, AestheticnotepadDetailActivity.FILTER_TRANSITION);
    }

    @Override
    public void initData() {
        // The launching intent must carry extras; missing keys fall back to -1 and to the default
        // keyword.
        filterType = getIntent().getExtras().getInt("type", -1);
        filterKey = getIntent().getExtras().getString("data", "全部");
        mKeyword.setText(filterKey);
        // Page 1 makes the presenter route the reply to `notepadList`, which replaces the grid
        // contents.
        mPresenter.notepadList(String.valueOf(filterType), page);

        mAdapter = new AestheticnotepadAdapter(R.layout.notepad_img);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // Reads the id from the adapter's current data at the tapped position and passes
                // it under "id".
                bundle.putInt("id", mAdapter.getData().get(position).getId());
                IntentUtils.showIntent(AestheticnotepadActivity.this, AestheticnotepadDetailActivity.class, bundle);
            }
        });
        mSwipeTarget.setAdapter(mAdapter);

        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableLoadmore(true);

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Restarts at page 1 and re-enables load-more, which `notepadListMore` switches
                // off once a later page comes back empty.
                page = 1;
                mPresenter.notepadList(String.valueOf(filterType), page);
                mRefreshLayout.setEnableLoadmore(true);
            }
        });
        mRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Leaves `page` untouched; for example, after pages 1 and 2 have loaded, `page` is
                // 2, so this asks for page 3.
                mPresenter.notepadList(String.valueOf(filterType), page + 1);
            }
        });
    }

    @Override
    public void initToolsbar() {
        setTitle("美学手帐");
        setBarLineVisibility(View.GONE);
    }

    @Override
    public void setListener() {
        mFilterLayout.setOnClickListener(this);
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
        ToastUtils.showToast(msg);
    }

    @Override
    public void toastLong(String msg) {

    }

    @Override
    public void notepadList(List<NotepadEntity> result) {
        // The initial load and filter reloads also arrive here, so the refresh indicator is only
        // finished when a pull started it.
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.finishRefresh();
        }
        // A null or empty reply shows the empty state and leaves the adapter as it was.
        if (result != null && result.size() > 0) {
            mAdapter.setNewData(result);
            showLoadSuccess();
        } else {
            showEmpty();
        }
    }

    @Override
    public void notepadListMore(List<NotepadEntity> result) {
        if (mRefreshLayout.isLoading()) {
            mRefreshLayout.finishLoadmore();
        }
        // Closes the dialog that the presenter opens for pages above 1.
        hideLoadDialog();
        if (result != null && result.size() > 0) {
            // For example, a non-empty reply to the page-3 request moves `page` from 2 to 3.
            page++;
            mAdapter.addData(result);
        } else {
            ToastUtils.showToast("没有更多数据～");
            // Load-more stays off until a pull-to-refresh or a new filter choice turns it back on.
            mRefreshLayout.setEnableLoadmore(false);
        }
    }

    @Override
    public void notepadFilter(FilterEntity result) {
        if (result != null) {
            // Pre-checks options only when the type is not 0 and the keyword is non-empty;
            // otherwise the check flags are kept as the server sent them.
            if (filterType != 0 && !filterKey.equals("")) {
                // Clears every title's flag and checks only the titles whose type equals the
                // current filter type.
                for (int i = 0; i < result.getSearch_titles().size(); i++) {
                    result.getSearch_titles().get(i).setCheck(false);
                    if (result.getSearch_titles().get(i).getType() == filterType) {
                        result.getSearch_titles().get(i).setCheck(true);
                    }
                }
                // Records whether any date option matched, so the fallback below runs only when
                // none did.
                boolean isCheckDate = false;
                for (int i = 0; i < result.getSearch_dates().size(); i++) {
                    result.getSearch_dates().get(i).setCheck(false);
                    if (result.getSearch_dates().get(i).getType() == filterType) {
                        result.getSearch_dates().get(i).setCheck(true);
                        isCheckDate = true;
                    }
                }
                if (!isCheckDate) {//其他
                    // For example, with filter type 5 and no date of type 5, every date of type -1
                    // is checked; a matching title does not prevent this.
                    for (int i = 0; i < result.getSearch_dates().size(); i++) {
                        if (result.getSearch_dates().get(i).getType() == - 1) {
                            result.getSearch_dates().get(i).setCheck(true);
                        }
                    }
                }
            }
            // A new dialog is built for each request and kept in the field so that `refresh` can
            // dismiss it.
            dialog = new FilterBlurDialog.Builder(this)
                    .setData(result)
                    .setParent(mFilterLayout)
                    .setListener(this)
                    .create();
            Window window = dialog.getWindow();
            // Removes the decor padding and sets full width with content height, so the dialog
            // spans the screen width before it is shown.
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
            dialog.show();
        }
    }

    @Override
    public void callBackTitle(FilterEntity.SearchTitlesBean data) {
        // Title and date choices behave the same way: new keyword and type, an emptied grid, then
        // a reload from page 1.
        filterKey = data.getTitle();
        filterType = data.getType();
        mKeyword.setText(filterKey);
        mAdapter.setNewData(null);
        refresh();
    }

    @Override
    public void callBackDate(FilterEntity.SearchDatesBean data) {
        filterKey = data.getTitle();
        filterType = data.getType();
        mKeyword.setText(filterKey);
        mAdapter.setNewData(null);
        refresh();
    }

    /**
     * Shared reset: request page 1 (full loading state), dismiss any open filter dialog, and
     * re-enable load-more.
     */
    private void refresh() {
        page = 1;
        mPresenter.notepadList(String.valueOf(filterType), page);
        if (dialog != null) {
            dialog.dismiss();
        }
        mRefreshLayout.setEnableLoadmore(true);
    }
}
