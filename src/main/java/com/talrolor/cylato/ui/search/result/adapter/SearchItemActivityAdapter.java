/*
 * Binds KeyWordsEntity.Item rows for a RecyclerView, choosing one of two layouts from the type
 * fixed at construction. Because type never changes, every row takes the same branch in convert.
 * Type 2 shows a rounded image with tags and a status marker, while any other type shows the image
 * inside a CardView. Both branches set the title.
 */
package com.talrolor.cylato.ui.search.result.adapter;

import android.app.Activity;
import android.support.v7.widget.CardView;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.talrolor.cylato.R;
import com.talrolor.cylato.model.KeyWordsEntity;
import com.talrolor.library.model.BaseEntity;
import com.talrolor.library.utils.UnitUtils;
import com.talrolor.library.utils.image.ImageUtils;
import com.talrolor.library.weight.TagGroup;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class SearchItemActivityAdapter extends BaseQuickAdapter<KeyWordsEntity.Item, BaseViewHolder> {
    int type;
    int width;
    public SearchItemActivityAdapter(Activity activity, int layoutResId, List<KeyWordsEntity.Item> data,int type) {
        super(layoutResId, data);
        this.type=type;
        DisplayMetrics outMetrics = new DisplayMetrics();
        // Reads the screen width in pixels once, from the activity's default display, when the
        // adapter is built.
        activity.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        width= outMetrics.widthPixels;
    }

    @Override
    protected void convert(BaseViewHolder helper, KeyWordsEntity.Item item) {
        ImageView imageView=helper.getView(R.id.imageView);
        RelativeLayout rlImage=helper.getView(R.id.rlImage);
        RelativeLayout.LayoutParams fl=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The image box is 80dp wide, and its height is 3/2 of that width in pixels. At twice the
        // base density, for example, that gives about 160 by 240 pixels.
        fl.width= UnitUtils.dip2px(mContext,80);
        fl.height=fl.width*3/2;
        rlImage.setLayoutParams(fl);
        // The type 2 layout reuses the same 80 by 120dp params for the image itself and loads the
        // image with 8dp rounded corners.
        if(type==2) {
            imageView.setLayoutParams(fl);
            ImageUtils.loadImageByGlideRound(mContext, item.getList_img_url(), R.mipmap.act_img_hot, imageView, UnitUtils.dip2px(mContext,8));

            TagGroup tagGroup=helper.getView(R.id.tagGroup);
            // With no types, the tag row is made INVISIBLE rather than GONE, so it still takes up
            // its space and row heights stay aligned.
            if(item.getType()!=null&&item.getType().size()>0){
                tagGroup.setVisibility(View.VISIBLE);
                List<BaseEntity> baseEntities=new ArrayList<>();
                for(String str:item.getType()){
                    baseEntities.add(new BaseEntity(str));
                }
                tagGroup.setTags(baseEntities);
            }else {
                tagGroup.setVisibility(View.INVISIBLE);
            }
            // Status 2 shows the tvOut marker and greys out the title. Any other status hides the
            // marker and restores the normal title colour, so that recycled rows are reset.
            if(item.getStatus() == 2){
                helper.getView(R.id.tvOut).setVisibility(View.VISIBLE);
                helper.setTextColor(R.id.tvTitle,mContext.getColor(R.color.Color_999999));
            }else {
                helper.getView(R.id.tvOut).setVisibility(View.GONE);
                helper.setTextColor(R.id.tvTitle,mContext.getColor(R.color.Color_58595B));
            }

        }else {
            // For other types, the image inside the card gets its own 80 by 120dp FrameLayout
            // params. The plain imageView is hidden, so only the card image shows.
            CardView cardView=helper.getView(R.id.cardView);
            ImageView imageView1=helper.getView(R.id.cardImage);
            FrameLayout.LayoutParams fl1=new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT);
            fl1.width=UnitUtils.dip2px(mContext,80);
            fl1.height=fl1.width*3/2;
            imageView1.setLayoutParams(fl1);
            cardView.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.GONE);
            ImageUtils.loadImgByGlide(mContext, item.getList_img_url(), imageView1);
        }
        // Both layout branches use the tvTitle id.
        helper.setText(R.id.tvTitle, item.getTitle());

    }
}
