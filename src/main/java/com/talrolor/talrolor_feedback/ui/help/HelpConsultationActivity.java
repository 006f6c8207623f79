/*
 * Shows the help list. On start it asks the presenter for entries and fills a vertical list, drawn
 * with dividers. When an entry is tapped, it requests that entry's detail by id and opens the
 * returned content and title in WebViewActivity. The phone button opens the customer-service
 * screen. The presenter's loading callbacks are mapped onto the page's load states: loading,
 * success, and failed for any error message.
 */
package com.talrolor.talrolor_feedback.ui.help;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.talrolor.talrolor_feedback.R;
import com.talrolor.talrolor_feedback.adapter.HelpConsultationAdapter;
import com.talrolor.talrolor_feedback.bean.HelpConsultationDetailEntity;
import com.talrolor.talrolor_feedback.bean.HelperBean;
import com.talrolor.talrolor_feedback.ui.service.CustomerServiceActivity;
import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.utils.IntentUtils;
import com.talrolor.library.utils.RecycleViewDivider;
import com.talrolor.library.utils.ToastUtils;
import com.talrolor.library.web.WebViewActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

public class HelpConsultationActivity extends BaseFrameActivity<HelpConsultationPresenter, HelpConsultationModel> implements HelpConsultationContract.View {
    private RecyclerView recyclerView;
    HelpConsultationAdapter mHelpConsultationAdapter;
    @Override
    public void onClick(View view) {
        IntentUtils.showIntent(this, CustomerServiceActivity.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_help;
    }

    @Override
    public void initView() {
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mHelpConsultationAdapter=new HelpConsultationAdapter(R.layout.help_item);
        recyclerView.addItemDecoration(new RecycleViewDivider(
                this, LinearLayoutManager.VERTICAL, R.drawable.inset_recycler_decoration));
        recyclerView.setAdapter(mHelpConsultationAdapter);
        // showLoadSir, showLoadSuccess and showLoadFailed below switch the load state that is set
        // up here for recyclerView.
        initLoadingStatusViewIfNeed(recyclerView);
    }

    @Override
    public void initData() {
        mPresenter.helps();
    }

    @Override
    public void initToolsbar() {
        setTitle("帮助咨询");
    }

    @Override
    public void setListener() {
        // Uses mHelpConsultationAdapter, so it relies on initView having created the adapter
        // before this runs.
        findViewById(R.id.btn_phone).setOnClickListener(this);
        mHelpConsultationAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped position indexes the adapter's current data, and that entry's id goes
                // to the presenter; the detail arrives later through helpConsultationDetail().
                mPresenter.helpConsultationDetail(((HelperBean)mHelpConsultationAdapter.getData().get(position)).getId());
            }
        });
    }

    @Override
    public void helps(List<HelperBean> data) {
        mHelpConsultationAdapter.setNewData(data);
    }

    @Override
    public void helpConsultationDetail(HelpConsultationDetailEntity data) {
        WebViewActivity.lunch(this,data.getContent(),data.getTitle(),false);
    }
    @Override
    public void showLoading() {
        showLoadSir();
    }

    @Override
    public void hideLoading() {
        showLoadSuccess();
    }

    @Override
    public void toastShort(String message) {
        ToastUtils.showToast(message);
        // An error also switches the page to its failed state, so every failure the presenter
        // reports changes what the page shows, not only a message.
        showLoadFailed();
    }

    /**
     * Left empty, like gone, visible and inVisible below, so calls to these change nothing on this
     * screen.
     */
    @Override
    public void toastLong(String message) {

    }

    @Override
    public void gone(boolean loading, View view) {

    }

    @Override
    public void visible(boolean loading, View view) {

    }

    @Override
    public void inVisible(View view) {

    }
}
