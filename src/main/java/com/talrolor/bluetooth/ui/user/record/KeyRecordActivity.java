/*
 * Shows one user's key details, taken from the launching intent, and pages through that user's key
 * operation records. initData fills the header and requests page 1. Each response reaches
 * searchKeyRecordByUser, which replaces or appends rows and advances page, and load-more requests
 * reuse that page. Deletion goes through a confirmation dialog to the presenter, and on success
 * the activity returns RESULT_OK and closes.
 */
package com.talrolor.bluetooth.ui.user.record;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrolor.bluetooth.R;
import com.talrolor.bluetooth.bean.OptionBean;
import com.talrolor.bluetooth.bean.UserBean;
import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.utils.RecycleViewDivider;
import com.talrolor.library.utils.ToastUtils;
import com.talrolor.library.utils.UnitUtils;
import com.talrolor.library.utils.image.ImageUtils;
import com.talrolor.library.weight.dialog.CustomDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;

import java.util.HashMap;
import java.util.List;

public class KeyRecordActivity extends BaseFrameActivity<KeyRecordPresenter, KeyRecordModel> implements KeyRecordContract.View {
    ImageView imageView;
    TextView sendName, tvName, tvTime, tvIdentity, tvDelete;
    SmartRefreshLayout refreshLayout;
    RecyclerView swipe_target;
    ListAdapter listAdapter;
    CustomDialog dialog;
    /**
     * Next page to request, starting at 1; only searchKeyRecordByUser advances it, after a page
     * has been applied.
     */
    int page = 1;
    String user_id, user_key_id, any_key_id;
    /**
     * The intent's "type" extra, 0 when absent; a value of 2 blocks deletion in onClick.
     */
    int status;

    @Override
    public int getLayoutId() {
        return R.layout.bluetooth_user_info;
    }

    @Override
    public void initView() {
        imageView = findViewById(R.id.imageView);
        sendName = findViewById(R.id.sendName);
        tvName = findViewById(R.id.tvName);
        tvTime = findViewById(R.id.tvTime);
        tvIdentity = findViewById(R.id.tvIdentity);
        tvDelete = findViewById(R.id.tvDelete);

        refreshLayout = findViewById(R.id.refreshLayout);
        // Pull-to-refresh is off, so new records come only through load-more.
        refreshLayout.setEnableRefresh(false);
        swipe_target = findViewById(R.id.swipe_target);
        swipe_target.setLayoutManager(new LinearLayoutManager(this));
        listAdapter = new ListAdapter(R.layout.bluetooth_item_identity);
        swipe_target.setAdapter(listAdapter);

        // Adds a divider of 1dp, converted to pixels, below each record row.
        HashMap<String, Integer> stringIntegerHashMap = new HashMap<>();
        stringIntegerHashMap.put("bottom_decoration", UnitUtils.dip2px(this, 1));
        swipe_target.addItemDecoration(new RecycleViewDivider(stringIntegerHashMap));
    }

    @Override
    public void initData() {
        // The "data" extra must hold a UserBean, because it is dereferenced right away.
        status = getIntent().getIntExtra("type", 0);
        UserBean userBean = (UserBean) getIntent().getSerializableExtra("data");
        ImageUtils.loadImageByGlideWithCircle(this, userBean.getIcon(), imageView);
        tvName.setText(userBean.getNick_name());
        // A user_status of 1 labels the user as administrator, and any other value as an ordinary
        // user.
        if (userBean.getUser_status() == 1) tvIdentity.setText("管理员");
        else tvIdentity.setText("普通用户");
        tvTime.setText(userBean.getValid_time());
        // INVISIBLE hides the delete button for the user's own entry while keeping its space in
        // the layout.
        if (userBean.isMyself()) tvDelete.setVisibility(View.INVISIBLE);
        // With no sending user, the whole row holding that name is removed.
        if (TextUtils.isEmpty(userBean.getSend_key_user())) {
            findViewById(R.id.llSendUser).setVisibility(View.GONE);
        } else {
            sendName.setText(userBean.getSend_key_user());
        }
        user_id = userBean.getId();
        user_key_id = userBean.getUser_key_id();
        any_key_id = userBean.getAny_key_id();
        // Sends any_key_id in the presenter's user_key_id slot, while user_key_id is kept for
        // deletion.
        mPresenter.searchKeyRecordByUser(user_id, any_key_id, page);
    }

