/*
 * Binds visitor booking records to list rows in BaseQuickAdapter's convert step and forwards the
 * row's cancel and pay button taps to a CallBack. Only the constructor that takes a CallBack
 * stores one.
 */
package com.talrolor.invitecar.adapter;

import android.view.View;

import com.talrolor.invitecar.R;
import com.talrolor.invitecar.entity.InviteRecordEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class HomeStayOrderAdapter extends BaseQuickAdapter<InviteRecordEntity, BaseViewHolder> {
    private String[] status = new String[]{"待支付", "已支付", "已取消", "申请退款", "退款成功"};

    public HomeStayOrderAdapter(List<InviteRecordEntity> data) {
        super(data);
    }

    public HomeStayOrderAdapter(int layoutResId, HomeStayOrderAdapter.CallBack callBack) {
        super(layoutResId);
        this.callBack = callBack;
    }

    public HomeStayOrderAdapter(int layoutResId, List<InviteRecordEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final InviteRecordEntity item) {
        // Status 1 appends the time to the status text and shows the extra layout. Any other
        // status hides that layout with GONE and shows the status text alone.
        if (item.getInvite_info().getStatus() == 1) {
            helper.setText(R.id.inviteType, item.getInvite_info().getStatus_zh() + item.getInvite_info().getTime());
            helper.setVisible(R.id.layout, true);
        } else {
            helper.setGone(R.id.layout, false);
            helper.setText(R.id.inviteType, item.getInvite_info().getStatus_zh());
        }
        helper.setText(R.id.inviteName, item.getInvite_info().getName());
        helper.setText(R.id.inviteCarNumber, item.getInvite_info().getPlate_number());
        helper.setText(R.id.times, item.getInvite_info().getBooking_daterange());
        // Each bind installs new listeners that capture this row's item, so a recycled row always
        // reports the record it shows now.
        helper.setOnClickListener(R.id.cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBack.cancel(item);
            }
        });
        helper.setOnClickListener(R.id.pay, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBack.pay(item);
            }
        });
    }

    /**
     * Implemented by the screen that owns the list, which decides what cancelling or paying an
     * order does.
     */
    public interface CallBack {

        void cancel(InviteRecordEntity item);

        void pay(InviteRecordEntity item);
    }

    private CallBack callBack;
}
