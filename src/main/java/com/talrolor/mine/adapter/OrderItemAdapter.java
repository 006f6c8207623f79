/*
 * Binds order-tab rows with an image and a name. A question icon is added when a notice exists,
 * and tapping it shows that notice as a long toast.
 */
package com.talrolor.mine.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.talrolor.library.utils.DensityHelper;
import com.talrolor.library.utils.ToastUtils;
import com.talrolor.library.utils.image.ImageUtils;
import com.talrolor.mine.R;
import com.talrolor.mine.bean.OrderTabBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class OrderItemAdapter extends BaseQuickAdapter<OrderTabBean, BaseViewHolder> {
    public OrderItemAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderTabBean item) {
        RelativeLayout rlContent = helper.getView(R.id.rlContent);
        // On devices that DensityHelper classes as small-width tablets, the content layout wraps
        // its content instead of keeping the layout XML size.
        if (DensityHelper.isTableBySmallWidth(mContext)){
            rlContent.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        ImageUtils.loadImgByGlide(mContext,item.getImage(), helper.<ImageView>getView(R.id.imageView));
        helper.setText(R.id.textView,item.getName());
        ImageView imageViewIcon = helper.getView(R.id.imageViewIcon);

        // The icon appears only when showQuestion is true and the notice is non-empty. The
        // listener is set again on each bind, so a recycled view toasts the current item's notice
        // rather than an earlier one.
        if (item.getShowQuestion() && !TextUtils.isEmpty(item.getOrder_notice())){
            imageViewIcon.setVisibility(View.VISIBLE);
            imageViewIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ToastUtils.showLong(item.getOrder_notice());
                }
            });
        }else {
            imageViewIcon.setVisibility(View.GONE);
        }
    }

}
