/*
 * Binds each coupon row of the selection list. A row shows the title, the validity text with a
 * countdown inside the last 24 hours, a discount block chosen by coupon type, and a link to the
 * coupon's usage range. Below that it has either a single checkbox or an expandable nested list of
 * tickets. Ticket taps from the nested TicketAdapter are turned into CouponBean objects before
 * they reach OnItemClick. Selection itself is never changed here, and the expanded state is
 * written back to the item so a rebound row opens the same way.
 */
package com.talrolor.ticket.ui.coupon.use.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrolor.coupon.ui.range.UseRangeActivity;
import com.talrolor.coupon.weight.CountdownTextView;
import com.talrolor.library.constant.IntentBean;
import com.talrolor.library.utils.IntentUtils;
import com.talrolor.library.utils.RecycleViewDivider;
import com.talrolor.library.utils.UnitUtils;
import com.talrolor.library.utils.time.DateUtils;
import com.talrolor.ticket.R;
import com.talrolor.ticket.ui.coupon.use.bean.ActivityCouponUseBean;
import com.talrolor.ticket.ui.coupon.use.bean.CouponBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.HashMap;
import java.util.List;

public class UseCouponAdapter extends BaseQuickAdapter<ActivityCouponUseBean, BaseViewHolder> {

    /**
     * Receives coupon taps, ticket taps and countdown expiry. While it is null, all three are
     * ignored.
     */
    OnItemClick onItemClick;

