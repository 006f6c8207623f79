/*
 * Shows each question type as a checkbox whose label is the title and whose tick mirrors the
 * item's checked flag.
 */
package com.talrolor.talrolor_feedback.adapter;

import android.support.annotation.Nullable;
import android.widget.CheckBox;

import com.talrolor.talrolor_feedback.R;
import com.talrolor.talrolor_feedback.bean.QuestionsTypeBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class FeedbackQuestionAdapter extends BaseQuickAdapter<QuestionsTypeBean.QuestionsBean, BaseViewHolder> {

    public FeedbackQuestionAdapter(int layoutResId, @Nullable List<QuestionsTypeBean.QuestionsBean> data) {
        super(layoutResId, data);
    }

    public FeedbackQuestionAdapter(@Nullable List<QuestionsTypeBean.QuestionsBean> data) {
        super(data);
    }

    public FeedbackQuestionAdapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * Checked state is read from the item on every bind, so a recycled checkbox never keeps
     * another row's tick. Selection changes must go through the item flags, followed by a notify.
     */
    @Override
    protected void convert(BaseViewHolder helper, QuestionsTypeBean.QuestionsBean message) {
        helper.setText(R.id.checkbox,message.getTitle());
        ((CheckBox)helper.getView(R.id.checkbox)).setChecked(message.isChecked());

    }

}
