/*
 * Base fragment that loads lazily. onCreateView inflates and binds getLayoutId() once and keeps
 * that view for later calls. onActivityCreated runs initData and marks the view ready. fetchData
 * then runs once, as soon as the fragment is both ready and visible to the user, whichever of
 * onActivityCreated and setUserVisibleHint comes last.
 */
package com.cylato.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cylato.mvpframe.base.DelegateBase;
import com.cylato.mvpframe.base.VDelegate;
import com.trello.rxlifecycle2.components.support.RxFragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the fragments: inflates getLayoutId() once, binds its views and runs initView,
 * initToolsbar, setListener; initData when the activity is there, and fetchData the first time
 * the fragment is both ready and shown to the user.
 */
public abstract class BaseFragment extends RxFragment implements BaseFuncIml, View.OnClickListener {
    protected View rootView;
    protected boolean isVisibleToUser;
    protected boolean isViewInitiated;
    protected boolean isDataInitiated;
    private VDelegate vDelegate;
    private Unbinder unbinder;

    public abstract void fetchData();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is kept, so a second onCreateView returns the same view and does not rerun the
        // init hooks. With a layout id of 0 or less it returns null.
        if (rootView == null && getLayoutId() > 0) {
            rootView = inflater.inflate(getLayoutId(), container, false);
            unbinder = ButterKnife.bind(this, rootView);
            initView();
            initToolsbar();
            setListener();
        }
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initData runs on every onActivityCreated, unlike the view hooks above, which run only
        // once.
        initData();
        isViewInitiated = true;
        prepareFetchData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        if (isVisibleToUser) {
            prepareFetchData();
        }
    }

    public void prepareFetchData() {
        // All three flags must hold. A pager page made visible before its activity is created
        // waits until onActivityCreated. Once data has been fetched, isDataInitiated stops later
        // visibility changes from fetching again.
        if (isVisibleToUser && isViewInitiated && !isDataInitiated) {
            fetchData();
            isDataInitiated = true;
        }
    }

    public VDelegate getVDelegate() {
        if (vDelegate == null) {
            vDelegate = DelegateBase.create(getActivity());
        }
        return vDelegate;
    }

    public void initRecyclerView(Context context, RecyclerView recyclerView, boolean vertical) {
        recyclerView.setLayoutManager(new LinearLayoutManager(context,
                vertical ? LinearLayoutManager.VERTICAL : LinearLayoutManager.HORIZONTAL, false));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The kept rootView is detached from its old parent so that it can be attached again when
        // onCreateView returns it later.
        if (rootView != null && rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
    }

    @Override
    public void onDestroy() {
        if (vDelegate != null) {
            vDelegate.destory();
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }

    @Override
    public int getOptionsMenuId() {
        return 0;
    }

    @Override
    public void onClick(View v) {
    }
}
