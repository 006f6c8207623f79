/*
 * Provides the point-store search screen, which swaps two fragments in one container.
 * SearchFragment is the input page and SearchResultListFragment shows the results. A query comes
 * either from the search view's enter action or from an EventBus SEARCH_CODE event. Each query is
 * saved to a most-recent-first history of at most ten entries in shared preferences under
 * "point_store_search", and then the result page is shown. Back, cancel and focus changes move
 * between the two pages. back() also discards the result fragment, so the next search builds a new
 * one. The EventBus registration in initView is paired with the unregister in onDestroy.
 */
package com.talrolor.point.ui.store.search;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.talrolor.coupon.R;
import com.talrolor.library.base.mvpframe.base.BaseActivity;
import com.talrolor.library.eventbus.EventCode;
import com.talrolor.library.eventbus.MessageEvent;
import com.talrolor.library.utils.SPUtils;
import com.talrolor.library.utils.ToastUtils;
import com.talrolor.library.weight.CommonSearchView;
import com.talrolor.point.ui.store.search.main.SearchFragment;
import com.talrolor.point.ui.store.search.result.SearchResultListFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchActivity extends BaseActivity {

    private static final int TYPE_TEXT = 0;
    private static final int TYPE_LIST = 1;

    CommonSearchView common_search;
    FrameLayout fragmentLayout;

    SearchFragment searchFragment;
    SearchResultListFragment searchListFragment;
    private String searchStr;
    /**
     * Cap on stored history entries; insertHistory trims back to this size.
     */
    int HISTORY_MAX_NUM = 10;

    @Override
    public int getLayoutId() {
        return R.layout.point_activity_search;
    }

    @Override
    public void initView() {
        EventBus.getDefault().register(this);
        common_search = (CommonSearchView) findViewById(R.id.common_search);
        fragmentLayout = (FrameLayout) findViewById(R.id.fragmentLayout);

        common_search.setHint("输入搜索信息");
        common_search.setHintTextColor(getResources().getColor(R.color.Color_E9E9E9));

        showPage(TYPE_TEXT);

    }

    /**
     * Adds each fragment lazily the first time it is shown, tagged with its class name. Later
     * calls only hide the other fragment and show the requested one in a single transaction.
     */
    void showPage(int page) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (page == TYPE_TEXT) {
            if (searchFragment == null) {
                searchFragment = new SearchFragment();
                transaction.add(R.id.fragmentLayout, searchFragment, searchFragment.getClass().getName());
            }
            if (searchListFragment != null) {
                transaction.hide(searchListFragment);
            }
            // The input page receives the activity's own intent extras as its arguments.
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
            // The result page gets a fresh bundle carrying the current query under "data" each
            // time it is shown.
            Bundle bundle = new Bundle();
            bundle.putString("data", searchStr);
            searchListFragment.setArguments(bundle);
            transaction.show(searchListFragment);
            transaction.commit();
        }
    }

    @Override
    public void initToolsbar() {
        setBarLineVisibility(View.GONE);
    }

    @Override
    public void initData() {

    }

    @Override
    public void setListener() {
        common_search.setOnSearchViewListener(new CommonSearchView.SearchViewListener() {
            @Override
            public void onSearchViewShown() {
            }

            @Override
            public void onSearchViewClosed() {
            }

            @Override
            public void onSearchClickCancel() {
                // If a result page still exists, cancel restores the last query text and returns
                // to it. Otherwise no results were ever shown, so the screen closes.
                if (searchListFragment != null) {
                    common_search.clearFocus();
                    common_search.startMoveAnimator(false);
                    common_search.setText(searchStr);
                    showPage(TYPE_LIST);
                } else {
                    finish();
                }
            }

            @Override
            public void onSearchViewClickEnter(String keyWord) {
                // An empty keyword only shows a toast; searchStr and the history stay unchanged.
                if (TextUtils.isEmpty(keyWord)) {
                    ToastUtils.showToast("搜入内容不能为空");
                    return;
                }
                searchStr = keyWord;
                searchCode();
            }

            @Override
            public void onSearchViewBack(View currentView) {
                back();
            }
        });

        common_search.setOnQueryTextListener(new CommonSearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public void onFocusChangeListener(boolean hasFocus) {
                // Focusing the search box while results are visible goes to the input page. The
                // result fragment is only hidden, not removed, so cancel can come back to it.
                if (hasFocus == true && searchListFragment != null && searchListFragment.isHidden() == false) {
                    common_search.startMoveAnimator(true);
                    showPage(TYPE_TEXT);
                }
            }
        });

    }

    void searchCode() {
        insertHistory(searchStr);
        common_search.clearFocus();
        common_search.startMoveAnimator(false);
        showPage(TYPE_LIST);
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Moves or adds the query to the front of the saved list. For example, adding "k" to a full
     * list [a..j] gives 11 entries, and the last one is dropped to leave [k, a..i]. Adding an
     * existing "c" removes it first and puts it at the front, so the size is unchanged.
     */
    private void insertHistory(String command) {
        if (TextUtils.isEmpty(command)) {
            return;
        }
        //history
        List<String> codeList = (List<String>) SPUtils.getObjectFromShare(SearchActivity.this, "point_store_search");
        // Nothing stored yet means the history starts as an empty list.
        if (codeList == null) {
            codeList = new ArrayList<>();
        }
        if (codeList.contains(command)) {
            codeList.remove(command);
        }
        codeList.add(0, command);
        // Each call adds exactly one entry, so removing one keeps the list within the cap whenever
        // the stored list was already within it.
        if (codeList.size() > HISTORY_MAX_NUM) {
            codeList.remove(codeList.size() - 1);
        }
        SPUtils.setObjectToSp(SearchActivity.this, codeList, "point_store_search");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // With no visible results, the back key closes the screen; otherwise it returns to the
            // input page. Returning false without calling super skips the default back handling.
            if (searchListFragment == null || searchListFragment.isHidden() == true) {
                finish();
            } else {
                back();
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent messageEvent) {
        if (messageEvent.getCode() == EventCode.SEARCH_CODE) {
            searchStr = messageEvent.getMsg();
            common_search.setText(messageEvent.getMsg());
            // searchCode saves the history again. The second insert finds the same entry and moves
            // it to the front, so no duplicate is created.
            insertHistory(messageEvent.getMsg());
            searchCode();
        } else if (messageEvent.getCode() == EventCode.CLICK_BACK) {
            back();
        }
    }

    void back() {
        common_search.clearFocus();
        common_search.startMoveAnimator(true);
        showPage(TYPE_TEXT);
        // The input page is shown before the result fragment is removed. Nulling the reference
        // makes a later cancel close the screen and makes the next search create a new result
        // fragment.
        if (searchListFragment != null) {
            getSupportFragmentManager().beginTransaction().remove(searchListFragment).commit();
        }
        searchListFragment = null;
        common_search.showKeyboard();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
