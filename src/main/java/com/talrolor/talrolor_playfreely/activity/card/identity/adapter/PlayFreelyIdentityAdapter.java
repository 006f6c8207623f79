/*
 * Binds identity rows to show their alias, with a selection mark on the row whose alias equals the
 * stored selectName. Changing the selection through setSelectName rebinds every row, which moves
 * the mark.
 */
package com.talrolor.talrolor_playfreely.activity.card.identity.adapter;

import android.widget.CheckBox;

import com.talrolor.talrolor_playfreely.R;
import com.arnaya.user.manage.entity.IdentityEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class PlayFreelyIdentityAdapter extends BaseQuickAdapter<IdentityEntity, BaseViewHolder> {

    /**
     * notifyDataSetChanged rebinds every visible row, so the old mark is cleared and the new one
     * is set in one pass.
     */
    public void setSelectName(String selectName){
        this.selectName = selectName;
        notifyDataSetChanged();
    }
    private String selectName;


    public PlayFreelyIdentityAdapter(int layoutResId, List<IdentityEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, IdentityEntity item) {
       helper.setText(R.id.identity_tv_name,item.getAlias());

       CheckBox checkBox = (CheckBox) helper.getView(R.id.identity_iv_select);
       // A null selectName leaves every row unselected. The comparison uses alias text, not object
       // identity.
       if(selectName != null && selectName.equals(item.getAlias())){
           checkBox.setSelected(true);
       }else{
           // Bound views are reused by the RecyclerView, so the selected state has to be reset
           // explicitly here.
           checkBox.setSelected(false);
       }
    }
}
