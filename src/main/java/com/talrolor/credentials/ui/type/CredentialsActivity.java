/*
 * Shows a pull-to-refresh list of credential types, separated by dividers, and returns the picked
 * entry to the screen that opened it. initData takes an earlier selection and an optional cached
 * list from the intent under the keys "name" and "date", and fetches the list through the
 * presenter only when none was passed. A tap stores the entry in lastBean and finishes with
 * RESULT_OK; back and toolbar navigation finish with RESULT_CANCELED. In every case setFinishData
 * returns the current list and selection under the same keys.
 */
package com.talrolor.credentials.ui.type;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.talrolor.credentials.R;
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

public class CredentialsActivity extends BaseFrameActivity<CredentialsPresenter,CredentialsModel>
        implements CredentialsContract.View {

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;

    private CredentialsEntity lastBean;
    private List<CredentialsEntity> credentialsEntityList;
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
        // Adds a divider drawable between rows.
        recyclerView.addItemDecoration(new RecycleViewDivider(this, RecyclerView.VERTICAL, R.drawable.inset_recycler_decoration));

        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadmore(false);

        // The list may still be null at this point; initListView supplies the rows later through
        // setNewData.
        credentialsAdapter = new CredentialsAdapter(R.layout.credentials_item,credentialsEntityList);
        recyclerView.setAdapter(credentialsAdapter);

        initLoadingStatusViewIfNeed(refreshLayout);
    }

    @Override
    public void initData() {
        // May be null when the caller passes no earlier selection.
        lastBean = (CredentialsEntity) getIntent().getSerializableExtra("name");
        // The "date" key matches the one setFinishData writes, so a returned list can be passed
        // back in next time.
        credentialsEntityList = (List<CredentialsEntity>) getIntent().getSerializableExtra("date");
        if (credentialsEntityList == null){
            // Without a cached list the presenter shows loading and requests the types; results
            // arrive through getPapersType.
            mPresenter.getPapersTypes();
        }else {
            // A cached list skips the network entirely and goes straight to the loaded state.
            showLoadSuccess();
            initListView();
        }
    }

    @Override
    public void initToolsbar() {
        setTitle("选择证件类型");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setFinishData(RESULT_CANCELED);
                finish();
            }
        });
    }

    @Override
    public void setListener() {
        credentialsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes credentialsEntityList, the list last given to the adapter,
                // so the tapped row and the returned entry match.
                lastBean = credentialsEntityList.get(position);
                setFinishData(RESULT_OK);
                finish();
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refetches the whole list; getPapersType stops the refresh animation.
                mPresenter.getPapersTypes();
            }
        });
    }

    @Override
    public void toastShort(String msg) {
        // Only shows the message; the loading state is cleared by the presenter's onFinish calling
        // hideLoading.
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
    public void getPapersType(List<CredentialsEntity> credentialsEntityList) {
        // No default is chosen here, so lastBean stays null unless the intent supplied it or a row
        // is tapped.
        refreshLayout.finishRefresh();
        this.credentialsEntityList = credentialsEntityList;
        initListView();
    }

    @Override
    public void onBackPressed() {
        // The result must be set before super.onBackPressed finishes the activity.
        setFinishData(RESULT_CANCELED);
        super.onBackPressed();
    }

    /**
     * 页面跳转回传
     * @param code  responseCode
     */
    void setFinishData(int code){
        Intent intent = new Intent();
        if (credentialsEntityList != null)
            intent.putExtra("date", (Serializable) credentialsEntityList);
        if (lastBean != null)
            intent.putExtra("name",lastBean);
        setResult(code,intent);
    }

    /**
     * 列表显示
     */
    void initListView(){
        // Replaces the adapter's rows, then hands it the current selection if one exists.
        credentialsAdapter.setNewData(credentialsEntityList);
        credentialsAdapter.notifyDataSetChanged();
        if (lastBean != null)
            credentialsAdapter.setLastBean(lastBean);
    }
}
