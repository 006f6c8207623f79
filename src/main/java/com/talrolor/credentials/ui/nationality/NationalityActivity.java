/*
 * Shows a pull-to-refresh list of nationality code entries and returns the chosen one to the
 * screen that opened it. initData reads an earlier selection and an optional cached list from the
 * starting intent. With no list it asks the presenter to fetch one, which later arrives through
 * getPapersType or ends in toastShort. Tapping a row stores it in lastBean and finishes with
 * RESULT_OK, while back and toolbar navigation finish as cancelled. setFinishData packs whatever
 * list and selection exist, so the caller can pass them in again and skip the network.
 */
package com.talrolor.credentials.ui.nationality;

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

/**
 * 类描述：国籍代码选择
 */

public class NationalityActivity extends BaseFrameActivity<NationalityPresenter, NationalityModel>
        implements NationalityContract.View {

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;

    private CredentialsBean lastBean;
    private List<CredentialsBean> credentialsEntityList;
    private CredentialsAdapter credentialsAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.base_refresh_recycle;
    }

    @Override
    public void initView() {
        findViewById(R.id.swipe_target_layout).setBackgroundColor(getResources().getColor(R.color.colorWhite));
        recyclerView = findViewById(R.id.swipe_target);
        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerView.setLayoutManager(new LinearLayoutManager(this,RecyclerView.VERTICAL,false));
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadmore(false);

        // The list may still be null here; initListView later hands the adapter its data through
        // setNewData.
        credentialsAdapter = new CredentialsAdapter(R.layout.idl_credentials_item, credentialsEntityList);
        recyclerView.setAdapter(credentialsAdapter);

        initLoadingStatusViewIfNeed(refreshLayout);
    }

    @Override
    public void initData() {
        // May be null when the caller passes no earlier selection.
        lastBean = (CredentialsBean) getIntent().getSerializableExtra(IntentBean.NAME);
        // This "data" key must match the one setFinishData writes, so a list returned from a
        // previous visit can be passed straight back in.
        credentialsEntityList = (List<CredentialsBean>) getIntent().getSerializableExtra("data");
        if (credentialsEntityList == null){
            // Without a cached list the presenter shows loading and requests the list; the answer
            // comes back through getPapersType, or through toastShort on failure.
            mPresenter.getPapersTypes();
        }else {
            showLoadSuccess();
            initListView();
        }
    }

    @Override
    public void initToolsbar() {
        setTitle("选择国籍代码");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The literal 0 equals RESULT_CANCELED, so toolbar navigation reports the same
                // result code as the system back button.
                setFinishData(0);
                finish();
            }
        });
    }

    @Override
    public void setListener() {
        credentialsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes credentialsEntityList, the same list last given to the
                // adapter in initListView, so row and entry match.
                lastBean = credentialsEntityList.get(position);
                setFinishData(RESULT_OK);
                finish();
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refreshing refetches the whole list; getPapersType stops the refresh animation
                // with finishRefresh.
                mPresenter.getPapersTypes();
            }
        });
    }

    @Override
    public void toastShort(String msg) {
        // The presenter uses toastShort as its failure path, including an empty message when the
        // response has no data, so the page switches to its failed state here.
        showLoadFailed();
        ToastUtils.showToast(msg);
    }

    @Override
    public void toastLong(String msg) {

    }

    @Override
    public void visible(boolean isVisible, View view) {

    }

    @Override
    public void gone(boolean isGone, View view) {

    }

    @Override
    public void inVisible(View view) {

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
    public void onClick(View v) {

    }

    @Override
    public void getPapersType(List<CredentialsBean> credentialsEntityList) {
        // Ends both the loading state and any pull-to-refresh in progress before the new list is
        // shown.
        showLoadSuccess();
        refreshLayout.finishRefresh();
        this.credentialsEntityList = credentialsEntityList;
        // With no incoming selection, the first entry becomes the default. For example, three
        // codes and no intent extra give lastBean = entry 0, so a later back press still returns a
        // choice. A null or empty list leaves lastBean null.
        if (lastBean == null && credentialsEntityList != null && !credentialsEntityList.isEmpty()){
            lastBean = credentialsEntityList.get(0);
        }
        initListView();
    }

    @Override
    public void onBackPressed() {
        // The result has to be set before super.onBackPressed finishes the activity.
        setFinishData(RESULT_CANCELED);
        super.onBackPressed();
    }

    /**
     * 页面跳转回传
     * @param code  responseCode
     */
    void setFinishData(int code){
        Intent intent = new Intent();
        // The cast requires the list's runtime class to be Serializable, otherwise it throws
        // ClassCastException.
        if (credentialsEntityList != null)
            intent.putExtra("data", (Serializable) credentialsEntityList);
        if (lastBean != null)
            intent.putExtra(IntentBean.NAME, lastBean);
        setResult(code,intent);
    }

    /**
     * 列表显示
     */
    void initListView(){
        // setNewData replaces the adapter's rows; the current selection is passed to the adapter
        // after that.
        credentialsAdapter.setNewData(credentialsEntityList);
        credentialsAdapter.notifyDataSetChanged();
        if (lastBean != null)
            credentialsAdapter.setLastBean(lastBean);
    }
}
