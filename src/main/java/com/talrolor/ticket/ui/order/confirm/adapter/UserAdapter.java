/*
 * Lists the order's participants, one row per JoinUserBean, and each row holds a nested list of
 * that participant's info fields bound by a new PartnerInfoAdapter. Every nested adapter receives
 * the same saved-partner list from setPartnersBeans. A partner picked in any row is removed from
 * that shared list, and an un-picked partner is added back, so later pickers in all rows reflect
 * the current choices.
 */
package com.talrolor.ticket.ui.order.confirm.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.talrolor.library.utils.RecycleViewDivider;
import com.talrolor.library.utils.UnitUtils;
import com.talrolor.ticket.R;
import com.talrolor.ticket.bean.PartnersBean;
import com.talrolor.ticket.ui.book.bean.JoinUserBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UserAdapter extends BaseQuickAdapter<JoinUserBean, BaseViewHolder> {
    /**
     * Shared by reference with every nested PartnerInfoAdapter; it is null until setPartnersBeans
     * is called.
     */
    List<PartnersBean> partnersBeans;
    List<PartnersBean> partnersInput = new ArrayList<>();
    OnCheckClickListener onCheckClickListener;

    public void setPartnersBeans(List<PartnersBean> partnersBeans) {
        this.partnersBeans = partnersBeans;
        // Rebinds all rows so each nested adapter is handed the new list.
        notifyDataSetChanged();
    }

    public UserAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, JoinUserBean item) {
        // The row position is written back to the item on every bind; the first row stores 0 and
        // is labelled participant 1.
        item.setPosition(helper.getLayoutPosition());
        helper.setText(R.id.joinNum, "参与者" + (helper.getLayoutPosition() + 1) + "：");
        LinearLayout llUser = helper.getView(R.id.llUser);

        //新增选择的参与人
        if (item.getUserBean() != null) {
            helper.setText(R.id.userName, item.getUserBean().getName());
            helper.setText(R.id.tvNumber, item.getUserBean().getIdNumber());
            llUser.setVisibility(View.VISIBLE);
        }

        //参与人信息列表
        RecyclerView contact_recycle_view = helper.getView(R.id.recyclerView);
        contact_recycle_view.setLayoutManager(new LinearLayoutManager(mContext));
        HashMap<String, Integer> map = new HashMap<>();
        map.put("bottom_decoration", UnitUtils.dip2px(mContext, 16.0F));
        // The decoration is added only once per row view, so rebinding a reused row keeps one.
        if (contact_recycle_view.getTag(R.id.recyclerView) == null) {
            contact_recycle_view.addItemDecoration(new RecycleViewDivider(map));
            contact_recycle_view.setTag(R.id.recyclerView, Boolean.TRUE);
        }
        // A new nested adapter is created on every bind, so its partner list and listener are
        // wired again each time.
        PartnerInfoAdapter partnerInfoAdapter = new PartnerInfoAdapter(R.layout.item_confirm_partenrs, item.getPartnersInfoBeanList());
        if (partnersBeans != null) {
            partnerInfoAdapter.setPartnersShow(partnersBeans);
        }
        contact_recycle_view.setAdapter(partnerInfoAdapter);
        partnerInfoAdapter.setPartnersUpdateListener(new PartnerInfoAdapter.PartnersUpdateListener() {
            @Override
            public void updatePartnersAdd(PartnersBean partnersBean) {
                // Removal uses equals on the shared list. Re-setting the list only refreshes this
                // adapter's reference, which other rows already share.
                partnersBeans.remove(partnersBean);
                partnerInfoAdapter.setPartnersShow(partnersBeans);
            }

            @Override
            public void updatePartnersRemove(PartnersBean partnersBean) {
                if (partnersBean != null) {
                    // Returns the un-picked partner to the shared list so the pickers offer it
                    // again.
                    partnersBeans.add(partnersBean);
                    partnerInfoAdapter.setPartnersShow(partnersBeans);
                }
            }
        });
    }

    public void setOnCheckClickListener(OnCheckClickListener onCheckClickListener) {
        this.onCheckClickListener = onCheckClickListener;
    }

    public interface OnCheckClickListener {
        void onItemCheck(View view, int position, JoinUserBean item);
    }
}
