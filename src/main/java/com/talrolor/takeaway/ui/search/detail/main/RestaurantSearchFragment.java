/*
 * Shows the search suggestion page: hot tags fetched through the presenter and a history list read
 * through SPUtils. Picking a tag or history item posts a SEARCH_CODE MessageEvent, which the
 * hosting activity handles by running the search, so this page never searches by itself. The
 * history is read again whenever the fragment is unhidden, picking up queries the activity saved
 * while the result list was showing. Clearing writes null under the shared key and hides the
 * history section.
 */
package com.talrolor.takeaway.ui.search.detail.main;

import android.app.Dialog;
import android.view.View;
import android.widget.RelativeLayout;

import com.talrolor.library.base.mvpframe.base.BaseFrameFragment;
import com.talrolor.library.eventbus.EventCode;
import com.talrolor.library.eventbus.MessageEvent;
import com.talrolor.library.model.BaseEntity;
import com.talrolor.library.utils.SPUtils;
import com.talrolor.library.weight.FlowLayout.FlowLayout;
import com.talrolor.library.weight.FlowLayout.FlowLayoutAdapter;
import com.talrolor.library.weight.TagGroup;
import com.talrolor.library.weight.dialog.CustomDialog;
import com.talrolor.takeaway.R;
import com.talrolor.takeaway.ui.search.SearchFlowLayoutAdapter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 功能描述：搜索首页界面
 */

public class RestaurantSearchFragment extends BaseFrameFragment<RestaurantSearchPresenter, RestaurantSearchModel> implements RestaurantSearchContract.View {
    private FlowLayout mFlowlayout;
    TagGroup hotSearchGroup;
    RelativeLayout rlHistory, rlHot;
    /**
     * Snapshot of the stored history, kept so the item click listener can look up the picked text.
     */
    List<String> historySearch;
    /**
     * Held in a field so the button listeners can dismiss the same dialog.
     */
    Dialog dialog;

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvClear) {
            dialog = new CustomDialog.Builder(context).setMessage("确认清除全部历史记录？")
                    .setPositiveButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The positive button only closes the dialog and leaves history
                            // untouched.
                            dialog.dismiss();
                        }
                    })
                    .setNegativeButton("清空", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Null is stored, so queryHistory and the activity's insertHistory
                            // both treat history as empty afterwards.
                            SPUtils.setObjectToSp(context, null, "takeaway_restaurant_history_search");
                            rlHistory.setVisibility(View.GONE);
                            dialog.dismiss();
                        }
                    })
                    .create();
            dialog.show();
        }
    }

    @Override
    public void initToolsbar() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_search;
    }

    @Override
    public void initView() {
        hotSearchGroup = (TagGroup) rootView.findViewById(R.id.hotSearchGroup);
        mFlowlayout = (FlowLayout) rootView.findViewById(R.id.flowlayout);
        rlHistory = (RelativeLayout) rootView.findViewById(R.id.rlHistory);
        rlHot = (RelativeLayout) rootView.findViewById(R.id.rlHot);


    }

    @Override
    public void initData() {
        // The "id" argument is the restaurant id set by the activity's showPage, passed here as
        // the ticket for the hot tag request.
        String ticket = getArguments().getString("id");
        mPresenter.getRestaurantHotTabs(ticket);
        queryHistory();
    }

    @Override
    public void fetchData() {

    }

    @Override
    public void setListener() {
        rootView.findViewById(R.id.tvClear).setOnClickListener(this);
    }

    /**
     * Hidden fragments get no resume, so this callback is what refreshes history when the activity
     * switches back from the result list.
     */
    @Override
    public void onHiddenChanged(boolean hide) {
        super.onHiddenChanged(hide);
        //不隐藏
        if (!hide) {
            queryHistory();
        }
    }

    /**
     * 查询历史记录填充flow
     */
    private void queryHistory() {
        // The same key is written by the activity's insertHistory; null means nothing is stored or
        // the history was cleared.
        historySearch = (List<String>) SPUtils.getObjectFromShare(context, "takeaway_restaurant_history_search");
        if (historySearch == null) {
            rlHistory.setVisibility(View.GONE);
            return;
        } else {
            rlHistory.setVisibility(View.VISIBLE);
        }
        // Adapter and click listener are replaced on every call, so they always work on the latest
        // snapshot.
        mFlowlayout.setAdapter(new SearchFlowLayoutAdapter(historySearch));
        mFlowlayout.setOnItemClickListener(new FlowLayout.OnItemClickListener() {
            @Override
            public void onItemClick(FlowLayout parent, FlowLayoutAdapter adapter, int position, int itemId) {
                // The activity's Event handler receives this, fills the box and runs the search.
                MessageEvent messageEvent = new MessageEvent(EventCode.SEARCH_CODE);
                messageEvent.setMsg(historySearch.get(itemId));
                EventBus.getDefault().post(messageEvent);
            }
        });
    }


    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void toastShort(String msg) {

    }

    @Override
    public void toastLong(String msg) {

    }

    @Override
    public void visible(boolean isShown, android.view.View view) {

    }

    @Override
    public void gone(boolean isGone, android.view.View view) {

    }

    @Override
    public void inVisible(android.view.View view) {

    }


    @Override
    public void getRestaurantHotTabs(List<BaseEntity> restaurantHotTabs) {
        // No tags hides the hot section.
        if (restaurantHotTabs == null || restaurantHotTabs.size() == 0) {
            rlHot.setVisibility(View.GONE);
            return;
        }
        rlHot.setVisibility(View.VISIBLE);
        hotSearchGroup.setTags(restaurantHotTabs);
        hotSearchGroup.setOnTagClickListener(new TagGroup.OnTagClickListener() {
            @Override
            public void onTagClick(BaseEntity item) {
                // The tag's name is sent as the query, handled like a history pick.
                MessageEvent messageEvent = new MessageEvent(EventCode.SEARCH_CODE);
                messageEvent.setMsg(item.getName());
                EventBus.getDefault().post(messageEvent);

            }
        });
    }
}
