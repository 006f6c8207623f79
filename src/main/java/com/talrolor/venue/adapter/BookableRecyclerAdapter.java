/*
 * Shows a project's booking types as a list of rows. Each row has an icon, loaded through Glide
 * from the type's icon address, with the type's title beside it. The constructors only forward the
 * layout id and data to BaseQuickAdapter.
 */
package com.talrolor.venue.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.talrolor.talrolor_playfreely.R;
import com.talrolor.library.utils.image.ImageUtils;
import com.talrolor.talrolor_playfreely.entity.PlayFreelyDetailEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class BookableRecyclerAdapter extends BaseQuickAdapter<PlayFreelyDetailEntity.ProjectInfoBean.BookingTypesBean, BaseViewHolder> {

    public BookableRecyclerAdapter(int layoutResId, @Nullable List<PlayFreelyDetailEntity.ProjectInfoBean.BookingTypesBean> data) {
        super(layoutResId, data);
    }

    public BookableRecyclerAdapter(@Nullable List<PlayFreelyDetailEntity.ProjectInfoBean.BookingTypesBean> data) {
        super(data);
    }

    public BookableRecyclerAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, PlayFreelyDetailEntity.ProjectInfoBean.BookingTypesBean item) {
        // Expects the row layout to contain views with ids image and text.
        ImageUtils.loadImgByGlide(mContext,item.getIcon(),helper.getView(R.id.image));
        helper.setText(R.id.text,item.getTitle());


    }
}
