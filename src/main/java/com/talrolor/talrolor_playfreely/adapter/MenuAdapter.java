/*
 * Binds each MenuEntity to one menu row: its name goes into the title text, and its image address
 * is loaded with Glide through ImageUtils into the row's image view.
 */
package com.talrolor.talrolor_playfreely.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.talrolor.talrolor_playfreely.R;
import com.talrolor.library.utils.image.ImageUtils;
import com.talrolor.talrolor_playfreely.entity.MenuEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class MenuAdapter extends BaseQuickAdapter<MenuEntity, BaseViewHolder> {

    /**
     * The layout passed in must contain menu_title and menu_image, because convert looks both up
     * for every row.
     */
    public MenuAdapter(int layoutResId, @Nullable List<MenuEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MenuEntity item) {
        helper.setText(R.id.menu_title,item.getName());
        ImageUtils.loadImgByGlide(mContext,item.getImage(),helper.getView(R.id.menu_image));
    }
}
