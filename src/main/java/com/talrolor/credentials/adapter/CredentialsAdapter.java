/*
 * Binds credential entities to list rows, showing each name and ticking the check box of any row
 * whose name equals that of the entity passed to setLastBean. Because matching is by name, two
 * entries with the same name are both ticked, and no row is ticked while no entity has been set.
 */
package com.talrolor.credentials.adapter;

import android.widget.CheckBox;

import com.talrolor.credentials.R;
import com.talrolor.credentials.bean.CredentialsEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CredentialsAdapter extends BaseQuickAdapter<CredentialsEntity, BaseViewHolder> {

    CredentialsEntity lastBean;
    public CredentialsAdapter(int layoutResId, List<CredentialsEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CredentialsEntity item) {
        helper.setText(R.id.card_tvName,item.getName());
        CheckBox checkBox = helper.getView(R.id.card_ivCheck);

        if (lastBean!=null&&lastBean.getName().equals(item.getName())){
            checkBox.setChecked(true);
        }else {
            checkBox.setChecked(false);
        }
    }

    public void setLastBean(CredentialsEntity lastBean) {
        this.lastBean = lastBean;
    }
}
