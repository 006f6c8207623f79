/*
 * Presents a full-screen popup that lists identities with a check mark on one row, and passes the
 * tapped identity and its index to a listener. The constructor inflates the layout, binds the
 * given list to the adapter and wires the clicks, so setTitle and setItemClickListener may be
 * called at any time after construction. The marked row is fixed when the popup is built; tapping
 * a row neither moves the mark nor closes the popup.
 */
package com.talrolor.identity.weight;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talrolor.identity.R;
import com.talrolor.identity.bean.IdentityBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * Bottom popup listing identities to pick one; the row at selectPosition carries the check mark.
 */
public class SelectIdentityPopupWindows extends PopupWindow {
    private final View view;
    private final List<IdentityBean.Identity> identities;
    private final int selectPosition;
    /**
     * May stay null, in which case row taps are ignored.
     */
    private ItemClickListener itemClickListener;

    public SelectIdentityPopupWindows(Context context, List<IdentityBean.Identity> identities, int selectPosition) {
        super(context);
        this.identities = identities;
        this.selectPosition = selectPosition;
        view = LayoutInflater.from(context).inflate(R.layout.identity_popup_select, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        Adapter adapter = new Adapter(identities);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View v, int position) {
                // A row is reported only while its index lies inside the list the popup was given.
                if (itemClickListener != null && position < SelectIdentityPopupWindows.this.identities.size()) {
                    itemClickListener.onItemClickListener(SelectIdentityPopupWindows.this.identities.get(position), position);
                }
            }
        });
        // Only a tap on the viewClick view closes the popup from inside it.
        view.findViewById(R.id.viewClick).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setTitle(String title) {
        TextView tvTitle = view.findViewById(R.id.tvTitle);
        tvTitle.setText(title);
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface ItemClickListener {
        void onItemClickListener(IdentityBean.Identity identity, int position);
    }

    private class Adapter extends BaseQuickAdapter<IdentityBean.Identity, BaseViewHolder> {
        Adapter(List<IdentityBean.Identity> data) {
            super(R.layout.identity_item_popup, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, IdentityBean.Identity item) {
            helper.setText(R.id.tvName, item.getName());
            helper.setText(R.id.propertyName, item.getPropertyName());
            ImageView imageCheck = helper.getView(R.id.imageCheck);
            // The check follows the row's layout position, so with selectPosition 2 only the third
            // row gets the icon. Other rows clear the drawable because a recycled view may still
            // hold it.
            if (selectPosition == helper.getLayoutPosition()) {
                imageCheck.setImageResource(R.mipmap.identity_icon_checked);
            } else {
                imageCheck.setImageDrawable(null);
            }
        }
    }
}
