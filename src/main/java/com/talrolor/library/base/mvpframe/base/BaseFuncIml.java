package com.talrolor.library.base.mvpframe.base;

import android.view.View;

/**
 * Description：只提供方法名
 */
public interface BaseFuncIml {
    //获取布局id
    int getLayoutId();

    //初始化一些操作
    void initView();

    //处理数据加载
    void initData();

    //需要绑定到View上的事件
    void setListener();

    //传入根布局初始化控件
    void initView(View view);

    /**设置标题栏*/
    public void initToolsbar();

    /**
     * 设置Menu，默认返回0表示不需要
     */
    public int getOptionsMenuId();
}
