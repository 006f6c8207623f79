/*
 * Runs a search screen that switches one container between SearchFragment, the input and history
 * page, and SearchResultListFragment, the results page. A query arrives from the search view's
 * enter action or from an EventBus SEARCH_CODE message. It is kept in searchStr, pushed to the
 * front of a saved history list, and passed to the result fragment as its "data" argument.
 * Focusing the search box while results show returns to the input page, and back also removes the
 * result fragment, so the next search builds a new one. The EventBus registration made in initView
 * is undone in onDestroy.
 */
package com.talrolor.ticket.ui.history.search;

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
import com.talrolor.ticket.ui.history.search.main.SearchFragment;
import com.talrolor.ticket.ui.history.search.result.SearchResultListFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HistorySearchActivity extends BaseActivity {

    CommonSearchView common_search;
    FrameLayout fragmentLayout;
    private String searchStr;
    //最大储存历史记录数量
    int HISTORY_MAX_NUM = 10;
    private static final int TYPE_TEXT = 0;
    private static final int TYPE_LIST = 1;
    SearchFragment searchFragment;
    SearchResultListFragment searchListFragment;
    @Override
    public void onClick(View view) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_ticket_search;
    }

    @Override
    public void initView() {
        EventBus.getDefault().register(this);
        common_search = findViewById(R.id.common_search);
        fragmentLayout = findViewById(R.id.fragmentLayout);
        common_search.setHint("输入活动名称");
        common_search.setHintTextColor(getResources().getColor(R.color.Color_E9E9E9));
        showPage(TYPE_TEXT);
    }

    /**
     * Creates each fragment on first use and adds it under its class name as tag. It hides the
     * other fragment and commits a new transaction on every call.
     */
    void showPage(int type){
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();

        if (type == TYPE_TEXT) {
            if (searchFragment == null) {
                searchFragment = new SearchFragment();
                transaction.add(R.id.fragmentLayout, searchFragment, searchFragment.getClass().getName());
            }
            if (searchListFragment != null) {
                transaction.hide(searchListFragment);
            }
            // The input page always gets the extras this activity was started with.
            searchFragment.setArguments(getIntent().getExtras());
            transaction.show(searchFragment);
            transaction.commit();

        } else {
            if (searchListFragment == null) {
                searchListFragment = new SearchResultListFragment();
                transaction.add(R.id.fragmentLayout, searchListFragment, searchListFragment.getClass().getName());
            }
           if(searchFragment!=null){
               transaction.hide(searchFragment);
           }
            // The results page gets a fresh bundle holding the current searchStr, so searchStr
            // must be set before this branch runs.
            Bundle bd = new Bundle();
            bd.putString("data",searchStr);
            searchListFragment.setArguments(bd);
            transaction.show(searchListFragment);
            transaction.commit();

        }
    }

    @Override
    public void initToolsbar() {
        setBarLineVisibility(View.GONE);
    }

    @Override
    public void setListener() {
        common_search.setOnSearchViewListener(new CommonSearchView.SearchViewListener() {
            @Override
            public void onSearchClickCancel() {

                // When a result fragment exists, cancel returns to the last results with their
                // query text restored; otherwise it closes the screen.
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
            public void onSearchViewBack(View view) {
                back();
            }

            @Override
            public void onSearchViewClosed() {

            }

            @Override
            public void onSearchViewShown() {

            }

            @Override
            public void onSearchViewClickEnter(String searchText) {
                // Blank input is rejected with a toast and leaves searchStr unchanged.
                if(TextUtils.isEmpty(searchText)){
                    ToastUtils.showToast("搜入内容不能为空");
                }else {
                    searchStr = searchText;
                    searchCode();
                }


            }
        });

        common_search.setOnQueryTextListener(new CommonSearchView.OnQueryTextListener() {
            @Override
            public void onFocusChangeListener(boolean hasFocus) {
                // Focusing the box while results are visible switches back to the input page.
                if (hasFocus && searchListFragment != null && !searchListFragment.isHidden()) {
                    common_search.startMoveAnimator(true);
                    showPage(TYPE_TEXT);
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
     * Reads searchStr, so callers set it first. It saves the query to history, drops focus and
     * shows the results page.
     */
    void searchCode(){
        insertHistory(searchStr);
        common_search.clearFocus();
        common_search.startMoveAnimator(false);
        showPage(TYPE_LIST);
    }

    private void insertHistory(String historyStr){

        if (TextUtils.isEmpty(historyStr))
            return;

        // The stored history is read back and cast to a list of strings; if nothing is stored yet,
        // a new list is started.
        List<String> historyData = (List<String>) SPUtils.getObjectFromShare(this, "activity_search_history");

        if (historyData == null) {
            historyData = new ArrayList<>();
        }

        // A repeated query is moved to the front rather than duplicated. With 10 entries, a new
        // query makes 11 and the last, oldest one is dropped, while a repeat keeps the count at
        // 10.
        if (historyData.contains(historyStr)) {
            historyData.remove(historyStr);
        }

        historyData.add(0, historyStr);

        if (historyData.size() > HISTORY_MAX_NUM) {
            historyData.remove(historyData.size() - 1);
        }

        SPUtils.setObjectToSp(this, historyData, "activity_search_history");

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back leaves the results page for the input page; otherwise it closes the screen.
        // Returning false without calling super skips the default back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (searchListFragment != null && !searchListFragment.isHidden()) {
                back();
            } else {
                finish();
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void initData() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent messageEvent){

        if(messageEvent.getCode()==EventCode.SEARCH_CODE){
            // The event's text becomes the query. The insert inside searchCode then finds it
            // already at the front, removes it and adds it again, so the history holds it once.
            searchStr = messageEvent.getMsg();
            common_search.setText(messageEvent.getMsg());
            insertHistory(searchStr);
            searchCode();
        }else if(messageEvent.getCode()==EventCode.CLICK_BACK){
        back();
    }
    }

    /**
     * Shows the input page first, then removes the result fragment and clears the field. A later
     * cancel then closes the screen, and the next search creates a new result fragment.
     */
    void back(){
        common_search.clearFocus();
        common_search.startMoveAnimator(true);
        showPage(TYPE_TEXT);
        if (searchListFragment != null) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.remove(searchListFragment);
            transaction.commit();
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
