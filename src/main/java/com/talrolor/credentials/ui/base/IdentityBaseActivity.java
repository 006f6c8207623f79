/*
 * A screen that lists credential entities in a vertical, refreshable list and returns the tapped
 * entity to its caller. initView creates the adapter, and setListener attaches the click handler
 * to it, so initView has to run first. A tap stores the entity, setFinishData packs it and the
 * list into a result Intent, and the activity finishes.
 */
package com.talrolor.credentials.ui.base;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.talrolor.credentials.R;
import com.talrolor.credentials.adapter.CredentialsAdapter;
import com.talrolor.credentials.bean.CredentialsEntity;
import com.talrolor.credentials.constant.CredentialsConstant;
import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.utils.RecycleViewDivider;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.io.Serializable;
import java.util.List;

public class IdentityBaseActivity<P extends BasePresenter, M extends BaseModel> extends BaseFrameActivity {


    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private CredentialsAdapter credentialsAdapter;
    private List<CredentialsEntity> credentialsEntityList ;

    private CredentialsEntity lastBean;



    @Override
    public int getLayoutId() {
        return R.layout.base_refresh_recycle;
    }

    @Override
    public void initView() {

      findViewById(R.id.swipe_target_layout).setBackgroundColor(getResources().getColor(R.color.colorWhite));
        recyclerView = (RecyclerView) findViewById(R.id.swipe_target);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);

        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL, R.drawable.inset_recycler_decoration));

        // RefreshLayout
        refreshLayout.setEnableRefresh(true);
        // Load-more is turned off, so only pull-to-refresh is offered, and this class sets no
        // refresh listener of its own.
        refreshLayout.setEnableLoadmore(false);

        // Adapter gets the list reference held here.
        credentialsAdapter = new CredentialsAdapter(R.layout.credentials_item,credentialsEntityList);
        recyclerView.setAdapter(credentialsAdapter);

        initLoadingStatusViewIfNeed(refreshLayout);
    }

    @Override
    public void initData() {

    }


    @Override
    public void setListener() {
        credentialsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The index comes from the adapter, so the item is read from the adapter's data.
                lastBean = (CredentialsEntity) adapter.getItem(position);
                // -1 is the value Android defines as Activity.RESULT_OK, so the caller receives a
                // successful result.
                setFinishData(-1);
                finish();
            }
        });

    }

    /**
     * Each extra is added only when its value is non-null, so the caller has to allow for either
     * the list or the selection being absent from the Intent.
     */
    void setFinishData(int result){
        Intent intent  = new Intent();
        if (credentialsEntityList!=null)
            intent.putExtra(CredentialsConstant.INTENT_PAPERS_DATA, (Serializable) credentialsEntityList);
        if (lastBean!=null)
            intent.putExtra(CredentialsConstant.INTENT_PAPERS_SELECT,lastBean);
        setResult(result,intent);
    }

    @Override
    public void initToolsbar() {

    }

    @Override
    public void onClick(View view) {

    }
}
