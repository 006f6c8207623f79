/*
 * Loads each comment thumbnail with Glide and, on the third cell only, shows an overlay with a
 * count when the comment has more than three images.
 */
package com.talrolor.hotel.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.talrolor.hotel.R;
import com.talrolor.library.utils.image.ImageUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class HotelCommentImgAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    /**
     * The total image count of the comment, which can be larger than the number of entries this
     * adapter holds.
     */
    int commentNum;

    public HotelCommentImgAdapter(int layoutResId, List<String> data, int number) {
        super(layoutResId, data);
        commentNum = number;
    }


    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageUtils.loadImgByGlide(mContext,item, (ImageView) helper.getView(R.id.image));
        RelativeLayout rlMore = (RelativeLayout) helper.getView(R.id.rlMore);
        // The overlay needs both the third position and a total above three. With five images, the
        // cell at position 2 shows it; with exactly three, no cell does. Its text is built from
        // this adapter's own list size followed by "+".
        if (helper.getLayoutPosition() == 2 && commentNum > 3) {
            String txt = getData().size() + "+" + "\n" + "更多";
            helper.setText(R.id.tvNum,txt);
            rlMore.setVisibility(View.VISIBLE);
        } else
            rlMore.setVisibility(View.GONE);
    }


}
