/*
 * Binds credential type beans to list rows, showing each name and code and ticking the row whose
 * name equals that of the bean passed to setLastBean. Rows are matched by name rather than by
 * identity, so a separate bean with the same name still marks the row. setLastBean does not notify
 * the adapter, so the ticks move only when rows are bound again.
 */
package com.talrolor.credentials.ui.adapter;

import android.text.TextUtils;
import android.widget.CheckBox;

import com.talrolor.credentials.R;
import com.talrolor.credentials.bean.CredentialsBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CredentialsAdapter extends BaseQuickAdapter<CredentialsBean, BaseViewHolder> {

    CredentialsBean lastBean;
    public CredentialsAdapter(int layoutResId, List<CredentialsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CredentialsBean item) {
        helper.setText(R.id.idl_card_tvName,item.getIdTypeName());
        // The code view is cleared when no code exists, so a recycled row does not keep a
        // previous row's code.
        if (!TextUtils.isEmpty(item.getIdTypeCode()))
            helper.setText(R.id.idl_nationalityCode,item.getIdTypeCode());
        else
            helper.setText(R.id.idl_nationalityCode,"");
        CheckBox checkBox = helper.getView(R.id.idl_card_ivCheck);

        if (lastBean!=null&&lastBean.getIdTypeName().equals(item.getIdTypeName())){
            checkBox.setChecked(true);
        }else {
            checkBox.setChecked(false);
        }
    }

    public void setLastBean(CredentialsBean lastBean) {
        this.lastBean = lastBean;
    }
}
