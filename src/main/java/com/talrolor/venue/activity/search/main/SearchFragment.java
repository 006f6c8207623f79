/*
 * Shows the saved search history for one of two search screens as clickable tags, and lets the
 * user wipe it. initData picks the SharedPreferences key from the "type" argument: 0 selects the
 * list key, any other value the map key. queryHistory then loads the stored list into a
 * FlowLayout, hiding the history block when nothing is stored. Tapping a tag posts a SEARCH_CODE
 * MessageEvent carrying that text on the default EventBus. The clear button asks for confirmation
 * before storing null under the same key.
 */
package com.talrolor.venue.activity.search.main;

import android.app.Dialog;
import android.view.View;
import android.widget.RelativeLayout;

import com.talrolor.talrolor_playfreely.R;
import com.talrolor.library.base.mvpframe.base.BaseFragment;
import com.talrolor.library.eventbus.EventCode;
import com.talrolor.library.eventbus.MessageEvent;
import com.talrolor.library.utils.SPUtils;
import com.talrolor.library.weight.FlowLayout.FlowLayout;
import com.talrolor.library.weight.FlowLayout.FlowLayoutAdapter;
import com.talrolor.library.weight.dialog.CustomDialog;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SearchFragment extends BaseFragment {


    private RelativeLayout        rlHistory;
    private FlowLayout            mFlowlayout;
    /**
     * This is the same list instance handed to the flow adapter, so the click listener reads a
     * tag's text from it by position.
     */
    private List<String>          historySearch;
    int                           showType;
    private Dialog                dialog;
    String                        spName;

    @Override
    public void fetchData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.venue_fragment_search;
    }

    @Override
    public void initToolsbar() {

    }

    @Override
    public void initView() {
        rlHistory = rootView.findViewById(R.id.rlHistory);
        mFlowlayout = rootView.findViewById(R.id.flowlayout);

    }

    @Override
    public void initData() {
        // getArguments() must be non-null here. A missing "type" key reads as 0 and selects the
        // list history.
        showType = getArguments().getInt("type");
        if (showType == 0) {
            spName = "search_venue_list";
        } else {
            spName = "search_venue_map";
        }
        queryHistory();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Running initData again each time the fragment is shown reloads the history, so searches
        // saved while it was hidden appear.
        super.onHiddenChanged(hidden);
        if (!hidden) {
            initData();
        }
    }

    @Override
    public void setListener() {
        rootView.findViewById(R.id.tvClear).setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvClear) {
            // The dialog is kept in a field because both button listeners dismiss it after it is
            // created.
            dialog = new CustomDialog.Builder(context)
                    .setMessage("确认清除全部历史记录？")
                    .setPositiveButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    })
                    .setNegativeButton("清空", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Stores null under the current key and hides the history block
                            // directly, instead of calling queryHistory again.
                            SPUtils.setObjectToSp(context, null, spName);
                            rlHistory.setVisibility(View.GONE);
                            dialog.dismiss();
                        }
                    }).create();
            dialog.show();
        }
    }

    private void queryHistory() {
        // Unchecked cast: whatever was saved under spName is taken as a list of strings. A null
        // result hides the block.
        historySearch = (List<String>) SPUtils.getObjectFromShare(context, spName);
        if (historySearch == null) {
            rlHistory.setVisibility(View.GONE);
        } else {
            rlHistory.setVisibility(View.VISIBLE);
            mFlowlayout.setAdapter(new SearchFlowLayoutAdapter(historySearch));
            mFlowlayout.setOnItemClickListener(new FlowLayout.OnItemClickListener() {
                @Override
                public void onItemClick(FlowLayout parent, FlowLayoutAdapter adapter, int parentPosition, int position) {
                    MessageEvent messageEvent = new MessageEvent(EventCode.SEARCH_CODE);
                    messageEvent.setMsg(historySearch.get(position));
                    EventBus.getDefault().post(messageEvent);
                }
            });
        }
    }

}
