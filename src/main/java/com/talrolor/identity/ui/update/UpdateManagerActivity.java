/*
 * Shows the friends attached to a property and lets the user hand the manager role over to one of
 * them. initData reads the property id from the intent and asks the presenter for the list. The
 * result comes back through friend_list, which fills the RecyclerView, and each row's change tap
 * goes to onChangeClick. Confirming the dialog sends the transfer request through the presenter,
 * which ends in manager_friend_success or manager_friend_fail.
 */
package com.talrolor.identity.ui.update;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.talrolor.identity.bean.FriendBean;
import com.talrolor.identity.bean.FriendManageBean;
import com.talrolor.identity.ui.adapter.UpdateMangerAdapter;
import com.talrolor.identity.ui.explain.ExplainActivity;
import com.talrolor.library.R;
import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.constant.IntentBean;
import com.talrolor.library.eventbus.EventCode;
import com.talrolor.library.eventbus.MessageEvent;
import com.talrolor.library.utils.AppManager;
import com.talrolor.library.utils.IntentUtils;
import com.talrolor.library.utils.RecycleViewDivider;
import com.talrolor.library.utils.ToastUtils;
import com.talrolor.library.utils.UnitUtils;
import com.talrolor.library.weight.dialog.CustomDialog;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as the contract's View for the presenter and as the row-click listener for the adapter, so
 * both callback paths land in this class.
 */
public class UpdateManagerActivity extends BaseFrameActivity<UpdateManagerPresenter, UpdateManagerModel> implements UpdateManagerContract.View, UpdateMangerAdapter.onItemClick {
    RecyclerView recyclerView;
    /**
     * Taken from the intent extra "id" and read only when the list is requested.
     */
    String propertyId;
    /**
     * Kept as a field so that a tap while the confirmation is showing can be ignored, and so that
     * the button listener can dismiss it.
     */
    CustomDialog dialog;

    @Override
    public int getLayoutId() {
        return R.layout.base_recycler_view;
    }

    @Override
    public void initView() {
        recyclerView = findViewById(com.talrolor.identity.R.id.recyclerView);
        LinearLayout llContent = findViewById(com.talrolor.identity.R.id.llContent);
        // Stretches the content container to fill its FrameLayout parent in both directions.
        llContent.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        HashMap<String, Integer> map = new HashMap<>();
        // Insets rows by 16dp on the left, right and top, converted to pixels for the current
        // screen density.
        map.put("left_decoration", UnitUtils.dip2px(this,16f));//左间距
        map.put("right_decoration", UnitUtils.dip2px(this,16f));
        map.put("top_decoration", UnitUtils.dip2px(this,16f));
        recyclerView.addItemDecoration(new RecycleViewDivider(map));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setBackgroundColor(getResources().getColor(com.talrolor.identity.R.color.Color_f7f8f8));

        initLoadingStatusViewIfNeed(recyclerView);
    }

    @Override
    public void initData() {
        // If the extra is missing this is null, and it is passed to the presenter unchanged.
        propertyId = getIntent().getStringExtra("id");
        mPresenter.friendsList(propertyId);
    }

    @Override
    public void setListener() {

    }

    @Override
    public void initToolsbar() {
        setTitle("亲友选择");
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void visible(boolean isVisible, View view) {

    }

    @Override
    public void gone(boolean isGone, View view) {

    }

    @Override
    public void inVisible(View view) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void toastShort(String message) {
        // The presenter calls this when the list fails to load, so besides the toast the screen
        // switches to its load-failed state.
        ToastUtils.showToast(message);
        showLoadFailed();
    }

    @Override
    public void toastLong(String message) {

    }

    @Override
    public void friend_list(FriendManageBean friendManageBean) {
        // The first entry is dropped before the size check. A response with three friends
        // therefore shows two rows, and a response with a single friend shows the empty state.
        friendManageBean.getFriends().remove(0);
        if (friendManageBean.getFriends().size() > 0) {
            showLoadSuccess();
            UpdateMangerAdapter updateMangerAdapter = new UpdateMangerAdapter(com.talrolor.identity.R.layout.identity_manager_friends, friendManageBean.getFriends());
            updateMangerAdapter.setOnItemClick(this);
            recyclerView.setAdapter(updateMangerAdapter);
        } else {
            showEmpty("暂无可转让亲友~");
        }

        // The toolbar's right-hand action is attached only once data arrives, because it needs the
        // identity URL from this response. It opens ExplainActivity with that URL under "body" and
        // TIME set to -1.
        setTitle("亲友选择", "园区码说明",
                getResources().getColor(com.talrolor.identity.R.color.Color_1DB4A3), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (friendManageBean != null) {
                            Bundle bundle = new Bundle();
                            bundle.putInt(IntentBean.TIME, -1);
                            bundle.putString("body", friendManageBean.getIdentityUrl());
                            bundle.putString("data", "园区码说明");
                            IntentUtils.showIntent(UpdateManagerActivity.this, ExplainActivity.class, bundle);
                        }
                    }
                });
    }

    @Override
    public void manager_friend_success() {
        // Closes any ExplainActivity left in the stack, then posts IDENTITY_CHANGE_MANAGER on
        // EventBus so its subscribers learn of the transfer before this screen finishes.
        AppManager.getAppManager().finishActivity(ExplainActivity.class);
        EventBus.getDefault().post(new MessageEvent(EventCode.IDENTITY_CHANGE_MANAGER));
        ToastUtils.showToast("转让主理人成功");
        finish();
    }

    @Override
    public void manager_friend_fail(String message) {
        ToastUtils.showToast(TextUtils.isEmpty(message) ? "转让失败" : message);
    }


    @Override
    public void onChangeClick(final FriendBean friendBean) {
        // Ignores taps while a confirmation is already on screen, so stacked dialogs cannot send
        // the transfer twice.
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        // The dialog is not cancelable, and only a positive-button listener is set here.
        dialog = new CustomDialog.Builder(this)
                .setTitle("提示")
                .setCancelable(false)
                .setMessage("\n确认将主理人转让给业主亲友\n“" + friendBean.getName() + "”？")
                .setPositiveButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Dismisses before sending. The presenter then shows its own load dialog,
                        // and the outcome arrives in manager_friend_success or
                        // manager_friend_fail.
                        dialog.dismiss();
                        mPresenter.manager_friend(friendBean.getId());
                    }
                })
                .create();
        dialog.show();
    }
}
