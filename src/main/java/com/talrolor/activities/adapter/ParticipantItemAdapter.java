/*
 * Shows one remark condition as "name:first selected value", and leaves the row's text unset when
 * there is no value or the first value is the placeholder.
 */
package com.talrolor.activities.adapter;

import com.talrolor.activities.R;
import com.talrolor.activities.bean.ActivitiesConditionEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 参加人item
 */
public class ParticipantItemAdapter extends BaseQuickAdapter<ActivitiesConditionEntity, BaseViewHolder> {


    public ParticipantItemAdapter(int layoutResId, List<ActivitiesConditionEntity> data) {
        super(layoutResId, data);
    }

    public ParticipantItemAdapter(List<ActivitiesConditionEntity> data) {
        super(data);
    }


    public ParticipantItemAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, ActivitiesConditionEntity activitiesConditionEntity) {

        // A null or empty value list returns before setText, so the view keeps whatever text it
        // already holds.
        if (activitiesConditionEntity.getSelected_option_values() == null || activitiesConditionEntity.getSelected_option_values().size() == 0)
            return;
        // The first value is compared to the placeholder literal; when they match, nothing is
        // written.
        if (activitiesConditionEntity.getSelected_option_values().get(0).equals("请选择"))
            return;
        // Only the first selected value is shown; e.g. name "Age" with values ["12","13"] gives
        // "Age:12".
        holder.setText(R.id.text, activitiesConditionEntity.getName() + ":" + activitiesConditionEntity.getSelected_option_values().get(0));


    }

}
