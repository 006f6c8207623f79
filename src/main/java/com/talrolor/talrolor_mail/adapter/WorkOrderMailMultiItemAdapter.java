/*
 * Backs a list of options for one multi-choice custom field: each row shows an option's title,
 * underlined and in the theme color while it is checked. Tapping a row flips that option's check
 * flag, rebuilds the field's stored input from every checked option, and rebinds all rows. This
 * keeps the option flags and customField's input in step.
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

public class WorkOrderMailMultiItemAdapter extends BaseQuickAdapter<TicketTemplatesEntity.TicketCustomFieldsBean.OptionsBean, BaseViewHolder> {

    /**
     * The field whose input the click handler rewrites; only the three-argument constructor sets
     * it.
     */
    private TicketTemplatesEntity.TicketCustomFieldsBean customField;

    public WorkOrderMailMultiItemAdapter(int layoutResId, @Nullable List<TicketTemplatesEntity.TicketCustomFieldsBean.OptionsBean> data, TicketTemplatesEntity.TicketCustomFieldsBean customField) {
        super(layoutResId, data);
        this.customField = customField;
    }

    public WorkOrderMailMultiItemAdapter(int layoutResId, @Nullable List<TicketTemplatesEntity.TicketCustomFieldsBean.OptionsBean> data) {
        super(layoutResId, data);
    }

    public WorkOrderMailMultiItemAdapter(@Nullable List<TicketTemplatesEntity.TicketCustomFieldsBean.OptionsBean> data) {
        super(data);
    }

    public WorkOrderMailMultiItemAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, TicketTemplatesEntity.TicketCustomFieldsBean.OptionsBean item) {
        TextView textView = helper.getView(R.id.mult_item_name);
        textView.setText(item.getTitle());
        textView.getPaint().setFlags(item.isCheck() ? Paint.UNDERLINE_TEXT_FLAG : 0);
        textView.setTextColor(item.isCheck() ? mContext.getResources().getColor(R.color.theme_color) : mContext.getResources().getColor(R.color.Color_999999));
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the row at the tapped layout position changes; the loop visits every index
                // but toggles just that one.
                for (int i = 0; i < getData().size(); i++) {
                    if (helper.getLayoutPosition() == i) {
                        getData().get(i).setCheck(!getData().get(helper.getLayoutPosition()).isCheck());
                    }
                }
                // Joins the values of all checked options in list order with commas. For example,
                // checked values a and c give "a,c," and then "a,c" once the trailing comma is
                // cut; with none checked the input becomes empty.
                String check_item = "";
                for (int i1 = 0; i1 < getData().size(); i1++) {

                    if (getData().get(i1).isCheck()) {
                        check_item = check_item + getData().get(i1).getValue() + ",";
                    }
                }
                if (!check_item.equals("")) {
                    String content = check_item.substring(0, check_item.length() - 1);
                    customField.setEditInput(content);
                } else {
                    customField.setEditInput("");
                }

                // Rebinds every row so the underline and color follow the new flags.
                notifyDataSetChanged();
            }
        });
    }
}
