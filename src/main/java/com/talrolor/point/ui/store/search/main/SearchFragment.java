/*
 * Shows the search history saved under the "point_store_search" preference key as a flow layout of
 * tags, and hides the history block when nothing is stored. Tapping a tag posts a SEARCH_CODE
 * MessageEvent on the default EventBus that carries the tapped text. The clear button opens a
 * confirm dialog that can wipe the stored history. History is read again through initData and
 * queryHistory each time the fragment becomes visible. queryHistory depends on rlHistory and
 * mFlowlayout, which initView fills.
 */
package com.talrolor.point.ui.store.search.main;

import android.app.Dialog;
import android.view.View;
import android.widget.RelativeLayout;

import com.talrolor.coupon.R;
import com.talrolor.library.base.mvpframe.base.BaseFragment;
import com.talrolor.library.eventbus.EventCode;
import com.talrolor.library.eventbus.MessageEvent;
import com.talrolor.library.utils.SPUtils;
import com.talrolor.library.weight.FlowLayout.FlowLayout;
import com.talrolor.library.weight.FlowLayout.FlowLayoutAdapter;
import com.talrolor.library.weight.dialog.CustomDialog;
import com.talrolor.point.ui.store.search.adapter.SearchFlowLayoutAdapter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SearchFragment extends BaseFragment {

    /**
     * Kept in a field because the button listeners are created before create() returns, and they
     * need it to dismiss the dialog.
     */
    private Dialog dialog;
    /**
     * The list last read from preferences; item clicks index into it, so it must be the same list
     * that was handed to the adapter.
     */
    private List<String> historySearch;
    private RelativeLayout rlHistory;
    private FlowLayout mFlowlayout;

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvClear) {
            dialog = new CustomDialog.Builder(context)
                    .setMessage("确认清除全部历史记录？")
                    .setPositiveButton("取消",new View.OnClickListener(){

                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    })
                    .setNegativeButton("清空",new View.OnClickListener(){

                        @Override
                        public void onClick(View v) {
                            // Stores null under the key, which queryHistory then treats as no
                            // history and hides the block.
                            SPUtils.setObjectToSp(context,null,"point_store_search");
                            rlHistory.setVisibility(View.GONE);
                            dialog.dismiss();
                        }
                    })
                    .create();
            dialog.show();

        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.point_fragment_search_main;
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
        queryHistory();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Re-reads the history when the fragment is shown again, so searches made while it was
        // hidden appear.
        if (!hidden) {
            initData();
        }
    }

    @Override
    public void fetchData() {

    }

    @Override
    public void setListener() {
        rootView.findViewById(R.id.tvClear).setOnClickListener(this);
    }

    private void queryHistory() {
        historySearch = (List<String>) SPUtils.getObjectFromShare(context, "point_store_search");
        // No stored list means no history block at all.
        if (historySearch == null) {
            rlHistory.setVisibility(View.GONE);
            return;
        }
        rlHistory.setVisibility(View.VISIBLE);

        SearchFlowLayoutAdapter mSearchFlowLayoutAdapter = new SearchFlowLayoutAdapter(historySearch);
        mFlowlayout.setAdapter(mSearchFlowLayoutAdapter);
        mFlowlayout.setOnItemClickListener(new FlowLayout.OnItemClickListener() {
            @Override
            public void onItemClick(FlowLayout parent, FlowLayoutAdapter adapter, int originalPosition, int showPosition) {

                MessageEvent messageEvent = new MessageEvent(EventCode.SEARCH_CODE);
                // showPosition is used as the index into historySearch, so the adapter must show
                // the tags in list order.
                messageEvent.setMsg(historySearch.get(showPosition));
                EventBus.getDefault().post(messageEvent);
            }
        });
    }
}
