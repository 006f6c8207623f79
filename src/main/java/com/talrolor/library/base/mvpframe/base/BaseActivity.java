/*
 * Base screen that keeps each activity in AppManager's list from creation to destruction and
 * builds its content through a fixed sequence of hooks. Load-state pages use a LoadSir service
 * that exists only after initLoadingStatusViewIfNeed; showEmpty and the five-argument
 * showLoadFailed return early while it is null. The loading dialog is one lazily made instance,
 * reused across calls and dismissed on destroy, and adapterLoad works with the page field to grow
 * a paged list.
 */
package com.talrolor.library.base.mvpframe.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.talrolor.library.R;
import com.talrolor.library.callback.EmptyCallback;
import com.talrolor.library.callback.ErrorCallback;
import com.talrolor.library.callback.LoadStateUtils;
import com.talrolor.library.callback.LoadingCallback;
import com.talrolor.library.utils.AppManager;
import com.talrolor.library.utils.CallPhoneUtils;
import com.talrolor.library.utils.ToastUtils;
import com.talrolor.library.weight.dialog.RoundLoadingDialog;

import java.util.List;

/**
 * Activity基类：getLayoutId 的布局放进 viewContent，依次调用 initView、initToolsbar、initData、setListener；
 * 提供加载框、LoadSir 状态页（与 BaseFragment 相同）、吐司和显示隐藏（BaseView 的方法），点击事件默认不处理
 */
