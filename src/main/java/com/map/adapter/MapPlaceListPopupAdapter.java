/*
 * Binds MapPlaceRelationsEntity rows whose item view holds both a hotel layout and a venue layout.
 * convert picks one branch by type, and that branch shows its own layout and hides the other. Row
 * taps go through ARouterUtils to a detail route chosen by type or state. In venue rows the
 * navigation label opens the map screen with the item's coordinates. The isHotel flag from the
 * constructor decides whether hotel rows show a price.
 */
package com.map.adapter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrolor.library.arounter.ARouterUtils;
import com.talrolor.library.model.BaseEntity;
import com.talrolor.library.utils.image.ImageUtils;
import com.talrolor.library.weight.MyRatingBar;
import com.talrolor.library.weight.TagGroup;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.map.R;
import com.map.bean.MapPlaceRelationsEntity;

import java.util.ArrayList;
import java.util.List;

public class MapPlaceListPopupAdapter extends BaseQuickAdapter<MapPlaceRelationsEntity, BaseViewHolder> {

    /**
     * Set only in the constructor. When false, setDataHotel hides the price label even for items
     * that have a price.
     */
    boolean isHotel;
    public interface onNavClickListener{ void onCLick(int position);}

    public MapPlaceListPopupAdapter(int itemResId,boolean isHotel) {
        super(itemResId);
        this.isHotel = isHotel;
    }
    @Override
    protected void convert(BaseViewHolder helper, MapPlaceRelationsEntity item) {

        // Only type 2 uses the venue layout; every other type, including 0 and 1, goes to the
        // hotel layout.
        if (item.getType() == 2){
            setDataVenue(helper, item);
        }else {
            setDataHotel(helper,item);
        }

    }

