/*
 * Shows the friends attached to one property id and lets the user invite, transfer to or remove
 * them. initData reads the id from the launching intent and asks the presenter for the list, and
 * the presenter calls back manage_friend_list, which stores the returned bean, builds the adapter
 * and reveals the add button. The click handlers open ExplainActivity with fields from that stored
 * bean. A removal is confirmed in a dialog and reloads the list on success. EventBus messages
 * either reload the list or close the screen.
 */
package com.talrolor.identity.ui.friends;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.talrolor.identity.R;
import com.talrolor.identity.bean.FriendBean;
import com.talrolor.identity.bean.FriendManageBean;
import com.talrolor.identity.ui.adapter.FriendsAdapter;
import com.talrolor.identity.ui.explain.ExplainActivity;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FriendsActivity extends BaseFrameActivity<FriendsPresenter, FriendsModel>
        implements FriendsContract.View , FriendsAdapter.onItemClick {

    RecyclerView recyclerView;
    TextView tvAdd;
    /**
     * Kept as a field so the positive-button listener built in onRemoveClick can dismiss the
     * dialog it belongs to.
     */
    CustomDialog customDialog;

    /**
     * Null until the first successful load; the add button and the adapter callbacks that read it
     * exist only after that, and the toolbar button checks for null itself.
     */
    FriendManageBean friendManageBean;
    String propertyId;

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvAdd) {
            Bundle bundle = new Bundle();
            // The read timer and url come from the last loaded bean; type 1 marks the invite flow,
            // while onChangeClick sends 2.
            bundle.putInt(IntentBean.TIME, friendManageBean.getAddFriendsReadTimer());
            bundle.putString("body", friendManageBean.getAddFriendsUrl());
            bundle.putString("data", "邀约亲友");
            bundle.putString("id", propertyId);
            bundle.putInt("type", 1);
            IntentUtils.showIntent(this, ExplainActivity.class, bundle);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.identity_activity_friends;
    }

    @Override
    public void initView() {
        // Registered here and unregistered in onDestroy, so EventMessage only fires while the
        // activity exists.
        EventBus.getDefault().register(this);
        recyclerView = findViewById(R.id.recyclerView);

        // Insets of 16dp on the left, right and top of each item, converted to pixels for the
        // divider.
        HashMap<String, Integer> dimen = new HashMap<>();
        dimen.put("left_decoration", UnitUtils.dip2px(this, 16));
        dimen.put("right_decoration", UnitUtils.dip2px(this, 16));
        dimen.put("top_decoration", UnitUtils.dip2px(this, 16));
        recyclerView.addItemDecoration(new RecycleViewDivider(dimen));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setBackgroundColor(getResources().getColor(R.color.Color_f7f8f8));
        initLoadingStatusViewIfNeed(recyclerView);

        tvAdd = findViewById(R.id.tvAdd);
        // Hidden until a list has loaded, which keeps onClick from reading a null
        // friendManageBean.
        tvAdd.setVisibility(View.GONE);
    }

    @Override
    public void initData() {
        // Also rerun by EventMessage, which rereads the same intent extra and fetches the list
        // again.
        propertyId = getIntent().getStringExtra("id");
        mPresenter.manage_friend(propertyId);
    }

    @Override
    public void initToolsbar() {
        setTitle("亲友管理", "园区码说明", getResources().getColor(R.color.Color_1DB4A3), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(friendManageBean!=null){
                    Bundle bundle = new Bundle();
                    // Unlike the other ExplainActivity launches, this one passes -1 as the timer
                    // and no type extra.
                    bundle.putInt(IntentBean.TIME, -1);
                    bundle.putString("body", friendManageBean.getIdentityUrl());
                    bundle.putString("data", "园区码说明");
                    bundle.putString("id", propertyId);
                    IntentUtils.showIntent(FriendsActivity.this, ExplainActivity.class, bundle);
                }
            }
        });
    }

    @Override
    public void setListener() {
        tvAdd.setOnClickListener(this);
    }

    @Override
    public void toastShort(String msg) {
        // List-load failures from the presenter land here; the message is ignored and the failed
        // state page is shown in place of the list.
        showLoadFailed();
    }

    @Override
    public void showLoading() {
        showLoadSir();
    }

    @Override
    public void hideLoading() {

    }

    /**
     * Each load replaces the adapter outright rather than updating it, so a reload after a removal
     * or an add event rebuilds the whole list.
     */
    @Override
    public void manage_friend_list(FriendManageBean friendManageBean) {
        showLoadSuccess();
        tvAdd.setVisibility(View.VISIBLE);
        this.friendManageBean = friendManageBean;
        FriendsAdapter adapter = new FriendsAdapter(R.layout.identity_item_friend,
                friendManageBean.isTransfer(), friendManageBean.getFriends());
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClick(this);
        // The add row shows while fewer than seven friends exist: 6 friends or a null list keeps
        // llAdd visible, and 7 or more hides it.
        if(friendManageBean.getFriends()!=null && friendManageBean.getFriends().size()>=7){
            findViewById(R.id.llAdd).setVisibility(View.GONE);
        }else {
            findViewById(R.id.llAdd).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void remove_friend_success() {
        ToastUtils.showToast("移除亲友成功");
        // Reloads the list so the removed friend disappears; manage_friend puts the loading page
        // up again meanwhile.
        mPresenter.manage_friend(propertyId);
    }

    @Override
    public void remove_friend_fail(String msg) {
        // An empty or null message falls back to the fixed failure text.
        if(TextUtils.isEmpty(msg))
            ToastUtils.showToast("移除亲友失败");
        else
            ToastUtils.showToast(msg);
    }

    @Override
    public void onChangeClick(FriendBean friendBean) {
        Bundle bundle = new Bundle();
        bundle.putInt(IntentBean.TIME, friendManageBean.getChangeIdentityReadTimer());
        bundle.putString("body", friendManageBean.getChangeIdentityUrl());
        bundle.putString("data", "转让说明");
        bundle.putString("id", propertyId);
        bundle.putInt("type", 2);
        IntentUtils.showIntent(this, ExplainActivity.class, bundle);
    }

    @Override
    public void onRemoveClick(FriendBean friendBean) {
        // The message embeds the friend's name; the positive button dismisses the dialog first,
        // then asks the presenter to remove by the friend's id.
        customDialog = new CustomDialog.Builder(this)
                .setMessage("确定要移除 "+friendBean.getName() + " 这名亲友么？")
                .setPositiveButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        customDialog.dismiss();
                        mPresenter.remove_friend(friendBean.getId());
                    }
                }).create();
        customDialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventMessage(MessageEvent messageEvent){
        // An add-friend event reloads the list, and a manager-change event closes this screen.
        if(messageEvent.getCode() == EventCode.IDENTITY_ADD_FRIEND){
              initData();
        }else if(messageEvent.getCode() == EventCode.IDENTITY_CHANGE_MANAGER){
            finish();
        }
    }

    @Override
    public void gone(boolean z, View view) {

    }

    @Override
    public void inVisible(View view) {

    }

    @Override
    public void toastLong(String msg) {

    }

    @Override
    public void visible(boolean z, View view) {

    }
}
