/*
 * Shows mall goods as cards sized to two per screen width, each with an image, the name and a
 * price prefixed with the ¥ sign.
 */
package com.talrolor.venue.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.talrolor.talrolor_playfreely.R;
import com.talrolor.library.utils.image.ImageUtils;
import com.talrolor.talrolor_playfreely.entity.PlayFreelyOfMallEntity;
import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class DetailMallAdapter extends BaseQuickAdapter<PlayFreelyOfMallEntity, BaseViewHolder> {

    public DetailMallAdapter(int layoutResId, @Nullable List<PlayFreelyOfMallEntity> data) {
        super(layoutResId, data);
    }

    public DetailMallAdapter(@Nullable List<PlayFreelyOfMallEntity> data) {
        super(data);
    }

    public DetailMallAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, PlayFreelyOfMallEntity item) {
        LinearLayout     mLinear = helper.getView(R.id.linear);
        RecyclerView.LayoutParams lp     = (RecyclerView.LayoutParams) mLinear.getLayoutParams();
        // The width is half of the screen width after 150 raw pixels are removed, with no density
        // scaling; a 1080px screen gives 465px per card.
        lp.width = (ScreenUtils.getScreenWidth() - 150) / 2;
        mLinear.setLayoutParams(lp);
        // The image is loaded only when mContext is set, while the title and price are filled
        // either way.
        if (mContext != null) {
            ImageUtils.loadImgByGlide(mContext, item.getDetail_img(), helper.getView(R.id.image));
        }
        helper.setText(R.id.title, item.getName());
        helper.setText(R.id.price, "¥" + item.getPrice());
    }
}
