/*
 * Shows the saved search history as a flow of tappable tags and lets the user wipe it. The history
 * is a list of strings read from shared preferences under "activity_search_history". Tapping a tag
 * posts a SEARCH_CODE MessageEvent carrying that tag's text on the default EventBus. The clear
 * button first asks for confirmation in a dialog, then empties the stored key and hides the
 * history block. The history is read again each time the fragment is shown after being hidden, so
 * searches saved while it was away appear.
 */
package com.talrolor.ticket.ui.history.search.main;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrolor.library.base.mvpframe.base.BaseFragment;
import com.talrolor.library.eventbus.EventCode;
import com.talrolor.library.eventbus.MessageEvent;
import com.talrolor.library.utils.SPUtils;
import com.talrolor.library.utils.UnitUtils;
import com.talrolor.library.weight.FlowLayout.FlowLayout;
import com.talrolor.library.weight.FlowLayout.FlowLayoutAdapter;
import com.talrolor.library.weight.dialog.CustomDialog;
import com.talrolor.ticket.R;
import com.talrolor.ticket.ui.adapter.SearchFlowLayoutAdapter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 搜索主页面
 */
public class SearchFragment extends BaseFragment {
    private FlowLayout mFlowlayout;
    private RecyclerView recycler_view;
    private RelativeLayout rlHistory;
    /**
     * Kept as a field because both button listeners must dismiss the dialog that was built around
     * them; it is assigned before show() is called.
     */
    private Dialog dialog;
    /**
     * Held as a field so the tag click listener indexes the list loaded by the latest queryHistory
     * call.
     */
    private List<String> historySearch;

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvClear) {
            // The positive button, labelled as cancel, only dismisses the dialog; the negative
            // button is the one that clears the history.
            dialog = new CustomDialog.Builder(context)
                    .setMessage("确认清除全部历史记录？")//设置message内容
                    .setPositiveButton("取消",//设置positive按钮
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            })
                    .setNegativeButton("清空", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Writes null under the same key that queryHistory reads, so the next
                            // read finds no history and keeps the block hidden.
                            SPUtils.setObjectToSp(context, null, "activity_search_history");
                            // The block is hidden at once rather than by querying again, because
                            // the stored value was just set to null.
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
        rlHistory = rootView.findViewById(R.id.rlHistory);
        mFlowlayout = rootView.findViewById(R.id.flowlayout);
        recycler_view = rootView.findViewById(R.id.recycler_view);
        recycler_view.setLayoutManager(new LinearLayoutManager(context));
        // The hot-search section in the shared layout is always hidden on this screen.
        rootView.findViewById(R.id.rlHot).setVisibility(View.GONE);
    }

    @Override
    public void initData() {
        queryHistory();
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads only on becoming visible; hiding the fragment leaves the current tags untouched.
        if (!hidden) {
            initData();
        }
    }

    @Override
    public void setListener() {
        rootView.findViewById(R.id.tvClear).setOnClickListener(this);
    }

    //查询历史
    private void queryHistory() {
        // Unchecked cast of the stored object; null means nothing is stored, and an empty list
        // still shows the block with no tags.
        historySearch = (List<String>) SPUtils.getObjectFromShare(context, "activity_search_history");
        if (historySearch == null) {
            rlHistory.setVisibility(View.GONE);
        } else {
            rlHistory.setVisibility(View.VISIBLE);
            mFlowlayout.setAdapter(new SearchFlowLayoutAdapter(historySearch));
            // A new listener replaces the previous one on every reload.
            mFlowlayout.setOnItemClickListener(new FlowLayout.OnItemClickListener() {
                @Override
                public void onItemClick(FlowLayout parent, FlowLayoutAdapter adapter, int row, int position) {
                    MessageEvent messageEvent = new MessageEvent(EventCode.SEARCH_CODE);
                    // The position is used as an index into historySearch, so it matches the order
                    // the adapter was given.
                    messageEvent.setMsg(historySearch.get(position));
                    EventBus.getDefault().post(messageEvent);
                }
            });
        }
    }

    /**
     * Inflates item_text with no parent, then returns its text view padded 12dp left and right and
     * 3dp top and bottom, with a light background and the given text.
     */
    public TextView buildLabel(Context context, String content) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View layout = inflater.inflate(R.layout.item_text, null);
        TextView tv_tag = (TextView) layout.findViewById(R.id.text);

        tv_tag.setPadding(
                UnitUtils.dip2px(getContext(), 12), UnitUtils.dip2px(getContext(), 3),
                UnitUtils.dip2px(getContext(), 12), UnitUtils.dip2px(getContext(), 3));
        tv_tag.setBackgroundColor(getResources().getColor(R.color.Color_f7f8f8));
        tv_tag.setText(content);
        return tv_tag;
    }

    @Override
    public void initToolsbar() {

    }

    @Override
    public void fetchData() {

    }
}
