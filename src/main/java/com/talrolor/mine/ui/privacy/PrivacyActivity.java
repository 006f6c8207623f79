/*
 * Shows a vertical, divider-separated list of policy entries and opens the tapped entry's H5 page
 * in PolicyWebView. initView prepares the RecyclerView, initData asks the presenter to fetch the
 * list, and the presenter later calls get_police_list with the records, which builds the adapter.
 * The click listener captures that same list, so adapter positions index straight into it.
 */
package com.talrolor.mine.ui.privacy;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.utils.RecycleViewDivider;
import com.talrolor.library.web.PolicyWebView;
import com.talrolor.mine.R;
import com.talrolor.mine.adapter.PrivacyAdapter;
import com.talrolor.mine.bean.PoliceBean;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

/**
 * 隐私协议
 */
public class PrivacyActivity extends BaseFrameActivity<PrivacyPresenter, PrivacyModel> implements PrivacyContract.View {

    /**
     * Assigned in initView; get_police_list uses it without a null check, so that callback must
     * arrive after initView has run.
     */
    RecyclerView recyclerView;

    @Override
    public int getLayoutId() {
        return R.layout.base_recycler_view;
    }

    @Override
    public void initView() {
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL,  R.drawable.inset_recycler_decoration));
    }

    @Override
    public void initData() {
        // Only starts the asynchronous fetch; the data comes back later through get_police_list.
        mPresenter.get_police_list();
    }

    @Override
    public void initToolsbar() {
        setTitle("政策列表");
    }

    @Override
    public void setListener() {

    }

    @Override
    public void gone(boolean isGone, View view) {

    }

    @Override
    public void visible(boolean isVisible, View view) {

    }

    @Override
    public void inVisible(View view) {

    }

    @Override
    public void toastShort(String message) {

    }

    @Override
    public void toastLong(String message) {

    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void get_police_list(List<PoliceBean> list) {
        // A new adapter is built on every call, so a repeated callback replaces the whole list
        // instead of appending to it.
        PrivacyAdapter adapter = new PrivacyAdapter(R.layout.base_info_item, list);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(PrivacyActivity.this, PolicyWebView.class);
                // The position indexes the list the adapter was built from; PolicyWebView reads
                // the page address from the "url" extra.
                intent.putExtra("url", list.get(position).getH5_url());
                startActivity(intent);
            }
        });

    }
}
