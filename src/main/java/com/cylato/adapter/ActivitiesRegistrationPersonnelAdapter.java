/*
 * Binds the sign-up list, keeping each person's selection in the Partners objects themselves, so
 * the caller reads isChecked from its data list. A row tap toggles that flag and redraws. The
 * user's own row, once signed up, stays unchecked and ignores taps.
 */
package com.cylato.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cylato.R;
import com.cylato.entity.Partners;
import com.cylato.tools.Constans;

/**
 * The people one may sign up for an activity; tapping a row picks or unpicks that person (the
 * user themself can't be picked once they have signed up).
 */
public class ActivitiesRegistrationPersonnelAdapter extends BaseQuickAdapter<Partners, BaseViewHolder> {

    public ActivitiesRegistrationPersonnelAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, final Partners item) {
        // Constans.IAM marks the user's own row; every other relation shows an empty label.
        boolean self = item.getRelation_type() == Constans.IAM;
        helper.setText(R.id.name, item.getName());
        helper.setText(R.id.relation, self ? (item.isApply() ? "本人（已报名）" : "本人") : "");
        // A signed-up self row always shows unchecked, even if its stored flag is true.
        helper.setChecked(R.id.checkBox, item.isChecked() && !(self && item.isApply()));
        // The whole row view takes the tap, and a new listener replaces the old one each time a
        // recycled row is bound.
        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repeats the self and signed-up test so a tap can't select someone who is already
                // registered.
                if (item.getRelation_type() == Constans.IAM && item.isApply()) {
                    return;
                }
                item.setChecked(!item.isChecked());
                // Redraws every row so the checkbox matches the flag just flipped.
                notifyDataSetChanged();
            }
        });
    }
}
