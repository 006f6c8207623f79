/*
 * Binds each key record to a list row: user type, key name and valid time go into fixed text
 * views, and a status label is shown only when the record's status is not 1.
 */
package com.talrolor.bluetooth.ui.main.adapter;

import android.view.View;
import android.widget.TextView;

import com.talrolor.bluetooth.R;
import com.talrolor.bluetooth.bean.BluetoothBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class KeyListAdapter extends BaseQuickAdapter<BluetoothBean, BaseViewHolder> {


    public KeyListAdapter(int layoutResId, List<BluetoothBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BluetoothBean item) {
        helper.setText(R.id.tvAdmin, item.getUser_type());
        helper.setText(R.id.tvName, item.getAny_key_name());
        helper.setText(R.id.tvTime, item.getValid_time());
        TextView tvStatus = helper.getView(R.id.tvStatus);
        // A status of 1 hides the label with INVISIBLE rather than GONE, so the row keeps its
        // height. Any other value, such as 0 or 2, shows the record's status name instead.
        if (item.getStatus() != 1) {
            tvStatus.setVisibility(View.VISIBLE);
            helper.setText(R.id.tvStatus, item.getStatus_name());
        } else {
            tvStatus.setVisibility(View.INVISIBLE);
        }
    }


}
