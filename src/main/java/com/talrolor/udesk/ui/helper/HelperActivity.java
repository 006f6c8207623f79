/*
 * Help-centre screen with three lists keyed by the strings "self_help", "regardful" and "quick".
 * On start it registers with EventBus and asks the presenter for the categories and the title.
 * Each category's describe string picks the header text and the list it fills. Self-help and quick
 * categories get horizontal SelfHelpAdapter lists of sections. The regardful category's articles
 * are shown five at a time through showList, and the change button moves to the next five. Other
 * buttons open search, a Udesk chat or a phone call, and an EventBus message can also start a
 * call.
 */
package com.talrolor.udesk.ui.helper;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.eventbus.MallAddressEventMessage;
import com.talrolor.library.utils.AppManager;
import com.talrolor.library.utils.ToastUtils;
import com.talrolor.udesk.R;
import com.talrolor.udesk.bean.ArticlesBean;
import com.talrolor.udesk.bean.CategoriesBean;
import com.talrolor.udesk.bean.TitleBean;
import com.talrolor.udesk.ui.helper.adapter.SelfHelpAdapter;
import com.talrolor.udesk.ui.helper.adapter.TextAdapter;
import com.talrolor.udesk.ui.search.SearchQuestionActivity;
import com.talrolor.udesk.utils.IntentUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HelperActivity extends BaseFrameActivity<ServiceHelperPresenter, HelperModel> implements View.OnClickListener, HelperContract.View {

    RecyclerView recycleQuestion;
    RecyclerView recycleQuick;
    RecyclerView recycleSelf;
    private TextView tvChange;
    /**
     * Both maps use the same three keys, and these must match the describe values from the server
     * for a category to appear.
     */
    Map<String, Object> views = new HashMap<>();
    Map<String, TextView> textViews = new HashMap<>();
    private List<ArticlesBean> questionList;
    private TextAdapter textAdapter;
    private int questionMaxSize = 5;
    /**
     * The live backing list of textAdapter. It is cleared and refilled, never replaced, so the
     * adapter always holds the same reference.
     */
    List<ArticlesBean> showList = new ArrayList<>();


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvSearch) {
            startActivity(new Intent(this, SearchQuestionActivity.class));
        } else if (v.getId() == R.id.ivBack) {
            this.finish();
        } else if (v.getId() == R.id.tvChange) {
            // Show the next page of questions, wrapping around to the start of the list
            showList.clear();
            // Example with 12 questions: pages show items 0-4, then 5-9, then 10, 11 and 0-2 with
            // position wrapping to 3, then 3-7.
            if ((position + questionMaxSize) < (questionList.size())) {
                showList.addAll(questionList.subList(position, position + questionMaxSize));
                textAdapter.notifyDataSetChanged();
                position += questionMaxSize;
            } else {
                // size is how many questions remain from position. The page takes them and then
                // fills up from the start, and position becomes the number taken from the front.
                // With 6 questions at position 5, size is 1 and position becomes 4, so the page
                // shows items 5, 0, 1, 2 and 3.
                int size = questionList.size() - position;
                showList.addAll(questionList.subList(questionList.size() - size, questionList.size()));
                // With five or fewer questions, min gives the list size, so position goes back to
                // 0 and the whole list is shown again.
                position = Math.min(questionMaxSize, questionList.size()) - size;
                showList.addAll(questionList.subList(0, position));
                textAdapter.notifyDataSetChanged();
            }
        } else if (v.getId() == R.id.tvService) {
            IntentUtils.startUDesk(getApplicationContext());
        } else if (v.getId() == R.id.tvCall) {
            com.talrolor.library.utils.IntentUtils.openCall(this, "400-0000000");
        }
    }

    /**
     * Index of the first question on the next page; only the first fill in getCategorise and the
     * change button update it.
     */
    int position = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_helper;
    }

    @Override
    public void initView() {
        // This registration is paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);
        tvChange = findViewById(R.id.tvChange);
        recycleSelf = findViewById(R.id.recycleSelf);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycleSelf.setLayoutManager(layoutManager);
        recycleQuick = findViewById(R.id.recycleQuick);
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(this);
        layoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycleQuick.setLayoutManager(layoutManager1);

        recycleQuestion = findViewById(R.id.recycleQuestion);
        recycleQuestion.setLayoutManager(new LinearLayoutManager(this));
        views.put("self_help", recycleSelf);
        views.put("regardful", recycleQuestion);
        views.put("quick", recycleQuick);
        textViews.put("self_help", findViewById(R.id.text1));
        textViews.put("regardful", findViewById(R.id.text2));
        textViews.put("quick", findViewById(R.id.text3));

        initLoadingStatusViewIfNeed(findViewById(R.id.ll_content));
    }

    @Override
    public void initData() {
        mPresenter.getCategorise();
        mPresenter.getTitle();
    }

    @Override
    public void initToolsbar() {
        setTitle("");
    }

    @Override
    public void setListener() {
        findViewById(R.id.tvSearch).setOnClickListener(this);
        findViewById(R.id.tvService).setOnClickListener(this);
        findViewById(R.id.tvCall).setOnClickListener(this);
        tvChange.setOnClickListener(this);
    }

    @Override
    public void showLoading() {
        showLoadSir();
    }

    /**
     * hideLoading does nothing, so the screen state changes only when getCategorise calls
     * showLoadSuccess or a failure calls showLoadFailed.
     */
    @Override
    public void hideLoading() {

    }

    @Override
    public void visible(boolean visible, View view) {

    }

    @Override
    public void gone(boolean isLoadingData, View view) {

    }

    @Override
    public void inVisible(View view) {

    }

    @Override
    public void toastShort(String msg) {
        // Every failure message, from either request, also puts the screen into the failed state.
        ToastUtils.showToast(msg);
        showLoadFailed();
    }

    @Override
    public void toastLong(String msg) {

    }

    @Override
    public void getCategorise(List<CategoriesBean> categories) {
        if (categories != null) {
            showLoadSuccess();
            for (CategoriesBean bean : categories) {

                // A category whose describe is not one of the three keys gets no header text and
                // no list.
                if (textViews.get(bean.getDescribe()) != null)
                    textViews.get(bean.getDescribe()).setText(bean.getName());

                // getDescribe must not be null here, because equals is called on it.
                if (bean.getDescribe().equals("self_help") ||
                        bean.getDescribe().equals("quick")) {
                    ((RecyclerView) views.get(bean.getDescribe())).setAdapter(new SelfHelpAdapter(this, bean.getSectionsList()));
                } else if (bean.getDescribe().equals("regardful")) {
                    questionList = bean.getArticle_list();
                    // With more than five articles, the first page is items 0-4 and position moves
                    // to 5. Otherwise all the articles are shown and position stays 0.
                    if (questionList.size() > 5) {
                        showList.addAll(questionList.subList(position, questionMaxSize));
                        position = questionMaxSize;
                    } else showList.addAll(questionList);

                    textAdapter = new TextAdapter(this, showList);
                    recycleQuestion.setAdapter(textAdapter);
                    // The change button is made visible here, after questionList has been set,
                    // because the paging in onClick reads that list.
                    tvChange.setVisibility(View.VISIBLE);
                }
            }
        } else {
            showLoadFailed();
        }
    }

    @Override
    public void getTitle(TitleBean titleBean) {
        if (titleBean != null) {
            setTitle(titleBean.getName());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MallAddressEventMessage message) {
        // The call starts only when the message code is 29 and AppManager reports HelperActivity
        // as the current activity. The message text is used as the number to call.
        String showActivityName = AppManager.getAppManager().currentActivity().getClass().getSimpleName();
        if (message.getCode() == 29 && showActivityName.equals("HelperActivity")) {
            com.talrolor.library.utils.IntentUtils.openCall(this, message.getMsg());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
