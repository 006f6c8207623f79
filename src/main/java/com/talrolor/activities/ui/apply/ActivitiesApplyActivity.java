/*
 * Screen for the apply flow built on the shared base activity: getLayoutId supplies the content
 * layout, and initView creates an adapter for the apply item layout and keeps it in a field. The
 * base class decides when these hooks run; the toolbar, listener, data and click hooks do nothing
 * here.
 */
package com.talrolor.activities.ui.apply;

import android.view.View;

import com.talrolor.activities.R;
import com.talrolor.activities.adapter.ActivitiesApplyAdapter;
import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;

public class ActivitiesApplyActivity extends BaseFrameActivity {

  private ActivitiesApplyAdapter mActivitiesApplyAdapter;

  @Override public int getLayoutId() {
    return R.layout.activity_activities_apply;
  }

  @Override public void initToolsbar() {

  }

  @Override public void initView() {
    mActivitiesApplyAdapter = new ActivitiesApplyAdapter(R.layout.item_activities_apply);
  }

  @Override public void setListener() {

  }

  @Override public void initData() {

  }

  @Override public void onClick(View v) {

  }
}
