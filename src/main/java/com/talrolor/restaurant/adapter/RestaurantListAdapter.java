package com.talrolor.restaurant.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.talrolor.talrolor_playfreely.entity.PlayFreelyListEntity;
import com.talrolor.library.model.BaseEntity;
import com.talrolor.library.utils.image.ImageUtils;
import com.talrolor.library.weight.TagGroup;
import com.talrolor.restaurant.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Restaurant list rows reuse PlayFreelyListEntity: name, cover image with a loading placeholder,
 * and type tags.
 */
public class RestaurantListAdapter extends BaseQuickAdapter<PlayFreelyListEntity, BaseViewHolder> {
    public RestaurantListAdapter(int layoutResId, List<PlayFreelyListEntity> data) {
        super(layoutResId, data);
    }

    public RestaurantListAdapter(List<PlayFreelyListEntity> data) {
        super(data);
    }
    ViewGroup.MarginLayoutParams lp;
    public RestaurantListAdapter(int layoutResId) {
        super(layoutResId);
        // Self-assignment; context stays null, so the image load below takes the row view's context.
        context = context;
        lp=new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        // lp is built only in this constructor and not applied anywhere in this class.
        lp.rightMargin=12;
    }
    private Context context;

    /**
     * Implement this method and use the helper to adapt the view to the given item.
     *
     * @param helper A fully initialized helper.
     * @param item   The item that needs to be displayed.
     */
    @Override
    protected void convert(BaseViewHolder helper, PlayFreelyListEntity item) {
        helper.setText(R.id.restaurant_item_name, item.getName());
        ImageUtils.loadImgByPicasso(helper.itemView.getContext(), item.getImage(), R.mipmap.icon_image_loading, helper.<ImageView>getView(R.id.restaurant_item_image));
        String[] typeString = item.getType();
        TagGroup tagGroup = helper.getView(R.id.restaurant_item_flow);


        List<BaseEntity> list1 = new ArrayList<>();
        // Throws if getType() returns null; an empty array gives an empty tag group.
        for (String aTypeString : typeString) {
            list1.add(new BaseEntity(aTypeString));
        }
        // Each type string becomes one BaseEntity tag, in array order.
        tagGroup.setTags(list1);
    }
}