    @Override
    public void initToolsbar() {
        setTitle("详情");
    }

    @Override
    public void setListener() {
        tvDelete.setOnClickListener(this);
        // Load-more reuses page, which already points past the last applied page; after an empty
        // later page it was not advanced, so the same page is asked for again.
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                mPresenter.searchKeyRecordByUser(user_id, any_key_id, page);
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvDelete) {
            if (status == 2) {
                ToastUtils.showToast("钥匙已失效无法操作");
                return;
            }
            // The dialog is built once and reused, and the isShowing check below keeps repeated
            // taps from showing it twice; its positive button sends user_id and user_key_id to
            // delUserKey.
            if (dialog == null) {
                dialog = new CustomDialog.Builder(this).setMessage("确定要删除这把钥匙？").setPositiveButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mPresenter.delUserKey(user_id, user_key_id);
                    }
                }).create();
            }
            if (!dialog.isShowing()) {
                dialog.show();
            }
        }
    }

    @Override
    public void searchKeyRecordByUser(List<OptionBean> list) {
        // Stops the load-more spinner before any branch, including the early return below.
        if (refreshLayout.isLoading()) refreshLayout.finishLoadmore();
        // Page 1 replaces the list and decides whether load-more is possible: an empty first page
        // shows the empty layout, turns load-more off and still moves page to 2, while ten records
        // hide the empty layout and leave load-more on.
        if (page == 1) {
            if (list == null || list.size() == 0) {
                findViewById(R.id.layoutEmpty).setVisibility(View.VISIBLE);
                refreshLayout.setEnableLoadmore(false);
            } else {
                findViewById(R.id.layoutEmpty).setVisibility(View.GONE);
                refreshLayout.setEnableLoadmore(true);
            }
            listAdapter.setNewData(list);
        } else {
            // An empty later page only shows a toast and returns before page++, leaving page
            // unchanged.
            if (list == null || list.size() == 0) {
                ToastUtils.showToast("没有更多操作数据～");
                return;
            }
            listAdapter.addData(list);
        }
        page++;
    }

    @Override
    public void delUserKeySuccess() {
        // Tells the launching screen the key was deleted, then closes.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void delUserKeyFail(String msg) {
        ToastUtils.showToast(msg);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void toastShort(String msg) {
        // Failed record fetches end here, so the spinner is closed and another load-more can
        // start.
        if (refreshLayout.isLoading()) refreshLayout.finishLoadmore();
        ToastUtils.showToast(msg);
    }

    @Override
    public void toastLong(String msg) {

    }

    @Override
    public void visible(boolean type, View view) {

    }

    @Override
    public void gone(boolean type, View view) {

    }

    @Override
    public void inVisible(View view) {

    }

    /**
     * An inner, non-static class, so convert can reach KeyRecordActivity.this and getResources for
     * sizes and colors.
     */
    public class ListAdapter extends BaseQuickAdapter<OptionBean, BaseViewHolder> {
        public ListAdapter(int layoutResId) {
            super(layoutResId);
        }

        public ListAdapter(int layoutResId, List<OptionBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, OptionBean item) {
            RelativeLayout rlContent = helper.getView(R.id.rlContent);
            // Sets 12dp of top and bottom padding, converted to pixels, with no side padding.
            rlContent.setPadding(0, UnitUtils.dip2px(KeyRecordActivity.this, 12), 0, UnitUtils.dip2px(KeyRecordActivity.this, 12));
            // The time goes into tvName and the operation text into tvStatus, drawn in a fixed
            // color.
            helper.setText(R.id.tvName, item.getTime());
            helper.setText(R.id.tvStatus, item.getOperation());
            helper.setTextColor(R.id.tvStatus, getResources().getColor(R.color.Color_1DB4A3));
        }
    }
}