public abstract class BaseActivity extends TopBarBaseActivity implements View.OnClickListener {
    /** 日志标签：类名 */
    protected final String TAG = getClass().getSimpleName();
    /** onCreate 收到的状态，getLayoutId 里也可以用 */
    protected Bundle savedInstanceState;
    /** 分页加载的当前页 */
    protected int page = 1;
    protected LoadService mBaseLoadService;
    /**
     * 显示网络请求进度条
     */
    public RoundLoadingDialog loadingDialogs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Stored before super.onCreate, so anything the parent's onCreate calls can already read
        // it.
        this.savedInstanceState = savedInstanceState;
        super.onCreate(savedInstanceState);
        // Added here and removed in onDestroy, so AppManager holds the activity only while it
        // lives.
        AppManager.getAppManager().addActivity(this);
        // The app bar, toolbar and bar line are hidden together; hiding only the toolbar would
        // leave the other two showing.
        if (!defaultToolBar()) {
            appbarlayout.setVisibility(View.GONE);
            toolbar.setVisibility(View.GONE);
            setBarLineVisibility(View.GONE);
        }
        // A layout id of 0 or less means the subclass supplies none and inflation is skipped;
        // attachToRoot true adds the layout straight into viewContent.
        if (getLayoutId() > 0) {
            LayoutInflater.from(this).inflate(getLayoutId(), viewContent, true);
        }
        // Views are set up before the toolbar and data use them, and listeners come last, after
        // data loading has started.
        initView();
        initToolsbar();
        initData();
        setListener();
    }

    @Override
    protected void onDestroy() {
        // Dismissed before the activity goes, since a dialog still showing when its activity is
        // destroyed leaks its window.
        hideLoadDialog();
        AppManager.getAppManager().removeActivity(this);
        super.onDestroy();
    }

    /** 权限申请的结果交给等待拨打电话权限的 CallPhoneUtils */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        CallPhoneUtils.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * 是否显示默认的标题栏，返回 false 时页面内容占满整个屏幕
     */
    protected boolean defaultToolBar() {
        return true;
    }

    @Override
    public void initView(View view) {
    }

    @Override
    public int getOptionsMenuId() {
        return 0;
    }

    @Override
    public void onClick(View v) {
    }

    /** 竖直列表，不单独滚动（放在滚动布局里） */
    public void initRecyclerView(Context context, RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        recyclerView.setNestedScrollingEnabled(false);
    }

    /**
     * mBaseLoadService stays null until this is called, and the show methods below use it.
     */
    protected void initLoadingStatusViewIfNeed(View view) {
        // A retry tap on any of the registered view's state pages calls onLoadRetry.
        mBaseLoadService = LoadSir.getDefault().register(view, v -> onLoadRetry());
    }

    /** 点击状态页重试，默认重新加载数据 */
    protected void onLoadRetry() {
        // Reruns initData as a whole, so initData must tolerate being called more than once.
        initData();
    }

    /** 显示加载中页面 */
    public void showLoadSir() {
        LoadStateUtils.postCallbackDelayed(mBaseLoadService, LoadingCallback.class);
    }

    /** 加载成功，显示内容页面 */
    public void showLoadSuccess() {
        LoadStateUtils.postSuccessDelayed(mBaseLoadService);
    }

    /** 显示失败页面 */
    public void showLoadFailed() {
        LoadStateUtils.postCallbackDelayed(mBaseLoadService, ErrorCallback.class);
    }

    /**
     * The message is always set, but the refresh button is changed only when visibility is
     * View.VISIBLE; an empty text keeps the layout's own button label.
     */
    public void showLoadFailed(final String msg, final int visibility, final String text, View.OnClickListener onClickListener) {
        // Passes imageRes 0, so no image is placed above the message.
        showLoadFailed(0, msg, visibility, text, onClickListener);
    }

    /** 同上，imageRes 不为0时显示在文字上方 */
    public void showLoadFailed(final int imageRes, final String msg, final int visibility, final String text, View.OnClickListener onClickListener) {
        // Returns silently before initLoadingStatusViewIfNeed has run.
        if (mBaseLoadService == null) {
            return;
        }
        LoadStateUtils.postCallbackDelayed(mBaseLoadService, ErrorCallback.class);
        // Each call replaces the ErrorCallback transport, so the latest message, label and
        // listener are the ones applied.
        mBaseLoadService.setCallBack(ErrorCallback.class, (context, view) -> {
            TextView tvMessage = view.findViewById(R.id.tvMessage);
            tvMessage.setText(msg);
            if (imageRes != 0) {
                tvMessage.setCompoundDrawablesWithIntrinsicBounds(0, imageRes, 0, 0);
            }
            TextView tvTitle = view.findViewById(R.id.tvRefresh);
            // With any other visibility the refresh button keeps whatever text, visibility and
            // listener it already had.
            if (visibility == View.VISIBLE) {
                if (!TextUtils.isEmpty(text)) {
                    tvTitle.setText(text);
                }
                tvTitle.setVisibility(visibility);
                tvTitle.setOnClickListener(onClickListener);
            }
        });
    }

    /**
     * Loads a page into the list: page 1 replaces the data (or shows the empty page when there is
     * none), later pages are added; a page with data moves page on.
     */
    protected <T> void adapterLoad(List<T> data, BaseQuickAdapter<T, ? extends BaseViewHolder> adapter) {
        // For example, page 1 with 10 rows replaces the data and page becomes 2; page 2 with no
        // rows adds nothing and page stays 2, so the next load asks for page 2 again; page 1 with
        // null hands null to setNewData and shows the empty page, with page staying 1.
        boolean empty = data == null || data.isEmpty();
        if (page == 1) {
            adapter.setNewData(data);
            if (empty) {
                showEmpty();
            }
        } else if (!empty) {
            adapter.addData(data);
        }
        if (!empty) {
            page++;
        }
    }

    /** 显示空页面 */
    public void showEmpty() {
        showEmpty("暂时没有数据哦~");
    }

    /** 显示空页面 */
    public void showEmpty(final String text) {
        if (mBaseLoadService == null) {
            return;
        }
        LoadStateUtils.postCallbackDelayed(mBaseLoadService, EmptyCallback.class);
        mBaseLoadService.setCallBack(EmptyCallback.class, (context, view) -> {
            TextView textView = view.findViewById(R.id.tv_empty);
            textView.setText(text);
        });
    }

    /** 显示加载框 */
    public void showLoadDialog() {
        // Created once and reused, so repeated calls show the same dialog.
        if (loadingDialogs == null) {
            loadingDialogs = new RoundLoadingDialog(this);
        }
        // Both flags are set again on every show, so a change made to them elsewhere is undone the
        // next time.
        loadingDialogs.setCancelable(true);
        loadingDialogs.setCanceledOnTouchOutside(true);
        // A finishing activity can no longer host a new dialog, so showing it then is skipped.
        if (!isFinishing()) {
            loadingDialogs.show();
        }
    }

    /** 隐藏加载框 */
    public void hideLoadDialog() {
        // Does nothing when no dialog was ever made or it is already hidden.
        if (loadingDialogs != null && loadingDialogs.isShowing()) {
            loadingDialogs.dismiss();
        }
    }

    /**
     * The view contract's loading calls map onto the same single dialog.
     */
    public void showLoading() {
        showLoadDialog();
    }

    public void hideLoading() {
        hideLoadDialog();
    }

    public void toastShort(String text) {
        ToastUtils.showShort(text);
    }

    public void toastLong(String text) {
        ToastUtils.showLong(text);
    }

    /** isInvisible 为 true 时隐藏（不占位置），否则显示 */
    public void gone(boolean isInvisible, View view) {
        view.setVisibility(isInvisible ? View.GONE : View.VISIBLE);
    }

    /** isInvisible 为 true 时显示，否则隐藏（不占位置） */
    public void visible(boolean isInvisible, View view) {
        view.setVisibility(isInvisible ? View.VISIBLE : View.GONE);
    }

    /** 隐藏但保留位置 */
    public void inVisible(View view) {
        view.setVisibility(View.INVISIBLE);
    }
}
