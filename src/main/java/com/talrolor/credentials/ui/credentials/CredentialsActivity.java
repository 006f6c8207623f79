/*
 * Lets the user pick a credential type and hands the choice back to the caller. A list passed in
 * the data extra is shown at once. Otherwise, and on each pull-to-refresh, CredentialsPresenter
 * fetches the list for the type extra and delivers it through getPapersType. The list and the
 * current selection live in fields that setFinishData copies into the result intent, whether the
 * user taps an item or leaves without choosing.
 */
package com.talrolor.credentials.ui.credentials;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.talrolor.credentials.R;
import com.talrolor.credentials.bean.CredentialsBean;
import com.talrolor.credentials.ui.adapter.CredentialsAdapter;
import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.constant.IntentBean;
import com.talrolor.library.utils.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.Serializable;
import java.util.List;

public class CredentialsActivity extends BaseFrameActivity<CredentialsPresenter, CredentialsModel> implements CredentialsContract.View {

    private RecyclerView recyclerView;
    private CredentialsAdapter credentialsAdapter;
    private SmartRefreshLayout refreshLayout;
    /**
     * Null until the intent supplies it or a fetch returns; item clicks and setFinishData read it.
     */
    private List<CredentialsBean> credentialsEntityList;
    /**
     * The selected item: seeded from the intent, set to the first fetched item when none was
     * given, and replaced on each tap.
     */
    private CredentialsBean lastBean;
    int type;

    @Override
    public int getLayoutId() {
        return R.layout.base_refresh_recycle;
    }

    @Override
    public void initToolsbar() {
        setTitle("选择证件类型");
        // The toolbar's navigation button returns result code 0 with the current list and
        // selection, the same as a back press.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setFinishData(0);
                finish();
            }
        });

    }

    @Override
    public void initView() {
        findViewById(R.id.swipe_target_layout).setBackgroundColor(getResources().getColor(R.color.colorWhite));
        recyclerView = (RecyclerView) findViewById(R.id.swipe_target);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadmore(false);
        // The list field may still be null here; initListView later installs the data with
        // setNewData.
        credentialsAdapter = new CredentialsAdapter(R.layout.idl_credentials_item, credentialsEntityList);
        recyclerView.setAdapter(credentialsAdapter);
        initLoadingStatusViewIfNeed(refreshLayout);
    }


    @Override
    public void initData() {
        lastBean = (CredentialsBean) getIntent().getSerializableExtra(IntentBean.NAME);
        credentialsEntityList = (List<CredentialsBean>) getIntent().getSerializableExtra("data");
        type = getIntent().getIntExtra("type",0);
        // When the caller supplies a list, no request is made, so reopening the screen with the
        // list it returned earlier skips the network.
        if (credentialsEntityList == null) {
            mPresenter.getPapersTypes(type);
        } else {
            showLoadSuccess();
            initListView();
        }
    }

    @Override
    public void setListener() {
        credentialsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes credentialsEntityList, the same list that initListView gave
                // the adapter.
                lastBean = credentialsEntityList.get(position);
                setFinishData(RESULT_OK);
                finish();
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A refresh always refetches for the same type, even when the list came from the
                // intent.
                mPresenter.getPapersTypes(type);
            }
        });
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
    public void toastShort(String msg) {
        // Any message routed here also switches the page to its failed state, which is how a
        // missing payload in the presenter ends the loading view.
        showLoadFailed();
        ToastUtils.showToast(msg);
    }

    @Override
    public void toastLong(String msg) {

    }

    @Override
    public void visible(boolean visible, View view) {

    }

    @Override
    public void gone(boolean visible, View view) {

    }

    @Override
    public void inVisible(View view) {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void getPapersType(List<CredentialsBean> credentialsEntityList) {
        showLoadSuccess();
        refreshLayout.finishRefresh();
        this.credentialsEntityList = credentialsEntityList;
        // For example, with no selection passed in and a fetched list of A and B, A becomes the
        // selection and is passed to the adapter.
        if (lastBean == null && credentialsEntityList != null && !credentialsEntityList.isEmpty()) {
            lastBean = credentialsEntityList.get(0);
        }
        initListView();
    }

    @Override
    public void onBackPressed() {
        // Result code 0 still carries the list and selection, so the caller can keep the fetched
        // list.
        setFinishData(0);
        super.onBackPressed();
    }

    void setFinishData(int result) {

        Intent intent = new Intent();
        if (credentialsEntityList != null) {
            intent.putExtra("data", (Serializable) credentialsEntityList);
        }
        if (lastBean != null) {
            intent.putExtra(IntentBean.NAME, lastBean);
        }
        setResult(result, intent);
    }

    void initListView() {
        // The adapter gets the new list before the selection is applied to it.
        credentialsAdapter.setNewData(credentialsEntityList);
        credentialsAdapter.notifyDataSetChanged();
        if (lastBean != null) {
            credentialsAdapter.setLastBean(lastBean);
        }
    }

}
