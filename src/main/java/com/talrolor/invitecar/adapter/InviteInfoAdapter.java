/*
 * Binds each InviteDetailEntity as one section: a title that is hidden when empty, and a nested
 * vertical RecyclerView that lists the section's key/value content through ItemBaseAdapter.
 */
package com.talrolor.invitecar.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.talrolor.invitecar.R;
import com.talrolor.invitecar.entity.InviteDetailEntity;
import com.talrolor.library.utils.RecycleViewDivider;
import com.talrolor.library.utils.UnitUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.HashMap;
import java.util.List;

public class InviteInfoAdapter extends BaseQuickAdapter<InviteDetailEntity,BaseViewHolder> {

    public InviteInfoAdapter(int layoutResId, List<InviteDetailEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, InviteDetailEntity item) {
        TextView view = helper.getView(R.id.tvTitle);
        // TextUtils.isEmpty treats both null and "" as empty; VISIBLE is set again in the else
        // branch because a recycled row may have been hidden by an earlier item.
        if(TextUtils.isEmpty(item.getTitle())){
            view.setVisibility(View.GONE);
        }else {
            view.setVisibility(View.VISIBLE);
            helper.setText(R.id.tvTitle,item.getTitle());
        }
        RecyclerView recyclerView = helper.getView(R.id.recyclerView);
        // A new inner adapter and layout manager are built on every bind, so the nested list
        // always shows the current item's content and never a recycled row's content.
        ItemBaseAdapter itemBaseAdapter = new ItemBaseAdapter(R.layout.invite_item_text, item.getContent());
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        HashMap<String, Integer> map = new HashMap<>();
        // The divider map is rebuilt on every bind but used only the first time; the 1dp height is
        // converted to pixels for the device density.
        map.put("bottom_decoration", UnitUtils.dip2px(mContext, 1.0F));
        // addItemDecoration stacks up on a recycled RecyclerView, so the 1dp bottom divider is
        // added only once per view.
        if (recyclerView.getTag(R.id.recyclerView) == null) {
            recyclerView.addItemDecoration(new RecycleViewDivider(map));
            recyclerView.setTag(R.id.recyclerView, Boolean.TRUE);
        }
        recyclerView.setAdapter(itemBaseAdapter);

    }
}