    /**
     * Because one item view holds both layouts, each bind must toggle both of them, or a recycled
     * row could show the wrong one.
     */
    void setDataHotel(BaseViewHolder helper, MapPlaceRelationsEntity item){
        helper.setVisible(R.id.layout_hotel,true);
        helper.setVisible(R.id.layout_venue,false);
        ImageUtils.loadImgByGlide(mContext,item.getImage_url(), (ImageView) helper.getView(R.id.image));
        helper.setText(R.id.name,item.getTitle());
        helper.setText(R.id.address,item.getSubtitle());
        helper.setText(R.id.context,item.getDesc_text());

        TextView text = helper.getView(R.id.tvPrice);
        // The label needs both isHotel true and a non-empty price. Every other case hides it,
        // which also resets a recycled row.
        if (isHotel){
            if (!TextUtils.isEmpty(item.getPrice())){
                text.setVisibility(View.VISIBLE);
                text.setText(item.getPrice());
            }else {
                text.setVisibility(View.GONE);
            }
        } else {
            text.setVisibility(View.GONE);
        }


        TextView textView = helper.getView(R.id.click);
        // Type 1 opens the hotel detail by id. Any other type reaching this method opens
        // /homes/main and passes the item's minsu_h5_url under the key "data".
        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 if (item.getType()==1){
                     Bundle bundle = new Bundle();
                     bundle.putString("id",item.getId());
                     ARouterUtils.navigationCallback("/hotel/detail",bundle,mContext);
                 }else {
                     Bundle bundle = new Bundle();
                     bundle.putString("data",item.getMinsu_h5_url());
                     ARouterUtils.navigationCallback("/homes/main",bundle,mContext);
                 }

            }
        });

        if (item.getType() == 2){
            if (item.getCan_open() ==1){
                helper.setVisible(R.id.click,true);
            }else {
                helper.setGone(R.id.click,false);
            }
        }


    }


    void setDataVenue(BaseViewHolder helper, MapPlaceRelationsEntity item){


        helper.setVisible(R.id.layout_hotel,false);
        helper.setVisible(R.id.layout_venue,true);


        helper.setText(R.id.play_freely_item_name,item.getTitle());
        ImageUtils.loadImgByGlide(mContext,item.getImage_url(),R.mipmap.icon_image_loading, (ImageView) helper.getView(R.id.play_freely_item_image));
        TagGroup tagGroup = helper.getView(R.id.play_freely_item_tags);

        // Setting empty text clears the navigation name left by the previous item on a recycled
        // row.
        if (!TextUtils.isEmpty(item.getNavigation_name())) {
            helper.setText(R.id.tvNavigation, item.getNavigation_name());
        } else {
            helper.setText(R.id.tvNavigation, "");
        }

        MyRatingBar ratingBar = helper.getView(R.id.ratingBar);

        // getComment_details() must not be null here. Scores above 5 are capped and a score of
        // exactly 0 is shown as 4, so 7.5 gives 5, 0 gives 4 and 3.2 stays 3.2. A negative score
        // skips setStar, leaving the bar as the recycled row had it.
        float score = item.getComment_details().getScore();
        if (score>5){
            score = 5;
        }
        if (score == 0){
            score = 4;
        }
        if (score>0){
            ratingBar.setStar(score);
        }

        helper.setText(R.id.tvSocre,item.getComment_details().getComment_count());

        TextView navigation = helper.getView(R.id.tvNavigation);
        ImageView imageView = helper.getView(R.id.imageViewTag);


        // State 0 greys the row and removes the row click; states 1 and 2 (fully open) restore
        // colours and open the venue detail. Other states change neither colours nor listener, so a
        // recycled row keeps its previous ones.
        switch (item.getState()){
            case 0:
                helper.setTextColor(R.id.play_freely_item_name,mContext.getResources().getColor(R.color.Color_999999));
                helper.setTextColor(R.id.tvSocre,mContext.getResources().getColor(R.color.Color_999999));
                helper.setTextColor(R.id.tvNavigation,mContext.getResources().getColor(R.color.Color_999999));
                tagGroup.setTextColor(mContext.getResources().getColor(R.color.Color_999999));
                helper.setVisible(R.id.tvClose,true);
                imageView.setImageResource(R.mipmap.venue_icon_close);
                helper.getConvertView().setOnClickListener(null);
                break;
            case 1:
            case 2:
                helper.setTextColor(R.id.play_freely_item_name,mContext.getResources().getColor(R.color.Color_58595B));
                helper.setTextColor(R.id.tvSocre,mContext.getResources().getColor(R.color.Color_58595B));
                helper.setTextColor(R.id.tvNavigation,mContext.getResources().getColor(R.color.Color_1DB4A3));
                tagGroup.setTextColor(mContext.getResources().getColor(R.color.Color_58595B));
                helper.setVisible(R.id.tvClose,false);
                // Inside states 1 and 2, business_status 0 shows the opening icon. Any other value
                // shows the same closed icon that state 0 uses.
                if (item.getBusiness_status() == 0){
                    imageView.setImageResource(R.mipmap.venue_icon_opening);
                }else {
                    imageView.setImageResource(R.mipmap.venue_icon_close);
                }

               // This replaces any listener the row had before and opens the venue detail by id.
               helper.getConvertView().setOnClickListener(new View.OnClickListener() {
                   @Override
                   public void onClick(View v) {
                       Bundle bundle = new Bundle();
                       bundle.putString("id",item.getId());
                       ARouterUtils.navigationCallback("/playfreely/detail",bundle,mContext);
                   }
               });
                break;
        }



        // The tap opens /map/ali only when both latitude and longitude are non-empty; otherwise it
        // does nothing. The coordinates are passed as the strings the item holds.
        navigation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(item.getLatitude())&&!TextUtils.isEmpty(item.getLongitude())){
                    Bundle bundle = new Bundle();
                    bundle.putString("lat",item.getLatitude());
                    bundle.putString("lon",item.getLongitude());
                    bundle.putString("name",item.getTitle());
                    bundle.putString("um_name","畅玩-列表-导航-点击");
                    ARouterUtils.navigation("/map/ali",bundle);
                }



            }
        });

        // A fresh list is built on each bind, so tags from a previous item never carry over.
        // setTags runs once per tag with the list so far, and the last call holds them all. A null
        // or empty tag array hides the group.
        List<BaseEntity> list = new ArrayList<>();
        if (item.getTag_types() != null&&item.getTag_types().length>0){
            tagGroup.setVisibility(View.VISIBLE);
            for (String s : item.getTag_types()){
                list.add(new BaseEntity(s));
                tagGroup.setTags(list);
            }
        }else {
            tagGroup.setVisibility(View.GONE);
        }

    }

}
