/*
 * Shows a full-screen popup listing identities in a vertical list, marks the row at the preset
 * position with a check icon, and reports a tapped row to a callback. A Builder configures it:
 * setData fills the list and wires click handling, and create measures the content and shows it
 * relative to the parent view. Tapping a row or the viewClick area dismisses the popup.
 */
package com.talrolor.identity.weight;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talrolor.identity.R;
import com.talrolor.identity.bean.IdentityBean;
import com.talrolor.library.utils.RecycleViewDivider;
import com.talrolor.library.utils.UnitUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ChangeIdentityPopupWindows extends PopupWindow {
    Context context;
    View view;
    List<IdentityBean.Identity> identityBeans = new ArrayList<>();
    Adapter adapter;
    View parent;
    /**
     * Row index drawn as checked. It defaults to 0, so the first row is checked unless
     * setSelectPosition changes it before the rows are bound.
     */
    private int positionSelect;

    /**
     * Inflates the layout and sizes the window to fill the screen both ways. It is focusable so it
     * takes input, and outside-touchable so touches outside it can close it.
     */
    public ChangeIdentityPopupWindows(Context context) {
        super(context);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.identity_popup_select, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setBackgroundDrawable(null);
        setFocusable(true);
        setOutsideTouchable(true);
    }

    static public class Builder {
        ChangeIdentityPopupWindows mDialog;

        public Builder(Context context) {
            mDialog = new ChangeIdentityPopupWindows(context);
        }

        public Builder setParent(View view) {
            mDialog.parent = view;
            return this;
        }


        public Builder setSelectPosition(int positionSelect) {
            mDialog.positionSelect = positionSelect;
            return this;
        }

        /**
         * Replaces the list and builds the RecyclerView at once, so this must run before create
         * for rows to appear. The click listener may be set afterwards, since it is only read when
         * a row is tapped.
         */
        public Builder setData(List<IdentityBean.Identity> identityBeans) {
            mDialog.identityBeans = identityBeans;
            mDialog.initData();
            return this;
        }


        public Builder setIToSendAddressListener(ItemClickListener itemClickListener) {
            mDialog.itemClickListener = itemClickListener;
            return this;
        }

        /**
         * Needs setParent first, because parent is read here. measure(0, 0) gets the content size
         * with no limit. The x offset centres the popup on the parent: a parent at x 100 and 200
         * wide, with a popup 300 wide, gives 100 + 100 - 150 = 50. The y value is the parent's
         * screen top minus the popup height.
         */
        public ChangeIdentityPopupWindows create() {
            mDialog.view.measure(0, 0);
            int popupHeight = mDialog.view.getMeasuredHeight();
            int popupWidth = mDialog.view.getMeasuredWidth();
            //声明一个 保存坐标的数组
            int[] loc_int = new int[2];
            mDialog.parent.getLocationOnScreen(loc_int);
            mDialog.showAtLocation(mDialog.parent,
                    Gravity.BOTTOM,
                    loc_int[0] + mDialog.parent.getWidth() / 2 - popupWidth / 2,
                    loc_int[1] - popupHeight
            );
            return mDialog;
        }
    }
    ItemClickListener itemClickListener;

    public interface ItemClickListener {
        void onItemClickListener(IdentityBean.Identity identity, int positionSelect);
    }

    private void initData() {
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams)recyclerView.getLayoutParams();
        // More than four rows get a fixed 240dp height so the list scrolls: five identities give
        // 240dp, four give wrap-content. The cast needs the RecyclerView's parent to be a
        // LinearLayout.
        if (identityBeans.size() > 4) {
            linearParams.height = UnitUtils.dip2px(context, 240);
        } else {
            linearParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        }
        recyclerView.setLayoutParams(linearParams);
        recyclerView.addItemDecoration(new RecycleViewDivider(context, LinearLayoutManager.VERTICAL, UnitUtils.dip2px(context, 1), Color.parseColor("#E9E9E9")));
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter = new Adapter(R.layout.identity_item_popup, identityBeans));
        initListener();

    }

    void initListener() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Dismisses before notifying, then checks the position against the list size so an
                // out-of-range index reaches no callback. A null listener is skipped.
                dismiss();
                if (position < identityBeans.size()){
                    if (itemClickListener != null) {
                        itemClickListener.onItemClickListener(identityBeans.get(position), position);
                    }
                }

            }
        });
        // Clicks on the viewClick area only close the popup, with no callback.
        view.findViewById(R.id.viewClick).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public class Adapter extends BaseQuickAdapter<IdentityBean.Identity, BaseViewHolder> {


        public Adapter(int layoutResId, @Nullable List<IdentityBean.Identity> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, IdentityBean.Identity item) {

            helper.setText(R.id.tvName, item.getName());
            TextView propertyName = helper.getView(R.id.propertyName);
            // TextUtils.isEmpty is true for null or empty text, so the property line is hidden in
            // that case rather than shown blank.
            if (TextUtils.isEmpty(item.getPropertyName())) {
                propertyName.setVisibility(View.GONE);
            } else {
                propertyName.setVisibility(View.VISIBLE);
                propertyName.setText(item.getPropertyName());
            }

            ImageView imageCheck = helper.getView(R.id.imageCheck);
            imageCheck.setVisibility(View.VISIBLE);
            // Both branches set the icon, so a recycled row that was checked before loses its
            // check when it no longer matches positionSelect.
            if (positionSelect == helper.getLayoutPosition()) {
                imageCheck.setImageResource(R.mipmap.identity_icon_checked);
            } else {
                imageCheck.setImageDrawable(null);
            }
        }
    }
}
