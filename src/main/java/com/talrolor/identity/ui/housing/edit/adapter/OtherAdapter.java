/*
 * Binds each question row to its widgets by type. Type 1 shows an input field holding the saved
 * answer, and types 2 and 3 show a tag group in single- or multiple-choice mode built from the
 * option list. Any other type shows only the title. Both widgets are hidden at the start of every
 * bind, so a reused row does not keep the widgets of the question it showed before.
 */
package com.talrolor.identity.ui.housing.edit.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.talrolor.identity.R;
import com.talrolor.identity.bean.QuestionBean;
import com.talrolor.identity.weight.HousingTagGroup;
import com.talrolor.library.model.BaseEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class OtherAdapter extends BaseQuickAdapter<QuestionBean, BaseViewHolder> {
    public OtherAdapter(int layoutResId, List<QuestionBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final QuestionBean item) {
        TextView title = helper.getView(R.id.title);
        EditText editText = helper.getView(R.id.editText);
        editText.setVisibility(View.GONE);
        HousingTagGroup tagGroup = helper.getView(R.id.tagGroup);
        tagGroup.setVisibility(View.GONE);
        title.setText(item.getTitle());
        switch (item.getType()) {
            case 1://输入框
                editText.setVisibility(View.VISIBLE);
                editText.setHint("请输入" + item.getTitle());
                // The saved answer is written only when it is non-empty; otherwise the field is
                // cleared so the hint shows.
                if (!TextUtils.isEmpty(item.getInput_val())) {
                    editText.setText(item.getInput_val());
                } else {
                    editText.setText("");
                }
                // Only a positive input_maximum is applied, as the field's maximum line count;
                // otherwise the layout's setting stays.
                if (item.getInput_maximum() > 0) {
                    editText.setMaxLines(item.getInput_maximum());
                }
                break;
            case 2://单选
                tagGroup.setVisibility(View.VISIBLE);
                tagGroup.setSingleChoice(true);
                // Each option becomes a BaseEntity carrying its title and selected flag, in list
                // order, so the tag group shows earlier choices as selected.
                List<QuestionBean.Values> optionValues = item.getOptionValues();
                List<BaseEntity> tags = new ArrayList<>();
                for (QuestionBean.Values values : optionValues) {
                    BaseEntity baseEntity = new BaseEntity(values.getTitle());
                    baseEntity.setSelect(values.getIs_seleted());
                    tags.add(baseEntity);
                }
                tagGroup.setTags(tags);
                break;
            case 3://多选
                tagGroup.setVisibility(View.VISIBLE);
                tagGroup.setSingleChoice(false);
                // Same conversion as the single-choice case; only the choice mode set on the tag
                // group differs.
                List<QuestionBean.Values> optionValues2 = item.getOptionValues();
                List<BaseEntity> tags2 = new ArrayList<>();
                for (QuestionBean.Values values : optionValues2) {
                    BaseEntity baseEntity = new BaseEntity(values.getTitle());
                    baseEntity.setSelect(values.getIs_seleted());
                    tags2.add(baseEntity);
                }
                tagGroup.setTags(tags2);
                break;
        }
    }
}
