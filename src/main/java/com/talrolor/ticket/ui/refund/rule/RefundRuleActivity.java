/*
 * Shows refund rules per ticket level, taken from a RefundRuleBean passed in the "data" extra,
 * plus an optional supplement text. initView builds the list with a RuleAdapter and a 24dp bottom
 * decoration; initData relies on ruleAdapter and tvDesc set there to fill them. The toolbar title
 * comes from the "title" extra with its book-title brackets removed.
 */
package com.talrolor.ticket.ui.refund.rule;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.utils.RecycleViewDivider;
import com.talrolor.library.utils.UnitUtils;
import com.talrolor.ticket.R;
import com.talrolor.ticket.bean.RefundRuleBean;

import java.util.HashMap;

/**
 * 退款规则详情页
 */

public class RefundRuleActivity extends BaseFrameActivity {

    RuleAdapter ruleAdapter;

    RefundRuleBean refundRuleBean;
    TextView tvDesc;

    @Override
    public int getLayoutId() {
        return R.layout.activity_refund_rule;
    }

    @Override
    public void onClick(View v) {
    }


    @Override
    public void initView() {
        tvDesc = findViewById(R.id.tvDesc);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        // true makes RuleAdapter colour every row's texts Color_58595B.
        ruleAdapter = new RuleAdapter(R.layout.item_refund_rule, true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(ruleAdapter);
        HashMap<String, Integer> maps = new HashMap<>();
        // The divider takes its spacing from this map; here 24dp, converted to pixels, under the
        // key bottom_decoration.
        maps.put("bottom_decoration", UnitUtils.dip2px(this, 24));
        RecycleViewDivider recycleViewDivider = new RecycleViewDivider(maps);
        recyclerView.addItemDecoration(recycleViewDivider);
    }

    @Override
    public void initData() {
        refundRuleBean = (RefundRuleBean) getIntent().getSerializableExtra("data");
        ruleAdapter.setNewData(refundRuleBean.getTicketRefundRules());
        // An empty supplement leaves tvDesc with whatever text the layout gives it.
        if (!TextUtils.isEmpty(refundRuleBean.getRefundRuleSupplement())) {
            tvDesc.setText(refundRuleBean.getRefundRuleSupplement());
        }
    }


    @Override
    public void setListener() {

    }

    @Override
    public void initToolsbar() {
        // The extra must be present, since trim is called on it. Every 《 and 》 is removed, e.g. "
        // 《退款规则》 " becomes "退款规则".
        String title = getIntent().getStringExtra("title").trim();
        if (title.contains("《")) {
            title = title.replace("《", "");
        }
        if (title.contains("》")) {
            title = title.replace("》", "");
        }
        setTitle(title);

    }

}
