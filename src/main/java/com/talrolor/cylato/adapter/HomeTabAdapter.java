/*
 * Binds menu entries as a square icon with a title, sizing each icon to a fifth of the screen
 * width less fixed insets. Binding an entry of type 4 also stores its item id in the shared
 * AppConfig singleton.
 */
package com.talrolor.cylato.adapter;

import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.talrolor.cylato.R;
import com.talrolor.ui.model.HomeMenus;
import com.talrolor.library.base.config.AppConfig;
import com.talrolor.library.utils.UnitUtils;
import com.talrolor.library.utils.image.ImageUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class HomeTabAdapter extends BaseQuickAdapter<HomeMenus, BaseViewHolder> {

    public HomeTabAdapter(int layoutResId, List<HomeMenus> data) {
        super(layoutResId, data);
    }

    public HomeTabAdapter(List<HomeMenus> data) {
        super(data);
    }

    public HomeTabAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeMenus item) {
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        // Example: a 1080 px screen at 3 px per dp gives 1080 - 60 = 1020, then 1020 / 5 - 84 =
        // 120 px per side.
        int width = dm.widthPixels - UnitUtils.dip2px(mContext, 20);
        width = width / 5 - UnitUtils.dip2px(mContext, 28);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.height = width;
        params.width = width;
        // Without an image URL the image view is neither loaded nor resized.
        if (!TextUtils.isEmpty(item.getImage())) {
            ImageView imageView = helper.getView(R.id.image);
            ImageUtils.loadImgByPicasso(mContext, item.getImage(), imageView);
            imageView.setLayoutParams(params);
        }
        helper.setText(R.id.text, item.getTitle());
        if (item.getType() == 4) {
            // Integer.parseInt throws NumberFormatException unless item_id is a decimal integer;
            // this runs on every bind, so the last type-4 entry bound sets the value.
            AppConfig.INSTANCE.setRestaurant_item_id(Integer.parseInt(item.getItem_id()));
        }
    }
}
