/*
 * Hosts the search screen, which switches between two fragments in one container: a keyword page
 * with history and hot items, and a result page. A keyword comes either from the search view's
 * enter action or from a SEARCH_CODE EventBus message posted by the keyword page. Each keyword is
 * saved to a newest-first history under "activity_search" through SPUtils, and then the result
 * page is shown. Going back swaps in the keyword page and removes the result fragment, so a null
 * searchListFragment means no result page exists. EventBus registration happens in initView and is
 * undone in onDestroy.
 */
package com.talrolor.ticket.ui.search;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.talrolor.library.base.mvpframe.base.BaseActivity;
import com.talrolor.library.eventbus.EventCode;
import com.talrolor.library.eventbus.MessageEvent;
import com.talrolor.library.utils.SPUtils;
import com.talrolor.library.utils.ToastUtils;
import com.talrolor.library.weight.CommonSearchView;
import com.talrolor.ticket.R;
import com.talrolor.ticket.ui.search.main.SearchFragment;
import com.talrolor.ticket.ui.search.result.SearchResultListFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchActivity extends BaseActivity {

    /**
     * Upper bound on stored history entries; insertHistory trims the list to this size after each
     * insert.
     */
    int HISTORY_MAX_NUM = 10;

    @Override
    public int getLayoutId() {
        return R.layout.activity_ticket_search;
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public void initView() {
        EventBus.getDefault().register(this);
        common_search = (CommonSearchView) findViewById(R.id.common_search);
        fragmentLayout = (FrameLayout) findViewById(R.id.fragmentLayout);
        common_search.setHint("输入活动名称");
        common_search.setHintTextColor(getResources().getColor(R.color.Color_E9E9E9));
        showPage(0);
    }

    /**
     * pos 0 shows the keyword page and any other value shows the result page. Each fragment is
     * created and added only when its field is null, then toggled with hide/show in a single
     * transaction so that only one is visible.
     */
    void showPage(int pos) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        if (pos == 0) {
            if (searchFragment == null) {
                searchFragment = new SearchFragment();
                transaction.add(R.id.fragmentLayout, searchFragment, searchFragment.getClass().getName());
            }
            if (searchListFragment != null) {
                transaction.hide(searchListFragment);
            }
            // The intent extras are passed to the keyword page on every show;
            // SearchFragment.initData reads its hot list from them under "data".
            searchFragment.setArguments(getIntent().getExtras());
            transaction.show(searchFragment);
            transaction.commit();
        } else {
            if (searchListFragment == null) {
                searchListFragment = new SearchResultListFragment();
                transaction.add(R.id.fragmentLayout, searchListFragment, searchListFragment.getClass().getName());
            }
            if (searchFragment != null) {
                transaction.hide(searchFragment);
            }
            // The result page reads the keyword under "data" each time it is shown again
            // (onHiddenChanged). An added fragment's arguments may be replaced until its state is
            // saved, so a second search reuses the page.
            Bundle bundle = new Bundle();
            bundle.putString("data", searchStr);
            searchListFragment.setArguments(bundle);
            transaction.show(searchListFragment);
            transaction.commit();
        }
    }

    SearchFragment searchFragment;
    SearchResultListFragment searchListFragment;
    private static final int TYPE_TEXT = 0;
    private static final int TYPE_LIST = 1;
    /**
     * The last submitted keyword; the result page's arguments and the cancel action's restored
     * text both come from it.
     */
    private String searchStr;
    CommonSearchView common_search;
    FrameLayout fragmentLayout;

    @Override
    public void initData() {

    }

    @Override
    public void initToolsbar() {
        setBarLineVisibility(View.GONE);
    }

    @Override
    public void setListener() {
        common_search.setOnSearchViewListener(new CommonSearchView.SearchViewListener() {
            @Override
            public void onSearchViewClickEnter(String text) {
                // Empty or null text only shows a toast and leaves the current page unchanged.
                if (TextUtils.isEmpty(text)) {
                    ToastUtils.showToast("搜入内容不能为空");
                    return;
                }
                searchStr = text;
                searchCode();
            }

            @Override
            public void onSearchViewBack(View v) {
                back();
            }

            @Override
            public void onSearchViewShown() {

            }

            @Override
            public void onSearchClickCancel() {
                // If a result page exists, cancel puts the last keyword back in the box and
                // returns to the results; with no result page, the activity closes.
                if (searchListFragment != null) {
                    common_search.clearFocus();
                    common_search.startMoveAnimator(false);
                    common_search.setText(searchStr);
                    showPage(1);
                } else {
                    finish();
                }
            }

            @Override
            public void onSearchViewClosed() {

            }
        });
        common_search.setOnQueryTextListener(new CommonSearchView.OnQueryTextListener() {
            @Override
            public void onFocusChangeListener(boolean hasFocus) {
                if (hasFocus) {
                    // Focusing the box while results are visible switches to the keyword page;
                    // when there is no result page, or it is already hidden, nothing happens.
                    if (searchListFragment == null || searchListFragment.isHidden()) {
                        return;
                    }
                    common_search.startMoveAnimator(true);
                    showPage(0);
                }
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });
    }

    /**
     * searchStr must already hold the keyword; both callers assign it first.
     */
    void searchCode() {
        insertHistory(searchStr);
        common_search.clearFocus();
        common_search.startMoveAnimator(false);
        showPage(1);
    }


    /**
     * 插入历史记录
     */
    private void insertHistory(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        // The stored list is null when nothing has been saved yet, or after the keyword page's
        // clear action has written null.
        List<String> historyList = (List<String>) SPUtils.getObjectFromShare(this, "activity_search");
        if (historyList == null) historyList = new ArrayList<>();

        // Removing an existing copy before inserting at index 0 moves a repeated keyword to the
        // front instead of duplicating it: with [b, a] and keyword a, the list becomes [a, b].
        if (historyList.contains(keyword)) {
            historyList.remove(keyword);
        }

        historyList.add(0, keyword);

        // Each call adds one entry, so removing the last and oldest one keeps a list that was
        // within the limit at HISTORY_MAX_NUM: 11 entries become 10.
        if (historyList.size() > HISTORY_MAX_NUM) {//最多存储10条历史记录
            historyList.remove(historyList.size() - 1);
        }
        SPUtils.setObjectToSp(this, historyList, "activity_search");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            // Back from a visible result page returns to the keyword page; otherwise it closes the
            // activity.
            if (searchListFragment != null && !searchListFragment.isHidden()) {
                back();
            } else {
                finish();
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Delivered on the main thread because the handler changes views and commits fragment
     * transactions.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event) {
        // SEARCH_CODE carries the keyword in its msg; it is posted when a history tag is tapped,
        // and the box text is updated so it matches the search.
        if (event.getCode() == EventCode.SEARCH_CODE) {
            searchStr = event.getMsg();
            common_search.setText(event.getMsg());
            insertHistory(event.getMsg());
            searchCode();
        } else if (event.getCode() == EventCode.CLICK_BACK) {
            back();
        }
    }

    /**
     * Shows the keyword page first, then removes the result fragment in a separate transaction and
     * clears the field. The next search then builds a fresh result page, and the null checks in
     * cancel, focus and back-key handling treat the results as gone.
     */
    void back() {
        common_search.clearFocus();
        common_search.startMoveAnimator(true);
        showPage(0);
        if (searchListFragment != null) {
            getSupportFragmentManager().beginTransaction().remove(searchListFragment).commit();
        }
        searchListFragment = null;
        common_search.showKeyboard();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the register call in initView.
        EventBus.getDefault().unregister(this);
    }
}
