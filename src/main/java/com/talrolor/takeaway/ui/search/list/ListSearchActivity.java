/*
 * Runs a two-page search screen inside one container: a suggestion page (SearchFragment) and a
 * result page (RestaurantSearchListFragment), swapped by showPage. A search starts either from the
 * search bar's enter key or from a SEARCH_CODE event that the suggestion page posts. Each search
 * term is saved at the front of a history of at most ten entries, kept in shared preferences under
 * the same key the suggestion page reads. Leaving the result page removes it and copies its
 * SearchEventData back. Leaving the suggestion page finishes the activity and returns that data to
 * the caller.
 */
package com.talrolor.takeaway.ui.search.list;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.eventbus.EventCode;
import com.talrolor.library.eventbus.MessageEvent;
import com.talrolor.library.utils.SPUtils;
import com.talrolor.library.utils.ToastUtils;
import com.talrolor.library.weight.CommonSearchView;
import com.talrolor.takeaway.R;
import com.talrolor.takeaway.datas.SearchEventData;
import com.talrolor.takeaway.ui.search.list.main.SearchFragment;
import com.talrolor.takeaway.ui.search.list.resultlist.RestaurantSearchListFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ListSearchActivity extends BaseFrameActivity {


    FrameLayout fragmentLayout;

    CommonSearchView common_search;
    /**
     * Filter data from the intent extra data; each new result page receives it, back() reads it
     * back, and finishing returns it to the caller.
     */
    SearchEventData searchEventData;
    SearchFragment searchFragment;
    /**
     * Null whenever the result page is not added; back() removes the page and then nulls this
     * field.
     */
    RestaurantSearchListFragment searchListFragment;

    private static final int TYPE_TEXT = 0;
    private static final int TYPE_LIST = 1;
    int HISTORY_MAX_NUM = 10;

    /**
     * Last submitted term; showPage copies it into the result page's arguments, so it is set
     * before searchCode runs.
     */
    private String searchStr;


    @Override
    public int getLayoutId() {
        return R.layout.activity_list_search;
    }

    @Override
    public void initView() {
        // Paired with the unregister in onDestroy, so Event receives posts from the suggestion
        // page while the activity lives.
        EventBus.getDefault().register(this);
        common_search = findViewById(R.id.common_search);
        fragmentLayout = findViewById(R.id.fragmentLayout);
        common_search.setHint("输入商品名称");
        common_search.setHintTextColor(getResources().getColor(R.color.Color_E9E9E9));
        showPage(TYPE_TEXT);
    }

    @Override
    public void initData() {
        searchEventData = (SearchEventData) getIntent().getSerializableExtra("data");
    }

    @Override
    public void initToolsbar() {
        setBarLineVisibility(View.GONE);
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
            public void onSearchViewClickEnter(String text) {
                // Empty input only shows a toast; the page and the history stay unchanged.
                if (TextUtils.isEmpty(text)) {
                    ToastUtils.showToast("搜入内容不能为空");
                } else {
                    searchStr = text;
                    searchCode();
                }
            }

            @Override
            public void onSearchViewBack(View view) {
                back();
            }

            @Override
            public void onSearchClickCancel() {
                if (searchListFragment != null && !searchListFragment.isHidden()) {
                    back();
                } else {
                    Intent intent = new Intent();
                    if (searchEventData != null) {
                        intent.putExtra("data", searchEventData);
                    }
                    // The caller always sees a successful result, with or without the data extra.
                    ListSearchActivity.this.setResult(RESULT_OK, intent);
                    ListSearchActivity.this.finish();
                }
            }
        });
        common_search.setOnQueryTextListener(new CommonSearchView.OnQueryTextListener() {
            @Override
            public void onFocusChangeListener(boolean hasFoucs) {
                // Focusing the bar while results are showing returns to suggestions but only hides
                // the result page, so the next search reuses that fragment with new arguments.
                if (hasFoucs && searchListFragment != null && !searchListFragment.isHidden()) {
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

    @Override
    public void onClick(View v) {

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread, so it can update views directly. For SEARCH_CODE the term is saved
     * here and again in searchCode, which still leaves one entry because insertHistory removes a
     * match before adding.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event) {
        switch (event.getCode()) {
            case EventCode.SEARCH_CODE:
                searchStr = event.getMsg();
                common_search.setText(event.getMsg());
                insertHistory(event.getMsg());
                searchCode();
                break;
            case EventCode.CLICK_BACK:
                back();
                break;

        }
    }

    /**
     * Builds one transaction that adds the target fragment on first use under its class name,
     * hides the other page and shows the target.
     */
    void showPage(int type) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        switch (type) {
            case TYPE_TEXT:
                if (searchFragment == null) {
                    searchFragment = new SearchFragment();
                    transaction.add(R.id.fragmentLayout, searchFragment, searchFragment.getClass().getName());
                }
                if (searchListFragment != null) {
                    transaction.hide(searchListFragment);
                }
                transaction.show(searchFragment);
                transaction.commit();
                break;
            default:
                if (searchListFragment == null) {
                    searchListFragment = new RestaurantSearchListFragment();
                    transaction.add(R.id.fragmentLayout, searchListFragment, searchListFragment.getClass().getName());
                }
                if (searchFragment != null) {
                    transaction.hide(searchFragment);
                }
                // Each search replaces the arguments: searching noodles gives data=noodles, plus
                // body only when filter data is present.
                Bundle bundle = new Bundle();
                bundle.putString("data", searchStr);
                if (searchEventData != null) {
                    bundle.putSerializable("body", searchEventData);
                }
                searchListFragment.setArguments(bundle);
                transaction.show(searchListFragment);
                transaction.commit();
                break;
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {        //捕获返回按钮事件
            // Same branching as the cancel button: back to suggestions from results, otherwise
            // finish with the filter data as the result.
            if (searchListFragment != null && !searchListFragment.isHidden()) {
                back();
            } else {
                Intent intent = new Intent();
                if (searchEventData != null) {
                    intent.putExtra("data", searchEventData);
                }
                ListSearchActivity.this.setResult(RESULT_OK, intent);
                ListSearchActivity.this.finish();
            }
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Switches to suggestions, then copies the filter data out of the result page before removing
     * it, so changes made there reach the caller. Nulling the field makes the next search build a
     * fresh result page.
     */
    void back() {
        common_search.clearFocus();
        common_search.startMoveAnimator(true);
        showPage(TYPE_TEXT);
        if (searchListFragment != null) {
            searchEventData = searchListFragment.getSearchEventData();
            getSupportFragmentManager().beginTransaction().remove(searchListFragment).commit();
        }
        searchListFragment = null;
    }

    void searchCode() {
        common_search.clearFocus();
        common_search.startMoveAnimator(false);
        showPage(TYPE_LIST);
        insertHistory(searchStr);
    }

    /**
     * Keeps history newest first without duplicates: stored [b, a] plus b stays [b, a], and ten
     * entries plus a new term become eleven, so the last, oldest one is dropped. One removal keeps
     * the bound because each call adds at most one entry.
     */
    private void insertHistory(String search) {
        if (TextUtils.isEmpty(search)) return;
        List<String> historySearch = (List<String>) SPUtils.getObjectFromShare(this, "takeaway_list_history_search");
        if (historySearch == null) {
            historySearch = new ArrayList<>();
        }
        if (historySearch.contains(search)) {
            historySearch.remove(search);
        }
        historySearch.add(0, search);
        if (historySearch.size() > HISTORY_MAX_NUM) {
            historySearch.remove(historySearch.size() - 1);
        }
        SPUtils.setObjectToSp(this, historySearch, "takeaway_list_history_search");
    }


}
