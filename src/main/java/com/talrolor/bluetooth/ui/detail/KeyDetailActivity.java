/*
 * Shows one key's detail screen. initData reads the key id from the "data" extra and asks the
 * presenter to load it, and keyDetail then fills the name, validity time and a four-column grid of
 * action tiles chosen by admin rights and status. Grid taps open device info, users or unlock
 * records, or confirm deletion; the edit icon opens a rename dialog and the send button opens the
 * key-sending screen. Rename and delete results come back through the contract callbacks, and both
 * success paths post KEY_REFRESH on the default EventBus. The loaded doorKeyDetail is the shared
 * state these actions read.
 */
package com.talrolor.bluetooth.ui.detail;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.talrolor.bluetooth.R;
import com.talrolor.bluetooth.bean.ContractBean;
import com.talrolor.bluetooth.bean.DoorKeyDetailBean;
import com.talrolor.bluetooth.bean.PostRenameKeyBean;
import com.talrolor.bluetooth.ui.detail.adapter.ContractAdapter;
import com.talrolor.bluetooth.ui.send.SendKeySelectActivity;
import com.talrolor.bluetooth.ui.set.DeviceInfoActivity;
import com.talrolor.bluetooth.ui.unlock.UnlockRecordListActivity;
import com.talrolor.bluetooth.ui.user.UserListActivity;
import com.talrolor.bluetooth.weight.UpdateDialog;
import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.eventbus.EventCode;
import com.talrolor.library.eventbus.MessageEvent;
import com.talrolor.library.utils.IntentUtils;
import com.talrolor.library.utils.RecycleViewDivider;
import com.talrolor.library.utils.ToastUtils;
import com.talrolor.library.utils.UnitUtils;
import com.talrolor.library.weight.dialog.CustomDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Desc: 钥匙详情
 */
