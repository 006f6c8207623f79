/*
 * Shows each participant as a row with its name and a nested vertical list of "label:value" lines.
 * The lines are built from the participant's remark conditions plus one appended relation entry.
 * Entries with no selected value are dropped before the nested ParticipantItemAdapter draws them.
 * Each bind builds a new layout manager and inner adapter.
 */
package com.talrolor.activities.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.talrolor.activities.R;
import com.talrolor.activities.bean.ActivitiesConditionEntity;
import com.talrolor.activities.bean.Partners;
import com.talrolor.library.utils.Constants;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 参加人
 */
public class ParticipantAdapter extends BaseQuickAdapter<Partners, BaseViewHolder> {

    /**
     * Holds only the inner adapter made by the most recent convert call; every bind overwrites it,
     * so it does not point to any particular row.
     */
    ParticipantItemAdapter mParticipantItemAdapter;

    public ParticipantAdapter(int layoutResId, List<Partners> data) {
        super(layoutResId, data);
    }

    public ParticipantAdapter(List<Partners> data) {
        super(data);
    }


    public ParticipantAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, Partners item) {

        TextView name = helper.getView(R.id.name);
        RecyclerView recyclerView = helper.getView(R.id.recyclerView);

        // A new LinearLayoutManager is set on every bind because the row views are recycled across
        // different participants.
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager2);

        // A new list, so appending the relation entry and removing empty entries leave the
        // Partners' own list unchanged.
        List<ActivitiesConditionEntity> data = new ArrayList<>();
        data.addAll(item.getRemark_conditions());
        ActivitiesConditionEntity entity = new ActivitiesConditionEntity();

        List<String> selectedOptionValues = new ArrayList<>();

        // When the relation type differs from Constants.IAM, the participant's relation text is
        // used; otherwise the fixed self label is used.
        if (item.getRelation_type() != Constants.IAM) {
            selectedOptionValues.add(item.getRelation());

        } else {
            selectedOptionValues.add("本人");

        }

        entity.setSelected_option_values(selectedOptionValues);

        // Added last, so the relation line appears after all remark conditions.
        entity.setName("与我的关系");
        data.add(entity);

        // Drops entries whose selected values are null or empty, stepping the index back after
        // each removal; e.g. [A empty, B empty, C] removes A at 0, i goes to -1 then 0, B is
        // checked and removed, leaving [C].
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getSelected_option_values() == null || data.get(i).getSelected_option_values().size() == 0) {
                data.remove(i);
                // stay on the same index after removal so the next entry is checked too
                i--;
            }
        }
        // A new inner adapter over the filtered list is created on every bind.
        mParticipantItemAdapter = new ParticipantItemAdapter(R.layout.item_participant_item_adapter, data);

        recyclerView.setAdapter(mParticipantItemAdapter);


        name.setText(item.getName());


    }

}
