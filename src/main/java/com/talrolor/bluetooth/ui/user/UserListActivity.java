/*
 * Shows the paged list of users holding one key, with pull-to-refresh and load-more. initData
 * reads the key id and a type value from the intent and asks the presenter for page 1, whose reply
 * lands in getUserListInitData; refresh and load-more replies land in getUserList. Tapping a user
 * opens KeyRecordActivity for a result, and a successful result shows a dialog that reloads from
 * page 1. All these paths share the page field, the next page to request.
 */
package com.talrolor.bluetooth.ui.user;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.talrolor.bluetooth.bean.UserBean;
import com.talrolor.bluetooth.ui.user.adapter.UserAdapter;
import com.talrolor.bluetooth.ui.user.record.KeyRecordActivity;
import com.talrolor.library.R;
import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.utils.IntentUtils;
import com.talrolor.library.utils.ToastUtils;
import com.talrolor.library.weight.dialog.CustomDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

public class UserListActivity extends BaseFrameActivity<UserListPresenter, UserListModel> implements UserListContract.View {

    /**
     * Value of the "type" extra, 0 if absent; passed on unchanged to KeyRecordActivity.
     */
    int status;
    String any_key_id;
    SmartRefreshLayout refreshLayout;
    RecyclerView swipe_target;
    /**
     * The first load always moves it from 1 to 2; each non-empty paging reply moves it one
     * further.
     */
    int page = 1;
    UserAdapter userAdapter;
    /**
     * Kept as a field so the positive button's listener can dismiss its own dialog.
     */
    Dialog dialog;

    @Override
    public int getLayoutId() {
        return R.layout.base_refresh_recycle;
    }

    @Override
    public void initView() {
        refreshLayout = (SmartRefreshLayout) findViewById(com.talrolor.bluetooth.R.id.refreshLayout);
        swipe_target = (RecyclerView) findViewById(com.talrolor.bluetooth.R.id.swipe_target);
        swipe_target.setLayoutManager(new LinearLayoutManager(this));
        userAdapter = new UserAdapter(com.talrolor.bluetooth.R.layout.bluetooth_item_user);
        swipe_target.setAdapter(userAdapter);
        initLoadingStatusViewIfNeed(swipe_target);
    }

    @Override
    public void initData() {
        any_key_id = getIntent().getStringExtra("data");
        status = getIntent().getIntExtra("type", 0);
        mPresenter.getUserListInit(any_key_id);
    }

    @Override
    public void initToolsbar() {
       setTitle("用户");
    }

    @Override
    public void setListener() {

        userAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // The tapped UserBean goes as a Serializable under "data"; request code 1 matches
                // the check in onActivityResult.
                bundle.putSerializable("data", userAdapter.getData().get(position));
                bundle.putInt("type", status);
                IntentUtils.showIntentForResult(UserListActivity.this, KeyRecordActivity.class, bundle, 1);
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh starts again from page 1. Load-more is turned off until a reply
                // turns it back on.
                page = 1;
                UserListActivity.this.refreshLayout.setEnableLoadmore(false);
                mPresenter.getUserList(any_key_id, page);
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                mPresenter.getUserList(any_key_id, page);
            }
        });
    }

    @Override
    public void onClick(View view) {


    }


    /**
     * 获取钥匙人员
     *
     * @param data
     */
    @Override
    public void getUserList(List<UserBean> data) {
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
        if (refreshLayout.isLoading()) {
            refreshLayout.finishLoadmore();
        }
        // Any empty reply, refresh or load-more, toasts and returns before page++, so after an
        // empty refresh the old rows stay and page stays 1.
        if (data == null || data.size() == 0) {
            ToastUtils.showToast("没有更多用户数据~");
            refreshLayout.setEnableLoadmore(true);
            return;
        }
        // Example: a refresh reply with rows replaces the list and sets page to 2; a load-more
        // reply for page 2 appends and sets it to 3.
        if (page == 1) {
            userAdapter.setNewData(data);
        } else {
            userAdapter.addData(data);
        }
        page++;
        refreshLayout.setEnableLoadmore(true);

    }

    /**
     * 获取钥匙人员 （第一次加载）
     *
     * @param data
     */
    @Override
    public void getUserListInitData(List<UserBean> data) {
        // No empty check here: the loaded state is shown and page moves from 1 to 2 whatever the
        // reply holds.
        showLoadSuccess();
        page++;
        userAdapter.setNewData(data);
        userAdapter.notifyDataSetChanged();
    }


    /**
     * 显示加载
     */
    @Override
    public void showLoading() {
        showLoadSir();
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void toastShort(String msg) {
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
        if (refreshLayout.isLoading()) {
            refreshLayout.finishLoadmore();
        }
        ToastUtils.showToast(msg);
    }

    @Override
    public void toastLong(String msg) {
        // Reached when the first load fails; the retry button reruns initData, which rereads the
        // extras and repeats the page-1 request.
        showLoadFailed(msg, 0, "重新加载", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initData();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply to the request opened from an item tap shows the dialog.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            //钥匙已删除，提示后重新加载
            dialog = new CustomDialog.Builder(this)
                    .setTitle("操作成功")
                    .setMessage("钥匙已删除")
                    .setNegativeBtnShow(false)
                    .setPositiveButton(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Reloads from page 1 through initData, with the page field reset
                            // so a later load-more goes on from page 2.
                            page = 1;
                            initData();
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        }
                    }).create();
            // Not cancelable, so the user must press the button, which is what triggers the
            // reload.
            dialog.setCancelable(false);
            if (!dialog.isShowing()) {
                dialog.show();
            }
        }

    }

    @Override
    public void gone(boolean z, View view) {

    }

    @Override
    public void inVisible(View view) {

    }

    @Override
    public void visible(boolean z, View view) {

    }
}
