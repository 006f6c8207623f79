/*
 * Shows the stored search history and the hot keywords fetched through SearchMainPresenter as two
 * tappable flow layouts, and hides the history block when nothing is stored. A tap on either list
 * does not search here. It posts a SEARCH_MAIN_CODE MessageEvent carrying the tapped text on the
 * default EventBus, for a registered subscriber such as SearchMainActivity.Event to act on.
 * History is read from SPUtils under a key that includes UMClickAgentUtils.CITY_CODE. It is
 * reloaded whenever the fragment is shown again and can be wiped through a confirmation dialog.
 */
package com.talrolor.cylato.ui.search.main;

import android.app.Dialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.talrolor.cylato.R;
import com.talrolor.cylato.model.KeyWordsBean;
import com.talrolor.cylato.ui.search.result.adapter.SearchIndexFlowLayoutAdapter;
import com.talrolor.library.base.mvpframe.base.BaseFrameFragment;
import com.talrolor.library.eventbus.EventCode;
import com.talrolor.library.eventbus.MessageEvent;
import com.talrolor.library.utils.SPUtils;
import com.talrolor.library.utils.UMClickAgentUtils;
import com.talrolor.library.weight.FlowLayout.FlowLayout;
import com.talrolor.library.weight.FlowLayout.FlowLayoutAdapter;
import com.talrolor.library.weight.dialog.CustomDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SearchFragment extends BaseFrameFragment<SearchMainPresenter, SearchMainModel> implements SearchMainContract.View {
    private RelativeLayout rlHistory;
    private LinearLayout rlHot;

    private FlowLayout mFlowlayout;
    private FlowLayout flowlayoutHot;

    /**
     * Last list read from storage; the history click listener indexes into this field at tap time,
     * and queryHistory replaces it along with the adapter.
     */
    private List<String> historySearch;


    @Override
    public void initToolsbar() {

    }

    @Override
    public void fetchData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_search_keyword;
    }


    @Override
    public void initView() {
        rlHistory = rootView.findViewById(R.id.rlHistory);
        rlHot = rootView.findViewById(R.id.rlHot);
        mFlowlayout = rootView.findViewById(R.id.flowlayout);
        flowlayoutHot = rootView.findViewById(R.id.flowlayoutHot);
        // Starts the hot keyword request; the result comes back through get_search_keywords(List)
        // below.
        mPresenter.get_search_keywords();
    }

    @Override
    public void initData() {
        queryHistory();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reload history each time the fragment becomes visible again, so entries saved while it
        // was hidden appear.
        if (!hidden){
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
            //清除历史搜索记录
            dialog = new CustomDialog.Builder(context)
                    .setMessage("确认清除全部历史记录？")
                    .setPositiveButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            //取消弹框 取消按钮
                            dialog.dismiss();
                        }
                    }).setNegativeButton("清空", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //清空
                    SPUtils.setObjectToSp(context, null, "search_main_" + UMClickAgentUtils.CITY_CODE);
                    rlHistory.setVisibility(View.GONE);
                    dialog.dismiss();
                }
            }).create();
            dialog.show();
        }
    }


    /**
     * Kept as a field so the button listeners, built before create() returns, can dismiss the
     * dialog once it exists.
     */
    private Dialog dialog;

    private void queryHistory() {
        // The key depends on CITY_CODE, so each city code has its own history list; a null result
        // hides the whole history block and skips the adapter.
        historySearch = (List<String>) SPUtils.getObjectFromShare(context, "search_main_" + UMClickAgentUtils.CITY_CODE);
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
                // clickPosition indexes the list given to the adapter, e.g. a tap on the third
                // chip posts historySearch.get(2).
                messageEvent.setMsg(historySearch.get(clickPosition));
                EventBus.getDefault().post(messageEvent);
            }
        });
    }


    /**
     * 搜索主页面显示热门搜索关键字
     */
    @Override
    public void get_search_keywords(List<KeyWordsBean> list) {
        // With a null or empty list nothing changes, and rlHot keeps whatever visibility it
        // already has.
        if (list != null && list.size() > 0) {
            rlHot.setVisibility(View.VISIBLE);
            // Only each bean's name is shown; the listener captures this local list, so positions
            // stay matched to the adapter built here.
            List<String> datas = new ArrayList<>();
            for (KeyWordsBean keyWordsBean : list) {
                datas.add(keyWordsBean.getName());
            }
            flowlayoutHot.setAdapter(new SearchIndexFlowLayoutAdapter(datas));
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

    /**
     * The loading, toast and visibility hooks of the view contract do nothing in this fragment.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void toastShort(String message) {

    }

    @Override
    public void toastLong(String message) {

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
}
