/*
 * Backs a list of options for one single-choice custom field, with the title underlined and
 * highlighted while it is checked. A tap clears every option's flag, checks only the tapped one
 * and stores its value as the field's input, then rebinds all rows. So after any tap exactly one
 * option is checked.
 */
package com.talrolor.talrolor_mail.adapter;

import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.talrolor.talrolor_mail.R;
import com.talrolor.talrolor_mail.entity.TicketTemplatesEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class WorkOrderMailSingleItemAdapter extends BaseQuickAdapter<TicketTemplatesEntity.TicketCustomFieldsBean.OptionsBean, BaseViewHolder> {

    /**
     * The field whose input is set to the chosen option's value; only the three-argument
     * constructor assigns it.
     */
    private TicketTemplatesEntity.TicketCustomFieldsBean customField;

    public WorkOrderMailSingleItemAdapter(int layoutResId, @Nullable List<TicketTemplatesEntity.TicketCustomFieldsBean.OptionsBean> data, TicketTemplatesEntity.TicketCustomFieldsBean customField) {
        super(layoutResId, data);
        this.customField = customField;
    }

    public WorkOrderMailSingleItemAdapter(int layoutResId, @Nullable List<TicketTemplatesEntity.TicketCustomFieldsBean.OptionsBean> data) {
        super(layoutResId, data);
    }

    public WorkOrderMailSingleItemAdapter(@Nullable List<TicketTemplatesEntity.TicketCustomFieldsBean.OptionsBean> data) {
        super(data);
    }

    public WorkOrderMailSingleItemAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, TicketTemplatesEntity.TicketCustomFieldsBean.OptionsBean item) {
        TextView textView = helper.getView(R.id.single_item_name);
        textView.setText(item.getTitle());
        textView.setTextColor(item.isCheck() ? mContext.getResources().getColor(R.color.theme_color_height) : mContext.getResources().getColor(R.color.Color_999999));
        textView.getPaint().setFlags(item.isCheck() ? Paint.UNDERLINE_TEXT_FLAG : 0);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unchecks each option first so the tapped row ends up the only one checked.
                // Tapping the already-checked row keeps it checked rather than clearing it, and
                // the input keeps its value.
                for (int i = 0; i < getData().size(); i++) {
                    getData().get(i).setCheck(false);
                    if (helper.getLayoutPosition() == i) {
                        getData().get(i).setCheck(true);
                        customField.setEditInput(getData().get(i).getValue());
                    }
                }
                // Rebinds all rows so the previous choice loses its underline and color.
                notifyDataSetChanged();
            }
        });
    }
}
