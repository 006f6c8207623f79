/*
 * Binds one cart item row with name, image, SKU attributes, price, a quantity picker capped at
 * stock, and a status text for sold-out or off-shelf items. Selection is kept both in each item's
 * checked flag and in map, keyed by layout position, and the checkbox is drawn from map. Click
 * handlers update both and call notifyDataSetChanged, which rebinds every row. Each bind ends in
 * changeTitleCheckBoxStatus, which tells the listener whether all available items are checked and
 * fires the total-price callback. selectAll, neverAll and singleSelect rewrite only map before
 * rebinding.
 */
package com.cylato.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.cylato.R;
import com.cylato.entity.ShoppingCartListEntity;
import com.cylato.tools.Constans;
import com.cylato.tools.GlideUtils;
import com.cylato.tools.ToastUtils;
import com.cylato.widget.NumberPicker;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ShoppingCartItemRecyclerAdapter extends BaseQuickAdapter<ShoppingCartListEntity.CartsBean, BaseViewHolder> {

    /**
     * Reset and recomputed inside changeTitleCheckBoxStatus, so the values assigned in the click
     * handlers are overwritten on the next bind.
     */
    private boolean isAllChecked = true;

    AllSelectListener listener;

    /**
     * Only the four-argument constructor creates it; the other constructors leave it null.
     */
    public Map<Integer, Boolean> map;
    TotalPriceCallBack totalPriceCallBack;

    public ShoppingCartItemRecyclerAdapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * listener and totalPriceCallBack are both called on every bind through
     * changeTitleCheckBoxStatus.
     */
    public ShoppingCartItemRecyclerAdapter(int layoutResId, @Nullable List<ShoppingCartListEntity.CartsBean> data, AllSelectListener listener, TotalPriceCallBack totalPriceCallBack) {
        super(layoutResId, data);
        this.listener = listener;
        this.totalPriceCallBack = totalPriceCallBack;

        map = new HashMap<>();
        // data must be non-null; each position starts with its item's checked flag.
        for (int i = 0; i < data.size(); i++) {
            map.put(i, data.get(i).isChecked());
        }
    }

    public ShoppingCartItemRecyclerAdapter(@Nullable List<ShoppingCartListEntity.CartsBean> data) {
        super(data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShoppingCartListEntity.CartsBean item) {

        CheckBox mCheckbox = (CheckBox) helper.getView(R.id.checkbox);
        helper.setText(R.id.name, item.getProduct_name());

        new GlideUtils(mContext).showImageView(mContext, item.getSmall_img(), (ImageView) helper.getView(R.id.image));

        // Each attribute adds "name:value," and the trailing comma is cut off; for Color:Red and
        // Size:M the result is "Color:Red,Size:M".
        if (item.getSku() != null) {
            String string = "";
            for (int i = 0; i < item.getSku().getAttrs().size(); i++) {
                string += item.getSku().getAttrs().get(i).getAttrs_name() + ":" + item.getSku().getAttrs().get(i).getAttr_values_name() + ",";
            }
            helper.setText(R.id.attrs, string.substring(0, string.length() - 1));
        }

        helper.setText(R.id.price, mContext.getResources().getString(R.string.yuan) + item.getProduct_price());

        final NumberPicker picker = (NumberPicker) helper.getView(R.id.numberPick);
        // The picker's ceiling is the item's stock count, product_num.
        picker.setMaxNum(item.getProduct_num());
        picker.setnum(item.getNum());

        // Sold-out is tested before off-shelf, so an item that is both shows the sold-out text.
        if (item.getProduct_num() == 0) {
            picker.setVisibility(View.GONE);
            helper.setText(R.id.statusText, "售罄");
        } else if (item.getProduct_is_onshelf() == 0) {
            picker.setVisibility(View.GONE);
            helper.setText(R.id.statusText, "商品下架");
        } else {
            picker.setVisibility(View.VISIBLE);
            // The status text is cleared explicitly because a recycled row may still show a
            // previous item's status.
            helper.setText(R.id.statusText, "");
        }

        // The global mode decides whether sold-out and off-shelf items are forced unchecked and
        // blocked from checking, or whether any item can be checked.
        if (Constans.SHOPPINGCARTSTATUS == Constans.DEFAULTPATTERN) {
            if (item.getProduct_num() == 0) {
                mCheckbox.setChecked(false);
            } else if (item.getProduct_is_onshelf() == 0) {
                mCheckbox.setChecked(false);
            } else {
                if (map != null) {
                    // Without an entry for this position, the checkbox keeps whatever state the
                    // recycled view had.
                    if (map.containsKey(helper.getLayoutPosition())) {
                        mCheckbox.setChecked(map.get(helper.getLayoutPosition()));
                    }
                }
            }

            mCheckbox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // An unavailable item is only unchecked on screen and a toast is shown; its
                    // flag and map entry stay as they were.
                    if (item.getProduct_num() == 0) {
                        mCheckbox.setChecked(false);
                        ToastUtils.showShort(mContext, "商品已售罄");
                    } else if (item.getProduct_is_onshelf() == 0) {
                        mCheckbox.setChecked(false);
                        ToastUtils.showShort(mContext, "商品已下架");
                    } else {
                        item.setChecked(mCheckbox.isChecked());
                        map.put(helper.getLayoutPosition(), mCheckbox.isChecked());
                        // Rebinding every row recomputes the header checkbox and the total after a
                        // single change.
                        notifyDataSetChanged();
                    }
                    isAllChecked = true;
                }
            });
        } else {
            // In this mode the item flag is copied into map before drawing, so it overrides any
            // map change made by selectAll, neverAll or singleSelect.
            map.put(helper.getLayoutPosition(), item.isChecked());
            if (map != null) {
                if (map.containsKey(helper.getLayoutPosition())) {
                    mCheckbox.setChecked(map.get(helper.getLayoutPosition()));
                }
            }
            mCheckbox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    item.setChecked(mCheckbox.isChecked());
                    map.put(helper.getLayoutPosition(), mCheckbox.isChecked());
                    notifyDataSetChanged();
                    isAllChecked = true;
                }
            });
        }
        changeTitleCheckBoxStatus();

    }

    /*
    *  改变上面的选择按钮
    */
    private void changeTitleCheckBoxStatus() {
        // Only items with stock that are on shelf count; for A available and checked plus B sold
        // out and unchecked the result is true, and an empty list also gives true.
        isAllChecked = true;
        for (int i = 0; i < getData().size(); i++) {
            if (getData().get(i).getProduct_num() != 0 && getData().get(i).getProduct_is_onshelf() != 0) {
                if (!getData().get(i).isChecked()) {
                    isAllChecked = false;
                }
            }
        }
        if (isAllChecked) {
            listener.callback(true);
        } else {
            listener.callback(false);
        }
        // Fired on every bind, so once for each row that is bound.
        totalPriceCallBack.totalPriceCallBack();
    }

    public void selectAll() {
        //观察是不是存在没选中状态的，如果存在，则全选，不存在则全不选
        Set<Map.Entry<Integer, Boolean>> entries = map.entrySet();
        boolean aBoolean = true;
        Iterator<Map.Entry<Integer, Boolean>> iterator = entries.iterator();
        while (iterator.hasNext()) {
            Map.Entry<Integer, Boolean> next = iterator.next();
            if (!next.getValue()) {
                aBoolean = true;
                break;
            } else {
                aBoolean = false;
            }
        }
        for (Map.Entry<Integer, Boolean> entry : entries) {
            entry.setValue(aBoolean);
        }
        notifyDataSetChanged();
    }

    //全部取消选中
    public void neverAll() {
        // Item flags are not touched; ShoppingCartAdapter sets them before calling this, and
        // changeTitleCheckBoxStatus reads those flags.
        Set<Map.Entry<Integer, Boolean>> entries = map.entrySet();
        for (Map.Entry<Integer, Boolean> entry : entries) {
            entry.setValue(false);
        }
        notifyDataSetChanged();
    }

    /*
    *   单选
    */
    public void singleSelect(int position) {
        // Clears every entry, then marks position; a position not yet in map is added as a new
        // entry.
        Set<Map.Entry<Integer, Boolean>> entries = map.entrySet();
        for (Map.Entry<Integer, Boolean> entry : entries) {
            entry.setValue(false);
        }
        map.put(position, true);
        notifyDataSetChanged();
    }

    //回调部分
    public interface AllSelectListener {
        /**
         * Receives true when every in-stock, on-shelf item in the group is checked.
         */
        void callback(boolean allChecked);
    }

    //计算商品总价
    public interface TotalPriceCallBack {
        /**
         * Takes no arguments, so the receiver must read the cart's state itself.
         */
        void totalPriceCallBack();
    }
}
