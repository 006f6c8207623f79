/*
 * Hosts a search screen that switches one container between a suggestion page (hot tags and
 * history) and a result list page, driven by a search view. Launch extras are read once and passed
 * on to the result page. A query comes either from the search box or from a SEARCH_CODE EventBus
 * message posted by the suggestion page, and both routes store the query and show the result list.
 * The back key, cancel and CLICK_BACK return to the suggestion page and drop the result fragment,
 * while the back key or cancel on the suggestion page closes the activity. History is stored
 * through SPUtils under a key the suggestion page also reads and clears.
 */
package com.talrolor.takeaway.ui.search.detail;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.eventbus.EventCode;
import com.talrolor.library.eventbus.MessageEvent;
import com.talrolor.library.utils.SPUtils;
import com.talrolor.library.utils.ToastUtils;
import com.talrolor.library.weight.CommonSearchView;
import com.talrolor.takeaway.R;
import com.talrolor.takeaway.bean.address.AddressItemBean;
import com.talrolor.takeaway.ui.search.detail.main.RestaurantSearchFragment;
import com.talrolor.takeaway.ui.search.detail.resultlist.FoodSearchListFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 功能描述：搜索主页
 */
public class FoodSearchActivity extends BaseFrameActivity {
    /**
     * Page selectors for showPage: TYPE_TEXT shows the suggestion page, and any other value shows
     * the result list.
     */
    private static final int TYPE_TEXT = 0;
    private static final int TYPE_LIST = 1;
    private CommonSearchView common_search;
    /**
     * Cap applied on each insertHistory call: one oldest entry is dropped once the list grows past
     * it.
     */
    private int HISTORY_MAX_NUM = 10;
    /**
     * 搜索关键字
     */
    private String searchStr;
    /**
     * Launch values read in initView; showPage copies them into the result page's arguments, and
     * only restaurant_id also goes to the suggestion page.
     */
    String restaurant_id;
    String status;
    String delivery_address_id;
    String select_date;
    String select_time;
    AddressItemBean addressItemBean;
    /**
     * Created lazily by showPage and kept for the activity's life, only hidden when the result
     * list is shown.
     */
    private RestaurantSearchFragment searchFragment;

    /**
     * Nulled by back() after removal, so the next search adds a fresh result fragment with new
     * arguments.
     */
    private FoodSearchListFragment searchListFragment;


