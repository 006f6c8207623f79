/*
 * Binds KeyWordsEntity.Item rows for a RecyclerView: image, title, an optional subtitle, a star
 * rating, tags and, when type is 1, a venue block. That block has an open or closed icon, a closed
 * notice and a navigation link that opens the map route with the item's coordinates. Every view
 * whose visibility or colour can change is set on each bind, so recycled rows keep nothing from an
 * earlier item.
 */
package com.talrolor.cylato.ui.search.result.adapter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrolor.cylato.R;
import com.talrolor.cylato.model.KeyWordsEntity;
import com.talrolor.library.arounter.ARouterUtils;
import com.talrolor.library.model.BaseEntity;
import com.talrolor.library.utils.image.ImageUtils;
import com.talrolor.library.weight.MyRatingBar;
import com.talrolor.library.weight.TagGroup;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class SearchItemAdapter extends BaseQuickAdapter<KeyWordsEntity.Item, BaseViewHolder> {
    int type;
    public SearchItemAdapter(int layoutResId, List<KeyWordsEntity.Item> data, int type) {
        super(layoutResId, data);
        this.type=type;
    }

    @Override
    protected void convert(BaseViewHolder helper, KeyWordsEntity.Item item) {
        ImageView ivBg = helper.getView(R.id.ivBg);
        ImageUtils.loadImgByGlide(mContext, item.getList_img_url(), ivBg);
        helper.setText(R.id.tvTitle, item.getTitle());

        TextView tvDesc=helper.getView(R.id.tvDesc);

        // An empty or null subtitle hides tvDesc entirely, so no blank line is left.
        if(!TextUtils.isEmpty(item.getSubtitle())){
            tvDesc.setText(item.getSubtitle());
            tvDesc.setVisibility(View.VISIBLE);
        }else {
            tvDesc.setVisibility(View.GONE);
        }

        TagGroup tagGroup=helper.getView(R.id.tagGroup);
        TextView tvClose = helper.getView(R.id.tvClose);
        TextView tvNavigation = helper.getView(R.id.tvNavigation);
        // The navigation link is hidden on every bind, and only the type 1 branch below shows it
        // again.
        tvNavigation.setVisibility(View.GONE);
        LinearLayout llStarts=helper.getView(R.id.llStarts);
        MyRatingBar ratingBar=helper.getView(R.id.ratingBar);
        // The score is capped at 5, and 0 is shown as 4. A negative score leaves the bar
        // untouched. For example, 7.5 becomes 5, 0 becomes 4 and 3.2 stays 3.2.
        if(item.getComment_details()!=null){
            llStarts.setVisibility(View.VISIBLE);
            float score=item.getComment_details().getScore();
            if(score>5) score=5f;
            if(score==0) score=4f;
            if(score>0) {
                ratingBar.setStar(score);
            }
            helper.setText(R.id.tvSocre,item.getComment_details().getComment_count());
        }else {
            llStarts.setVisibility(View.GONE);
        }
        // Type 1 rows show the status icon and the navigation link. The link text is the
        // navigation name followed by " >", or empty when there is no name.
        if(type==1){
            ImageView imageViewTag = helper.getView(R.id.imageViewTag);
            imageViewTag.setVisibility(View.VISIBLE);
            tvNavigation.setVisibility(View.VISIBLE);
            if(!TextUtils.isEmpty(item.getNavigation_name())) {
                tvNavigation.setText(item.getNavigation_name() + " >");
            }else {
                tvNavigation.setText("");
            }
            tvNavigation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click does nothing unless both coordinates are non-empty strings. When
                    // they are, it passes lat, lon and the title as strings to the /map/ali route.
                    if(!TextUtils.isEmpty(item.getLatitude())&&!TextUtils.isEmpty(item.getLongitude())){
                        Bundle bundle=new Bundle();
                        bundle.putString("lat", item.getLatitude());
                        bundle.putString("lon", item.getLongitude());
                        bundle.putString("name", item.getTitle());
                        ARouterUtils.navigation("/map/ali",bundle);
                    }

                }
            });
            // State 0 marks the venue closed. It shows the closed text, greys the title, link and
            // tags, and uses the close icon whatever the business status is.
            if(item.getState()==0){
                tvClose.setVisibility(View.VISIBLE);
                tvClose.setText("场馆关闭");
                helper.setTextColor(R.id.tvTitle,mContext.getColor(R.color.Color_999999));
                helper.setTextColor(R.id.tvNavigation,mContext.getColor(R.color.Color_999999));
                tagGroup.setTextColor(mContext.getColor(R.color.Color_999999));
                imageViewTag.setImageResource(R.mipmap.venue_icon_close);

            }else {
                tvClose.setVisibility(View.GONE);
                helper.setTextColor(R.id.tvTitle,mContext.getColor(R.color.Color_58595B));
                helper.setTextColor(R.id.tvNavigation,mContext.getColor(R.color.Color_1DB4A3));
                tagGroup.setTextColor(mContext.getColor(R.color.Color_58595B));

                // For a venue that is not closed, business_status 0 shows the opening icon, and
                // any other value shows the close icon.
                if(item.getBusiness_status()==0){
                    imageViewTag.setImageResource(R.mipmap.venue_icon_opening);

                }else {
                    imageViewTag.setImageResource(R.mipmap.venue_icon_close);
                }
            }
        }else {
            // Types other than 1 always hide the closed notice, so a recycled row cannot keep one.
            tvClose.setVisibility(View.GONE);
        }
        // Unlike the activity adapter, an empty or missing type list hides the tag row with GONE,
        // which removes its space.
        if(item.getType()!=null&&item.getType().size()>0){
            tagGroup.setVisibility(View.VISIBLE);
            List<BaseEntity> baseEntities=new ArrayList<>();
            for(String str:item.getType()){
                baseEntities.add(new BaseEntity(str));
            }
            tagGroup.setTags(baseEntities);
        }else {
            tagGroup.setVisibility(View.GONE);
        }

    }
}
