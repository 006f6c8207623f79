/*
 * Shows dish categories as an expandable list with pinned headers. Each group header is a
 * category, and each child is a sub-type whose badge shows the total quantity of its dishes. A
 * flat adapter position is turned into group and child indexes through mIndexMap, and rows are
 * read from mDataList. Header taps and switchExpand change a group's expand flag and then redraw
 * everything. The field entitySelect remembers the last expanded group so that a header tap can
 * collapse it and keep one group open. Hot groups do not toggle through switchExpand; they report
 * hotClick to the TypeClickInterface instead.
 */
package com.talrolor.takeaway.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrolor.library.utils.SPUtils;
import com.talrolor.library.utils.UnitUtils;
import com.talrolor.takeaway.R;
import com.talrolor.takeaway.bean.DishesEntity;
import com.talrolor.takeaway.bean.RestaurantFoodEntity;
import com.talrolor.takeaway.weight.pinnedheader.expand.ExpandGroupItemEntity;
import com.talrolor.takeaway.weight.pinnedheader.expand.RecyclerExpandBaseAdapter;

public class PatrolGroupAdapter extends RecyclerExpandBaseAdapter<DishesEntity, DishesEntity.ListBeanX, RecyclerView.ViewHolder> {

    private TypeClickInterface typeClickInterface;
    /**
     * The group last expanded, set by header clicks and by binding an expanded header. It is null
     * until one of those happens.
     */
    ExpandGroupItemEntity entitySelect;

    public PatrolGroupAdapter() {
    }

    public void setTypeClickInterface(TypeClickInterface typeClickInterface) {
        this.typeClickInterface = typeClickInterface;
    }

    public interface TypeClickInterface {
        void typePositionClick(int groupPos, int childPos);

        void hotClick();
    }

