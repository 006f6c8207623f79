/*
 * Runs a search screen: a search bar sits above a frame that swaps between a text page
 * (SearchFragment) and a results page (SearchListFragment). Pressing Enter in the bar, or an
 * EventBus history-click event, records the query in a shared-preferences history and shows the
 * results page with the query passed as "data". Cancel, focusing the bar, the back key and back()
 * move between the two pages. The results fragment is created lazily and discarded on back(), so
 * its non-null state means results were shown. The activity registers on EventBus in initView and
 * unregisters in onDestroy.
 */
package com.talrolor.cylato.ui.search;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.talrolor.cylato.R;
import com.talrolor.cylato.ui.search.main.SearchFragment;
import com.talrolor.cylato.ui.search.result.SearchListFragment;
import com.talrolor.library.base.mvpframe.base.BaseActivity;
import com.talrolor.library.eventbus.EventCode;
import com.talrolor.library.eventbus.MessageEvent;
import com.talrolor.library.utils.SPUtils;
import com.talrolor.library.weight.CommonSearchView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchMainActivity extends BaseActivity {
    /**
     * Page selectors for showPage; any value other than TYPE_TEXT shows the results page.
     */
    private static final int TYPE_TEXT = 0;
    private static final int TYPE_LIST = 1;

    CommonSearchView common_search;
    FrameLayout fragmentLayout;

    SearchFragment searchFragment;
    SearchListFragment searchListFragment;
    String hint;
    /**
     * The last submitted query; it is sent to the results page and put back into the bar on
     * cancel.
     */
    private String searchStr;
    /**
     * Cap on stored history entries used by insertHistory.
     */
    int HISTORY_MAX_NUM = 10;

    @Override
    public int getLayoutId() {
        return R.layout.activity_home_search;
    }

    @Override
    public void initView() {

        // Needed so Event receives history clicks and back events; this is paired with the
        // unregister in onDestroy.
        EventBus.getDefault().register(this);
        common_search = (CommonSearchView) findViewById(R.id.main_common_search);
        fragmentLayout = (FrameLayout) findViewById(R.id.main_fragmentLayout);
        common_search.setHintTextColor(getResources().getColor(R.color.Color_E9E9E9));
        common_search.setBackground(getResources().getDrawable(R.drawable.shape_advert_blue));
        common_search.setTextCursorDrawable(R.drawable.shape_cursor_text);
        common_search.showKeyboard();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        showPage(TYPE_TEXT);

    }

    /**
     * Builds one transaction that adds the wanted fragment on first use (tagged with its class
     * name), hides the other one if it exists, then shows and commits.
     */
    void showPage(int tab) {
        android.support.v4.app.FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (tab == TYPE_TEXT) {
            if (searchFragment == null) {
                searchFragment = new SearchFragment();
                transaction.add(R.id.main_fragmentLayout, searchFragment, searchFragment.getClass().getName());
            }
            if (searchListFragment != null) {
                transaction.hide(searchListFragment);
            }
            // The text page is handed the launching intent's extras each time it is shown.
            searchFragment.setArguments(getIntent().getExtras());
            transaction.show(searchFragment);
            transaction.commit();
        } else {
            if (searchListFragment == null) {
                searchListFragment = new SearchListFragment();
                transaction.add(R.id.main_fragmentLayout, searchListFragment, searchListFragment.getClass().getName());
            }
            if (searchFragment != null) {
                transaction.hide(searchFragment);
            }

            // The results page gets a fresh bundle each time, so a repeated search replaces the
            // previous query.
            Bundle bundle = new Bundle();
            bundle.putString("data", searchStr);
            searchListFragment.setArguments(bundle);
            transaction.show(searchListFragment);
            transaction.commit();

        }

    }


    @Override
    public void initData() {
        // The "data" extra serves both as the bar's hint and as the fallback query when Enter is
        // pressed on empty input.
        hint = getIntent().getStringExtra("data");
        if (!TextUtils.isEmpty(hint)) {
            common_search.setHint(hint);
        }
    }

    @Override
    public void initToolsbar() {
        setBarLineVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void setListener() {
        common_search.setOnSearchViewListener(new CommonSearchView.SearchViewListener() {
            @Override
            public void onSearchViewClickEnter(String str) {
                if (TextUtils.isEmpty(str)) { //没有数据填hint
                    // With both the input and the hint empty, Enter does nothing.
                    if (!TextUtils.isEmpty(hint)) {
                        common_search.setText(hint);
                        searchStr = hint;
                        searchCode();
                    }
                } else {
                    searchStr = str;
                    searchCode();
                }
            }

            @Override
            public void onSearchViewBack(View view) {
                back();
            }

            @Override
            public void onSearchClickCancel() {
                // A results page that still exists means the user was editing after a search, so
                // cancel restores that query and its results; otherwise the screen closes.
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
            public void onSearchViewShown() {
            }

            @Override
            public void onSearchViewClosed() {

            }
        });
        common_search.setOnQueryTextListener(new CommonSearchView.OnQueryTextListener() {
            @Override
            public void onFocusChangeListener(boolean hasFocus) {
                if (hasFocus) {

                    // Focusing the bar while results are visible returns to the text page for
                    // editing.
                    if (searchListFragment != null && !searchListFragment.isHidden()) {
                        common_search.startMoveAnimator(true);
                        showPage(TYPE_TEXT);
                    }
                }
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;

            }

        });
    }

    void searchCode() {

        insertHistory(searchStr);  //搜索内容记录
        common_search.clearFocus();
        common_search.startMoveAnimator(false);
        showPage(TYPE_LIST);
    }

    /**
     * Moves the key to the front of the stored list, removing any earlier copy, and trims the list
     * to HISTORY_MAX_NUM. For example, [a, b, c] with "b" gives [b, a, c]. A full list of 10 with
     * a new key grows to 11, then drops its last entry.
     */
    private void insertHistory(String search_key) {
        if (TextUtils.isEmpty(search_key)) return;
        List<String> list = (List<String>) SPUtils.getObjectFromShare(this, "search_main");
        if (list == null) {
            list = new ArrayList<>();
        }
        if (list.contains(search_key))
            list.remove(search_key);

        list.add(0, search_key);
        // At most one entry is added per call, so removing a single tail item keeps the list at no
        // more than 10 once it is within the cap.
        if (list.size() > HISTORY_MAX_NUM)
            list.remove(list.size() - 1);
        SPUtils.setObjectToSp(this, list, "search_main");

    }

    /**
     * MAIN thread mode runs this on the UI thread, which is required because it touches views and
     * fragments.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event) {
        if (event.getCode() == EventCode.SEARCH_MAIN_CODE) {  //历史记录点击
            searchStr = event.getMsg();
            common_search.setText(event.getMsg());
            // searchCode also inserts the query, so this moves the same key to the front twice
            // with the same result.
            insertHistory(event.getMsg());
            searchCode();
        } else if (event.getCode() == EventCode.CLICK_BACK) {
            back();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key leaves the results page first, and only closes the screen from the text
            // page.
            if (searchListFragment != null && !searchListFragment.isHidden()) {
                back();
            } else {
                finish();
            }
            // For the back key super is not called, so handling rests entirely on back() or
            // finish() above.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Returns from results to the text page and removes the results fragment. It then nulls the
     * fragment reference, so the next search builds a new one and cancel finishes the activity.
     */
    void back() {
        common_search.clearFocus();
        common_search.startMoveAnimator(true);
        showPage(TYPE_TEXT);
        if (searchListFragment != null) {
            // The removal uses its own transaction, committed after the one in showPage that hides
            // the fragment.
            getSupportFragmentManager().beginTransaction().remove(searchListFragment).commit();
        }

        searchListFragment = null;
        common_search.showKeyboard();
    }
}
