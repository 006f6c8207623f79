/*
 * Binds hotel room voucher rows: title, validity text, and which action buttons show, chosen from
 * voucher status and share flags. Views are recycled, so each bind first hides every button,
 * resets the time text and stops any running countdown, then turns on what applies. A usable
 * voucher (status 2) expiring within 24 hours gets a live countdown. Its view is kept in
 * textViewList and its finish is reported through OnItemClick.onTimerFinish. Button taps reach
 * onButtonClick with a mode from 1 to 4, and tvButton opens HotelRangeActivity for the voucher.
 */
package com.talrolor.hotel.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.talrolor.coupon.R;
import com.talrolor.coupon.weight.HotelCountdownTextView;
import com.talrolor.hotel.bean.HotelCouponItemBean;
import com.talrolor.hotel.range.HotelRangeActivity;
import com.talrolor.library.constant.IntentBean;
import com.talrolor.library.utils.IntentUtils;
import com.talrolor.library.utils.ToastUtils;
import com.talrolor.library.utils.time.DateUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class HotelCouponItemAdapter extends BaseQuickAdapter<HotelCouponItemBean, BaseViewHolder> {

    /**
     * A type of 1 draws titles in Color_999999; any other value uses Color_58595B.
     */
    int type;
    long timestamp;
    /**
     * Countdown views currently running. Each bind removes its view and adds it back only if a new
     * countdown starts. The getter returns this live list itself.
     */
    List<HotelCountdownTextView> textViewList;
    OnItemClick onItemClick;

    public HotelCouponItemAdapter(int layoutResId, int type, @Nullable List<HotelCouponItemBean> data) {
        super(layoutResId, data);
        this.type = type;
        textViewList = new ArrayList<>();
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public List<HotelCountdownTextView> getTextViewList() {
        return textViewList;
    }

    @Override
    protected void convert(BaseViewHolder helper, HotelCouponItemBean item) {
        helper.setText(R.id.tvTitle, item.getTemplateName());
        HotelCountdownTextView tvTime = helper.getView(R.id.tvTime);
        TextView buttonEnabled = helper.getView(R.id.buttonEnabled);//未生效
        TextView buttonOffline = helper.getView(R.id.buttonOffline);//转赠
        TextView buttonOnline = helper.getView(R.id.buttonOnline);//使用
        TextView buttonShare = helper.getView(R.id.buttonShare);//分享领取
        TextView buttonShareBack = helper.getView(R.id.buttonShareBack);//撤回分享
        TextView tvShareName = helper.getView(R.id.tvShareName);//已分享


        buttonEnabled.setVisibility(View.GONE);
        buttonOffline.setVisibility(View.GONE);
        buttonOnline.setVisibility(View.GONE);
        buttonShare.setVisibility(View.GONE);
        buttonShareBack.setVisibility(View.GONE);
        tvShareName.setVisibility(View.GONE);

        if (type == 1) {
            helper.setTextColor(R.id.tvTitle, mContext.getColor(R.color.Color_999999));
        } else {
            helper.setTextColor(R.id.tvTitle, mContext.getColor(R.color.Color_58595B));
        }

        /**
         * 默认状态
         * 取消倒计时
         */
        tvTime.setTextColor(mContext.getResources().getColor(R.color.Color_999999));
        tvTime.setText("有效期：" + item.getValidDateTimeStr());
        // Stopping and unlisting here keeps a recycled view from counting down for the voucher it
        // showed before.
        tvTime.cancelTimer();
        textViewList.remove(tvTime);

        // Status 1 (not yet effective) and 2 (usable) take this branch. The else branch labels 3,
        // 4 and 5. Any other status shows buttonEnabled with whatever text it already had.
        if (item.getVoucherStatus() == 1 || item.getVoucherStatus() == 2) {
            /**
             * 生效
             * 可使用
             */
            if (item.getVoucherStatus() == 1) {
                buttonEnabled.setText("未生效");
                buttonEnabled.setEnabled(false);
                buttonEnabled.setSelected(true);
                buttonEnabled.setVisibility(View.VISIBLE);
            } else {
                buttonOffline.setVisibility(View.VISIBLE);
                buttonOnline.setVisibility(View.VISIBLE);
                //倒计时
                try {
                    long mills = DateUtils.getTimeMillis();
                    // timestamp cancels out: time = (validTime - timestamp) - (now - timestamp) =
                    // validTime - now. Example: validTime one hour ahead gives 3,600,000 ms.
                    long l = DateUtils.getTimeMillis() - timestamp;
                    long operTime = item.getValidTime() - timestamp;
                    long time = operTime - l;
                    // Counts down only inside (0, 86,400,000] ms, the next 24 hours.
                    // Already-expired or later vouchers keep the static grey text.
                    if (time > 0 && time <= 24 * 3600 * 1000) {
                        tvTime.setTextColor(mContext.getResources().getColor(R.color.Color_1DB4A3));
                        tvTime.start(time);
                        // The old listener is cleared before the new one, which reports the finish
                        // to whoever set onItemClick.
                        tvTime.setOnTimerChange(null);
                        tvTime.setOnTimerChange(new HotelCountdownTextView.onTimerChangeListener() {
                            @Override
                            public void onFinish() {
                                if (onItemClick != null) {
                                    onItemClick.onTimerFinish();
                                }
                            }
                        });
                        textViewList.add(tvTime);
                    } else {
                        tvTime.setTextColor(mContext.getResources().getColor(R.color.Color_999999));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    tvTime.cancelTimer();
                    tvTime.setTextColor(mContext.getResources().getColor(R.color.Color_999999));
                }
            }

            // A revocable share overrides the usable state. Transfer and use are hidden again, and
            // the revoke button shows instead. The share button shows only when the voucher is not
            // already shared.
            if (item.getCanRevokeShare()) {
                //已分享
                buttonOffline.setVisibility(View.GONE);
                buttonOnline.setVisibility(View.GONE);
                buttonShareBack.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(item.getShareToName())) {
                    tvShareName.setVisibility(View.VISIBLE);
                    tvShareName.setText("已分享给亲友" + item.getShareToName());
                }
            } else if (item.getCanShare()) {
                //可分享
                buttonShare.setVisibility(View.VISIBLE);
            }


        } else {
            if (!TextUtils.isEmpty(item.getShareToName())) {
                tvShareName.setVisibility(View.VISIBLE);
                tvShareName.setText("已分享给亲友" + item.getShareToName());
            }

            // Disabled and selected: a plain status label, not an action.
            buttonEnabled.setVisibility(View.VISIBLE);
            buttonEnabled.setSelected(true);
            buttonEnabled.setEnabled(false);
            switch (item.getVoucherStatus()) {
                case 3:
                    buttonEnabled.setText("已使用");
                    break;
                case 5:
                    buttonEnabled.setText("已作废");
                    break;
                case 4:
                    buttonEnabled.setText("已过期");
                    break;
            }
        }


        // Listeners are set on every bind, even for hidden buttons. They capture the current item,
        // so taps on a recycled row act on the voucher it now shows.
        buttonEnabled.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.showToast("该酒店房券暂未生效，\n房券列表已刷新，请重新选择");
            }
        });
        // Mode numbers passed to onButtonClick: 1 transfer (buttonOffline), 2 use (buttonOnline),
        // 3 share, 4 revoke share.
        buttonOffline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClick != null) {
                    onItemClick.onButtonClick(1, item);
                }
            }
        });
        buttonOnline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClick != null) {
                    onItemClick.onButtonClick(2, item);
                }
            }
        });
        buttonShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClick != null) {
                    onItemClick.onButtonClick(3, item);
                }
            }
        });
        buttonShareBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClick != null) {
                    onItemClick.onButtonClick(4, item);
                }
            }
        });
        helper.getView(R.id.tvButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("voucherId", item.getVoucherId());
                bundle.putBoolean(IntentBean.COUPON_RANGE_ISUSE, false);
                // COUPON_RANGE_ISUSE is false, and the voucher is identified to HotelRangeActivity
                // by voucherId.
                IntentUtils.showIntent((Context) mContext, HotelRangeActivity.class, bundle);
            }
        });
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    /**
     * Callback for row actions and for a countdown reaching zero; set through setOnItemClick and
     * null-checked before each call.
     */
    public interface OnItemClick {
        void onButtonClick(int model, HotelCouponItemBean item);

        void onTimerFinish();
    }
}
