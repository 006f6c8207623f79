/*
 * Binds order rows and decides, from each order's status code, which action buttons appear.
 * convert fills in the name, the entity's status name, the image, the creation date and the price.
 * A switch then sets the visibility of every button and of the bottom bar: only to-be-paid orders
 * offer cancel and pay, and only cancelled ones offer delete. Button clicks go through private
 * helpers to the OrderCallback passed in the constructor, which carries out the action.
 */
package com.talrolor.talrolor_playfreely.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrolor.talrolor_playfreely.R;
import com.talrolor.talrolor_playfreely.entity.OrderListEntity;
import com.talrolor.library.utils.image.ImageUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 功能描述: 订单转态 适配器
 */
public class PlayFreelyOrderByTypeAdapter extends BaseQuickAdapter<OrderListEntity, BaseViewHolder> {
    public static final int TOBEPAID = 1;  //待支付
    public static final int BEPAID = 2;   //支付中
    private static final int CANCEL = 4;   //已取消
    private static final int AREFUNDOF = 5;  //退款中
    private static final int REFUNDSUCCESS = 6;   //退款成功
    private static final int COMPLETE = 7;   //已评价
    /**
     * Seven labels, one for each status code from 1 to 7, so a code c would map to index c - 1;
     * code 3 has no named constant here and falls to the default branch in convert.
     */
    private String[] states = {"待支付", "支付中", "待评价", "已取消", "退款中", "退款成功", "已评价"};
    /**
     * Set only by the constructor that takes it; the click helpers call it without a null check,
     * so rows with visible actions need an adapter built with a callback.
     */
    private PlayFreelyOrderByTypeAdapter.OrderCallback callback;

    public PlayFreelyOrderByTypeAdapter(List<OrderListEntity> data) {
        super(data);
    }

    public PlayFreelyOrderByTypeAdapter(int layoutResId) {
        super(layoutResId);
    }

    public PlayFreelyOrderByTypeAdapter(int layoutResId, OrderCallback callback) {
        super(layoutResId);
        this.callback = callback;
    }

    @Override
    protected void convert(BaseViewHolder helper, final OrderListEntity item) {
        helper.setText(R.id.name, item.getItem_name());
        helper.setText(R.id.status, item.getStatus_name());
        ImageUtils.loadImgByPicasso(mContext, item.getSmall_img(), (ImageView) helper.getView(R.id.image));
        helper.setText(R.id.date, item.getCreated_at());
        // The price is the R.string.cny text directly followed by getAmount(), with no formatting
        // of the number.
        helper.setText(R.id.price, mContext.getResources().getString(R.string.cny) + item.getAmount());
        TextView cancelView=(TextView) helper.getView(R.id.cancel);
        TextView deleteView=(TextView) helper.getView(R.id.delete);
        TextView commentView=(TextView) helper.getView(R.id.comment);
        TextView payNowView=(TextView) helper.getView(R.id.payNow);
        LinearLayout bottom_layout=(LinearLayout)helper.getView(R.id.bottom_layout);

        // Every branch sets all four buttons and the bottom bar because rows are recycled; a row
        // reused from a to-be-paid order would otherwise keep showing cancel and pay. Status 3 and
        // unknown codes take the default branch and hide everything.
        switch (item.getStatus()) {
            case TOBEPAID://待支付
              cancelView.setVisibility(View.VISIBLE);
              payNowView.setVisibility(View.VISIBLE);
              bottom_layout.setVisibility(View.VISIBLE);
              deleteView.setVisibility(View.GONE);
              commentView.setVisibility(View.GONE);
              // The listeners capture this row's item, so each rebind replaces them with the
              // current order's.
              cancelView.setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(android.view.View v) {
                      cancel(item.getId());
                  }
              });

              payNowView.setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(android.view.View v) {
                      pay(item);
                  }
              });
                break;
            case BEPAID://支付中
                // A payment in progress allows no action, so the whole bottom bar is hidden.
                cancelView.setVisibility(View.GONE);
                payNowView.setVisibility(View.GONE);
                deleteView.setVisibility(View.GONE);
                commentView.setVisibility(View.GONE);
                bottom_layout.setVisibility(View.GONE);
                break;
            case CANCEL://已取消
                cancelView.setVisibility(View.GONE);
                payNowView.setVisibility(View.GONE);
                // A cancelled order can only be deleted.
                deleteView.setVisibility(View.VISIBLE);
                bottom_layout.setVisibility(View.VISIBLE);
                commentView.setVisibility(View.GONE);
                deleteView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(android.view.View v) {
                        delete(item.getId());
                    }
                });
                break;
            // Refund in progress, refund success, evaluated and the default branch all hide the
            // bottom bar and every button.
            case AREFUNDOF://退款中
                cancelView.setVisibility(View.GONE);
                payNowView.setVisibility(View.GONE);
                deleteView.setVisibility(View.GONE);
                commentView.setVisibility(View.GONE);
                bottom_layout.setVisibility(View.GONE);
                break;
            case REFUNDSUCCESS://退款成功

                cancelView.setVisibility(View.GONE);
                payNowView.setVisibility(View.GONE);
                deleteView.setVisibility(View.GONE);
                commentView.setVisibility(View.GONE);
                bottom_layout.setVisibility(View.GONE);
                deleteView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(android.view.View v) {
                        delete(item.getId());
                    }
                });
                break;
            case COMPLETE://已评价

                cancelView.setVisibility(View.GONE);
                payNowView.setVisibility(View.GONE);
                deleteView.setVisibility(View.GONE);
                commentView.setVisibility(View.GONE);
                bottom_layout.setVisibility(View.GONE);

                deleteView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(android.view.View v) {
                        delete(item.getId());
                    }
                });
                break;

            default:

                cancelView.setVisibility(View.GONE);
                payNowView.setVisibility(View.GONE);
                deleteView.setVisibility(View.GONE);
                commentView.setVisibility(View.GONE);
                bottom_layout.setVisibility(View.GONE);



                break;
        }

    }




    private void comment(OrderListEntity item) {
        callback.comment(item);
    }


    private void delete(int id) {
        callback.delete(id);
    }


    private void pay(OrderListEntity item) {

        callback.pay(item);
    }


    private void cancel(int id) {
        callback.cancel(id);
    }


    /**
     * Receives each row's action: ids suffice for cancel and delete, while pay and comment get the
     * full order entity.
     */
    public interface OrderCallback {
        public void cancel(int id);

        public void pay(OrderListEntity entity);

        public void delete(int id);

        public void comment(OrderListEntity entity);
    }

}
