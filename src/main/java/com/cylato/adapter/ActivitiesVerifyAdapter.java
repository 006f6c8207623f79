/*
 * Lists each person on the order being checked, marking the user's own row.
 */
package com.cylato.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cylato.R;
import com.cylato.entity.Partners;
import com.cylato.tools.Constans;

import java.util.List;

/**
 * The people an activity order being checked is for.
 */
public class ActivitiesVerifyAdapter extends BaseQuickAdapter<Partners, BaseViewHolder> {

    public ActivitiesVerifyAdapter(int layoutResId, List<Partners> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Partners item) {
        helper.setText(R.id.name, item.getName());
        // Only the Constans.IAM row gets the 本人 label; the others get an empty string.
        helper.setText(R.id.relation, item.getRelation_type() == Constans.IAM ? "本人" : "");
    }
}
