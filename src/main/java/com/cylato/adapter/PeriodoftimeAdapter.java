/*
 * Lists reservation time slots, showing each slot's date and how many places remain. A slot with
 * zero places left hides its "go" view and shows "额满"; any other count shows the "go" view and "余"
 * plus the count, so 3 gives "余3".
 */
package com.cylato.adapter;

import android.support.annotation.Nullable;

import com.cylato.R;
import com.cylato.entity.PeriodoftimeEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class PeriodoftimeAdapter extends BaseQuickAdapter<PeriodoftimeEntity.TimeIntervalBean, BaseViewHolder> {
    public PeriodoftimeAdapter(int layoutResId, @Nullable List<PeriodoftimeEntity.TimeIntervalBean> data) {
        super(layoutResId, data);
    }

    public PeriodoftimeAdapter(@Nullable List<PeriodoftimeEntity.TimeIntervalBean> data) {
        super(data);
    }

    public PeriodoftimeAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, PeriodoftimeEntity.TimeIntervalBean item) {
        helper.setText(R.id.date,item.getDate());
        // Both branches set the visibility explicitly because a recycled row view keeps whatever
        // visibility the previous item left on it.
        if (item.getLeft_people()==0){
            helper.setVisible(R.id.go,false);
            helper.setText(R.id.num,"额满");
        }else {
            helper.setVisible(R.id.go,true);
            helper.setText(R.id.num,"余"+item.getLeft_people());
        }
    }
}
