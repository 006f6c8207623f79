/*
 * Lists customer service phone entries and opens the dialer for the tapped one. initData asks the
 * presenter for the list. The presenter returns it through service, which fills the adapter and
 * also keeps the list in a field so the click listener can read the tapped entry's number. Loading
 * and failure states go through showLoading, toastShort and hideLoading onto the base activity's
 * status view.
 */
package com.talrolor.talrolor_feedback.ui.service;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.talrolor.talrolor_feedback.R;
import com.talrolor.talrolor_feedback.adapter.CustomerServiceAdapter;
import com.talrolor.talrolor_feedback.bean.CustomerServiceBean;
import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.utils.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

public class CustomerServiceActivity extends BaseFrameActivity<CustomerServicePresenter, CustomerServiceModel> implements CustomerServiceContract.View {

    private RecyclerView recyclerView;
    private CustomerServiceAdapter mCustomerServiceAdapter;
    /**
     * This is the same list given to the adapter, so an adapter position indexes it directly; it
     * stays null until service is called.
     */
    private List<CustomerServiceBean> bean;

    @Override
    public void service(List<CustomerServiceBean> bean){
        this.bean=bean;
        mCustomerServiceAdapter.setNewData(bean);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_service;
    }

    @Override
    public void initView() {
        recyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager=new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // Each row uses the service_item layout, and rows stay empty until service supplies data.
        mCustomerServiceAdapter=new CustomerServiceAdapter(R.layout.service_item);
        recyclerView.setAdapter(mCustomerServiceAdapter);
        initLoadingStatusViewIfNeed(viewContent);
    }

    @Override
    public void initData() {
        mPresenter.service();
    }

    @Override
    public void initToolsbar() {
        setTitle("电话客服");
    }

    @Override
    public void setListener() {
        mCustomerServiceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The entry's content is used as the phone number; ACTION_DIAL opens the dialer
                // with the number filled in and does not place the call itself.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + bean.get(position).getContent()));
                startActivity(intent);
            }
        });

    }

    @Override
    public void toastShort(String msg) {
        ToastUtils.showToast(msg);
        // A failure also switches the page to its failed status.
        showLoadFailed();
    }

    @Override
    public void toastLong(String msg) {

    }

    @Override
    public void showLoading() {
        showLoadSir();
    }

    @Override
    public void hideLoading() {
        showLoadSuccess();
    }

    @Override
    public void gone(boolean clickable, View view) {

    }

    @Override
    public void visible(boolean clickable, View view) {

    }

    @Override
    public void inVisible(View view) {

    }

    @Override
    public void onClick(View v) {

    }
}
