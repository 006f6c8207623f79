/*
 * Shows a one-shot list of notes for the "type" and "id" extras and opens a tapped note in
 * NotePadWebActivity. initData asks the presenter for the list, and the presenter calls back
 * getNotepadList on success or toastShort on failure. These two calls switch the load-status view
 * to success or failure.
 */
package com.talrolor.cylato.ui.notepad.list;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.talrolor.cylato.R;
import com.talrolor.cylato.ui.notepad.NotePadWebActivity;
import com.talrolor.cylato.ui.notepad.NotepadAdapter;
import com.talrolor.cylato.ui.notepad.NotepadBean;
import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.utils.IntentUtils;
import com.talrolor.library.utils.RecycleViewDivider;
import com.talrolor.library.utils.ToastUtils;
import com.talrolor.library.utils.UnitUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NotePadListActivity extends BaseFrameActivity<NotePadListPresenter, NotePadListModel> implements NotePadListContract.View {

    SmartRefreshLayout refreshLayout;
    RecyclerView swipe_target;
    NotepadAdapter notepadAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.base_refresh_recycle;

    }

    @Override
    public void initView() {
        refreshLayout = findViewById(R.id.refreshLayout);
        // Pull-to-refresh and load-more are both off, so the list is fetched once per screen open.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadmore(false);
        swipe_target = findViewById(R.id.swipe_target);
        swipe_target.setLayoutManager(new LinearLayoutManager(this));
        notepadAdapter = new NotepadAdapter(R.layout.layout_item_notepad, new ArrayList<>());
        HashMap<String, Integer> hashMap = new HashMap<>();
        // Each item gets 16dp spacing at the top, left and right, converted to pixels for this
        // screen's density.
        hashMap.put("top_decoration", UnitUtils.dip2px(this, 16));
        hashMap.put("left_decoration", UnitUtils.dip2px(this, 16));
        hashMap.put("right_decoration", UnitUtils.dip2px(this, 16));
        RecycleViewDivider decoration = new RecycleViewDivider(hashMap);
        swipe_target.addItemDecoration(decoration);
        swipe_target.setAdapter(notepadAdapter);
        // Wraps the RecyclerView in the loading, success and failure status views used by
        // showLoadSir, showLoadSuccess and showLoadFailed.
        initLoadingStatusViewIfNeed(swipe_target);
    }

    @Override
    public void initData() {
        // type defaults to 1 when the extra is absent; id may be null and is passed on as is.
        int type = getIntent().getIntExtra("type",1);
        String id = getIntent().getStringExtra("id");
        mPresenter.getNotepadList(type,id);
    }

    @Override
    public void initToolsbar() {
        String title = getIntent().getStringExtra("title");
        if(TextUtils.isEmpty(title)){
            setTitle("攻略笔记");
        }else {
            setTitle(title);
        }
    }

    @Override
    public void setListener() {
        notepadAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // The note's item_id is sent under "id", which NotePadWebActivity loads directly
                // as its URL.
                bundle.putString("id", notepadAdapter.getData().get(position).getItem_id());
                IntentUtils.showIntent(NotePadListActivity.this, NotePadWebActivity.class, bundle);
            }
        });
    }


    @Override
    public void getNotepadList(List<NotepadBean> data) {
        showLoadSuccess();
        // Replaces the whole list rather than appending, matching the single fetch.
        notepadAdapter.setNewData(data);
    }



    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void toastShort(String message) {
        ToastUtils.showToast(message);
        showLoadFailed();
    }

    @Override
    public void toastLong(String message) {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void visible(boolean isShow, View view) {

    }

    @Override
    public void gone(boolean isLeftRight, View view) {

    }

    @Override
    public void inVisible(View view) {

    }
}
