/*
 * Shows mall order categories as swipeable pages under a tab strip. initData asks the presenter
 * for the category list, and the presenter returns it through mallOrderTypes. That callback builds
 * a fragment adapter over the list and gives one tab title per entry. The pager and tab strip come
 * from MallOrderActivity_ViewBinding.
 */
package com.cylato.ui.activity.orders.mall;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.cylato.R;
import com.cylato.adapter.MallOrderAdapter;
import com.cylato.entity.OrderTypeEntity;
import com.cylato.mvpframe.base.BaseFrameActivity;
import com.cylato.widget.TitleBar;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.List;

public class MallOrderActivity extends BaseFrameActivity<MallOrderPresenter, MallOrderModel> implements MallOrderContract.View{

    /**
     * A new adapter is built on each mallOrderTypes delivery, and it stays null until the first
     * list arrives.
     */
    MallOrderAdapter mMallOrderAdapter;

    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.tablayout)
    SlidingTabLayout tablayout;


    @Override
    public int getLayoutId() {
        // This layout must contain views with ids viewPager and tablayout, because the binding
        // looks both up as required views.
        return R.layout.activity_take_away_order;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        // This is the only data load, and its result comes back later through mallOrderTypes.
        mPresenter.mallOrderTypes();
    }

    @Override
    public void initToolsbar() {
        getSupportTitleBar().setTitle("商城订单");
        getSupportTitleBar().setOnTitleBarClick(new TitleBar.OnTitleBarClick() {
            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick() {

            }
        });
    }

    @Override
    public void setListener() {

    }

    @Override
    public void mallOrderTypes(List<OrderTypeEntity> data) {
        // The adapter and the titles array are built from the same list, so tab i is titled with
        // the name of page i. For example, three entries give three pages and titles[0] to
        // titles[2].
        mMallOrderAdapter = new MallOrderAdapter(getSupportFragmentManager(), data);
        viewPager.setAdapter(mMallOrderAdapter);
        String[] titles  = new String[data.size()];
        for(int i = 0;i<data.size();i++){
            titles[i] = data.get(i).getName();
        }
        // The tab strip is attached only after the pager has its adapter and titles holds one
        // entry per page. An empty list gives zero pages and zero tabs.
        tablayout.setViewPager(viewPager,titles);
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void toastShort(String message) {

    }

    @Override
    public void toastLong(String message) {

    }

    @Override
    public void visible(boolean opacity, View view) {

    }

    @Override
    public void gone(boolean opacity, View view) {

    }

    @Override
    public void inVisible(View view) {

    }
}
