/*
 * Base activity for native screens. onCreate registers the screen with AppManager, sets and binds
 * getLayoutId() when it is positive, and then calls initView, initToolsbar, initData and
 * setListener in that order, so these hooks can use the bound views. onDestroy destroys the
 * VDelegate if one was made, unbinds the views and removes the AppManager entry before calling
 * super.
 */
package com.cylato.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.cylato.db.entity.User;
import com.cylato.mvpframe.base.DelegateBase;
import com.cylato.mvpframe.base.VDelegate;
import com.talrolor.library.utils.AppManager;
import com.cylato.tools.SpUtils;
import com.cylato.widget.TitleBar;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the native screens: shows getLayoutId(), binds its views, then runs initView,
 * initToolsbar, initData and setListener. The title bar is put above the layout the first time a
 * screen asks for it.
 */
public abstract class BaseActivity extends RxAppCompatActivity implements BaseFuncIml, View.OnClickListener {
    private TitleBar titleBar;
    private VDelegate vDelegate;
    private Unbinder unbinder;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
        // A layout id of 0 or less skips both setContentView and binding, leaving unbinder null;
        // the four hooks still run.
        if (getLayoutId() > 0) {
            setContentView(getLayoutId());
            unbinder = ButterKnife.bind(this);
        }
        initView();
        initToolsbar();
        initData();
        setListener();
    }

    public TitleBar getSupportTitleBar() {
        // The first call wraps the current content in a vertical LinearLayout: the title bar at
        // wrap height, then the screen's layout at height 0 with weight 1, so the layout fills the
        // space the bar leaves. Later calls return the same bar. If there is no layout yet, only
        // the bar is added.
        if (titleBar == null) {
            titleBar = new TitleBar(this);
            ViewGroup content = findViewById(android.R.id.content);
            View layout = content.getChildAt(0);
            LinearLayout root = new LinearLayout(this);
            root.setOrientation(LinearLayout.VERTICAL);
            root.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            if (layout != null) {
                // The layout must be detached from content before it can be added to the new root.
                content.removeView(layout);
                root.addView(layout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
            }
            content.addView(root);
        }
        return titleBar;
    }

    public void setSupportTitleBarTitle(String title) {
        getSupportTitleBar().setTitle(title);
    }

    /** The signed-in user the bridge stored, or null. */
    public User getSignedInUser() {
        // Whatever is stored under SpUtils.USER is cast to User, so any other type stored there
        // would throw ClassCastException.
        return (User) SpUtils.getObjectFromShare(this, SpUtils.USER);
    }

    public VDelegate getVDelegate() {
        // Made on first use and destroyed in onDestroy, so a screen that never asks for one never
        // creates it.
        if (vDelegate == null) {
            vDelegate = DelegateBase.create(this);
        }
        return vDelegate;
    }

    public void initRecyclerView(Context context, RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
    }

    /** The same, for lists drawn without dividers. */
    public void initRecyclerViewNoLine(Context context, RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
    }

    @Override
    public int getOptionsMenuId() {
        return 0;
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected void onDestroy() {
        if (vDelegate != null) {
            vDelegate.destory();
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
        AppManager.getAppManager().removeActivity(this);
        super.onDestroy();
    }
}
