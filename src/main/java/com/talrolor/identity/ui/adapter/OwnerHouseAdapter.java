/*
 * Lists houses for the user to pick from. Each card holds a nested list of its key and value
 * details built by ItemBaseAdapter. The house given to setHouseBean is marked as the current
 * choice by matching ids. Tapping any detail row of a card returns that card's house as the
 * activity result and closes the screen, so the adapter's context must be an Activity.
 */
package com.talrolor.identity.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrolor.identity.R;
import com.talrolor.identity.bean.HouseBean;
import com.talrolor.library.utils.UnitUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class OwnerHouseAdapter extends BaseQuickAdapter<HouseBean, BaseViewHolder> {
    public void setHouseBean(HouseBean houseBean) {
        this.houseBean = houseBean;
    }

    /**
     * Null means nothing is preselected. Set it before binding, or rebind, for cards to show the
     * selection.
     */
    HouseBean houseBean;
    public OwnerHouseAdapter( int layoutResId) {
        super(layoutResId);

    }
    @Override
    protected void convert(BaseViewHolder helper, final HouseBean item) {
        RelativeLayout content = helper.getView(R.id.content);
        // 18 dp horizontal and 12 dp vertical padding, converted to pixels for the screen density.
        content.setPadding(UnitUtils.dip2px(mContext,18),UnitUtils.dip2px(mContext,12), UnitUtils.dip2px(mContext,18),UnitUtils.dip2px(mContext,12));
        TextView tvForbid = helper.getView(R.id.tvForbid);
        int status = item.getStatus();
        // Status 1 shows the forbidden marker. It is also passed to the nested adapter, which
        // grays the detail values.
        if (status == 1){
            tvForbid.setVisibility(View.VISIBLE);
        }else {
            tvForbid.setVisibility(View.GONE);
        }
        RecyclerView recyclerViewHouse = helper.getView(R.id.recyclerViewHouse);
        // A new nested adapter is built on every bind, so the detail list and its click handler
        // always belong to the current item.
        final ItemBaseAdapter itemBaseAdapter = new ItemBaseAdapter(R.layout.identity_item_text,status, item.getHouseInfo());
        recyclerViewHouse.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerViewHouse.setAdapter(itemBaseAdapter);
        TextView tvSelect = helper.getView(R.id.tvSelect);
       content.setSelected(false);
        // Selection compares ids with equals, so the preselected house must have a non-null id.
        if (houseBean!=null&&houseBean.getId().equals(item.getId())){
            tvSelect.setVisibility(View.VISIBLE);
            content.setBackgroundResource(R.drawable.identity_shape_blue);
        }else {
            tvSelect.setVisibility(View.GONE);
            content.setBackgroundResource(R.drawable.shape_corners_dialog);
        }

        // Tapping a house returns it to the calling activity
        itemBaseAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent();
                // HouseBean goes in as an extra, so it is one of the types putExtra accepts, such
                // as Serializable or Parcelable. The caller reads it under the key "data".
                intent.putExtra("data", item);
                ((Activity)mContext).setResult(Activity.RESULT_OK,intent);
                ((Activity)mContext).finish();
            }
        });


    }

}
