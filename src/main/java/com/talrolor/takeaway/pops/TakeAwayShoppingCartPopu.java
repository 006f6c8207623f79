/*
 * Shows the takeaway shopping cart as a popup above a parent view, listing cart entries in a
 * RecyclerView. The nested Builder configures one instance and shows it. setData merges duplicate
 * entries and fills the adapter. setUpDataUi gives one callback to both the adapter and the clear
 * button. create measures the content and places it on screen. The clear button and parentLayout
 * both dismiss the window, and clear also sets every item's count to zero and reports an empty
 * cart through the callback.
 */
package com.talrolor.takeaway.pops;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talrolor.library.utils.ListUtils;
import com.talrolor.library.utils.RecycleViewDivider;
import com.talrolor.takeaway.R;
import com.talrolor.takeaway.adapter.TakeAwayShoppingCartAdapter;
import com.cylato.entity.RestaurantsEntity;
import com.talrolor.takeaway.bean.RestaurantsSection;
import com.talrolor.takeaway.interfaces.OnClearClickListener;
import com.blankj.utilcode.util.ScreenUtils;

import java.util.List;

public class TakeAwayShoppingCartPopu extends PopupWindow {

    View view;
    View parent;
    TextView clear;
    LinearLayout parentLayout;
    private OnDismissListener mOnDismissListener;
    private TakeAwayShoppingCartAdapter mTakeAwayShoppingCartAdapter;
    /**
     * The clear button passes null here to report an empty cart, so this must be set through
     * setUpDataUi before clear is tapped.
     */
    TakeAwayShoppingCartAdapter.ShoppingCartCallBack mIActivityUpData;
    private OnClearClickListener mOnClearClickListener;
    LinearLayout layout;

    public TakeAwayShoppingCartPopu(Context context) {
        super(context);
        LayoutInflater mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = mLayoutInflater.inflate(R.layout.takeaway_shopping_cart_dialog, null);
        clear = view.findViewById(R.id.clear);

        parentLayout = view.findViewById(R.id.parentLayout);
        layout = view.findViewById(R.id.layout);
        // parentLayout works as a tap-to-close area around the list.
        parentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Counts are reset before setNewData(null) discards the list, because after that
                // the items can no longer be reached here; header rows are skipped.
                for (int i = 0; i < mTakeAwayShoppingCartAdapter.getData().size(); i++) {
                    if (!mTakeAwayShoppingCartAdapter.getData().get(i).isHeader) {
                        mTakeAwayShoppingCartAdapter.getData().get(i).t.setChoiceNum(0);
                    }
                }
                mTakeAwayShoppingCartAdapter.setNewData(null);
                mIActivityUpData.shoppingCartCallBack(null);
                dismiss();
            }
        });
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        mTakeAwayShoppingCartAdapter = new TakeAwayShoppingCartAdapter(R.layout.take_away_shopping_cart_adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.addItemDecoration(new RecycleViewDivider(context, LinearLayoutManager.VERTICAL, 2, context.getResources().getColor(R.color.Color_EFEFEF)));
        recyclerView.setAdapter(mTakeAwayShoppingCartAdapter);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        int height = ScreenUtils.getScreenHeight();
        // The list area is fixed at one third of the screen height, however many entries there
        // are; for example, a 1920 px screen gives 640 px.
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height / 3);

        layout.setLayoutParams(linearParams);
        setContentView(view);
        setFocusable(true);
        // A background drawable is set so that outside touches can dismiss the window on older
        // platform versions.
        setBackgroundDrawable(new BitmapDrawable());
        setFocusable(true);
        setOutsideTouchable(true);
    }

    /**
     * Each Builder wraps one new popup; call setParent before create, because create positions the
     * popup against that view.
     */
    public static class Builder {
        TakeAwayShoppingCartPopu mDialog;

        public Builder(Context context) {
            mDialog = new TakeAwayShoppingCartPopu(context);
        }

        public Builder setParent(View parent) {
            mDialog.parent = parent;
            return this;
        }

        /**
         * Entries that share id, type and taste list (as judged by ListUtils.compare) are merged:
         * their counts are added into the first one and the rest are removed, then the list goes
         * to the adapter. The caller's list is changed in place, and every t is cast to ListBean,
         * so the list must hold item entries only. Example: A×2, B×1, A×1 becomes A×3, B×1.
         */
        public Builder setData(List<RestaurantsSection> data) {
            // merge entries of the same dish with the same tastes
            for (int i = 0; i < data.size(); i++) {
                for (int j = i + 1; j < data.size(); j++) {
                    if (data.get(i).t.getId() == data.get(j).t.getId() && data.get(i).t.getType().equals(data.get(j).t.getType()) && ListUtils.compare(((RestaurantsEntity.FoodBean.ListBeanX.ListBean) data.get(i).t).getTasteList(), ((RestaurantsEntity.FoodBean.ListBeanX.ListBean) data.get(j).t).getTasteList())) {
                        data.get(i).t.setChoiceNum(data.get(i).t.getChoiceNum() + data.get(j).t.getChoiceNum());
                        data.get(i).t.setTotalPrice(data.get(i).t.getTotalPrice());

                        data.remove(j);
                        // Stepping j back rechecks the entry that shifted into slot j after the
                        // removal; without it, two adjacent duplicates would leave one of them
                        // unmerged.
                        j--;
                    }
                }

            }
            mDialog.mTakeAwayShoppingCartAdapter.setNewData(data);
            return this;
        }

        public Builder setOnDismissListener(OnDismissListener onDismissListener) {
            mDialog.mOnDismissListener = onDismissListener;
            // Registering on the PopupWindow itself makes the listener fire on every dismissal,
            // including clear and backdrop taps.
            mDialog.setOnDismissListener(mDialog.mOnDismissListener);
            return this;
        }

        public Builder setUpDataUi(TakeAwayShoppingCartAdapter.ShoppingCartCallBack upDataUi) {
            mDialog.mIActivityUpData = upDataUi;
            mDialog.mTakeAwayShoppingCartAdapter.setShoppingCartCallBack(upDataUi);
            return this;
        }

        public TakeAwayShoppingCartPopu create() {
            // Measuring with unspecified specs (0, 0) gives the content's natural size before it
            // is shown.
            mDialog.view.measure(0, 0);
            int height = mDialog.view.getMeasuredHeight();
            int width = mDialog.view.getMeasuredWidth();
            int[] location = new int[2];
            mDialog.parent.getLocationOnScreen(location);

            // Gravity 0 means absolute screen coordinates: the popup is centred on the parent
            // horizontally, and its bottom edge sits at the parent's top. Example: a parent at (0,
            // 1700) with width 1080 and content of 1080×640 gives x = 0 and y = 1060.
            mDialog.showAtLocation(mDialog.parent, 0, location[0] + mDialog.parent.getWidth() / 2 - width / 2, location[1] - height);
            return mDialog;
        }
    }
}
