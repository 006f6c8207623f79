/*
 * Lists a door key's device details as label and value rows. A DoorKeyDetailBean is read from the
 * intent extra "data" and turned into DeviceInfo pairs, which DeviceAdapter binds to a vertical
 * RecyclerView. The layout is the library's shared base_recycler_view. The imported R is the
 * library's, so every bluetooth resource here is written fully qualified.
 */
package com.talrolor.bluetooth.ui.set;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.talrolor.bluetooth.bean.DoorKeyDetailBean;
import com.talrolor.library.R;
import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class DeviceInfoActivity extends BaseFrameActivity {
    RecyclerView recyclerView;

    @Override
    public void onClick(View view) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.base_recycler_view;
    }

    @Override
    public void initView() {
        // The shared layout's llContent container is stretched to full height and given a white
        // background for this screen.
        LinearLayout linearLayout = (LinearLayout) findViewById(com.talrolor.bluetooth.R.id.llContent);
        ViewGroup.LayoutParams layoutParams = linearLayout.getLayoutParams();
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        linearLayout.setLayoutParams(layoutParams);
        linearLayout.setBackgroundColor(getResources().getColor(com.talrolor.bluetooth.R.color.colorWhite));

        recyclerView = (RecyclerView) findViewById(com.talrolor.bluetooth.R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void initData() {
        DoorKeyDetailBean doorKeyDetailBean = (DoorKeyDetailBean) getIntent().getSerializableExtra("data");

        // Rows follow a fixed order: model, MAC address, time received, optional sender, and key
        // status. For example, a null or empty user_name gives 4 rows instead of 5, because
        // TextUtils.isEmpty treats null as empty.
        List<DeviceInfo> data = new ArrayList<>();
        data.add(new DeviceInfo("型号",doorKeyDetailBean.getDevice_name()));
        data.add(new DeviceInfo("MAC地址", doorKeyDetailBean.getMac()));
        data.add(new DeviceInfo("领取时间", doorKeyDetailBean.getTime()));

        if (!TextUtils.isEmpty(doorKeyDetailBean.getUser_name())) {
            data.add(new DeviceInfo("发送人", doorKeyDetailBean.getUser_name()));
        }
        data.add(new DeviceInfo("钥匙状态", doorKeyDetailBean.getStatus_str()));

        recyclerView.setAdapter(new DeviceAdapter(com.talrolor.bluetooth.R.layout.bluetooth_item_device_info, data));
    }

    @Override
    public void setListener() {

    }

    @Override
    public void initToolsbar() {
        setTitle("概览");
    }

    /**
     * A plain label and value pair; the adapter reads its fields directly.
     */
    public class DeviceInfo {
        String key;
        String value;

        public DeviceInfo(String key, String value) {
            this.key = key;
            this.value = value;
        }
    }


    public class DeviceAdapter extends BaseQuickAdapter<DeviceInfo, BaseViewHolder> {
        public DeviceAdapter(int layoutId, List<DeviceInfo> data) {
            super(layoutId, data);
        }

        /**
         * For each row, the key goes into tvName and the value into tvStatus of
         * bluetooth_item_device_info.
         */
        @Override
        protected void convert(BaseViewHolder baseViewHolder, DeviceInfo data) {
            baseViewHolder.setText(com.talrolor.bluetooth.R.id.tvName, data.key);
            baseViewHolder.setText(com.talrolor.bluetooth.R.id.tvStatus,data.value);
        }
    }
}
