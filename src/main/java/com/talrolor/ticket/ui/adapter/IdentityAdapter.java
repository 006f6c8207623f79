/*
 * Binds BaseValueBean items to rows that show the value text and a check box. The box is ticked
 * only for the item equal to lastBean, and setLastBean moves the tick by redrawing every row.
 */
package com.talrolor.ticket.ui.adapter;

import android.widget.CheckBox;

import com.talrolor.ticket.R;
import com.talrolor.ticket.bean.BaseValueBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * <pre>
 *     desc   : 选择证件类型数据适配器
 * </pre>
 */
public class IdentityAdapter extends BaseQuickAdapter<BaseValueBean, BaseViewHolder> {
    /**
     * The current selection. When it is null, no row is checked. Rows are matched with equals, so
     * a copy of the item matches only if BaseValueBean's equals treats it as equal.
     */
    BaseValueBean lastBean;
    public IdentityAdapter(int layoutResId, List<BaseValueBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BaseValueBean item) {

        helper.setText(R.id.identity_tv_name,item.getValue());

        CheckBox cd =  helper.getView(R.id.identity_iv_select);
        // Both branches set the state because row views are recycled. Without the else branch, a
        // reused row would keep an earlier tick.
        if (lastBean!=null&&lastBean.equals(item)){
            cd.setChecked(true);
        }else {
            cd.setChecked(false);
        }
    }
    public void setLastBean(BaseValueBean lastBean){
        this.lastBean=lastBean;
        notifyDataSetChanged();
    }
}
