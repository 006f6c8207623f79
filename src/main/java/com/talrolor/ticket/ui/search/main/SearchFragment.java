/*
 * Shows the keyword page: a history tag list loaded from SPUtils under "activity_search", and a
 * numbered hot list taken from the "data" argument. Tapping a history tag posts a SEARCH_CODE
 * MessageEvent carrying that keyword, which SearchActivity handles to run the search. Tapping a
 * hot item opens DetailActivity with the item's id. Both sections are rebuilt by initData whenever
 * the fragment becomes visible again, so history saved by a search appears on return.
 */
package com.talrolor.ticket.ui.search.main;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.talrolor.library.base.mvpframe.base.BaseFragment;
import com.talrolor.library.eventbus.EventCode;
import com.talrolor.library.eventbus.MessageEvent;
import com.talrolor.library.utils.IntentUtils;
import com.talrolor.library.utils.SPUtils;
import com.talrolor.library.weight.FlowLayout.FlowLayout;
import com.talrolor.library.weight.FlowLayout.FlowLayoutAdapter;
import com.talrolor.library.weight.dialog.CustomDialog;
import com.talrolor.ticket.R;
import com.talrolor.ticket.bean.ActivityBaseBean;
import com.talrolor.ticket.ui.adapter.SearchFlowLayoutAdapter;
import com.talrolor.ticket.ui.detail.DetailActivity;
import com.talrolor.ticket.ui.search.main.adapter.SearchHotAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SearchFragment extends BaseFragment {

    private RelativeLayout rlHistory;
    private LinearLayout rlHot;
    private FlowLayout mFlowlayout;
    private RecyclerView recycler_view;
    SearchHotAdapter searchHotAdapter;

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tvClear) {//清除搜索记录
            // Kept in a field so the button listeners can dismiss it.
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
                            // Writing null makes later reads of this key return null, which
                            // queryHistory and insertHistory treat as no history.
                            SPUtils.setObjectToSp(context, null, "activity_search");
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
        return R.layout.fragment_ticket_search;
    }

    @Override
    public void initView() {
        rlHistory = (RelativeLayout) rootView.findViewById(R.id.rlHistory);
        rlHot = (LinearLayout) rootView.findViewById(R.id.rlHot);
        mFlowlayout = (FlowLayout) rootView.findViewById(R.id.flowlayout);
        recycler_view = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recycler_view.setLayoutManager(layoutManager);
    }

    @Override
    public void initData() {
        queryHistory();
        // The arguments are the hosting activity's intent extras, with the hot list stored as a
        // Serializable list under "data".
        List<ActivityBaseBean> data = (List<ActivityBaseBean>) getArguments().getSerializable("data");
        // With a null or empty hot list, the whole hot section is hidden.
        if (data != null && data.size() > 0) {
            searchHotAdapter = new SearchHotAdapter(R.layout.item_ticket_search_hot, data);
            recycler_view.setAdapter(searchHotAdapter);
            searchHotAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    Bundle bundle = new Bundle();
                    // The detail page receives the tapped item's id under "data".
                    bundle.putString("data", searchHotAdapter.getData().get(position).getId());
                    IntentUtils.showIntent(getContext(), DetailActivity.class, bundle);
                }
            });
        } else {
            rlHot.setVisibility(View.GONE);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Rebuilds history and hot list on every return to visibility, not only on first creation.
        if (!hidden) {
            initData();
        }
    }

    @Override
    public void fetchData() {

    }

    @Override
    public void initToolsbar() {

    }

    @Override
    public void setListener() {
        rootView.findViewById(R.id.tvClear).setOnClickListener(this);
    }

    private List<String> historySearch;
    private Dialog dialog;

    /**
     * 得到历史记录
     */
    private void queryHistory() {
        historySearch = (List<String>) SPUtils.getObjectFromShare(context, "activity_search");
        // Only null hides the section; an empty non-null list still shows it, with no tags.
        if (historySearch == null) {
            rlHistory.setVisibility(View.GONE);
            return;
        } else {
            rlHistory.setVisibility(View.VISIBLE);
        }
        mFlowlayout.setAdapter(new SearchFlowLayoutAdapter(historySearch));
        mFlowlayout.setOnItemClickListener(new FlowLayout.OnItemClickListener() {
            @Override
            public void onItemClick(FlowLayout parent, FlowLayoutAdapter adapter, int position, int rawPosition) {
                MessageEvent event = new MessageEvent(EventCode.SEARCH_CODE);
                // rawPosition indexes historySearch directly; SearchActivity.Event receives this,
                // sets the keyword and shows the results.
                event.setMsg(historySearch.get(rawPosition));
                EventBus.getDefault().post(event);
            }
        });
    }
}
