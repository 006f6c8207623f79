/*
 * Shows one help consultation article. initData reads an id from the launching intent and asks the
 * presenter to load it; the presenter calls back helpConsultationDetail with the result, or
 * toastShort on failure. The loading, failed and success states move through showLoading,
 * toastShort and hideLoading onto the base activity's status view.
 */
package com.talrolor.talrolor_feedback.ui.helpdetail;

import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.talrolor.talrolor_feedback.R;
import com.talrolor.talrolor_feedback.bean.HelpConsultationDetailEntity;
import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.utils.ToastUtils;

public class HelpConsultationDetailActivity extends BaseFrameActivity<HelpConsultationDetailPresenter, HelpConsultationDetailModel> implements HelpConsultationDetailContract.View {
    private TextView title, context;

    @Override
    public int getLayoutId() {
        return R.layout.activty_help_consultation_detail;
    }

    @Override
    public void initView() {
        title = findViewById(R.id.title);
        context = findViewById(R.id.context);
        // Attaches the status view that showLoadSir, showLoadFailed and showLoadSuccess switch
        // between.
        initLoadingStatusViewIfNeed(viewContent);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        // The "data" extra carries the consultation id; when it is absent, id 0 is requested.
        int position = intent.getIntExtra("data", 0);
        mPresenter.helpConsultationDetail(position);
    }

    @Override
    public void initToolsbar() {
        setTitle("咨询详情");
    }

    @Override
    public void setListener() {

    }

    @Override
    public void helpConsultationDetail(HelpConsultationDetailEntity bean) {
        setTitle(bean.getTitle());
        title.setText(bean.getTitle());
        // The content arrives as HTML markup, so it is parsed into styled text rather than shown
        // raw.
        CharSequence charSequence = Html.fromHtml(bean.getContent());
        context.setText(charSequence);
    }

    @Override
    public void toastShort(String msg) {
        ToastUtils.showToast(msg);
        // A failure also switches the page to its failed state, and the presenter leaves that
        // state in place by not calling hideLoading afterwards.
        showLoadFailed();
    }

    @Override
    public void toastLong(String msg) {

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
    public void gone(boolean clickable, View view) {

    }

    @Override
    public void visible(boolean clickable, View view) {

    }

    @Override
    public void inVisible(View view) {

    }

    @Override
    public void onClick(View v) {

    }
}
