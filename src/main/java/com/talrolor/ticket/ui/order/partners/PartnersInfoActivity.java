/*
 * Shows an order's participants passed in the intent's "data" extra: each row gets a label with
 * the participant's actor number and one "title：value" line per filled-in option. The adapter is
 * an anonymous BaseQuickAdapter built in initData, so initView has nothing to do.
 */
package com.talrolor.ticket.ui.order.partners;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.talrolor.library.base.mvpframe.base.BaseActivity;
import com.talrolor.ticket.R;
import com.talrolor.ticket.bean.OrderInfoBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * The participants' filled-in fields of an order, one participant a row.
 */
public class PartnersInfoActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_ticket_partners_info;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
        // Unchecked cast: the caller must put a serializable list of OrderInfoBean.Partner under
        // "data"; a missing extra gives null, which BaseQuickAdapter treats as no rows.
        List<OrderInfoBean.Partner> partners = (List<OrderInfoBean.Partner>) getIntent().getSerializableExtra("data");
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new BaseQuickAdapter<OrderInfoBean.Partner, BaseViewHolder>(R.layout.item_ticket_partner_info, partners) {
            @Override
            protected void convert(BaseViewHolder helper, OrderInfoBean.Partner item) {
                helper.setText(R.id.tvNumber, "参与者" + item.getActor_num());
                StringBuilder values = new StringBuilder();
                // A participant with no option values still gets a row, just with an empty values
                // text.
                if (item.getOptionValues() != null) {
                    for (OrderInfoBean.Partner.Value value : item.getOptionValues()) {
                        values.append(value.getTitle()).append("：").append(value.getValue()).append('\n');
                    }
                }
                // trim drops the newline after the last pair, so two options give "A：1\nB：2" with
                // no trailing blank line.
                helper.setText(R.id.tvValues, values.toString().trim());
            }
        });
    }

    @Override
    public void initToolsbar() {
        setTitle("参与者信息");
    }

    @Override
    public void setListener() {
    }

    @Override
    public void onClick(View v) {
    }
}
