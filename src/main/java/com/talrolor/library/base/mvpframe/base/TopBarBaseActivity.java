/*
 * Activity base that wraps subclass content in a shared toolbar layout and offers helpers for the
 * title, right-side text, right-side image and a one-item options menu. onCreate sets
 * base_tool_bar as the content view, looks up the toolbar views and installs the toolbar as the
 * action bar with its built-in title hidden, so titles go to the mTitle TextView. Every setTitle
 * overload hides the whole toolbar when the title is null. Otherwise it shows the toolbar and
 * makes the navigation button finish the activity unless a listener is given. The menu text and
 * its click callback come from setTopRightButton.
 */
package com.talrolor.library.base.mvpframe.base;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrolor.library.R;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

/**
 * 顶部带有Tool bar的Activity
 */

public abstract class TopBarBaseActivity extends RxAppCompatActivity implements BaseFuncIml{
    protected Toolbar toolbar;
    protected FrameLayout viewContent;
    protected FrameLayout ll_search;
    protected LinearLayout toolbarRootlayout;
    protected TextView mTitle,tv_title_right;
    /**
     * These use the nested no-argument OnClickListener, not View.OnClickListener; the top-right
     * one runs when menu_1 is selected.
     */
    private OnClickListener onClickListenerTopRight,onClickListenerTopLeft;
    private String menuStr;
    /**
     * A nonzero value is used as the drawable resource for menu_1's icon.
     */
    private int menuId;
    protected AppBarLayout appbarlayout;
    protected View navigationbar;
    protected ImageView iv_right_img;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_tool_bar);
        ll_search = (FrameLayout) findViewById(R.id.ll_search);
        iv_right_img = (ImageView) findViewById(R.id.iv_right_img);
        toolbarRootlayout = (LinearLayout) findViewById(R.id.toolbarRootlayout);
        appbarlayout = (AppBarLayout) findViewById(R.id.appbarlayout);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        viewContent = (FrameLayout) findViewById(R.id.viewContent);
        mTitle = (TextView) findViewById(R.id.toolbar_title);
        tv_title_right = (TextView) findViewById(R.id.tv_title_right);
        View view = findViewById(R.id.view_line);
        // The divider is made visible on every create; setBarLineVisibility can change it later.
        view.setVisibility(View.VISIBLE);
        setSupportActionBar(toolbar);
        // The toolbar's own title is turned off because titles are shown in the toolbar_title
        // TextView instead.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }


/************************menu布局设置********************************************************/
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu is inflated only when an icon or a text has been set, and true is returned
        // either way.
        if (menuId !=0 || !TextUtils.isEmpty(menuStr)){
            getMenuInflater().inflate(R.menu.menu_setting_app, menu);
        }return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // These checks match the inflation conditions, so menu_1 and menu_2 exist here; when both
        // icon and text are set, menu_1 gets both, and menu_2 is hidden in every case.
        if (menuId !=0){
            menu.findItem(R.id.menu_1).setIcon(menuId);
            menu.findItem(R.id.menu_2).setVisible(false);
        }
        if (!TextUtils.isEmpty(menuStr)){
            menu.findItem(R.id.menu_1).setTitle(menuStr);
            menu.findItem(R.id.menu_2).setVisible(false);
        }
        return super.onPrepareOptionsMenu(menu);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() ==R.id.menu_1){
            // A null listener makes the tap do nothing here, and super still handles the item.
            if(onClickListenerTopRight!=null){
                onClickListenerTopRight.onClick();
            }
        }
        return super.onOptionsItemSelected(item);
    }
    /** 右兰划词*/
    protected void setTopRightButton(String str, OnClickListener onClickListenerTopRight){
        // Only stored: the options menu reads these when it is created and prepared, so a call
        // after the menu is built shows up once the menu is rebuilt, for example via
        // invalidateOptionsMenu; an empty string counts as no menu text.
        this.onClickListenerTopRight=onClickListenerTopRight;
        this.menuStr=str;
    }

    /** 标题*/
    protected void setTitle(String text) {
        if (text != null) {
            mTitle.setText(text);
            // The navigation (back) button closes this activity.
            toolbar.setNavigationOnClickListener(view -> finish());
            toolbar.setVisibility(View.VISIBLE);
        } else {
            toolbar.setVisibility(View.GONE);
        }
    }
    /**标题单行显示，文字过长换成...*/
    protected void setTitleSingleLine(String text) {
        if (text != null) {
            mTitle.setText(text);
            mTitle.setSingleLine(true);
            mTitle.setEllipsize(TextUtils.TruncateAt.END);
            toolbar.setNavigationOnClickListener(view -> finish());
            toolbar.setVisibility(View.VISIBLE);
        } else {
            toolbar.setVisibility(View.GONE);
        }
    }

    protected void setTitle(String title, View.OnClickListener listener) {
        if (title != null) {
            mTitle.setText(title);
            // A null listener falls back to finishing the activity, the same as setTitle(String).
            if(listener!=null){
                toolbar.setNavigationOnClickListener(listener);
            }else {
                toolbar.setNavigationOnClickListener(view -> finish());

            }
            toolbar.setVisibility(View.VISIBLE);
        } else {
            toolbar.setVisibility(View.GONE);
        }
    }

    protected void setRightTitle(String text) {
        // A null text is ignored and leaves the right title's current visibility and text
        // unchanged.
        if (text != null) {
            tv_title_right.setVisibility(View.VISIBLE);
            tv_title_right.setText(text);
        }
    }
    /** 右兰标题*/
    protected void setTitle(String title, String rightTitle, View.OnClickListener listener) {
        if (title != null) {
            mTitle.setText(title);
            toolbar.setNavigationOnClickListener(view -> finish());
            tv_title_right.setVisibility(View.VISIBLE);
            tv_title_right.setText(rightTitle);
            tv_title_right.setOnClickListener(listener);
            toolbar.setVisibility(View.VISIBLE);
        } else {
            toolbar.setVisibility(View.GONE);
        }
    }

    /** 右兰标题*/
    protected void setTitle(String title, String rightTitle,int rightTextColor, View.OnClickListener listener) {
        if (title != null) {
            mTitle.setText(title);
            toolbar.setNavigationOnClickListener(view -> finish());
            tv_title_right.setVisibility(View.VISIBLE);
            // The right text and the right image share the same place, so showing the text hides
            // the image.
            if (iv_right_img.getVisibility()==View.VISIBLE) {
                iv_right_img.setVisibility(View.GONE);
            }
            tv_title_right.setText(rightTitle);
            tv_title_right.setTextColor(rightTextColor);
            tv_title_right.setOnClickListener(listener);
            toolbar.setVisibility(View.VISIBLE);
        } else {
            toolbar.setVisibility(View.GONE);
        }
    }

    /** 右兰标题：文字部分可点击
     * @param title
     * @param ssb*/
    protected void setTitle(String title, SpannableString ssb, View.OnClickListener listener) {
        if (title != null) {
            mTitle.setText(title);
            toolbar.setNavigationOnClickListener(view -> finish());
            tv_title_right.setVisibility(View.VISIBLE);
            tv_title_right.setText(ssb);
            tv_title_right.setOnClickListener(listener);
            toolbar.setVisibility(View.VISIBLE);
        } else {
            toolbar.setVisibility(View.GONE);
        }
    }

    public TextView getTv_title_right() {
        return tv_title_right;
    }


    /** 右兰img*/
    protected void setTitle(String title, Drawable drawable, View.OnClickListener listener) {
        if (title != null) {
            mTitle.setText(title);
            toolbar.setNavigationOnClickListener(view -> finish());
            // The drawable becomes the image view's background, and the click listener goes on the
            // ll_search container rather than on the image; the right text is hidden so only one
            // right-side item shows.
            iv_right_img.setBackground(drawable);
            if (tv_title_right.getVisibility()==View.VISIBLE) {
                tv_title_right.setVisibility(View.GONE);
            }
            ll_search.setVisibility(View.VISIBLE);
            ll_search.setOnClickListener(listener);
            toolbar.setVisibility(View.VISIBLE);
        } else {
            toolbar.setVisibility(View.GONE);
        }
    }

    public void setBarLineVisibility(int visibility){
        findViewById(R.id.view_line).setVisibility(visibility);
    }

    /** 去掉返回键,默认有箭头返回*/
    public void setNavigationIconGone() {
        // With no navigation icon there is no button to tap, so the finish() navigation listener
        // set by setTitle can no longer fire.
        toolbar.setNavigationIcon(null);
    }

    /**
     * Click callback without a View argument, used for the top-right menu item.
     */
    public interface OnClickListener {
        void onClick();

    }

    public void setAlpha() {
        // mutate() gives this toolbar background its own drawable state, so the alpha of 0 (fully
        // transparent) does not spread to other views that share the same drawable.
        toolbar.getBackground().mutate().setAlpha(0);
    }

}
