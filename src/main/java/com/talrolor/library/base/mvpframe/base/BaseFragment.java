/*
 * Base fragment that inflates its layout once and keeps it, then drives data loading and LoadSir
 * state pages for subclasses. onCreateView inflates rootView and runs initView(View), initView(),
 * initToolsbar() and setListener() in that order. onActivityCreated runs initData and marks the
 * view ready, and setUserVisibleHint records visibility. Both of those call prepareFetchData,
 * which calls fetchData only when the view is ready and the fragment has been marked visible. The
 * show* methods switch the page registered by initLoadingStatusViewIfNeed between loading,
 * content, error and empty, and adapterLoad feeds paged results into a BaseQuickAdapter while
 * advancing page.
 */
package com.talrolor.library.base.mvpframe.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import com.talrolor.library.R;
import com.talrolor.library.callback.EmptyCallback;
import com.talrolor.library.callback.ErrorCallback;
import com.talrolor.library.callback.LoadStateUtils;
import com.talrolor.library.callback.LoadingCallback;
import com.talrolor.library.utils.DensityHelper;
import com.talrolor.library.weight.dialog.RoundLoadingDialog;
import com.billy.android.loading.Gloading;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.kingja.loadsir.core.Transport;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.trello.rxlifecycle2.components.support.RxFragment;

/**
 * Description：会使用LoadSir的程序包里面Base都在这里
 */
public abstract class BaseFragment extends RxFragment implements BaseFuncIml, View.OnClickListener {

    @Override
    public void onClick(View v) {
    }
    /**
     * Reset to true in each onCreateView; while it is true, every prepareFetchData() that passes
     * the visibility and view checks fetches again, even when data was already loaded.
     */
    protected boolean forceUpdate = true;
    /** 分页加载的当前页 */
    protected int page = 1;
    /**
     * Null until initLoadingStatusViewIfNeed runs; showLoadFailed(String, int, String,
     * OnClickListener) and both showEmpty methods call setCallBack on it directly, so they need
     * that registration first.
     */
    protected LoadService mBaseLoadService;
    protected Gloading.Holder mHolder;
    /**
     * Fragment当前状态是否可见
     */
    protected boolean isVisibleToUser;
    /**
     * 标志位，View已经初始化完成。
     */
    protected boolean isViewInitiated;
    /**
     * Set after the first fetchData and not reset in this class; it only blocks a fetch when
     * forceUpdate is false.
     */
    protected boolean isDataInitiated;

    /**
     * Set in onAttach only when the context is an Activity, and set back to null in onDetach, so
     * it is usable only between those two callbacks.
     */
    protected Activity context;

    /**
     * fragment根布局
     */
    protected View rootView;

    LayoutInflater layoutInflater;

    /**
     * 显示网络请求进度条
     */
    public RoundLoadingDialog loadingDialogs;
    /**
     * 判断当前fragment是否可见
     */
    private boolean mVisiable;
    /**
     * 判断当前fragment是不是第一次初始化
     */
    private boolean mFirstInit = true;
    /**
     * 权限申请RxPermissions
     */
    RxPermissions rxPermissions;

    /**
     * 记录fragment创建完成
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
        // The view is marked ready only after initData, so a fetch triggered on the next line sees
        // whatever initData set up.
        isViewInitiated = true;
        // Fetches here only if setUserVisibleHint(true) has already arrived; otherwise a later
        // true hint triggers the fetch.
        prepareFetchData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        forceUpdate = true;
        //修改屏幕适配方案，按照宽度适配
        DensityHelper.setCustomDensity(getActivity(), getActivity().getApplication());
        this.layoutInflater = inflater;
        // rootView outlives onDestroyView, so a recreated view returns the same instance and the
        // init calls do not run again; a layout id of 0 or less leaves rootView null and the
        // fragment has no view.
        if (rootView == null && getLayoutId() > 0) {
            rootView = inflater.inflate(getLayoutId(), null);
            initView(rootView);
            initView();
            initToolsbar();
            setListener();
        }
        return rootView;
    }

    @Override
    public void initView(View view) {
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            mVisiable = true;
        } else {
            mVisiable = false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mFirstInit) {
            mVisiable = true;
            mFirstInit = false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * 需要在 activity 的 {@link #onAttach} 使用 {@link BaseFragment#context}
     * 之类的代码应该放在 {@link BaseFragment#onActivityCreated} 中
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            this.context = (Activity) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        context = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaching the kept rootView from its old parent lets onCreateView return it again, since
        // a view that still has a parent cannot be added to another container.
        if (rootView != null && rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        // Only a true hint can trigger loading; a false hint just records that the fragment is not
        // visible.
        if (isVisibleToUser) {
            prepareFetchData();
        }
    }

    public abstract void fetchData();

    /**
     * 准备加载数据
     */
    public void prepareFetchData() {
        prepareFetchData(forceUpdate);
    }