    /**
     * View type 0 is a group header and every other type is a child row. The header click listener
     * is attached once here, not on every bind, so it finds its group through the clicked view's
     * tag.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            TitleItemHolder holder = new TitleItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_header_msg_listview, parent, false));
            holder.convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ExpandGroupItemEntity parentItem = (ExpandGroupItemEntity) v.getTag();
                    // A hot group reports hotClick and still goes on to toggle below.
                    if (((DishesEntity) parentItem.getParent()).getIs_hot() == 1) {
                        typeClickInterface.hotClick();
                    }
                    // Collapsing the previously selected group before toggling this one keeps at
                    // most one group expanded through header taps. Tapping the same header twice
                    // simply toggles it closed.
                    if (entitySelect != null && entitySelect != parentItem) {
                        entitySelect.setExpand(false);
                    }
                    parentItem.setExpand(!parentItem.isExpand());
                    entitySelect = parentItem;
                    notifyDataSetChanged();
                }
            });
            return holder;
        }

        return new SubItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_listview, parent, false));
    }

    @Override
    public RecyclerView.ViewHolder onCreatePinnedViewHolder(ViewGroup parent, int viewType) {
        // The pinned header reuses the header holder created by the base class, so the cast only
        // holds while that holder is a TitleItemHolder.
        return (TitleItemHolder) super.onCreatePinnedViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == 0) {
            final int groupIndex = mIndexMap.get(position).getGroupIndex();
            TitleItemHolder titleHolder = (TitleItemHolder) holder;
            titleHolder.itemView.setTag(mDataList.get(groupIndex));
            titleHolder.storeCheckBox.setText(mDataList.get(groupIndex).getParent().getType());
            // The grey background is set first so that a recycled header never keeps white from an
            // earlier bind; only a selected hot group turns it white.
            titleHolder.convertView.setBackgroundResource(R.color.Color_f7f8f8);
            if (mDataList.get(groupIndex).getParent().getIs_hot()==1){
                titleHolder.hot_image.setVisibility(View.VISIBLE);
                titleHolder.image.setVisibility(View.GONE);
                titleHolder.image_bottom.setVisibility(View.GONE);
                if (mDataList.get(groupIndex).getParent().isSelect()) {
                    titleHolder.convertView.setBackgroundResource(R.color.white);
                }else {
                    titleHolder.convertView.setBackgroundResource(R.color.Color_f7f8f8);
                }
            }else {
                titleHolder.hot_image.setVisibility(View.GONE);
                // The arrow's place depends on the category name's length: with 4 or more
                // characters the arrow goes in image_bottom, and with 3 or fewer it goes in image,
                // so long names do not collide with it.
                if (mDataList.get(groupIndex).getParent().getType().length()>3){
                    titleHolder.image.setVisibility(View.GONE);
                    titleHolder.image_bottom.setVisibility(View.VISIBLE);
                    // Binding an expanded group also records it as entitySelect, so a header tap
                    // after scrolling or a refresh still collapses the right group.
                    if (mDataList.get(groupIndex).isExpand()) {
                        entitySelect = mDataList.get(groupIndex);
                        titleHolder.image_bottom.setImageResource(R.mipmap.arrow_down);
                    }else {
                        titleHolder.image_bottom.setImageResource(R.mipmap.arrow_up);
                    }
                }else {
                    titleHolder.image_bottom.setVisibility(View.GONE);
                    titleHolder.image.setVisibility(View.VISIBLE);
                    if (mDataList.get(groupIndex).isExpand()) {
                        entitySelect = mDataList.get(groupIndex);
                        titleHolder.image.setImageResource(R.mipmap.arrow_down);
                    }else {
                        titleHolder.image.setImageResource(R.mipmap.arrow_up);
                    }
                }

            }
        } else {
            final SubItemHolder subHolder = (SubItemHolder) holder;
            final  int groupIndex  = mIndexMap.get(position).getGroupIndex();
             final int childIndex = mIndexMap.get(position).getChildIndex();
            if (childIndex >= 0 && childIndex <= ((ExpandGroupItemEntity) getData().get(groupIndex)).getChildList().size()) {
                DishesEntity.ListBeanX childItem = mDataList.get(groupIndex).getChildList().get(childIndex);
                subHolder.itemView.setTag(childItem);
                if (childItem != null) {
                    subHolder.name.setText(childItem.getType());
                    // The badge total adds up every dish in this sub-type. A dish with a non-empty
                    // tastes list adds the counts of its current_adds entries; any other dish adds
                    // its own count. Example: one dish with tastes whose adds count 2 and 1, plus
                    // one plain dish of count 4, gives 7.
                    int num = 0;
                    if (childItem.getList() != null) {
                        boolean is_item;
                        for (int i = 0; i < childItem.getList().size(); i++) {
                            is_item = false;
                            if (childItem.getList().get(i).getTastes_list() != null && childItem.getList().get(i).getTastes_list().size() != 0) {
                                for (int j = 0; j < childItem.getList().get(i).getCurrent_adds().size(); j++) {
                                    num += childItem.getList().get(i).getCurrent_adds().get(j).getCount();
                                }
                                is_item = true;
                            }
                            if (!is_item) {
                                num += childItem.getList().get(i).getCount();
                            }
                        }
                    }
                    // A total of zero hides the badge rather than showing 0.
                    if (num >0){
                        subHolder.num.setVisibility(View.VISIBLE);
                        subHolder.num.setText(String.valueOf(num));
                    }else {
                        subHolder.num.setVisibility(View.GONE);
                    }
                    if (childItem.isSelect()) {
                        subHolder.itemView.setBackgroundResource(R.color.white);
                    } else {
                        subHolder.itemView.setBackgroundResource(R.color.Color_f7f8f8);
                    }
                }
                // The listener captures this row's group and child indexes, so the callback gets
                // the position of this bind.
                subHolder.layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        typeClickInterface.typePositionClick(groupIndex,childIndex);
                    }
                });
            }

        }
    }

    @Override
    public void onBindPinnedViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindPinnedViewHolder(holder, position);
    }

    /**
     * Unlike a header tap, this toggles only the group at the given flat position: it neither
     * collapses the group in entitySelect nor updates it. Hot groups only call hotClick and keep
     * their expand state.
     */
    public void switchExpand(final int pos) {
        final int groupIndex = mIndexMap.get(pos).getGroupIndex();
        final ExpandGroupItemEntity<DishesEntity, DishesEntity.ListBeanX> parent = mDataList.get(groupIndex);
        if (parent.getParent().getIs_hot()==1){
            typeClickInterface.hotClick();
        }else {
            parent.setExpand(!parent.isExpand());
            notifyDataSetChanged();
        }
    }
    static class TitleItemHolder extends RecyclerView.ViewHolder {
        TextView storeCheckBox;
        ImageView hot_image;
        ImageView image;
        ImageView image_bottom;
        RelativeLayout convertView;

        TitleItemHolder(View itemView) {
            super(itemView);

            storeCheckBox = (TextView) itemView.findViewById(R.id.header);
            hot_image  = (ImageView)itemView.findViewById(R.id.hot_image);
            image  = (ImageView)itemView.findViewById(R.id.image);
            image_bottom  = (ImageView)itemView.findViewById(R.id.image_bottom);
            convertView = (RelativeLayout) itemView.findViewById(R.id.layout);
        }
    }

    static class SubItemHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView num;
        RelativeLayout layout;

        SubItemHolder(View itemView) {
            super(itemView);
            layout = (RelativeLayout) itemView.findViewById(R.id.layout);
            name = (TextView) itemView.findViewById(R.id.name);
            num = (TextView) itemView.findViewById(R.id.num);
            // When the stored fontScale preference is exactly 1.2f, the badge is fixed at a 20dp
            // square. The null check comes first because the preference may not be stored, and the
            // cast unboxes the stored object as a Float.
            if (SPUtils.getObjectFromShare(itemView.getContext(), "fontScale") != null && (float)SPUtils.getObjectFromShare(itemView.getContext(), "fontScale") == 1.2f) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) num.getLayoutParams();
                params.height = UnitUtils.dip2px(itemView.getContext(),20);
                params.width  = UnitUtils.dip2px(itemView.getContext(),20);
                num.setLayoutParams(params);
            }
        }
    }
}
