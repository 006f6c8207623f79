/*
 * Builds the settings rows from a string array resource, one SettingBean per entry, and fills the
 * cache row with the current total cache size.
 */
package com.talrolor.set.ui.set;

import com.talrolor.library.utils.CleanDataUtils;
import com.talrolor.set.R;
import com.talrolor.mine.bean.SettingBean;
import com.blankj.utilcode.util.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SetPresenter extends SetContract.Presenter {


    @Override
    public List<SettingBean> getSettingData() throws Exception {
        List<SettingBean> list = new ArrayList<>();
        List<String> set = Arrays.asList(Utils.getApp().getResources().getStringArray(R.array.setting));
        for (int i = 0; i <set.size() ; i++) {
            SettingBean dataBean = new SettingBean();
            dataBean.setName(set.get(i));
            dataBean.setShow(true);
            // Index 2 has to stay the cache row, because SettingActivity clears the cache on
            // position 2; a four-entry array gives rows 0, 1 and 3 flagged true and row 2 flagged
            // false with a size value.
            if(i==2){
                dataBean.setShow(false);
                dataBean.setValue(CleanDataUtils.getTotalCacheSize(Utils.getApp()));
            }
            list.add(dataBean);
        }
        return list;
    }

}
