/*
 * Binds each supplier group of the shopping cart as a header checkbox showing the supplier name
 * above a nested RecyclerView of that group's items, driven by a fresh
 * ShoppingCartItemRecyclerAdapter per bind. Clicking the header copies its checked state onto
 * every item flag in the group, keeps sold-out and off-shelf items unchecked, then rewrites the
 * nested adapter's selection map. The nested adapter reports back through AllSelectListener, which
 * sets this row's header checkbox, and through the shared TotalPriceCallBack, which lets the host
 * recompute totals.
 */
package com.cylato.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;

import com.cylato.R;
import com.cylato.entity.ShoppingCartListEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShoppingCartAdapter extends BaseQuickAdapter<ShoppingCartListEntity, BaseViewHolder> {

    /**
     * Reassigned on every bind, so it holds the adapter of whichever group was bound last; the
     * header click handler uses its own local instead.
     */
    ShoppingCartItemRecyclerAdapter mShoppingCartItemRecyclerAdapter;

    /**
     * Handed to every nested adapter; only the three-argument constructor sets it, and the other
     * constructors leave it null.
     */
    ShoppingCartItemRecyclerAdapter.TotalPriceCallBack totalPriceCallBack;
    Map<Integer, Boolean> map;

    private boolean HASSTOCK = false;

    public ShoppingCartAdapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * data must be non-null because its size is read here; map gets one false entry per group
     * position.
     */
    public ShoppingCartAdapter(int layoutResId, @Nullable List<ShoppingCartListEntity> data, ShoppingCartItemRecyclerAdapter.TotalPriceCallBack totalPriceCallBack) {
        super(layoutResId, data);
        this.totalPriceCallBack = totalPriceCallBack;

        map = new HashMap<>();
        for (int i = 0; i < data.size(); i++) {
            map.put(i, false);
        }
    }

    public ShoppingCartAdapter(@Nullable List<ShoppingCartListEntity> data) {
        super(data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShoppingCartListEntity item) {
        CheckBox mCheckBox = (CheckBox) helper.getView(R.id.header);

        helper.setText(R.id.header, item.getSupplier_name());
        helper.setChecked(R.id.header,item.isChecked());
        helper.setOnClickListener(R.id.header, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reading the adapter from this row's RecyclerView at click time targets the group
                // the row shows now, even after the row has been recycled.
                ShoppingCartItemRecyclerAdapter mShoppingCartItemRecyclerAdapter = (ShoppingCartItemRecyclerAdapter) ((RecyclerView) helper.getView(R.id.recyclerView)).getAdapter();
                for (int i = 0; i < mShoppingCartItemRecyclerAdapter.getData().size(); i++) {
                    mShoppingCartItemRecyclerAdapter.getData().get(i).setChecked(mCheckBox.isChecked());
                    // 无货或已下架的商品始终取消选中
                    if (mShoppingCartItemRecyclerAdapter.getData().get(i).getProduct_num() == 0
                            || mShoppingCartItemRecyclerAdapter.getData().get(i).getProduct_is_onshelf() == 0) {
                        mShoppingCartItemRecyclerAdapter.getData().get(i).setChecked(false);
                    }
                }
                // Checked calls selectAll, which sets every map entry true only if at least one is
                // false; unchecked clears every entry.
                if (mCheckBox.isChecked()) {
                    mShoppingCartItemRecyclerAdapter.selectAll();
                } else {
                    mShoppingCartItemRecyclerAdapter.neverAll();
                }
            }
        });

        RecyclerView mRecyclerView = (RecyclerView) helper.getView(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // A new nested adapter is built on every bind, so its selection map is reseeded from the
        // items' current checked flags each time; its listener sets this row's header checkbox.
        mShoppingCartItemRecyclerAdapter = new ShoppingCartItemRecyclerAdapter(R.layout.shopping_cart_cotext, item.getCarts(), new ShoppingCartItemRecyclerAdapter.AllSelectListener() {
            @Override
            public void callback(boolean state) {
                helper.setChecked(R.id.header, state);
            }
        }, totalPriceCallBack);
        mRecyclerView.setAdapter(mShoppingCartItemRecyclerAdapter);
    }
}
