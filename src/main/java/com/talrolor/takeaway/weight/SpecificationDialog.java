/*
 * Lets the user pick one taste per group for a dish and add or remove that exact specification.
 * The Builder stores the dish and the listener; onCreate wires the views and calls refresh, which
 * preselects defaults and hands the groups to SpecificationGroupAdapter. Every taste change and
 * every refresh runs showSelection, which recomputes the price, the taste names and the cart count
 * for the picked set. Counter taps go to the listener together with the count shown before the
 * change, and the dialog itself never alters mFood's counts.
 */
package com.talrolor.takeaway.weight;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.talrolor.library.utils.DoubleUtils;
import com.talrolor.takeaway.R;
import com.talrolor.takeaway.adapter.SpecificationGroupAdapter;
import com.talrolor.takeaway.bean.RestaurantFoodEntity;
import com.talrolor.takeaway.bean.TastesListBean;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Bottom dialog to pick a dish's tastes, one group after the other, and add or remove that
 * specification: the counter shows how many of it the cart holds (the dish's current_adds), the
 * price follows the tastes picked.
 */
public class SpecificationDialog extends Dialog {
    private RestaurantFoodEntity mFood;
    private SpecificationChangeListener mListener;
    private TextView mName;
    private TextView mPrice;
    private TextView mTastes;
    private Counter mCounter;
    private SpecificationGroupAdapter mGroupAdapter;

    public interface SpecificationChangeListener {
        /**
         * @param countNum the count of the picked specification before the change
         * @param type     1 add one, 2 remove one
         */
        void SpecificationChangeListener(int countNum, int type, RestaurantFoodEntity restaurantFoodEntity);
    }

    private SpecificationDialog(Context context) {
        super(context, com.talrolor.library.R.style.custom_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_specification);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            // Full width, anchored at the bottom, with a height that fits the content.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        mName = findViewById(R.id.spec_name);
        mPrice = findViewById(R.id.spec_price);
        mTastes = findViewById(R.id.spec_tastes);
        mCounter = findViewById(R.id.spec_counter);
        findViewById(R.id.spec_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        RecyclerView recyclerView = findViewById(R.id.spec_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mGroupAdapter = new SpecificationGroupAdapter(R.layout.item_specification_group);
        mGroupAdapter.setListener(new SpecificationGroupAdapter.SpecificationTasteChangeListener() {
            @Override
            public void specificationTasteChangeListener(List<TastesListBean> data, RestaurantFoodEntity.Tastes tastes) {
                // Redraws all groups so the new pick shows, then recomputes the price, names and
                // counter from the tastes' selected flags.
                mGroupAdapter.notifyDataSetChanged();
                showSelection();
            }
        });
        recyclerView.setAdapter(mGroupAdapter);
        // expand counts as an add, like the increase button; soldOut, notSell and specifications
        // do nothing here.
        mCounter.setNumChoiceClick(new Counter.CounterClickListenr() {
            @Override
            public void doIncrease(View view) {
                change(1);
            }

            @Override
            public void doDecrease() {
                change(2);
            }

            @Override
            public void soldOut() {
            }

            @Override
            public void notSell(String info) {
            }

            @Override
            public void expand() {
                change(1);
            }

            @Override
            public void specifications() {
            }
        });
        refresh(mFood);
    }

    /**
     * Passes the counter's number as it is before the change, with type 1 to add or 2 to remove.
     * Nothing is sent unless both the listener and the dish are set.
     */
    private void change(int type) {
        if (mListener != null && mFood != null) {
            mListener.SpecificationChangeListener(mCounter.getCounterNum(), type, mFood);
        }
    }

    /** Shows the dish again, e.g. after the cart changed its counts. */
    public void refresh(RestaurantFoodEntity food) {
        // Stored even before the views exist, so a refresh made before the first show is picked up
        // by onCreate's own refresh call.
        mFood = food;
        if (mName == null || food == null) {
            return;
        }
        // a group with nothing picked starts on its first taste
        if (food.getTastes_list() != null) {
            for (TastesListBean group : food.getTastes_list()) {
                boolean picked = false;
                for (RestaurantFoodEntity.Tastes t : group.getTastes()) {
                    picked |= t.isSelected();
                }
                // Example: a group with tastes Small and Large and none selected gets Small
                // selected. Every non-empty group then has a pick, so the price and the set below
                // are complete; an empty group is left alone.
                if (!picked && group.getTastes().size() > 0) {
                    group.getTastes().get(0).setSelected(true);
                }
            }
        }
        mName.setText(food.getName());
        mGroupAdapter.setNewData(food.getTastes_list());
        showSelection();
    }

    private void showSelection() {
        // The price is the dish price plus each selected taste's price: 12 plus 2 plus 1.5 gives
        // 15.5. Names are joined with + in group order, as in Hot+Large.
        double price = parsePrice(mFood.getPrice());
        StringBuilder names = new StringBuilder();
        Set<TastesListBean> picked = new HashSet<>();
        if (mFood.getTastes_list() != null) {
            for (TastesListBean group : mFood.getTastes_list()) {
                for (RestaurantFoodEntity.Tastes t : group.getTastes()) {
                    if (t.isSelected()) {
                        price += parsePrice(t.getPrice());
                        names.append(names.length() == 0 ? "" : "+").append(t.getName());
                        // Each pick is recorded as a new TastesListBean holding only the group id
                        // and the taste id, which is the key used to match cart entries below.
                        TastesListBean bean = new TastesListBean();
                        bean.setGroup_id(group.getGroup_id());
                        bean.setTastes_id(t.getId());
                        picked.add(bean);
                    }
                }
            }
        }
        mPrice.setText(getContext().getString(R.string.yuan) + DoubleUtils.bigDecimal(price));
        mTastes.setText(names.toString());
        int count = 0;
        // Sums the counts of cart entries whose taste list, taken as a set, equals the picked set,
        // so order does not matter; the match rests on TastesListBean's equals and hashCode.
        // Example: two entries with the same picks and counts 2 and 1 give 3. Entries without a
        // taste list never match.
        for (RestaurantFoodEntity add : mFood.getCurrent_adds()) {
            if (add.getTastes_list() != null && new HashSet<>(add.getTastes_list()).equals(picked)) {
                count += add.getCount();
            }
        }
        // A positive count shows the number; otherwise the counter switches to its default look.
        if (count > 0) {
            mCounter.changeCounterType(Counter.NORMAL_TYPE);
            mCounter.setCounterNum(count);
        } else {
            mCounter.changeCounterType(Counter.DEFAULT_TYPE);
        }
    }

    /**
     * A null or unparseable price counts as 0, so a bad price string lowers the shown total
     * instead of throwing.
     */
    private static double parsePrice(String price) {
        try {
            return price == null ? 0 : Double.parseDouble(price);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static class Builder {
        private final SpecificationDialog mDialog;

        public Builder(Context context) {
            mDialog = new SpecificationDialog(context);
        }

        public Builder setDatas(RestaurantFoodEntity food) {
            mDialog.mFood = food;
            return this;
        }

        public Builder setListener(SpecificationChangeListener listener) {
            mDialog.mListener = listener;
            return this;
        }

        public Builder setOnDismissListener(DialogInterface.OnDismissListener listener) {
            mDialog.setOnDismissListener(listener);
            return this;
        }

        /**
         * Hands back the one dialog built in the constructor; showing it runs onCreate.
         */
        public SpecificationDialog create() {
            return mDialog;
        }
    }
}
