/*
 * Binds each scanned Device to one list row. A row shows a two-digit position label after a fixed
 * prefix, the Bluetooth device name, the lock MAC and an add button that appears only when the
 * device is in setting mode. Taps on the row content go to the one listener registered through
 * setOnItemClickListener.
 */
package com.talrolor.bluetooth.ui.add.adapter;

import android.view.View;

import com.talrolor.bluetooth.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brarolia.library.module.Device;

import java.util.List;

/**
 * Desc: 搜索设备列表适配器
 */
public class DeviceAdapter extends BaseQuickAdapter<Device, BaseViewHolder> {

    /**
     * This is the single callback for row taps. It stays null until set, and taps are ignored
     * while it is null.
     */
    setOnItemClickListener onItemClickListener;

    public DeviceAdapter(int layoutResId, List<Device> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final Device item) {
        // The label number is one-based and zero-padded below ten. For example, position 8 gives 9
        // and shows "09", position 9 gives 10 and shows "10", and position 99 shows "100".
        String number;
        if (helper.getLayoutPosition() + 1 < 10){
            number = "0" + (helper.getLayoutPosition() + 1);
        }else {
            number = (helper.getLayoutPosition() + 1 + "");
        }

        helper.setText(R.id.tvName, "门锁" + number);//门锁名称
        helper.setText(R.id.tvModelText, item.getBluetoothDevice().getName());//型号
        helper.setText(R.id.tvMacText, item.getLockMac());//Mac地址
        helper.setVisible(R.id.tvAdd, item.isSettingMode() == 1);//是否为可添加模式，是则显示添加按钮
        // The click handler is set again on every bind, so it captures the item for this row. The
        // null check runs at tap time, so a listener set after binding still receives taps.
        helper.getView(R.id.rlContent).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(item);
                }
            }
        });
    }

    public interface setOnItemClickListener {
        void onItemClick(Device device);
    }

    public void setOnItemClickListener(setOnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
