/*
 * Lets the user choose a credential type and returns the choice to the caller. The list comes from
 * the "date" extra when it is present; otherwise the presenter fetches it and delivers it through
 * getPapersType, and pull-to-refresh fetches it again. Every exit path goes through setFinishData,
 * which puts the current list and chosen entry under the same keys that initData reads. A caller
 * that forwards them back can skip the network request. An item tap returns RESULT_OK, while the
 * toolbar and system back actions return RESULT_CANCELED.
 */
package com.talrolor.credentials;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.talrolor.credentials.adapter.CredentialsAdapter;
import com.talrolor.credentials.bean.CredentialsEntity;
import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.utils.RecycleViewDivider;
import com.talrolor.library.utils.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.Serializable;
import java.util.List;

public class CredentialsActivity extends BaseFrameActivity<CredentialsPresenter, CredentialsModel> implements CredentialsContract.View {

    private SmartRefreshLayout refreshLayout;
    private CredentialsAdapter credentialsAdapter;
    private RecyclerView recyclerView;
    private List<CredentialsEntity> credentialsEntityList;
    private CredentialsEntity lastBean;

    @Override
    public int getLayoutId() {
        return R.layout.base_refresh_recycle;
    }

    @Override
    public void initView() {
        findViewById(R.id.swipe_target_layout).setBackgroundColor(getResources().getColor(R.color.colorWhite));
        recyclerView = findViewById(R.id.swipe_target);
        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL, R.drawable.inset_recycler_decoration));
        refreshLayout.setEnableRefresh(true);
        // Only pull-to-refresh is enabled, because the whole list arrives in one response and
        // there are no further pages to load.
        refreshLayout.setEnableLoadmore(false);
        // The list may still be null at this point; initListView supplies the data later through
        // setNewData.
        credentialsAdapter = new CredentialsAdapter(R.layout.credentials_item, credentialsEntityList);
        recyclerView.setAdapter(credentialsAdapter);
        initLoadingStatusViewIfNeed(refreshLayout);
    }

    @Override
    public void initData() {
        // "name" holds the previously chosen entry, and "date" holds a list that was fetched
        // earlier. Both are cast without checks, so the caller must put these exact types under
        // these keys.
        lastBean = (CredentialsEntity) getIntent().getSerializableExtra("name");
        credentialsEntityList = (List<CredentialsEntity>) getIntent().getSerializableExtra("date");
        // With no cached list, the screen loads from the network. With a cached list, it skips
        // loading and shows the list right away.
        if (credentialsEntityList == null) {
            mPresenter.getPapersTypes();
        } else {
            showLoadSuccess();
            initListView();
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void initToolsbar() {
        setTitle("选择证件类型");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling still returns the list and the previous choice through setFinishData,
                // so the caller keeps both values.
                setFinishData(Activity.RESULT_CANCELED);
                finish();
            }
        });
    }

    @Override
    public void setListener() {
        credentialsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes credentialsEntityList directly, which is the same list that
                // initListView gave the adapter.
                lastBean = credentialsEntityList.get(position);
                setFinishData(Activity.RESULT_OK);
                finish();
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mPresenter.getPapersTypes();
            }
        });
    }

    @Override
    public void getPapersType(List<CredentialsEntity> credentialsEntityList) {
        // The refresh indicator is stopped here for both the first load and a pull-to-refresh,
        // because both reach this callback.
        refreshLayout.finishRefresh();
        this.credentialsEntityList = credentialsEntityList;
        initListView();
    }

    @Override
    public void onBackPressed() {
        setFinishData(Activity.RESULT_CANCELED);
        super.onBackPressed();
    }

    /**
     * The value is passed to setResult as the result code. Extras are left out when their values
     * are null, so the caller must handle a missing "date" or "name".
     */
    void setFinishData(int requestCode) {
        Intent intent = new Intent();
        if (credentialsEntityList != null)
            intent.putExtra("date", (Serializable) credentialsEntityList);
        if (lastBean != null)
            intent.putExtra("name", lastBean);
        setResult(requestCode, intent);
    }

    void initListView() {
        // setNewData replaces the adapter's data with the current list, including a null list.
        credentialsAdapter.setNewData(credentialsEntityList);
        credentialsAdapter.notifyDataSetChanged();
        // The earlier choice is given to the adapter only when one exists.
        if (lastBean != null)
            credentialsAdapter.setLastBean(lastBean);
    }

    @Override
    public void showLoading() {
        // Switches to the base class loading view while the presenter's request is running.
        showLoadSir();
    }

    @Override
    public void hideLoading() {
        showLoadSuccess();
    }

    @Override
    public void toastShort(String msg) {
        ToastUtils.showToast(msg);
    }

    @Override
    public void toastLong(String msg) {

    }

    @Override
    public void visible(boolean show, View view) {

    }

    @Override
    public void inVisible(View view) {

    }

    @Override
    public void gone(boolean show, View view) {

    }
}
