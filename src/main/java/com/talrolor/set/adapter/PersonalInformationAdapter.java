/*
 * Binds each PersonalInfoBean to a list row with a label, a value and an arrow whose visibility
 * follows isShow. The three constructors only forward to BaseQuickAdapter.
 */
package com.talrolor.set.adapter;

import android.text.TextUtils;

import com.talrolor.set.R;
import com.talrolor.mine.bean.PersonalInfoBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class PersonalInformationAdapter extends BaseQuickAdapter<PersonalInfoBean,BaseViewHolder> {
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
        // An empty name or value is skipped, leaving the row's current text.
        if (!TextUtils.isEmpty(item.getName())) {
            helper.setText(R.id.name, item.getName());
        }
        // setVisible hides the arrow but keeps its space. PersonalInfoPresenter clears isShow on
        // the name row and the phone row.
        helper.setVisible(R.id.iv_arrow, item.isShow());
        if (!TextUtils.isEmpty(item.getValue())) {
            helper.setText(R.id.value, item.getValue());
        }
    }
}
