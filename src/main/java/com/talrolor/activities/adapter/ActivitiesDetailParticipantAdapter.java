/*
 * Shows each member row as a name plus a nested list built fresh on every bind. The nested list
 * holds the member's answered remark conditions, then a relation entry, and is handed to a
 * ParticipantItemAdapter inside the row's inner RecyclerView.
 */
package com.talrolor.activities.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.talrolor.activities.R;
import com.talrolor.activities.bean.ActivitiesConditionEntity;
import com.talrolor.activities.bean.MembersBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * The participants of an activity order: each member's name, the conditions filled in for them
 * and their relation to the user.
 */
public class ActivitiesDetailParticipantAdapter extends BaseQuickAdapter<MembersBean, BaseViewHolder> {

    public ActivitiesDetailParticipantAdapter(int layoutResId, List<MembersBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MembersBean item) {
        helper.setText(R.id.name, item.getName());
        // Only conditions with at least one selected value are kept. A null remark_options list
        // adds no rows, and a condition whose selection is null or empty is skipped.
        List<ActivitiesConditionEntity> data = new ArrayList<>();
        if (item.getRemark_options() != null) {
            for (ActivitiesConditionEntity condition : item.getRemark_options()) {
                if (condition.getSelected_option_values() != null && condition.getSelected_option_values().size() != 0) {
                    data.add(condition);
                }
            }
        }
        if (item.getRelation_type_name() != null) {
            // The relation is shaped as a condition with one selected value and a fixed label, so
            // the inner adapter renders it like any answered condition, and it always comes last.
            // For example, two answered conditions plus a relation give three inner rows.
            ActivitiesConditionEntity relation = new ActivitiesConditionEntity();
            List<String> values = new ArrayList<>();
            values.add(item.getRelation_type_name());
            relation.setSelected_option_values(values);
            relation.setName("与我的关系");
            data.add(relation);
        }
        // A new layout manager and adapter are set on each bind, so a recycled row never keeps the
        // previous member's inner rows.
        RecyclerView recyclerView = helper.getView(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(new ParticipantItemAdapter(R.layout.item_participant_item_adapter, data));
    }
}
