/*
 * Shows the records of one invitation in a list and lets the user send that invitation again.
 * initData reads the invite id, property id, name and a "type" extra. Type 2, which is also the
 * default, loads through inviteDetail and keeps the button row. Any other type loads through
 * inviteUserDetail and hides that row. Both loads arrive in inviteDetail. Confirming the dialog
 * calls inviteAgain, and on success the activity posts a refresh event, opens the result screen
 * with the same ids and finishes.
 */
package com.talrolor.invitecar.ui.detail;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.talrolor.invitecar.R;
import com.talrolor.invitecar.adapter.InviteInfoAdapter;
import com.talrolor.invitecar.entity.InviteDetailEntity;
import com.talrolor.invitecar.ui.result.InviteResultActivity;
import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.constant.IntentBean;
import com.talrolor.library.eventbus.EventCode;
import com.talrolor.library.eventbus.MessageEvent;
import com.talrolor.library.utils.IntentUtils;
import com.talrolor.library.utils.RecycleViewDivider;
import com.talrolor.library.utils.ToastUtils;
import com.talrolor.library.utils.UnitUtils;
import com.talrolor.library.weight.dialog.CustomDialog;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class InviteInfoActivity extends BaseFrameActivity<InviteInfoPresenter, InviteInfoModel> implements InviteInfoContract
        .View, View.OnClickListener {

    /**
     * Bound in initView. inviteDetail sets its adapter when a load returns.
     */
    RecyclerView recyclerView;
    private int type;
    private String inviteId;
    private String propertyId;
    private String inviteName;

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tvPush) {
            // The dialog is built on the first tap and reused afterwards, so its message keeps the
            // inviteName from that first build.
            if (dialog == null) {
                dialog = new CustomDialog.Builder(this).setMessage("再次邀约" + inviteName)
                        .setPositiveButton(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The confirm handler closes the dialog if it is open, then starts
                                // the repeat request.
                                if (dialog.isShowing()) {
                                    dialog.dismiss();
                                }
                                mPresenter.inviteAgain(inviteId);
                            }
                        }).create();
            }
            // The isShowing check keeps repeated taps from showing the same dialog twice.
            if (!dialog.isShowing()) {
                dialog.show();
            }

        }
    }

    CustomDialog dialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_record_info;
    }

    @Override
    public void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.swipe_target);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The divider reads the "top_decoration" key, set to 16 dp converted to pixels for this
        // screen's density.
        HashMap<String, Integer> mHashMap = new HashMap<>();
        mHashMap.put("top_decoration", UnitUtils.dip2px(this, 16));
        recyclerView.addItemDecoration(new RecycleViewDivider(mHashMap));
    }


    @Override
    public void initData() {
        // Defaults to 2 when the extra is absent, as when AddInviteActivity opens this screen.
        type = getIntent().getIntExtra("type", 2);
        inviteId = getIntent().getStringExtra(IntentBean.ORDER_ID);
        propertyId = getIntent().getStringExtra("id");
        inviteName = getIntent().getStringExtra(IntentBean.NAME);
        if (type == 2) {
            mPresenter.inviteDetail(inviteId);
        } else {
            mPresenter.inviteUserDetail(inviteId);
            // For any type other than 2 the button row is hidden and only the list remains.
            findViewById(R.id.llButton).setVisibility(View.GONE);

        }
    }

    @Override
    public void initToolsbar() {
        setTitle("邀约记录详情");
    }

    @Override
    public void setListener() {
        findViewById(R.id.tvPush).setOnClickListener(this);
    }

    @Override
    public void showLoading() {
        showLoadDialog();
    }

    @Override
    public void hideLoading() {
        hideLoadDialog();
    }

    @Override
    public void inVisible(View view) {

    }

    @Override
    public void gone(boolean isFirst, View view) {

    }

    @Override
    public void visible(boolean isFirst, View view) {

    }

    @Override
    public void toastShort(String msg) {
        ToastUtils.showShort(msg);
    }

    @Override
    public void toastLong(String msg) {

    }

    /**
     * Receives the result of both loads and sets a new adapter each time. The list is handed over
     * unchanged, so an empty list shows no rows.
     */
    @Override
    public void inviteDetail(List<InviteDetailEntity> data) {
        recyclerView.setAdapter(new InviteInfoAdapter(R.layout.invite_item_info, data));
    }

    /**
     * Posts INVITE_REFRESH on the default EventBus so subscribers elsewhere can reload. It then
     * opens the result screen with the same three extras, using request code 0, and finishes this
     * screen.
     */
    @Override
    public void inviteAgainSuccess() {
        EventBus.getDefault().post(new MessageEvent(EventCode.INVITE_REFRESH));
        Bundle bundle = new Bundle();
        bundle.putString(IntentBean.ORDER_ID, inviteId);
        bundle.putString("id", propertyId);
        bundle.putString(IntentBean.NAME, inviteName);
        IntentUtils.showIntentForResult(this, InviteResultActivity.class, bundle, 0);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

}