    /**
     * @param forceUpdate 是否强制更新，如果强制更新的话即使数据已经被初始化也会刷新数据
     */
    public void prepareFetchData(boolean forceUpdate) {
        // Example: visible, view ready and data already loaded, so fetchData runs only if
        // forceUpdate is true; with data not yet loaded it runs regardless of forceUpdate.
        if (isVisibleToUser && isViewInitiated && (!isDataInitiated || forceUpdate)) {
            fetchData();
            isDataInitiated = true;
        }
    }

    protected void initLoadingStatusViewIfNeed(View view){
        // Tapping retry on any LoadSir state page calls onLoadRetry, which by default simply
        // fetches again.
        mBaseLoadService = LoadSir.getDefault().register(view, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                onLoadRetry();
            }
        });
    }

    protected void onLoadRetry(){
        fetchData();
    }

    /**
     * 显示加载中页面
     */
    public void showLoadSir() {
        LoadStateUtils.postCallbackDelayed(mBaseLoadService, LoadingCallback.class);
    }

    /**
     * 加载成功，显示内容页面
     */
    public void showLoadSuccess() {
        LoadStateUtils.postSuccessDelayed(mBaseLoadService);
    }

    //显示失败页面
    public void showLoadFailed() {
        LoadStateUtils.postCallbackDelayed(mBaseLoadService, ErrorCallback.class);
    }

    public void showLoadFailed(final String msg, final int visibility, final String text, View.OnClickListener onClickListener) {
        LoadStateUtils.postCallbackDelayed(mBaseLoadService, ErrorCallback.class);
        // The Transport fills the error layout: tvMessage gets msg, and tvRefresh gets text,
        // visibility and the listener only when visibility is View.VISIBLE; any other value leaves
        // tvRefresh as the layout defines it, and an empty text keeps its existing label.
        mBaseLoadService.setCallBack(ErrorCallback.class, new Transport() {
            @Override
            public void order(Context context, View view) {
                TextView tvMessage = view.findViewById(R.id.tvMessage);
                tvMessage.setText(msg);
                TextView tvTitle = view.findViewById(R.id.tvRefresh);
                if (visibility == View.VISIBLE) {
                    if (!TextUtils.isEmpty(text)) {
                        tvTitle.setText(text);
                    }
                    tvTitle.setVisibility(visibility);
                    tvTitle.setOnClickListener(onClickListener);
                }
            }
        });
    }

    /**
     * Loads a page into the list: page 1 replaces the data (or shows the empty page when there is
     * none), later pages are added; a page with data moves page on.
     */
    protected <T> void adapterLoad(List<T> data, BaseQuickAdapter<T, ? extends BaseViewHolder> adapter) {
        // Trace: page 1 with 10 items replaces the list and moves page to 2; page 2 with an empty
        // list changes nothing and page stays 2; page 1 with null passes null to setNewData, shows
        // the empty page and keeps page at 1.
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

    /**
     * 显示空页面
     */
    public void showEmpty() {
        LoadStateUtils.postCallbackDelayed(mBaseLoadService, EmptyCallback.class);
        mBaseLoadService.setCallBack(EmptyCallback.class, new Transport() {
            @Override
            public void order(Context context, View view) {
                TextView textView = view.findViewById(R.id.tv_empty);
                textView.setText("暂时没有数据哦~");
            }
        });
    }

    /**
     * 显示空页面
     */
    public void showEmpty(final String text) {
        LoadStateUtils.postCallbackDelayed(mBaseLoadService, EmptyCallback.class);
        mBaseLoadService.setCallBack(EmptyCallback.class, new Transport() {
            @Override
            public void order(Context context, View view) {
                TextView textView = view.findViewById(R.id.tv_empty);
                textView.setText(text);
            }
        });
    }
    /**显示加载框*/
    public void showLoadDialog(){
        // Created lazily from getActivity() and reused while the reference exists; the user can
        // close it with back or an outside touch.
        if (loadingDialogs == null) {
            loadingDialogs = new RoundLoadingDialog(getActivity());
        }
        loadingDialogs.setCancelable(true);
        loadingDialogs.setCanceledOnTouchOutside(true);
        loadingDialogs.show();
    }
    /**隐藏加载框*/
    public void hideLoadDialog(){
        if (loadingDialogs!=null&&loadingDialogs.isShowing()) {
            // Dropping the reference after dismiss makes the next showLoadDialog build a new
            // dialog; a dialog that is not showing is kept and reused.
            loadingDialogs.dismiss();
            loadingDialogs=null;
        }
    }

    /**
     * 在RecyclerView上显示空页面
     */
    protected void showEmptyView(RecyclerView view) {
        // Registers a new LoadService on the given RecyclerView on every call, separate from
        // mBaseLoadService, and switches that one to the empty page.
        LoadStateUtils.postCallbackDelayed(LoadSir.getDefault().register(view), EmptyCallback.class);
    }

    @Override
    public int getOptionsMenuId() {
        // 0 means no options menu by default.
        return 0;
    }

}
