/*
 * Hosts a search screen that swaps fragments inside one container: a text-entry page, and either a
 * list page or a map page, chosen by the "type" extra the activity was opened with. A query comes
 * from the search view's enter key or from an EventBus SEARCH_CODE event, and either way
 * searchCode saves it to a per-mode history in shared preferences and shows the result page, with
 * the keyword written into the VenueSearchBean. Focusing the box or pressing back returns from a
 * result page to the text page. From the list page the local button opens a new instance of this
 * activity in map mode. The EventBus registration made in initView is removed in onDestroy.
 */
package com.talrolor.venue.activity.search;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.talrolor.talrolor_playfreely.R;
import com.talrolor.library.base.mvpframe.base.BaseActivity;
import com.talrolor.library.eventbus.EventCode;
import com.talrolor.library.eventbus.MessageEvent;
import com.talrolor.library.model.VenueSearchBean;
import com.talrolor.library.utils.IntentUtils;
import com.talrolor.library.utils.SPUtils;
import com.talrolor.library.utils.ToastUtils;
import com.talrolor.library.weight.CommonSearchView;
import com.talrolor.venue.activity.classify.ClassifyFragment;
import com.talrolor.venue.activity.search.main.SearchFragment;
import com.map.overlay.venue.VenueMapFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchActivity extends BaseActivity {

    CommonSearchView common_search;
    FrameLayout fragmentLayout;

    /**
     * Cap on stored history entries; insertHistory drops the oldest entry once the list grows past
     * it.
     */
    int HISTORY_MAX_NUM = 10;
    /**
     * Shared-preferences key for the history, set in initData so that list searches and map
     * searches keep separate histories.
     */
    String spName;

    public static final int FROM_LIST = 0;
    public static final int FROM_MAP = 1;
    /**
     * Set once in initData from the "type" extra, defaulting to FROM_LIST; it decides whether the
     * result page is searchListFragment or mapFragment.
     */
    int from;

    private static final int TYPE_TEXT = 0;//搜索界面
    private static final int TYPE_LIST = 1;//列表或者地图界面


    /**
     * Current keyword; it is copied into venueSearchBean each time a result page is shown.
     */
    private String searchStr;

    SearchFragment searchFragment;
    ClassifyFragment searchListFragment;
    VenueMapFragment mapFragment;

    /**
     * Filter bean read from the intent, replaced by VENUE_SEARCH events, and in list mode by the
     * list fragment's bean before map mode is opened; it may be null.
     */
    VenueSearchBean venueSearchBean;

    String title;


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The local button is handled by the listener set in setListener, so this case does
            // nothing.
            case R.id.ivLocal:
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.venue_activity_search;
    }

    @Override
    public void initView() {
        // Registered here and unregistered in onDestroy; the @Subscribe handler runs on the main
        // thread.
        EventBus.getDefault().register(this);
        common_search = (CommonSearchView) findViewById(R.id.common_search);
        fragmentLayout = (FrameLayout) findViewById(R.id.fragmentLayout);
        common_search.setHint("请输入想要检索的内容");
        common_search.setHintTextColor(getResources().getColor(R.color.Color_E9E9E9));
        common_search.setBackground(getResources().getDrawable(R.drawable.shape_advert_blue));

    }

    /**
     * type 0 搜索
     * 1 列表 或者 地图
     *
     * @param type
     */
    void showPage(int type) {
        // Each fragment is created on its first show and added with its class name as tag; later
        // calls only hide and show within one transaction, so the instances are reused rather than
        // re-created.
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

        if (type == TYPE_TEXT) {
            if (searchFragment == null) {
                searchFragment = new SearchFragment();
                fragmentTransaction.add(R.id.fragmentLayout, searchFragment, searchFragment.getClass().getName());
            }
            // In list mode the local button is hidden while typing; in map mode only the map page
            // needs hiding.
            if (from == FROM_LIST) {
                if (common_search.isShowLocal())
                    common_search.showLocal(false);
                if (searchListFragment != null)
                    fragmentTransaction.hide(searchListFragment);
            } else {
                if (mapFragment != null)
                    fragmentTransaction.hide(mapFragment);
            }
            // The text page is given the activity's own intent extras on every show.
            searchFragment.setArguments(getIntent().getExtras());
            fragmentTransaction.show(searchFragment);
            fragmentTransaction.commit();
        } else {
            Bundle bundle = new Bundle();
            // The keyword goes into the bean before the bean is bundled, so the result page gets
            // the latest query; if the bean is null, the page receives null data and the keyword
            // is lost.
            if(venueSearchBean != null)
                venueSearchBean.setSearch_keyWord(searchStr);
            bundle.putSerializable("data", venueSearchBean);
            bundle.putString("title", title);
            if (from == FROM_LIST) {
                common_search.showLocal(true);
                if (searchListFragment == null) {
                    searchListFragment = new ClassifyFragment();
                    fragmentTransaction.add(R.id.fragmentLayout, searchListFragment, searchListFragment.getClass().getName());
                }
                searchListFragment.setArguments(bundle);
                fragmentTransaction.show(searchListFragment);
                if (mapFragment != null)
                    fragmentTransaction.hide(mapFragment);
            } else {
                if (mapFragment == null) {
                    mapFragment = new VenueMapFragment();
                    fragmentTransaction.add(R.id.fragmentLayout, mapFragment, mapFragment.getClass().getName());
                }
                // Only the map page gets the extra "type" flag set to true.
                bundle.putBoolean("type", true);
                mapFragment.setArguments(bundle);
                fragmentTransaction.show(mapFragment);
            }
            if (searchFragment != null)
                fragmentTransaction.hide(searchFragment);
            fragmentTransaction.commit();

        }
    }

    @Override
    public void initData() {
        title = getIntent().getStringExtra("title");
        venueSearchBean = (VenueSearchBean) getIntent().getSerializableExtra("data");
        // Example: opened by the local button with type 1, this gives FROM_MAP and the history key
        // "search_venue_map"; with no extra it gives FROM_LIST and "search_venue_list".
        from = getIntent().getIntExtra("type", FROM_LIST);
        if(from == FROM_LIST){
            spName = "search_venue_list";
        }else{
            spName = "search_venue_map";
        }
        // With showMap set, the text page is skipped and results are shown at once for the keyword
        // of the passed bean, which must be non-null because getSearch_keyWord is called on it;
        // the local button opens map mode this way.
        boolean isShowMap = getIntent().getBooleanExtra("showMap", false);
        if (isShowMap) {
            searchStr = venueSearchBean.getSearch_keyWord();
            common_search.setText(searchStr);
            common_search.showBack();
            common_search.clearFocus();
            showPage(TYPE_LIST);
        } else {
            showPage(TYPE_TEXT);
        }

    }

    @Override
    public void initToolsbar() {
        setBarLineVisibility(View.GONE);
    }

    @Override
    public void setListener() {
        common_search.setIvLocalClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens a new SearchActivity in map mode (type 1, showMap true) carrying the list
                // fragment's current filters; showPage turns the local button on only after it has
                // created searchListFragment.
                Bundle bundle = new Bundle();
                bundle.putString("title", title);
                bundle.putInt("type", 1);
                bundle.putBoolean("showMap" , true);
                venueSearchBean = searchListFragment.getVenueSearchBean();
                bundle.putSerializable("data",venueSearchBean);
                IntentUtils.showIntent(SearchActivity.this, SearchActivity.class, bundle);
            }
        });

        common_search.setOnSearchViewListener(new CommonSearchView.SearchViewListener() {

            @Override
            public void onSearchViewShown() {

            }

            @Override
            public void onSearchViewClosed() {

            }

            /**
             * 点击软键盘的回车键
             * @param query
             */
            @Override
            public void onSearchViewClickEnter(String query) {
                // An empty query only shows a toast and leaves the current page as it is.
                if (TextUtils.isEmpty(query)) {
                    ToastUtils.showToast("搜入内容不能为空");
                    return;
                }
                searchStr = query;
                searchCode();
            }

            @Override
            public void onSearchViewBack(View v) {
                // The back arrow matches the hardware back key: from a visible result page it
                // returns to the text page, otherwise it closes the activity.
                if (searchListFragment != null && !searchListFragment.isHidden())
                    back();
                else if (mapFragment != null && !mapFragment.isHidden())
                    back();
                else
                    finish();
            }

            @Override
            public void onSearchClickCancel() {
                finish();
            }
        });

        common_search.setOnQueryTextListener(new CommonSearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }

            @Override
            public void onFocusChangeListener(boolean isFocus) {
                // Gaining focus while the result page of the current mode is visible switches to
                // the text page; gaining focus on the text page, or losing focus, does nothing.
                if (isFocus) {
                    if (from == FROM_LIST && searchListFragment != null && !searchListFragment.isHidden()) {
                        common_search.startMoveAnimator(true);
                        showPage(TYPE_TEXT);
                    } else if (from == FROM_MAP && mapFragment != null && !mapFragment.isHidden()) {
                        common_search.startMoveAnimator(true);
                        showPage(TYPE_TEXT);
                    }
                }
            }
        });
    }

    /**
     * 搜索
     */
    void searchCode() {
        // Both the enter key and SEARCH_CODE events end here, so the query is recorded in history
        // before the result page is shown.
        insertHistory(searchStr);
        common_search.clearFocus();
        common_search.startMoveAnimator(false);
        showPage(TYPE_LIST);
    }

    /**
     * 插入SP搜索历史
     *
     * @param record
     */
    private void insertHistory(String record) {
        // Example: with history [b, a, c] and record a, a is removed and reinserted at the front,
        // giving [a, b, c]; with 10 entries and a new record the list reaches 11, and the last,
        // oldest entry is dropped.
        if (TextUtils.isEmpty(record)) {
            return;
        }
        // The whole list is read and written back under spName; null means nothing has been saved
        // yet, so an empty list is started.
        List<String> spHistoryResult = (List<String>) SPUtils.getObjectFromShare(this, spName);
        if (spHistoryResult == null) {
            spHistoryResult = new ArrayList<>();
        }
        if (spHistoryResult.contains(record)) {
            spHistoryResult.remove(record);
        }
        spHistoryResult.add(0, record);
        if (spHistoryResult.size() > HISTORY_MAX_NUM) {
            spHistoryResult.remove(spHistoryResult.size() - 1);
        }
        SPUtils.setObjectToSp(this, spHistoryResult, spName);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            if (searchListFragment != null && !searchListFragment.isHidden())
                back();
            else if (mapFragment != null && !mapFragment.isHidden())
                back();
            else
                finish();
            // Back is handled here without calling super.onKeyDown, so this method's default
            // handling is replaced by the page switch.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent messageEvent) {
        // SEARCH_CODE fills the box and searches; insertHistory runs here and again in searchCode,
        // which still leaves one entry because a duplicate is moved to the front rather than added
        // again.
        if (messageEvent.getCode() == EventCode.SEARCH_CODE) {
            searchStr = messageEvent.getMsg();
            common_search.setText(messageEvent.getMsg());
            insertHistory(messageEvent.getMsg());
            searchCode();
        } else if (messageEvent.getCode() == EventCode.CLICK_BACK) {
            back();
        } else if (messageEvent.getCode() == EventCode.VENUE_SEARCH) {
            // VENUE_SEARCH only replaces the bean; it takes effect the next time showPage builds a
            // result page.
            venueSearchBean = (VenueSearchBean) messageEvent.getObject();
        }
    }

    /**
     * 返回上一页面
     */
    void back() {
        common_search.clearFocus();
        common_search.startMoveAnimator(true);
        if (from == FROM_LIST) {
            // In list mode this instance never creates mapFragment, so this branch goes to the
            // text page and opens the keyboard; the else branch needs a visible map fragment.
            if (mapFragment == null || mapFragment != null && mapFragment.isHidden()) {
                showPage(TYPE_TEXT);
                common_search.showKeyboard();
            }else {
                common_search.showBack();
                showPage(TYPE_LIST);
            }
        } else {
            // Map mode always returns to the text page with the keyboard shown.
            showPage(TYPE_TEXT);
            common_search.showKeyboard();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
