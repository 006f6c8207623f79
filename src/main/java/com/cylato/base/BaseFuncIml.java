/*
 * Contract for screens: layout and menu ids plus setup hooks.
 */
package com.cylato.base;

public interface BaseFuncIml {
    int getLayoutId();

    int getOptionsMenuId();//menu文件

    void initData();

    void setListener();

    void initView();

    void initToolsbar();
}
