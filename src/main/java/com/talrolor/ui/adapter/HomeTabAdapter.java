/*
 * Lays out home menu entries as equal-width tabs, five per screen width, each with a title and an
 * optional square icon. Sizes are computed from the display metrics on every bind instead of
 * coming from the layout. The three constructors only pass the layout and data through to
 * BaseQuickAdapter.
 */
package com.talrolor.ui.adapter;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.talrolor.library.utils.UnitUtils;
import com.talrolor.library.utils.image.ImageUtils;
import com.talrolor.ui.R;
import com.talrolor.ui.model.HomeMenus;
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

        // Screen width minus 20dp, split into five. For example, at 1080 px and density 3 this
        // gives (1080 - 60) / 5 = 204 px per tab.
        int width = (mContext.getResources().getDisplayMetrics().widthPixels - UnitUtils.dip2px(mContext, 20)) / 5;

        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams( ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        linearParams.width = width;

        LinearLayout content = helper.getView(R.id.content);
        content.setLayoutParams(linearParams);

        // Without an image URL, the icon view's size and content are left as they are and no load
        // is started.
        if (!TextUtils.isEmpty(item.getImage())){
            LinearLayout.LayoutParams layParams = new LinearLayout.LayoutParams( ViewGroup.LayoutParams.WRAP_CONTENT,  ViewGroup.LayoutParams.WRAP_CONTENT);
            // The square icon is 28dp narrower than its tab: 204 - 84 = 120 px on that same
            // screen.
            layParams.width  = width - UnitUtils.dip2px(mContext, 28);
            layParams.height = layParams.width;
            ImageView image = helper.getView(R.id.image);
            image.setLayoutParams(layParams);
            ImageUtils.loadImgByGlide(mContext, item.getImage(), image);
        }
        helper.setText(R.id.text, item.getTitle());
    }

}
