/*
 * Binds each IdentityEntity to a list row, showing its alias and marking the row's CheckBox
 * selected only when that alias equals the name last passed to setSelectName. Changing the name
 * redraws every row.
 */
package com.talrolor.venue.activity.card.identity.adapter;

import android.widget.CheckBox;

import com.talrolor.talrolor_playfreely.R;
import com.arnaya.user.manage.entity.IdentityEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class IdentityAdapter extends BaseQuickAdapter<IdentityEntity,BaseViewHolder> {
    private String selectName;

    /**
     * Stores the chosen alias and calls notifyDataSetChanged so convert runs again for the shown
     * rows and moves the mark. A null name clears every mark.
     */
    public void setSelectName(String selectName) {
        this.selectName = selectName;
        notifyDataSetChanged();
    }

    public IdentityAdapter(int layoutResId, List<IdentityEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, IdentityEntity item) {
        helper.setText(R.id.identity_tv_name,item.getAlias());
        CheckBox checkBox = helper.getView(R.id.identity_iv_select);
        // The comparison is case-sensitive and exact, so two rows with the same alias would both
        // be marked.
        if (selectName != null && selectName.equals(item.getAlias())){
            checkBox.setSelected(true);
        }else {
            checkBox.setSelected(false);
        }
    }
}
