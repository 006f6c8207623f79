/*
 * Binds each PointStoreBean in the points store list to a card showing the name, the score with
 * the points suffix, an exchange button and a rounded square icon. Exchangeable items get an
 * enabled button that opens StoreDetailActivity with the item id under the "data" key, which that
 * activity reads in initData. Other items get a disabled, selected button that shows the reason
 * text instead. The icon is loaded only after layout, so its size can come from the measured
 * width.
 */
package com.talrolor.point.ui.store.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrolor.coupon.R;
import com.talrolor.library.base.glide.GlideApp;
import com.talrolor.library.utils.IntentUtils;
import com.talrolor.library.utils.UnitUtils;
import com.talrolor.library.utils.image.GlideRoundTransform;
import com.talrolor.point.bean.PointStoreBean;
import com.talrolor.point.ui.store.detail.StoreDetailActivity;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class PointStoreAdapter extends BaseQuickAdapter<PointStoreBean, BaseViewHolder> {
    public PointStoreAdapter(int layoutResId, List<PointStoreBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PointStoreBean item) {
        ImageView imageView = helper.getView(R.id.imageView);
        helper.setText(R.id.tvTitle,item.getName());
        helper.setText(R.id.tvPoint,item.getScore()+"积分");
        TextView tvButton = helper.getView(R.id.tvButton);
        // Both branches set enabled, selected and text, so a recycled view never shows the
        // previous item's button state.
        if (item.getCanExchange()){
            tvButton.setText("去兑换");
            tvButton.setEnabled(true);
            tvButton.setSelected(false);
            tvButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("data", item.getId());
                    IntentUtils.showIntent(mContext, StoreDetailActivity.class, bundle);
                }
            });
        }
        else
        {
            tvButton.setEnabled(false);
            tvButton.setSelected(true);
            tvButton.setText(item.getReason());
        }
        // Deferred with post because getWidth is still zero before the view has been laid out. The
        // square comes from copying the measured width into both dimensions: a 160 px wide cell
        // becomes 160x160, and the image is requested at that size. The cast requires the image's
        // parent to be a LinearLayout.
        imageView.post(new Runnable() {
            @Override
            public void run() {
                int viewWidth = imageView.getWidth();
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
                layoutParams.width = viewWidth;
                layoutParams.height = viewWidth;
                imageView.setLayoutParams(layoutParams);
                loadImgByPicassoResize(mContext, item.getIcon(), imageView, viewWidth, viewWidth);
            }
        });
    }


    void loadImgByPicassoResize(Context context, String url, final ImageView imgView, final int width, final int height) {
        if (imgView == null)
            return;
        // A null or empty URL starts no load at all, not even the placeholder. Otherwise the image
        // is center-cropped and rounded with an 8 dp corner converted to pixels.
        if (url != null && url.length() > 0) {
            GlideApp.with(context).load(url.toString())
                    .placeholder(com.talrolor.library.R.mipmap.icon_image_loading)
                    .error(com.talrolor.library.R.mipmap.icon_image_loading)
                    .override(width, height)
                    .apply(new RequestOptions()
                            .transform(new CenterCrop(), new GlideRoundTransform(context, UnitUtils.dip2px(mContext, 8))))
                    .into(imgView);
        }
    }
}