public class KeyDetailActivity extends BaseFrameActivity<KeyDetailPresenter, KeyDetailModel>
        implements KeyDetailContract.View, UpdateDialog.OnSaveClickListener {

    RecyclerView recyclerView;
    TextView tvStatus, tvSendKey, tvName, tvTime;
    /**
     * The rename dialog is built on the first edit tap and reused after that, with this activity
     * as its save listener.
     */
    UpdateDialog updateDialog;
    ContractAdapter contractAdapter;
    /**
     * Set only in keyDetail, so it is null until the first load succeeds. The edit and send
     * handlers return early while it is null.
     */
    DoorKeyDetailBean doorKeyDetail;
    CustomDialog dialog;

    /**
     * Holds the name from the last save so renameKeySuccess can show it without reloading the
     * detail.
     */
    String keyName;

    @Override
    public int getLayoutId() {
        return R.layout.bluetooth_detail;
    }

    @Override
    public void initView() {
        recyclerView = findViewById(R.id.recyclerView);
        tvStatus = findViewById(R.id.tvStatus);
        tvSendKey = findViewById(R.id.tvSendKey);
        tvName = findViewById(R.id.tvName);
        tvTime = findViewById(R.id.tvTime);

        // The divider gets its spacing from a map: the "bottom_decoration" key holds 16dp
        // converted to pixels for this screen's density.
        HashMap<String, Integer> map = new HashMap<>();
        map.put("bottom_decoration", UnitUtils.dip2px(this, 16.0F));
        recyclerView.addItemDecoration(new RecycleViewDivider(map));

        // Four columns hold all four tiles in one row, which is the largest list keyDetail builds.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        recyclerView.setLayoutManager(gridLayoutManager);

        contractAdapter = new ContractAdapter(R.layout.bluetooth_item_contract);
        recyclerView.setAdapter(contractAdapter);

        // 初始化状态
        initLoadingStatusViewIfNeed(findViewById(R.id.llContent));
    }

    @Override
    public void initData() {
        // The key id arrives as the "data" string extra. A missing extra passes null on to the
        // presenter.
        String keyId = getIntent().getStringExtra("data");
        mPresenter.keyDetail(keyId);
    }

    @Override
    public void initToolsbar() {
        setTitle("详情");
    }

    @Override
    public void setListener() {
        findViewById(R.id.ivEdit).setOnClickListener(this);
        tvSendKey.setOnClickListener(this);
        // Dispatch uses each tile's type code, not its position. The admin list may leave out type
        // 2, so the positions shift: with status 2, an admin gets types 1, 3 and 4 at positions 0
        // to 2.
        contractAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                int type = contractAdapter.getData().get(position).getType();
                switch (type) {
                    case 1://设备信息
                        Bundle bundle1 = new Bundle();
                        // The whole detail bean is passed serialized, not just its ids.
                        bundle1.putSerializable("data", doorKeyDetail);
                        IntentUtils.showIntent(KeyDetailActivity.this, DeviceInfoActivity.class, bundle1);
                        break;
                    case 2://用户
                        Bundle bundle2 = new Bundle();
                        bundle2.putString("data", doorKeyDetail.getAny_key_id());
                        // The key's status goes along under "type" next to the shared key id.
                        bundle2.putInt("type", doorKeyDetail.getStatus());
                        IntentUtils.showIntent(KeyDetailActivity.this, UserListActivity.class, bundle2);
                        break;
                    case 3://开锁记录
                        Bundle bundle3 = new Bundle();
                        // Unlock records need two ids: the user key id under "id" and the shared
                        // key id under "data".
                        bundle3.putString("id", doorKeyDetail.getUser_key_id());
                        bundle3.putString("data", doorKeyDetail.getAny_key_id());
                        IntentUtils.showIntent(KeyDetailActivity.this, UnlockRecordListActivity.class, bundle3);
                        break;
                    case 4://删除钥匙
                        // The confirm dialog is built once. Its positive button reads
                        // doorKeyDetail when it is clicked, so it always deletes the currently
                        // loaded key.
                        if (dialog == null) {
                            dialog = new CustomDialog.Builder(KeyDetailActivity.this)
                                    .setMessage("确定要删除这把钥匙？")
                                    .setPositiveButton(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            mPresenter.delUserKey(doorKeyDetail.getUser_key_id());
                                        }
                                    })
                                    .create();
                        }

                        // The isShowing check stops a repeated tap from showing the dialog again.
                        if (!dialog.isShowing()) dialog.show();
                        break;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ivEdit) {
            // Before the detail has loaded there is no key to rename, so the tap does nothing.
            if (doorKeyDetail == null) {
                return;
            }
            if (updateDialog == null)
                updateDialog = new UpdateDialog.Builder(this)
                        .setSaveClickListener(this)
                        .create();
            updateDialog.show();
        } else if (v.getId() == R.id.tvSendKey) {
            if (doorKeyDetail == null) {
                return;
            }
            // Statuses 2 and 3 each show their own toast and stop here. Status 1 and any other
            // value fall through and open the send screen.
            if (doorKeyDetail.getStatus() == 2) {
                ToastUtils.showToast("钥匙已失效无法操作");
                return;
            } else if (doorKeyDetail.getStatus() == 3) {
                ToastUtils.showToast("钥匙未生效无法操作");
                return;
            }

            Bundle bundle = new Bundle();
            bundle.putSerializable("data", doorKeyDetail);
            IntentUtils.showIntent(this, SendKeySelectActivity.class, bundle);
        }
    }

    /**
     * 钥匙详情
     *
     * @param doorKeyDetail
     */
    @Override
    public void keyDetail(DoorKeyDetailBean doorKeyDetail) {
        // Marks the load as succeeded before filling views, then stores the bean for later
        // actions.
        showLoadSuccess();
        this.doorKeyDetail = doorKeyDetail;

        tvName.setText(doorKeyDetail.getAny_key_name());
        tvTime.setText(doorKeyDetail.getValid_time());

        // Admins get info, then users only when the status is 1, then records and delete. Other
        // users get info, records and delete, and their send button is disabled.
        List<ContractBean> data = new ArrayList<>();
        if (doorKeyDetail.isAdmin()) {
            //管理员
            data.add(new ContractBean(R.mipmap.bl_icon_info, "概览", 1));//设备信息

            if (doorKeyDetail.getStatus() == 1)
                data.add(new ContractBean(R.mipmap.bl_icon_info_user, "用户", 2));//用户

            data.add(new ContractBean(R.mipmap.bl_icon_openlist, "开锁记录", 3));//开锁记录
            data.add(new ContractBean(R.mipmap.bl_icon_delete_key, "删除钥匙", 4));//删除钥匙

        } else {
            //普通用户
            setShareEnabled();

            data.add(new ContractBean(R.mipmap.bl_icon_info, "概览", 1));//设备信息
            data.add(new ContractBean(R.mipmap.bl_icon_openlist, "开锁记录", 3));//开锁记录
            data.add(new ContractBean(R.mipmap.bl_icon_delete_key, "删除钥匙", 4));//删除钥匙
        }

        // Any status other than 1 also disables sending and shows status_name in the status label.
        // For a non-admin this sets the same disabled state a second time.
        if (this.doorKeyDetail.getStatus() != 1) {
            //禁用
            setShareEnabled();

            tvStatus.setVisibility(View.VISIBLE);
            tvStatus.setText(this.doorKeyDetail.getStatus_name());
        }

        // setNewData replaces the grid's whole list, so a second load does not add duplicate
        // tiles.
        contractAdapter.setNewData(data);
    }

    /**
     * 钥匙重命名成功
     */
    @Override
    public void renameKeySuccess() {
        ToastUtils.showToast("钥匙名称已更改");

        // The success callback carries no name, so the name saved in onSaveClick is shown.
        tvName.setText(keyName);

        // KEY_REFRESH tells other EventBus subscribers that key data changed after the rename.
        MessageEvent messageEvent = new MessageEvent(EventCode.KEY_REFRESH);
        EventBus.getDefault().post(messageEvent);
    }

    @Override
    public void onSaveClick(String editName) {
        this.keyName = editName;
        // Needs doorKeyDetail to be loaded. The edit tap only opens this dialog after that guard
        // passes.
        mPresenter.renameKey(new PostRenameKeyBean(doorKeyDetail.getUser_key_id(), editName));
    }

    /**
     * 分享按钮置灰不可用
     */
    void setShareEnabled() {
        // Disables the send button, greys its text and swaps its left icon for the grey share
        // icon. setBounds is required because setCompoundDrawables uses the drawable's existing
        // bounds and does not size it.
        tvSendKey.setEnabled(false);
        tvSendKey.setTextColor(getResources().getColor(R.color.Color_999999));

        Drawable drawable = getResources().getDrawable(R.mipmap.bl_icon_share_gray);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvSendKey.setCompoundDrawables(drawable, null, null, null);
    }

    /**
     * 钥匙重命名失败
     *
     * @param message
     */
    @Override
    public void renameKeyFail(String message) {
        ToastUtils.showToast(message);
    }

    /**
     * 删除钥匙
     */
    @Override
    public void delUserKeySuccess() {
        MessageEvent messageEvent = new MessageEvent(EventCode.KEY_REFRESH);
        EventBus.getDefault().post(messageEvent);

        // RESULT_OK tells a caller that started this screen for a result that the key was removed,
        // and then the screen finishes.
        setResult(RESULT_OK);

        finish();
    }

    @Override
    public void delUserKeyFail(String message) {
        ToastUtils.showToast(message);
    }

    /**
     * The presenter uses showLoadDialog and hideLoadDialog instead, so these hooks do nothing
     * here.
     */
    @Override
    public void showLoading() {
        
    }

    @Override
    public void hideLoading() {
        
    }

    /**
     * In the shown presenter, only a failed detail load calls this. It switches the content to the
     * failed-load state and does not display the message.
     */
    @Override
    public void toastShort(String message) {
        showLoadFailed();
    }

    @Override
    public void toastLong(String message) {

    }

    @Override
    public void visible(boolean active, View view) {

    }

    @Override
    public void gone(boolean active, View view) {

    }

    @Override
    public void inVisible(View view) {

    }
}
