/*
 * Suggestion page of the search screen: it shows saved history as a flow of tags and hot tags
 * supplied by the server. A tap on either posts a SEARCH_CODE event carrying the term, which the
 * hosting activity then runs. History is read from shared preferences under the key the activity
 * writes, once on load and again each time the page is shown. The clear button wipes it after
 * confirmation. Hot tags arrive later through the presenter's getHotTabs callback.
 */
package com.talrolor.takeaway.ui.search.list.main;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrolor.library.base.mvpframe.base.BaseFrameFragment;
import com.talrolor.library.eventbus.EventCode;
import com.talrolor.library.eventbus.MessageEvent;
import com.talrolor.library.model.BaseEntity;
import com.talrolor.library.utils.SPUtils;
import com.talrolor.library.utils.UnitUtils;
import com.talrolor.library.weight.FlowLayout.FlowLayout;
import com.talrolor.library.weight.FlowLayout.FlowLayoutAdapter;
import com.talrolor.library.weight.TagGroup;
import com.talrolor.library.weight.dialog.CustomDialog;
import com.talrolor.takeaway.R;
import com.talrolor.takeaway.ui.search.SearchFlowLayoutAdapter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SearchFragment extends BaseFrameFragment<SearchPresenter, SearchModel> implements SearchContract.View {

    RelativeLayout rlHistory;
    RelativeLayout rlHot;
    TagGroup hotSearchGroup;
    Dialog dialog;
    /**
     * Current history list; the item click listener reads this field at tap time, so it indexes
     * the list last loaded.
     */
    List<String> historySearch;

    private com.talrolor.library.weight.FlowLayout.FlowLayout mFlowlayout;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_search;
    }

    @Override
    public void initView() {
        hotSearchGroup = rootView.findViewById(R.id.hotSearchGroup);
        mFlowlayout = rootView.findViewById(R.id.flowlayout);
        rlHistory = rootView.findViewById(R.id.rlHistory);
        rlHot = rootView.findViewById(R.id.rlHot);
    }

    @Override
    public void initToolsbar() {

    }

    @Override
    public void initData() {
        // Starts the hot-tag request and fills history from storage; the request result arrives
        // later in getHotTabs.
        mPresenter.getHotTabs();
        queryHistory();
    }


    @Override
    public void setListener() {
        rootView.findViewById(R.id.tvClear).setOnClickListener(this);
    }

    /**
     * The activity hides this page instead of recreating it, so history saved while results were
     * showing is reloaded here when the page reappears.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            queryHistory();
        }
    }

    private void queryHistory() {
        historySearch = (List<String>) SPUtils.getObjectFromShare(context, "takeaway_list_history_search");
        // Null means nothing is stored or the clear button wiped it, and in that case the history
        // section is hidden.
        if (historySearch == null) {
            rlHistory.setVisibility(View.GONE);
            return;
        }
        rlHistory.setVisibility(View.VISIBLE);
        SearchFlowLayoutAdapter adapter = new SearchFlowLayoutAdapter(historySearch);
        mFlowlayout.setAdapter(adapter);
        mFlowlayout.setOnItemClickListener(new FlowLayout.OnItemClickListener() {
            @Override
            public void onItemClick(FlowLayout parent, FlowLayoutAdapter adapter, int count, int position) {
                MessageEvent event = new MessageEvent(EventCode.SEARCH_CODE);
                event.setMsg(historySearch.get(position));
                EventBus.getDefault().post(event);
            }
        });
    }

    /**
     * Builds a 12sp single-line tag label with 4dp horizontal padding, ellipsized at the end when
     * the text is too long.
     */
    public TextView buildLabel(Context context, String tag) {
        TextView tagView = new TextView(context);
        tagView.setText(tag);
        tagView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        tagView.setSingleLine(true);
        tagView.setPadding(UnitUtils.dip2px(context, 4), 0, UnitUtils.dip2px(context, 4), 0);
        tagView.setEllipsize(TextUtils.TruncateAt.END);
        tagView.setTextColor(getResources().getColor(R.color.Color_58595B));
        tagView.setBackgroundColor(getResources().getColor(R.color.Color_f7f8f8));
        return tagView;
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvClear) {
            // The positive button only dismisses the dialog. The negative button stores null under
            // the history key, which queryHistory reads as no history, and hides the section at
            // once.
            dialog = new CustomDialog.Builder(context).setMessage("确认清除全部历史记录？").setPositiveButton("取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            }).setNegativeButton("清空", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SPUtils.setObjectToSp(context, null, "takeaway_list_history_search");
                    rlHistory.setVisibility(View.GONE);
                    dialog.dismiss();
                }
            }).create();
            dialog.show();
        }
    }

    @Override
    public void fetchData() {

    }

    /**
     * The presenter reports a failed hot-tag request here and calls hideLoading when a request
     * finishes; both bodies are empty, so this page shows nothing for them.
     */
    @Override
    public void toastShort(String e) {

    }

    @Override
    public void toastLong(String e) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void visible(boolean visibility, View view) {

    }

    @Override
    public void gone(boolean gone, View view) {

    }

    @Override
    public void inVisible(View view) {

    }

    @Override
    public void getHotTabs(List<BaseEntity> storeTaste) {
        // Null or empty results hide the hot section; otherwise each tag posts its name as the
        // search term.
        if (storeTaste == null || storeTaste.size() == 0) {
            rlHot.setVisibility(View.GONE);
            return;
        }
        rlHot.setVisibility(View.VISIBLE);
        hotSearchGroup.setTags(storeTaste);
        hotSearchGroup.setOnTagClickListener(new TagGroup.OnTagClickListener() {
            @Override
            public void onTagClick(BaseEntity entity) {
                MessageEvent event = new MessageEvent(EventCode.SEARCH_CODE);
                event.setMsg(entity.getName());
                EventBus.getDefault().post(event);
            }
        });
    }
}
