/*
 * Builds one row per ticket level, choosing the rule text by getEnableRefund: 1 turns the rule
 * list into a dated schedule, 0 gives a fixed not-refundable message, and 2 gives the refund text
 * with the first rule's amount when there is one. Any other value leaves tvRule as the layout or
 * an earlier bind left it. The supplement line is shown only when non-empty, and isBooking sets
 * all three texts to Color_58595B.
 */
package com.talrolor.ticket.ui.refund.rule;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.talrolor.ticket.R;
import com.talrolor.ticket.bean.RefundRuleBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class RuleAdapter extends BaseQuickAdapter<RefundRuleBean.TicketRefundRules, BaseViewHolder> {

    boolean isBooking;

    public RuleAdapter(int layoutResId, boolean isBooking) {
        super(layoutResId);
        this.isBooking = isBooking;
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(BaseViewHolder helper, RefundRuleBean.TicketRefundRules item) {

        // When isBooking is false the text colours are not touched here, so they stay as the
        // layout sets them.
        if (isBooking) {
            helper.setTextColor(R.id.tvTicketName, mContext.getResources().getColor(R.color.Color_58595B));
            helper.setTextColor(R.id.tvRule, mContext.getResources().getColor(R.color.Color_58595B));
            helper.setTextColor(R.id.supplementRule, mContext.getResources().getColor(R.color.Color_58595B));
        }


        helper.setText(R.id.tvTicketName, item.getTicketLevelName());
        TextView textView;
        List<RefundRuleBean.TicketRefundRules.Rules> rules = item.getRules();
        // rules must be non-null here. With three rules the text reads
        // "<end1>前，可退<amount>元/张（实际付款额的<discount>）", then "<date>可退…" for the middle rule, then
        // "<end3>后不可退", joined by newlines with none at the end. A single rule gets only the first
        // form, and an empty list gives empty text.
        if (item.getEnableRefund() == 1) {
            StringBuffer buffer = new StringBuffer();
            for (int i = 0; i < rules.size(); i++) {
                RefundRuleBean.TicketRefundRules.Rules rule = rules.get(i);
                if (i == 0) {
                    buffer.append(rule.getEndDateTime() + "前，可退").append(rule.getDiscountAmount())
                            .append("元/张（实际付款额的").append(rule.getDiscount()).append("）");
                } else if (i == rules.size() - 1) {
                    buffer.append(rule.getEndDateTime() + "后不可退");
                } else {
                    buffer.append(rule.getDate() + "可退").append(rule.getDiscountAmount())
                            .append("元/张（实际付款额的").append(rule.getDiscount()).append("）");
                }
                if (i < rules.size() - 1) {
                    buffer.append("\n");
                }
            }
            helper.setText(R.id.tvRule, buffer.toString());
        } else if (item.getEnableRefund() == 0) {
            helper.setText(R.id.tvRule, "该票档不可退订");
        } else if (item.getEnableRefund() == 2) {
            // A null or empty rule list falls back to the refund text alone.
            if (rules != null && rules.size() > 0) {
                helper.setText(R.id.tvRule, item.getRefundText() + "，可退" + rules.get(0).getDiscountAmount() + "元/张（实际付款额的" + rules.get(0).getDiscount() + "）");
            } else {
                helper.setText(R.id.tvRule, item.getRefundText());
            }
        }

        //补充规则
        textView = helper.getView(R.id.supplementRule);
        // An empty supplement hides the view, so a recycled row does not keep the previous item's
        // text.
        if (!TextUtils.isEmpty(item.getSupplementRule())) {
            textView.setVisibility(View.VISIBLE);
            helper.setText(R.id.supplementRule, item.getSupplementRule());
        } else {
            textView.setVisibility(View.GONE);
        }
    }
}