    @Override
    public void initData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_list_search;
    }

    @Override
    public void initView() {
        restaurant_id = getIntent().getStringExtra("id");
        status = getIntent().getStringExtra("type");
        delivery_address_id = getIntent().getStringExtra("address_id");
        select_date = getIntent().getStringExtra("date");
        select_time = getIntent().getStringExtra("time");
        addressItemBean = (AddressItemBean) getIntent().getSerializableExtra("ADDRESS");

        // Paired with the unregister in onDestroy; without it Event never receives the SEARCH_CODE
        // or CLICK_BACK messages.
        EventBus.getDefault().register(this);
        common_search = (CommonSearchView) findViewById(R.id.common_search);
        common_search.setHint("输入商品名称");
        common_search.setHintTextColor(getResources().getColor(R.color.Color_E9E9E9));
        showPage(TYPE_TEXT);


    }

    /**
     * Builds one transaction that adds the wanted fragment on first use (tagged with its class
     * name), hides the other one, sets fresh arguments and shows it. For example, the first search
     * finds searchListFragment null, so it is created and added while searchFragment is hidden.
     */
    void showPage(int type) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        if (type == TYPE_TEXT) {
            if (searchFragment == null) {
                searchFragment = new RestaurantSearchFragment();
                ft.add(R.id.fragmentLayout, searchFragment, searchFragment.getClass().getName());
            }
            if (searchListFragment != null) {
                ft.hide(searchListFragment);
            }
            Bundle bundle = new Bundle();
            bundle.putString("id", restaurant_id);
            searchFragment.setArguments(bundle);
            ft.show(searchFragment);
            ft.commit();
        } else {
            if (searchListFragment == null) {
                searchListFragment = new FoodSearchListFragment();
                ft.add(R.id.fragmentLayout, searchListFragment, searchListFragment.getClass().getName());
            }
            if (searchFragment != null) {
                ft.hide(searchFragment);
            }
            // searchStr must already hold the query, because it is copied here under "data" at the
            // moment the page is shown.
            Bundle bundle = new Bundle();
            bundle.putString("data", searchStr);
            bundle.putString("id", restaurant_id);
            bundle.putString("type", status);
            bundle.putString("address_id", delivery_address_id);
            bundle.putSerializable("ADDRESS", addressItemBean);
            bundle.putString("date", select_date);
            bundle.putString("time", select_time);

            searchListFragment.setArguments(bundle);
            ft.show(searchListFragment);
            ft.commit();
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
            public void onSearchViewClickEnter(String search) {
                // An empty query shows a toast and leaves the current page unchanged.
                if (TextUtils.isEmpty(search)) {
                    ToastUtils.showToast("搜入内容不能为空");
                } else {
                    searchStr = search;
                    searchCode();
                }
            }

            @Override
            public void onSearchViewShown() {

            }

            @Override
            public void onSearchViewClosed() {
                /* Nothing to do */
            }

            @Override
            public void onSearchViewBack(View v) {
                back();
            }

            @Override
            public void onSearchClickCancel() {
                // On the result list, cancel returns to the suggestion page; on the suggestion
                // page it closes the activity.
                if (searchListFragment != null && !searchListFragment.isHidden()) {
                    back();
                } else {
                    finish();
                }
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
            public void onFocusChangeListener(boolean focus) {
                // Focusing the box while results are visible returns to suggestion mode, but
                // unlike back() it only hides the result fragment, so the next search reuses it
                // with new arguments.
                if (focus && (searchListFragment != null && !searchListFragment.isHidden())) {
                    common_search.startMoveAnimator(true);
                    showPage(TYPE_TEXT);

                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    /**
     * ThreadMode.MAIN delivers on the Android main thread, so the view and fragment calls below
     * are allowed here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event) {
        // A tag or history item was picked: the box shows the text, it is recorded and the search
        // runs just as if it had been typed.
        if (event.getCode() == EventCode.SEARCH_CODE) {
            searchStr = event.getMsg();
            common_search.setText(event.getMsg());
            insertHistory(event.getMsg());
            searchCode();
        } else if (event.getCode() == EventCode.CLICK_BACK) {
            back();
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 如果用户按下返回键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //结果列表显示时返回搜索首页，否则关闭当前页面
            if (searchListFragment != null && !searchListFragment.isHidden()) {
                back();
            } else {
                finish();
            }
            // 自己处理按下的这个键
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The suggestion page is shown first, then the result fragment is removed in a second
     * transaction and the field is cleared, so a later search starts from a new fragment.
     */
    void back() {
        common_search.clearFocus();
        common_search.startMoveAnimator(true);
        showPage(TYPE_TEXT);
        if (searchListFragment != null) {
            getSupportFragmentManager().beginTransaction().remove(searchListFragment).commit();
        }
        searchListFragment = null;
    }

    /**
     * 编辑框搜索，保存当前搜索内容，移除编辑框的焦点
     * 切换fragment界面显示列表
     */
    void searchCode() {
        // Focus is cleared and the animator runs with false (with true on the way back), then the
        // list page is shown and the query is saved.
        common_search.clearFocus();
        common_search.startMoveAnimator(false);
        showPage(TYPE_LIST);
        insertHistory(searchStr);
    }

    /**
     * 保存搜索历史记录
     */
    private void insertHistory(String text) {
        // Empty or null text is never stored.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // Same key that RestaurantSearchFragment reads for its history list and sets to null when
        // cleared; a null result starts a new list.
        List<String> historySearch = (List<String>) SPUtils.getObjectFromShare(this, "takeaway_restaurant_history_search");
        if (historySearch == null) {
            historySearch = new ArrayList<>();
        }
        // Moves a repeated query to the front instead of duplicating it; contains and remove
        // compare with equals.
        if (historySearch.contains(text)) {
            historySearch.remove(text);
        }
        historySearch.add(0, text);
        // Example: with ten stored entries, a new query makes eleven, so the last (oldest) one is
        // removed, leaving ten. A repeated query keeps the size unchanged.
        if (historySearch.size() > HISTORY_MAX_NUM) {
            historySearch.remove(historySearch.size() - 1);
        }
        SPUtils.setObjectToSp(this, historySearch, "takeaway_restaurant_history_search");
    }
}
