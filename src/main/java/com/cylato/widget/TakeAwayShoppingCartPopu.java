/*
 * Shows the takeaway cart as a list in a popup, lets the user clear it, and reports changes
 * through a ShoppingCartCallBack. Builder.setData merges entries with the same id, type and taste
 * list before giving the list to the adapter. setUpDataUi hands one callback to both the popup and
 * the adapter. create() measures the content and shows it centred on the anchor, with its bottom
 * on the anchor's top. Clearing sets each item row's choice count to 0, empties the adapter and
 * calls the callback with null. setParent and setUpDataUi must run before create() and before any
 * clear tap.
 */
package com.cylato.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cylato.R;
import com.cylato.adapter.TakeAwayShoppingCartAdapter;
import com.cylato.entity.RestaurantsEntity;
import com.cylato.entity.RestaurantsSection;
import com.cylato.interfaces.OnClearClickListener;
import com.talrolor.library.utils.ListUtils;
import com.talrolor.library.utils.RecycleViewDivider;
import com.cylato.tools.ScreenUtils;

import java.util.List;

public class TakeAwayShoppingCartPopu extends PopupWindow {

    LinearLayout parentLayout;
    View view;
    TextView clear;
    View parent;


    /**
     * The same callback the adapter gets in setUpDataUi; the clear button uses it to report the
     * emptied cart.
     */
    TakeAwayShoppingCartAdapter.ShoppingCartCallBack mIActivityUpData;
    private TakeAwayShoppingCartAdapter mTakeAwayShoppingCartAdapter;
    private OnClearClickListener mOnClearClickListener;
    LinearLayout layout;
    private OnDismissListener mOnDismissListener;

    public TakeAwayShoppingCartPopu(Context context) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.takeaway_shopping_cart_dialog,
                null);
        clear = (TextView) view.findViewById(R.id.clear);
        parentLayout = (LinearLayout) view.findViewById(R.id.parentLayout);
        layout = (LinearLayout) view.findViewById(R.id.layout);

        // A tap on the outer layout closes the cart without changing it.
        parentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Header rows are skipped, and only item rows have their choice count set to 0.
                for (int i = 0; i < mTakeAwayShoppingCartAdapter.getData().size(); i++) {
                    if (!mTakeAwayShoppingCartAdapter.getData().get(i).isHeader) {
                        mTakeAwayShoppingCartAdapter.getData().get(i).t.setChoiceNum(0);
                    }
                }
                // Emptied only after the loop, because the loop reads its rows from the adapter's
                // data.
                mTakeAwayShoppingCartAdapter.setNewData(null);
                // After a clear the callback receives null rather than a list.
                mIActivityUpData.shoppingCartCallBack(null);
                dismiss();
            }
        });

        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        mTakeAwayShoppingCartAdapter = new TakeAwayShoppingCartAdapter(R.layout.take_away_shopping_cart_adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Draws a 2-pixel vertical-list divider in Color_EFEFEF between rows.
        recyclerView.addItemDecoration(
                new RecycleViewDivider(context, LinearLayoutManager.VERTICAL, 2, context.getResources().getColor(R.color.Color_EFEFEF)));
        recyclerView.setAdapter(mTakeAwayShoppingCartAdapter);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        int height = ScreenUtils.getScreenHeight(context);
        // The list container is fixed at two thirds of the screen height by integer division: a
        // 1920-pixel screen gives 1280.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height * 2 / 3);
        layout.setLayoutParams(params);

        this.setContentView(view);
        this.setFocusable(true);
        setBackgroundDrawable(new BitmapDrawable());
        this.setFocusable(true);
        this.setOutsideTouchable(true);
    }

    public static class Builder {

        TakeAwayShoppingCartPopu mDialog;

        public Builder(Context context) {
            mDialog = new TakeAwayShoppingCartPopu(context);
        }

        public Builder setParent(View parent) {
            mDialog.parent = parent;
            return this;
        }

        public Builder setData(List<RestaurantsSection> datas) {
            // Pairwise merge over the caller's own list, done in place: for each i, every later
            // matching entry j adds its count to i and is removed.
            for (int i = 0; i < datas.size(); i++) {
                for (int j = i + 1; j < datas.size(); j++) {
                    // Because && short-circuits, the cast runs only for pairs whose id and type
                    // already match, and those entities must be ListBean instances or a
                    // ClassCastException is thrown.
                    if ((datas.get(i).t.getId() == datas.get(j).t.getId()) && datas.get(i).t.getType().equals(datas.get(j).t.getType())
                            && (ListUtils.compare(((RestaurantsEntity.FoodBean.ListBeanX.ListBean) datas.get(i).t).getTasteList(), ((RestaurantsEntity.FoodBean.ListBeanX.ListBean) datas.get(j).t).getTasteList()))) {
                        // If index 0 has count 2 and a matching index 2 has count 1, index 0 ends
                        // at 3 and index 2 is removed.
                        datas.get(i).t.setChoiceNum(datas.get(i).t.getChoiceNum() + datas.get(j).t.getChoiceNum());
                        datas.get(i).t.setTotalPrice(datas.get(i).t.getTotalPrice());
                        datas.remove(j);
                        // the next item has shifted into index j
                        j--;
                    }
                }
            }
            // The adapter gets the merged list, so each dish and taste combination shows as one
            // row.
            mDialog.mTakeAwayShoppingCartAdapter.setNewData(datas);
            return this;
        }


        public Builder setOnDismissListener(OnDismissListener onDismissListener) {
            mDialog.mOnDismissListener = onDismissListener;
            // Stores the listener and also registers it with the PopupWindow so it runs on any
            // dismiss.
            mDialog.setOnDismissListener(mDialog.mOnDismissListener);
            return this;
        }

        public Builder setUpDataUi(TakeAwayShoppingCartAdapter.ShoppingCartCallBack iActivityUpData) {
            mDialog.mIActivityUpData = iActivityUpData;
            // The adapter's row actions then report through the same callback the clear button
            // uses.
            mDialog.mTakeAwayShoppingCartAdapter.setShoppingCartCallBack(iActivityUpData);
            return this;
        }

        public TakeAwayShoppingCartPopu create() {
            // Both specs of 0 mean UNSPECIFIED, so the measured size is the content's natural
            // size, which getHeight() cannot give here because it holds the WRAP_CONTENT constant.
            mDialog.view.measure(0, 0);
            int menuHeight = mDialog.view.getMeasuredHeight();
            int menuWidth = mDialog.view.getMeasuredWidth();
            int[] location = new int[2];
            mDialog.parent.getLocationOnScreen(location);
            // Anchor at x 0 and width 1080 with menu width 1080 gives x 0; anchor top at 1700 with
            // menu height 1400 gives y 300.
            mDialog.showAtLocation(mDialog.parent, Gravity.NO_GRAVITY,
                    location[0] + mDialog.parent.getWidth() / 2 - menuWidth / 2, location[1] - menuHeight);
            return mDialog;
        }
    }
}
