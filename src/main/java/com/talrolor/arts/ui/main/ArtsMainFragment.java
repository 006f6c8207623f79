/*
 * Builds the arts home screen: on start it requests the arts items once, showing a loading state
 * until the answer comes. A successful answer goes to showItems, which fills a horizontal row of
 * single shows and a vertical list of packages, or shows the empty state when there is nothing to
 * list. A failure shows the failed state and a toast with the error message. Tapping an item in
 * either list sends its id to openDetail, which routes to the detail page. The toolbar's right
 * action routes to the card list.
 */
package com.talrolor.arts.ui.main;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.talrolor.arts.R;
import com.talrolor.arts.api.ArtsApi;
import com.talrolor.arts.bean.ArtsItemsBean;
import com.talrolor.arts.ui.main.adapter.PackageAdapter;
import com.talrolor.arts.ui.main.adapter.SingleAdapter;
import com.talrolor.library.arounter.ARouterUtils;
import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.base.mvpframe.rxjava.MySubscriber;
import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.http.NetError;
import com.talrolor.library.http.Networks;
import com.talrolor.library.utils.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * The arts home: the single shows and the packages on sale; a tap opens the work's detail.
 * Its route (/arts/main) is typed ACTIVITY, so it is started as an activity.
 */
public class ArtsMainFragment extends BaseFrameActivity {
    /**
     * Set in initView and given adapters only in showItems, after data arrives; until then the
     * lists have a layout manager but no adapter.
     */
    private RecyclerView arts_singleList;
    private RecyclerView arts_packageList;

    @Override
    public int getLayoutId() {
        return R.layout.arts_activity_main;
    }

    @Override
    public void initView() {
        arts_singleList = findViewById(R.id.arts_singleList);
        arts_packageList = findViewById(R.id.arts_packageList);
        // The single shows scroll sideways in one row; the packages below use the default vertical
        // layout.
        arts_singleList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        arts_packageList.setLayoutManager(new LinearLayoutManager(this));
        // The loading, empty and failed states are drawn over the content container, so both lists
        // are covered by them together.
        initLoadingStatusViewIfNeed(findViewById(R.id.arts_llContent));
    }

    @Override
    public void initToolsbar() {
        setTitle("艺术", "我的卡券", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity is passed along with the route path, so the navigation runs from
                // this screen.
                ARouterUtils.navigationCallback("/arts/card/list", ArtsMainFragment.this);
            }
        });
    }

    @Override
    public void initData() {
        // The loading state is shown before the request starts, so it stays up until onSuccess or
        // onFail replaces it.
        showLoadSir();
        // The scheduler transformer is applied first, then bindToLifecycle, which ties the
        // subscription to this screen's lifecycle so the callbacks can be dropped once the screen
        // is gone.
        Networks.getInstance().configRetrofit(ArtsApi.class).getItems()
                .compose(RxSchedulerHelper.<Result<ArtsItemsBean>>getScheduler())
                .compose(this.<Result<ArtsItemsBean>>bindToLifecycle())
                .subscribe(new MySubscriber<Result<ArtsItemsBean>>() {
                    @Override
                    protected void onSuccess(Result<ArtsItemsBean> result) {
                        showItems(result.getData());
                    }

                    @Override
                    protected void onFail(NetError error) {
                        // The failed state replaces the loading state, and the toast gives the
                        // reason.
                        showLoadFailed();
                        ToastUtils.showToast(error.getMessage());
                    }

                    @Override
                    protected void onFinish() {
                    }
                });
    }

    private void showItems(final ArtsItemsBean items) {
        // The empty state is shown only when the bean is missing or both lists are null; if just
        // one list is null, the page still loads and that list's adapter gets the null.
        if (items == null || (items.getSingle_items() == null && items.getPackage_items() == null)) {
            showEmpty();
            return;
        }
        // The success state goes up before the adapters are built, so the content container
        // becomes visible.
        showLoadSuccess();
        SingleAdapter singleAdapter = new SingleAdapter(R.layout.arts_item_single, items.getSingle_items());
        singleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes the same list that was handed to the adapter, so the
                // captured bean gives the tapped item's id.
                openDetail(items.getSingle_items().get(position).getId());
            }
        });
        arts_singleList.setAdapter(singleAdapter);
        PackageAdapter packageAdapter = new PackageAdapter(R.layout.arts_item_package, items.getPackage_items());
        packageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                openDetail(items.getPackage_items().get(position).getId());
            }
        });
        arts_packageList.setAdapter(packageAdapter);
    }

    private void openDetail(int itemId) {
        Bundle bundle = new Bundle();
        // The detail page receives the numeric id as a string under "item_id", e.g. 42 becomes
        // "42".
        bundle.putString("item_id", String.valueOf(itemId));
        ARouterUtils.navigationCallback("/arts/detail", bundle, this);
    }

    @Override
    public void setListener() {
    }
}
