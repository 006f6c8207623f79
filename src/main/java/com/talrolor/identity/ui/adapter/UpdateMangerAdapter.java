/*
 * Binds FriendBean rows with name and identity, plus a change button whose taps go to the
 * onItemClick listener set through setOnItemClick. Every row gets the same layout and action, with
 * no first-row handling or remove button.
 */
package com.talrolor.identity.ui.adapter;

import android.view.View;

import com.talrolor.identity.R;
import com.talrolor.identity.bean.FriendBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class UpdateMangerAdapter extends BaseQuickAdapter<FriendBean, BaseViewHolder> {
    public UpdateMangerAdapter(int layoutResId, List<FriendBean> data) {
        super(layoutResId, data);
    }
    @Override
    protected void convert(BaseViewHolder helper, final FriendBean item) {
        helper.setText(R.id.tvName, item.getName());
        helper.setText(R.id.tvIdentity, item.getIdentity());
        // Set again on each bind so the listener uses the item now shown. With no listener
        // registered, a tap does nothing.
        helper.getView(R.id.tvChange).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClick != null)
                    onItemClick.onChangeClick(item);
            }
        });
    }
    onItemClick onItemClick;

    public void setOnItemClick(UpdateMangerAdapter.onItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    public interface onItemClick{
        void onChangeClick(FriendBean friendBean);
    }
}
