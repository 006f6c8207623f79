/*
 * Binds personal-information rows showing a name, a value and an arrow whose visibility follows
 * isShow.
 */
package com.talrolor.mine.adapter;

import android.text.TextUtils;

import com.talrolor.mine.R;
import com.talrolor.mine.bean.PersonalInfoBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class PersonalInformationAdapter extends BaseQuickAdapter<PersonalInfoBean, BaseViewHolder> {
    public PersonalInformationAdapter(int layoutResId, List<PersonalInfoBean> data) {
        super(layoutResId, data);
    }

    public PersonalInformationAdapter(List<PersonalInfoBean> data) {
        super(data);
    }

    public PersonalInformationAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, PersonalInfoBean item) {
        // Name and value are written only when non-empty. An empty field leaves its text view with
        // whatever text it already held from the layout or an earlier bind.
        if (!TextUtils.isEmpty(item.getName())){
            helper.setText(R.id.name,item.getName());
        }
        helper.setVisible(R.id.iv_arrow,item.isShow());
        if (!TextUtils.isEmpty(item.getValue())){
            helper.setText(R.id.value,item.getValue());
        }

    }
}
