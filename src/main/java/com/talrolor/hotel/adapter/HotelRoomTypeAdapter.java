/*
 * Binds the bookable combos under one room: the name, the booking button state, an average or
 * single-night price, a struck-through original price and four promotion icons that can each be
 * hidden. The button state is decided in order: first the off-shelf flag, then the stock, then the
 * price. A missing price overrides whatever button state came before it. setOnItemClickListener
 * stores the room bean and the booking listener together, and a tap on an enabled button hands
 * both the room and the tapped combo to that listener.
 */
package com.talrolor.hotel.adapter;

import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrolor.hotel.R;
import com.talrolor.hotel.bean.HotelRoomBean;
import com.talrolor.library.utils.image.ImageUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class HotelRoomTypeAdapter extends BaseQuickAdapter<HotelRoomBean.RoomCombos, BaseViewHolder> {
    /**
     * Off-shelf flag, read on every bind. A value of 0, which is also its default, marks every
     * combo as off shelf. setIs_onshelf must therefore be called with another value before rows
     * bind, or no booking handler is installed.
     */
    int is_onshelf;
    private HotelRoomBean hotelRoomBean;

    /**
     * Stays null until setOnItemClickListener runs, and until then taps are ignored.
     */
    private onItemClickListener onItemClickListener;
    /**
     * 下单预定天数
     */
    private int bookingDays;

    /**
     * bookingDays is fixed for each adapter. A value over 1 switches every price to the average
     * form.
     */
    public HotelRoomTypeAdapter(int layoutResId, List<HotelRoomBean.RoomCombos> data, int bookingDays) {
        super(layoutResId, data);
        this.bookingDays = bookingDays;
    }

    public void setIs_onshelf(int is_onshelf) {
        this.is_onshelf = is_onshelf;
    }

    @Override
    protected void convert(BaseViewHolder helper, HotelRoomBean.RoomCombos item) {
        TextView tvBooking = helper.getView(R.id.tvBooking);
        TextView tvReducePrice = helper.getView(R.id.reduce_price);
        TextView tvRoomName = helper.getView(R.id.tvRoomName);
        helper.setText(R.id.tvRoomName, item.getName());
        TextView tvOriginPrice = helper.getView(R.id.tvOriginPrice);
        // Hidden first, so a recycled row shows an original price only when this combo has one.
        tvOriginPrice.setVisibility(View.GONE);
        if (TextUtils.isEmpty(item.getReduce_price())) {
            tvReducePrice.setVisibility(View.GONE);
        } else {
            tvReducePrice.setVisibility(View.VISIBLE);
            tvReducePrice.setText(item.getReduce_price().replace("￥", "¥"));
        }
        // Off shelf wins over stock: the button turns grey with an off-shelf label, and no click
        // handler is installed here.
        if (is_onshelf == 0) {//已下架
            tvBooking.setBackgroundResource(R.drawable.hotel_shape_room_btn);
            tvBooking.setTextColor(mContext.getResources().getColor(R.color.Color_999999));
            tvBooking.setText("已下架");
        } else {
            // Zero stock left gives the same grey button, with a full-house label instead.
            if (item.getRoom_left_stocks() == 0) {//已满房
                tvBooking.setBackgroundResource(R.drawable.hotel_shape_room_btn);
                tvBooking.setTextColor(mContext.getResources().getColor(R.color.Color_999999));
                tvBooking.setText("已满房");
            } else {
                tvBooking.setBackgroundResource(R.drawable.base_button_selector);
                tvBooking.setText(mContext.getString(R.string.hotel_book_btn));
                tvBooking.setTextColor(mContext.getResources().getColor(R.color.Color_58595B));
                // Only this branch installs the booking handler. The handler reads hotelRoomBean
                // at tap time, so the bean passed to setOnItemClickListener is the one reported.
                tvBooking.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (onItemClickListener != null) {
                            onItemClickListener.onBookingClickListener(hotelRoomBean, item);
                        }
                    }
                });
            }
        }
        // Runs after the button branches. An empty or "0" price turns the button grey with a
        // no-price label and clears its click handler, whatever the stock or shelf state.
        if (TextUtils.isEmpty(item.getPrice()) || TextUtils.isEmpty(item.getPrice()) || item.getPrice().equals("0")) {
            helper.setText(R.id.tvPrice, "暂无价格");
            tvBooking.setBackgroundResource(R.drawable.hotel_shape_room_btn);
            tvBooking.setTextColor(mContext.getResources().getColor(R.color.Color_999999));
            tvBooking.setText("暂无价格");
            tvBooking.setOnClickListener(null);
        } else {
            // For example, a price of "399" with 3 booking days shows "均¥399" followed by
            // price_name, while 1 day shows "¥399" followed by it.
            if (bookingDays > 1) {
                helper.setText(R.id.tvPrice, "均¥" + item.getPrice() + item.getPrice_name());
            } else {
                helper.setText(R.id.tvPrice, "¥" + item.getPrice() + item.getPrice_name());
            }
            if (!TextUtils.isEmpty(item.getOrigin_price())) {
                tvOriginPrice.setText("¥" + item.getOrigin_price());
                tvOriginPrice.setVisibility(View.VISIBLE);
                tvOriginPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            }
        }

        //礼 券 折 赠
        ImageView ivGift = helper.getView(R.id.ivGift);
        ImageView ivDiscount = helper.getView(R.id.ivDiscount);
        ImageView ivCoupon = helper.getView(R.id.ivCoupon);
        ImageView ivSendCoupon = helper.getView(R.id.ivSendCoupon);
        // The gift, discount and coupon icons each need their flag to be true and a non-empty URL.
        // The send-coupon icon needs only its URL.
        if (item.getIs_gift() && !TextUtils.isEmpty(item.getGift_icon_url())) {
            ivGift.setVisibility(View.VISIBLE);
            ImageUtils.loadImgByGlide(mContext, item.getGift_icon_url(), ivGift);
        } else {
            ivGift.setVisibility(View.GONE);
        }
        if (item.getIs_discount() && !TextUtils.isEmpty(item.getDiscount_icon_url())) {
            ivDiscount.setVisibility(View.VISIBLE);
            ImageUtils.loadImgByGlide(mContext, item.getDiscount_icon_url(), ivDiscount);
        } else {
            ivDiscount.setVisibility(View.GONE);
        }

        if (item.getIs_coupon() && !TextUtils.isEmpty(item.getCoupon_icon_url())) {
            ivCoupon.setVisibility(View.VISIBLE);
            ImageUtils.loadImgByGlide(mContext, item.getCoupon_icon_url(), ivCoupon);
        } else {
            ivCoupon.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(item.getSend_coupon_icon_url())) {
            ivSendCoupon.setVisibility(View.VISIBLE);
            ImageUtils.loadImgByGlide(mContext, item.getSend_coupon_icon_url(), ivSendCoupon);
        } else {
            ivSendCoupon.setVisibility(View.GONE);
        }
    }

    /**
     * Stores the room this list belongs to along with the listener, so each booking callback
     * reports both.
     */
    public void setOnItemClickListener(HotelRoomBean hotelRoomBean, onItemClickListener onItemClickListener) {
        this.hotelRoomBean = hotelRoomBean;
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * HotelRoomsAdapter forwards one instance of this interface to every child adapter it creates.
     */
    public interface onItemClickListener {
        void onBookingClickListener(HotelRoomBean hotelRoomBean, HotelRoomBean.RoomCombos roomCombos);
    }
}
