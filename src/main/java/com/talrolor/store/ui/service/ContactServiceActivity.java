/*
 * Lists a supplier's customer-service phone contacts and dials one after a confirmation dialog.
 * Two intent extras steer it: one picks which presenter request loads the data, and the other
 * picks whether presale or after-sale contacts are shown. Both presenter callbacks turn their
 * payload into a list of ServiceBean for setData. Both also read the type field, so initView must
 * have set it first.
 */
package com.talrolor.store.ui.service;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.constant.IntentBean;
import com.talrolor.library.utils.Constants;
import com.talrolor.library.utils.IntentUtils;
import com.talrolor.library.weight.dialog.CustomDialog;
import com.talrolor.store.R;
import com.talrolor.store.bean.CustomerServicesEntity;
import com.talrolor.store.bean.CustomerServicesOldEntity;
import com.talrolor.store.ui.service.adapter.ServiceAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

public class ContactServiceActivity extends BaseFrameActivity<ContactServicePresenter, ContactServiceModel> implements ContactServiceContract.View {
    RecyclerView recyclerView;

    /**
     * Any value other than Constants.PRESALE selects the after-sale contacts.
     */
    private int type;

    @Override
    public int getLayoutId() {
        return R.layout.base_recycler_view;
    }

    @Override
    public void initView() {
        type = getIntent().getIntExtra(IntentBean.CONTACTSERVICEPRESALE, 0);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        initRecyclerView(this, recyclerView);
    }

    @Override
    public void setListener() {

    }

    @Override
    public void initData() {
        // Reads the "type" extra, not the key stored in the type field: 0 or an absent extra uses
        // the newer request, and any other value uses the older one.
        if (getIntent().getIntExtra("type", 0) == 0) {
            mPresenter.customerServices(getIntent().getStringExtra("supplier_id"));
        } else {
            mPresenter.customerServiceOld(getIntent().getStringExtra("supplier_id"));
        }
    }

    @Override
    public void initToolsbar() {
        setTitle("联系客服");
    }


    @Override
    public void customerServices(CustomerServicesEntity it) {
        if (type == Constants.PRESALE) {
            setData(it.getPre_sales());
        } else {
            setData(it.getAfter_sale());
        }
    }

    /**
     * Shared by the item click handler and both dialog buttons, so each button can dismiss the
     * dialog it belongs to; every tap replaces it with a new dialog.
     */
    CustomDialog dialog;

    /**
     * Installs a new adapter on every call, so a later response replaces the shown list instead of
     * adding to it.
     */
    void setData(List<CustomerServicesEntity.ServiceBean> list) {
        ServiceAdapter serviceAdapter = new ServiceAdapter(R.layout.mall_item_service, list);
        recyclerView.setAdapter(serviceAdapter);
        serviceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The phone shown here, and later dialed, is looked up by the tapped position in
                // the adapter's current data.
                dialog = new CustomDialog.Builder(ContactServiceActivity.this)
                        .setMessage(serviceAdapter.getData().get(position).getPhone())
                        .setPositiveButton("呼叫", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Dismisses the dialog first, then hands the same item's number to
                                // IntentUtils.openCall with this activity as context.
                                dialog.dismiss();
                                IntentUtils.openCall(ContactServiceActivity.this, serviceAdapter.getData().get(position).getPhone());
                            }
                        }).setNegativeButton("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        }).create();
                dialog.show();
            }
        });
    }

    @Override
    public void customerServicesOld(CustomerServicesOldEntity it) {
        // The older entity holds one bean per group, so the chosen one is wrapped in a one-element
        // list to reuse setData.
        List<CustomerServicesEntity.ServiceBean> list = new ArrayList<>();
        if (type == Constants.PRESALE) {
            list.add(it.getPre_sales());
        } else {
            list.add(it.getAfter_sale());
        }

        setData(list);
    }

    /**
     * These view hooks are left empty, so the presenter's loading and toast calls show nothing on
     * this screen.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void toastShort(String msg) {

    }

    @Override
    public void toastLong(String msg) {

    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void visible(boolean visible, View view) {

    }

    @Override
    public void gone(boolean fillSpace, View view) {

    }

    @Override
    public void inVisible(View view) {

    }
}