    public UseCouponAdapter(int layoutResId, @Nullable List<ActivityCouponUseBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ActivityCouponUseBean item) {

        helper.setText(R.id.tvTitle, item.getName());
        CountdownTextView tvTime = helper.getView(R.id.tvTime);

        // Rows are recycled, so a countdown left running for the coupon previously bound to this
        // view must be stopped before new text is shown.
        tvTime.cancelTimer();
        // The plain validity text is the default. It stays in place when the coupon is outside the
        // 24-hour window or the date check throws.
        tvTime.setText(item.getValidDate());
        try {
            //计算24小时
            if (DateUtils.isWithin24Hours(item.getTimestamp(), item.getValidTime())) {
                tvTime.setTextColor(mContext.getResources().getColor(R.color.Color_1DB4A3));
                // The countdown length is validTime minus the current time. For example, a valid
                // time of 5000 at the time 2000 counts down 3000 in the same units, so a row bound
                // again counts from now, not from the load. The countdown only runs inside the
                // 24-hour window.
                tvTime.start(item.getValidTime() - DateUtils.getTimeMillis());

                tvTime.setOnTimerChange(new CountdownTextView.onTimerChangeListener() {
                    @Override
                    public void onTick(String text) {

                    }

                    @Override
                    public void onFinish() {
                        if (onItemClick != null) {
                            // getLayoutPosition is read when the timer ends, not at bind time; it
                            // is -1 once the row has been recycled, so the activity finds the row
                            // by its coupon.
                            onItemClick.onTimerFinish(helper.getLayoutPosition(), item);
                        }
                    }
                });
            } else {
                tvTime.setTextColor(mContext.getResources().getColor(R.color.Color_999999));

            }
        } catch (Exception e) {
            // Any exception from the date check or the timer setup falls back to a stopped timer
            // and grey text, and the rest of the row is still bound.
            e.printStackTrace();
            tvTime.cancelTimer();
            tvTime.setTextColor(mContext.getResources().getColor(R.color.Color_999999));

        }

        TextView textView1 = helper.getView(R.id.tvDiscountDesc);
        ImageView ivType = helper.getView(R.id.ivType);
        // Type 1 puts deductionConfine in the main discount field and hides the description. Types
        // 2 and 3 show deductionMoney with deductionConfine beneath it and differ only in their
        // icon. Any other type blanks both texts and hides the icon.
        switch (item.getType()) {
            case 1:
                helper.setText(R.id.tvDiscount, item.getDeductionConfine());
                textView1.setVisibility(View.GONE);
                ivType.setVisibility(View.VISIBLE);
                ivType.setImageResource(R.mipmap.coupon_icon_duihuan);
                break;
            case 2:
                helper.setText(R.id.tvDiscount, item.getDeductionMoney());
                textView1.setVisibility(View.VISIBLE);
                textView1.setText(item.getDeductionConfine());
                ivType.setVisibility(View.VISIBLE);
                ivType.setImageResource(R.mipmap.coupon_icon_zhekou);
                break;
            case 3:
                helper.setText(R.id.tvDiscount, item.getDeductionMoney());
                textView1.setVisibility(View.VISIBLE);
                textView1.setText(item.getDeductionConfine());
                ivType.setVisibility(View.VISIBLE);
                ivType.setImageResource(R.mipmap.coupon_icon_daijin);
                break;
            default:
                helper.setText(R.id.tvDiscount, "");
                helper.setText(R.id.tvDiscountDesc, "");
                ivType.setVisibility(View.GONE);
                break;

        }


        helper.setText(R.id.tvDeductionText, item.getDeductionText());

        ImageView checkbox = helper.getView(R.id.checkbox);

        helper.setOnClickListener(R.id.tvButton, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //查看优惠券适用范围
                Bundle mBundle = new Bundle();
                // UseRangeActivity receives the coupon id under the key data, with
                // COUPON_RANGE_ISUSE set to true.
                mBundle.putString("data", item.getId());
                mBundle.putBoolean(IntentBean.COUPON_RANGE_ISUSE, true);

                IntentUtils.showIntent((Context) mContext, UseRangeActivity.class, mBundle);

            }
        });


        ImageView ivUp = helper.getView(R.id.ivUp);
        RecyclerView recyclerViewTicket = helper.getView(R.id.recyclerViewTicket);

        // A coupon with at least one ticket is chosen per ticket, so its own checkbox is hidden. A
        // null or empty ticket list takes the single-checkbox branch.
        if (item.getTicketInfo() != null && item.getTicketInfo().size() > 0) {
            checkbox.setVisibility(View.GONE);
            //ticket
            //layoutManager 要放在adapter的前面
            if (recyclerViewTicket.getLayoutManager() == null) {
                // The layout manager and the 8dp top divider are added only the first time this
                // view is bound. Adding the decoration on every rebind would stack extra spacing.
                recyclerViewTicket.setLayoutManager(new LinearLayoutManager(mContext));

                HashMap<String, Integer> margin = new HashMap<>();
                margin.put("top_decoration", UnitUtils.dip2px(mContext, 8));
                recyclerViewTicket.addItemDecoration(new RecycleViewDivider(margin));

            }
            // A new adapter is built on each binding, so the nested list shows this coupon's
            // tickets and not those of the coupon previously bound to the recycled view.
            TicketAdapter ticketAdapter = new TicketAdapter(R.layout.item_activity_coupon_ticket, item.getTicketInfo());
            recyclerViewTicket.setAdapter(ticketAdapter);


            ticketAdapter.setOnTicketItemClick(new TicketAdapter.OnTicketItemClick() {
                @Override
                public void onTicketClick(View view, ActivityCouponUseBean.TicketInfo ticketInfo, boolean isChecked) {

                    if (onItemClick != null) {

                        // The CouponBean combines the parent coupon's id and name with the tapped
                        // ticket's id, level name and maximum count. This gives the listener one
                        // object per ticket selection.
                        CouponBean couponBean = new CouponBean(item.getId(), item.getName());
                        couponBean.setTicket(ticketInfo.getId(), ticketInfo.getTicketLevelName(), ticketInfo.getMaxNum());

                        onItemClick.onTicketClick(view, couponBean, ticketInfo, isChecked);
                    }
                }
            });


            ivUp.setVisibility(View.VISIBLE);
            //旋转动画
            Animation rotateAnimation = AnimationUtils.loadAnimation(mContext, R.anim.anim_rotate);
            rotateAnimation.setInterpolator(new AccelerateInterpolator());

            // The tag on ivUp carries the open state for the click handler below. It is seeded
            // from the item, so a rebound row restores its expanded or collapsed look.
            if (item.isOpen()) {
                ivUp.setTag(true);
                ivUp.setImageResource(R.mipmap.activity_icon_coupon_up);
                recyclerViewTicket.setVisibility(View.VISIBLE);
            } else {
                ivUp.setTag(false);
                ivUp.setImageResource(R.mipmap.activity_icon_coupon_down);
                recyclerViewTicket.setVisibility(View.GONE);
            }

            ivUp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tap flips fillAfter, which starts false. The first tap therefore holds
                    // the rotated end pose, and the next one plays and then snaps back, so the
                    // arrow alternates between its two directions.
                    rotateAnimation.setFillAfter(!rotateAnimation.getFillAfter());
                    ivUp.startAnimation(rotateAnimation);

                    ivUp.setTag(!(Boolean) ivUp.getTag());

                    if ((Boolean) ivUp.getTag()) {
                        recyclerViewTicket.setVisibility(View.VISIBLE);
                    } else {
                        recyclerViewTicket.setVisibility(View.GONE);
                    }

                    // Writing the new state back to the item lets a later binding of this coupon
                    // open it the same way.
                    item.setOpen((Boolean) ivUp.getTag());

                }
            });

        } else {
            checkbox.setVisibility(View.VISIBLE);
            recyclerViewTicket.setVisibility(View.GONE);
            ivUp.setVisibility(View.GONE);

            // The checkbox mirrors getIsUse, and the tag holds the bound coupon for code that
            // reads it from the view.
            checkbox.setSelected(item.getIsUse());
            checkbox.setTag(item);

            checkbox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClick != null) {
                        // As with tickets, the last argument is the requested state rather than
                        // the current one, and the coupon type is passed alongside it.
                        onItemClick.onCouponClick(checkbox, item, item.getType(), !checkbox.isSelected());
                    }
                }
            });
        }


    }

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    /**
     * Callbacks for the three row events. onTimerFinish fires when a row's countdown ends, with
     * the position read at that moment.
     */
    public interface OnItemClick {
        void onCouponClick(View view, ActivityCouponUseBean activityCouponUseBean, int couponType, boolean isChecked);

        void onTicketClick(View view, CouponBean couponBean, ActivityCouponUseBean.TicketInfo ticketInfo, boolean isChecked);

        void onTimerFinish(int pos, ActivityCouponUseBean activityCouponUseBean);
    }
}
