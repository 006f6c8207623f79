/*
 * Runs the search entry screen: it shows stored history and the hot keywords from
 * SearchMainPresenter, takes typed text from CommonSearchView, and opens SearchIndexActivity with
 * the query. Every route to a search converges on searchCode, which records the term in history
 * and starts the result screen; this covers pressing enter and tapping a history or hot chip. Chip
 * taps travel through EventBus as SEARCH_MAIN_CODE events received by Event. History lives in
 * SPUtils under the fixed key search_main_, newest first and capped at HISTORY_MAX_NUM. The
 * activity registers with EventBus in initView and unregisters in onDestroy.
 */
package com.talrolor.cylato.ui.search.main;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.talrolor.cylato.R;
import com.talrolor.cylato.model.KeyWordsBean;
import com.talrolor.cylato.ui.search.result.adapter.SearchIndexFlowLayoutAdapter;
import com.talrolor.cylato.ui.search.result.main.SearchIndexActivity;
import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.eventbus.EventCode;
import com.talrolor.library.eventbus.MessageEvent;
import com.talrolor.library.utils.IntentUtils;
import com.talrolor.library.utils.SPUtils;
import com.talrolor.library.weight.CommonSearchView;
import com.talrolor.library.weight.FlowLayout.FlowLayout;
import com.talrolor.library.weight.FlowLayout.FlowLayoutAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchMainActivity extends BaseFrameActivity<SearchMainPresenter, SearchMainModel> implements SearchMainContract.View {

    CommonSearchView common_search;
    @Override
    public void onClick(View view) {

    }

    @Override
    public void visible(boolean showLoadingView, View view) {

    }

    @Override
    public void inVisible(View view) {

    }

    @Override
    public void gone(boolean removeLoadingView, View view) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_home_search;
    }

    @Override
    public void initView() {
        // Paired with unregister in onDestroy; without this registration the chip taps posted as
        // MessageEvents would reach no handler here.
        EventBus.getDefault().register(this);
        common_search = findViewById(R.id.main_common_search);
        common_search.setHintTextColor(getResources().getColor(R.color.Color_E9E9E9));
        common_search.setBackground(getResources().getDrawable(R.drawable.shape_advert_blue));
        common_search.setTextCursorDrawable(R.drawable.shape_cursor_text);
        common_search.showKeyboard();


        rlHistory = findViewById(R.id.rlHistory);
        rlHot = findViewById(R.id.rlHot);
        mFlowlayout = findViewById(R.id.flowlayout);
        flowlayoutHot = findViewById(R.id.flowlayoutHot);
        // Asks for the soft keyboard to stay visible when the window gains focus, alongside the
        // showKeyboard call above.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    @Override
    public void initData() {
        // The hint passed in under "data" is shown and later used as the query when enter is
        // pressed on an empty box; this reads common_search, so initView must already have run.
        hint = getIntent().getStringExtra("data");
        if (!TextUtils.isEmpty(hint)) {
            common_search.setHint(hint);
        }
        queryHistory();//第一次点击进来
        mPresenter.get_search_keywords();

    }

    @Override
    public void initToolsbar() {
        setBarLineVisibility(View.GONE);
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void toastShort(String message) {

    }

    @Override
    public void toastLong(String message) {

    }

    @Override
    public void setListener() {
        findViewById(R.id.tvClear).setOnClickListener(this);
        common_search.setOnSearchViewListener(new CommonSearchView.SearchViewListener() {

            @Override
            public void onSearchViewShown() {

            }

            @Override
            public void onSearchClickCancel() {

            }

            @Override
            public void onSearchViewClosed() {
            }

            @Override
            public void onSearchViewBack(View back) {
                finish();
            }

            @Override
            public void onSearchViewClickEnter(String searchText) {
                // An empty box falls back to the hint: with hint "X", the box is filled with "X"
                // and a search for "X" starts; with no hint the press does nothing.
                if (TextUtils.isEmpty(searchText)) {
                    if (!TextUtils.isEmpty(hint)) {
                        common_search.setText(hint);
                        searchStr = hint;
                        searchCode();
                    }
                    return;
                }
                searchStr = searchText;
                searchCode();
            }
        });
    }


    private Dialog dialog;
    private List<String> historySearch;

    private void queryHistory() {
        // Reads the same fixed key that insertHistory writes, without a city code.
        historySearch = (List<String>) SPUtils.getObjectFromShare(this, "search_main_");
        if (historySearch == null) {
            rlHistory.setVisibility(View.GONE);
            return;
        }
        rlHistory.setVisibility(View.VISIBLE);
        mFlowlayout.setAdapter(new SearchIndexFlowLayoutAdapter(historySearch));
        mFlowlayout.setOnItemClickListener(new FlowLayout.OnItemClickListener() {
            @Override
            public void onItemClick(FlowLayout floatLayout, FlowLayoutAdapter flowLayoutAdapter, int mingxingPosition, int clickPosition) {
                MessageEvent messageEvent = new MessageEvent(EventCode.SEARCH_MAIN_CODE);
                // The tapped entry is posted as an event, and Event in this activity turns it into
                // a search.
                messageEvent.setMsg(historySearch.get(clickPosition));
                EventBus.getDefault().post(messageEvent);
            }
        });
    }

    String hint;
    private FlowLayout mFlowlayout;
    private RelativeLayout rlHistory;
    private LinearLayout rlHot;
    private FlowLayout flowlayoutHot;


    /**
     * Hot keywords from the last successful request, forwarded to the result screen; null until
     * that request returns.
     */
    List<KeyWordsBean> keyWordsBeans;

    /**
     * Expects searchStr to be set by the caller. It saves the term to history, drops focus and
     * collapses the search view, then starts SearchIndexActivity with the query under "data" and
     * the hot keyword list under "body".
     */
    void searchCode() {
        insertHistory(searchStr);
        common_search.clearFocus();
        common_search.startMoveAnimator(false);

        //跳转到搜索列表界面
        Bundle b = new Bundle();
        b.putString("data", searchStr);
        // Passed as-is, so the extra is null if the hot keywords have not loaded yet.
        b.putSerializable("body", (Serializable) keyWordsBeans);
        IntentUtils.showIntent(this, SearchIndexActivity.class, b);
    }

    private String searchStr;

    int HISTORY_MAX_NUM = 10;//搜索历史记录的最多数量

    //每次搜索前向搜索历史头部加入key
    private void insertHistory(String key) {
        // Empty or null keys are never stored.
        if (TextUtils.isEmpty(key)) {
            return;
        }
        List<String> lastSearch;
        lastSearch = (List<String>) SPUtils.getObjectFromShare(this, "search_main_");
        if (lastSearch == null) {
            lastSearch = new ArrayList<String>();
        }
        // Removing an existing copy first moves a repeated term to the front instead of
        // duplicating it.
        if (lastSearch.contains(key)) {
            lastSearch.remove(key);
        }
        lastSearch.add(0, key);

        // At most one item is added per call, so trimming one tail entry is enough: 10 stored
        // terms plus a new one make 11, and the oldest is dropped to leave 10. A repeated term
        // never grows the list.
        if (lastSearch.size() > HISTORY_MAX_NUM) {
            lastSearch.remove(lastSearch.size() - 1);
        }
        SPUtils.setObjectToSp(this, lastSearch, "search_main_");
    }


    /**
     * Handles chip taps on the main thread. Both this insertHistory call and the one inside
     * searchCode store the same term; the second only moves it to the front, where it already is.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event) {
        if (event.getCode() == EventCode.SEARCH_MAIN_CODE) {
            searchStr = event.getMsg();
            common_search.setText(event.getMsg());
            insertHistory(event.getMsg());
            searchCode();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    /**
     * 搜索主页面显示热门搜索关键字
     */
    @Override
    public void get_search_keywords(List<KeyWordsBean> keyWordsBeans) {
        // Saved even when null or empty, so searchCode forwards whatever the latest response held.
        this.keyWordsBeans = keyWordsBeans;
        if (keyWordsBeans != null && keyWordsBeans.size() > 0) {
            rlHot.setVisibility(View.VISIBLE);
            List<String> datas = new ArrayList<>();
            for (KeyWordsBean keyWordsBean : keyWordsBeans) {
                datas.add(keyWordsBean.getName());
            }
            flowlayoutHot.setAdapter(new SearchIndexFlowLayoutAdapter(datas));
            // Each tap posts the tapped name, which Event turns into a search.
            flowlayoutHot.setOnItemClickListener(new FlowLayout.OnItemClickListener() {
                @Override
                public void onItemClick(FlowLayout floatLayout, FlowLayoutAdapter flowLayoutAdapter, int mingxingPosition, int clickPosition) {
                    MessageEvent messageEvent = new MessageEvent(EventCode.SEARCH_MAIN_CODE);
                    messageEvent.setMsg(datas.get(clickPosition));
                    EventBus.getDefault().post(messageEvent);
                }
            });
        }
    }
}
