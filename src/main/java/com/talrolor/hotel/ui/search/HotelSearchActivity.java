/*
 * Provides a hotel search screen that keeps a history of at most ten searches, stored through
 * SPUtils under the key "hotel_history_search". The history is shown as tags in a FlowLayout.
 * Pressing the keyboard search action first saves the text to history. Then, like tapping a
 * history tag, it puts the text into the result under "search" with result code 0 and finishes the
 * activity. The clear button removes the stored list and empties the tags.
 */
package com.talrolor.hotel.ui.search;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrolor.hotel.R;
import com.talrolor.hotel.bean.SearchHistoryEntity;
import com.talrolor.library.base.config.AppConfig;
import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.utils.SPUtils;
import com.talrolor.library.weight.FlowLayout.FlowLayout;
import com.talrolor.library.weight.FlowLayout.FlowLayoutAdapter;

import java.util.ArrayList;
import java.util.List;

public class HotelSearchActivity extends BaseFrameActivity {

    private EditText mSearchEdit;
    private TextView mCancel;
    private TextView mClear;
    private RelativeLayout mSearchLayout;
    private FlowLayout mFlowlayout;
    /**
     * Reloaded from storage by both insertHistory and quryHistory, so it mirrors the saved list,
     * with the newest entry at index 0.
     */
    List<SearchHistoryEntity> historys = new ArrayList<SearchHistoryEntity>();
    /**
     * Cap on the saved entries; once the list is full, the last (oldest) entry is dropped before a
     * new one is added.
     */
    private int HISTORY_MAX_NUM = 10;
    /**
     * Set true when the submitted text matches a stored name, and then blocks the insert. It is
     * set back to false only in the clear branch of onClick.
     */
    private boolean HAS_REPEATING_DATA = false;

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.cancel) {
            finish();
        } else if (id == R.id.clear) {
            HAS_REPEATING_DATA = false;
            // Replaces the adapter with an empty list so the tags vanish without a reload.
            mFlowlayout.setAdapter(new SearchFlowLayoutAdapter(new ArrayList<>()));
            // Stores null, so the next quryHistory finds no list and returns early.
            SPUtils.setObjectToSp(this, null, "hotel_history_search");
            mClear.setVisibility(View.GONE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_hotel_search;
    }

    @Override
    public void initView() {

        mSearchEdit = (EditText) findViewById(R.id.search_edit);
        mCancel = (TextView) findViewById(R.id.cancel);
        mClear = (TextView) findViewById(R.id.clear);
        mSearchLayout = (RelativeLayout) findViewById(R.id.search_layout);
        mFlowlayout = (FlowLayout) findViewById(R.id.flowlayout);

        // Picks the hint by comparing the configured project id with the id of the last chosen
        // area; if either is missing, it falls back to the hotel-name hint.
        if (!TextUtils.isEmpty(AppConfig.INSTANCE.getJapan_project_id())
                && null != AppConfig.INSTANCE.getLastArea()
                && AppConfig.INSTANCE.getJapan_project_id().equals(AppConfig.INSTANCE.getLastArea().getArea_id())) { //如果是日本城市项目
            mSearchEdit.setHint("输入搜索内容");
        } else {
            mSearchEdit.setHint("输入酒店名称");
        }
    }

    @Override
    public void initData() {

        quryHistory();
    }

    @Override
    public void initToolsbar() {
        setBarLineVisibility(View.GONE);
    }

    @Override
    public void setListener() {
        mClear.setOnClickListener(this);
        mCancel.setOnClickListener(this);
        mSearchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed; any other action returns false and is
                // handled by default.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) mSearchEdit.getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                    // Saves before the result is built. The quryHistory refresh runs just before
                    // the activity finishes.
                    insertHistory();
                    quryHistory();
                    Intent intent = new Intent();
                    intent.putExtra("search",mSearchEdit.getText().toString());
                    // Result code 0 is also used by history-tag taps, so both paths report the
                    // same code.
                    setResult(0,intent);
                    finish();
                    return true;
                }
                return false;
            }
        });
    }


    /**
     * 存入sp
     */
    private void insertHistory() {
        // Empty text is never stored.
        if (("").equals(mSearchEdit.getText().toString()) || mSearchEdit.getText().toString() == null) {
            return;
        }

        historys = (List<SearchHistoryEntity>) SPUtils.getObjectFromShare(this, "hotel_history_search");
        if (null == historys) {
            historys = new ArrayList<SearchHistoryEntity>();
        }

        // Example: with 10 stored entries, index 9 is removed and saved. If the new text is not a
        // duplicate, it is added at index 0, giving 10 again. If it is a duplicate, 9 entries
        // remain.
        if (historys.size() == HISTORY_MAX_NUM) {
            historys.remove(historys.size() - 1);
            SPUtils.setObjectToSp(this, historys, "hotel_history_search");
        }

        for (int i = 0; i < historys.size(); i++) {
            // Exact, case-sensitive match against each stored name.
            if (historys.get(i).getName().equals(mSearchEdit.getText().toString())) {
                HAS_REPEATING_DATA = true;
            }
        }

        if (!HAS_REPEATING_DATA) {
            SearchHistoryEntity entity = new SearchHistoryEntity(null, "arnaya", mSearchEdit.getText().toString());
            // Inserting at index 0 keeps the newest search first.
            historys.add(0, entity);
            SPUtils.setObjectToSp(this, historys, "hotel_history_search");
        }
    }

    /**
     * 查询數據
     */
    private void quryHistory() {
        historys = (List<SearchHistoryEntity>) SPUtils.getObjectFromShare(this, "hotel_history_search");
        // A null list means nothing has been stored yet, or it was cleared; the views keep
        // whatever state they had.
        if (null == historys) { //如无历史搜索数据
            return;
        }

        mClear.setVisibility(View.VISIBLE);
        // When a list exists, the clear button is shown, but the history area is hidden if that
        // list is empty.
        mSearchLayout.setVisibility(0 == historys.size() ? View.GONE : View.VISIBLE);
        final List<String> datas = new ArrayList<>();
        for (SearchHistoryEntity hc : historys) {
            datas.add(hc.getName());
        }

        mFlowlayout.setAdapter(new SearchFlowLayoutAdapter(datas));
        mFlowlayout.setOnItemClickListener(new FlowLayout.OnItemClickListener() {
            @Override
            public void onItemClick(FlowLayout parent, FlowLayoutAdapter adapter, int row, int position) {
                Intent intent = new Intent();
                // datas is captured by the listener, so a tapped position maps to the name shown
                // in that tag.
                intent.putExtra("search",datas.get(position));
                setResult(0,intent);
                finish();
            }
        });
    }
}
