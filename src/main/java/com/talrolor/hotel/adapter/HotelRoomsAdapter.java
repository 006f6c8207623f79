/*
 * Binds each room of a hotel: a header image sized from the screen width, the room name, a tag
 * group and a nested list of the room's bookable combos. For rows with combos it builds a new
 * HotelRoomTypeAdapter on every bind. That adapter gets the current booking days, the off-shelf
 * flag and the booking listener, so these setters affect only rows bound after they are called.
 * Taps on the picture go to the separate item listener, along with the room bean.
 */
package com.talrolor.hotel.adapter;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrolor.hotel.R;
import com.talrolor.hotel.bean.HotelRoomBean;
import com.talrolor.library.utils.RecycleViewDivider;
import com.talrolor.library.utils.UnitUtils;
import com.talrolor.library.utils.image.ImageUtils;
import com.talrolor.library.weight.TagGroup;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class HotelRoomsAdapter extends BaseQuickAdapter<HotelRoomBean, BaseViewHolder> {
    private onItemClickListener itemClickListener;
    private HotelRoomTypeAdapter.onItemClickListener bookingClickListener;
    int width;
    /**
     * 预定天数
     */
    private int bookingDays;
    /**
     * Passed to every child adapter. The default of 0 shows all combos as off shelf.
     */
    int is_onshelf = 0;

    /**
     * The width is taken once from the activity's default display and used for every image height.
     */
    public HotelRoomsAdapter(Activity activity, int layoutResId, List<HotelRoomBean> data) {
        super(layoutResId, data);
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        width = dm.widthPixels;
    }

    /**
     * Read only when a row binds, so rows already on screen keep the old value until they are
     * rebound.
     */
    public void setBookingDays(int bookingDays) {
        this.bookingDays = bookingDays;
    }

    public void setIs_onshelf(int is_onshelf) {
        this.is_onshelf = is_onshelf;
    }

    @Override
    protected void convert(BaseViewHolder helper, HotelRoomBean item) {
        RelativeLayout rlImage = helper.getView(R.id.rlImage);
        LinearLayout.LayoutParams rlImageParams = (LinearLayout.LayoutParams) rlImage.getLayoutParams();
        // The width less 32dp, times the ratio. For example, with a 1080px screen and 96px for
        // 32dp, (1080 - 96) * 0.58309036 gives 573px.
        rlImageParams.height = (int) ((width - UnitUtils.dip2px(mContext, 32)) * 0.58309036f);
        rlImage.setLayoutParams(rlImageParams);
        helper.setText(R.id.tvName, item.getRoom_name());
        ImageUtils.loadImageHighDefinition(mContext,
                item.getRoom_big_img(),
                (ImageView) helper.getView(R.id.ivBg));

        TagGroup tagGroup = helper.getView(R.id.tagGroup);
        // getTagList must return a list, not null. An empty list makes the group INVISIBLE, which
        // keeps its space, whereas the home list uses GONE.
        if (item.getTagList().size() > 0) {
            tagGroup.setVisibility(View.VISIBLE);
            tagGroup.setTags(item.getTagList());
        } else {
            tagGroup.setVisibility(View.INVISIBLE);
        }

        // A new listener on each bind captures this row's bean. Taps do nothing while the item
        // listener is null.
        helper.getView(R.id.ivBg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(item);
                }
            }
        });

        RecyclerView recyclerViewRoom = helper.getView(R.id.recyclerViewRoom);
        TextView tvRoomNull = helper.getView(R.id.tvRoomNull);
        // Rows with no combos hide the nested list and show the empty-room text instead.
        recyclerViewRoom.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        if (item.getRoom_combos() != null && item.getRoom_combos().size() > 0) {
            tvRoomNull.setVisibility(View.GONE);
            recyclerViewRoom.setVisibility(View.VISIBLE);
            // A fresh child adapter is built on each bind, carrying the booking days as they are
            // at that moment.
            final HotelRoomTypeAdapter typeAdapter = new HotelRoomTypeAdapter(R.layout.hotel_item_room_type, item.getRoom_combos(), bookingDays);
            recyclerViewRoom.setAdapter(typeAdapter);
            typeAdapter.setIs_onshelf(is_onshelf);
            // The divider is added once per row view, so a recycled view keeps a single divider
            // when it is rebound.
            if (recyclerViewRoom.getTag(R.id.recyclerViewRoom) == null) {
                recyclerViewRoom.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.VERTICAL, UnitUtils.dip2px(mContext, 0.5f),
                        mContext.getResources().getColor(R.color.Color_E9E9E9)));
                recyclerViewRoom.setTag(R.id.recyclerViewRoom, Boolean.TRUE);
            }
            // The listener must be set before this row binds. The child then reports this room
            // together with the tapped combo.
            if (bookingClickListener != null) {
                typeAdapter.setOnItemClickListener(item, bookingClickListener);
            }
        } else {
            tvRoomNull.setVisibility(View.VISIBLE);
            recyclerViewRoom.setVisibility(View.GONE);
        }
    }

    /**
     * Either listener may be left unset, since both are checked for null before use.
     */
    public void setItemClickListener(onItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setBookingClickListener(HotelRoomTypeAdapter.onItemClickListener bookingClickListener) {
        this.bookingClickListener = bookingClickListener;
    }

    public interface onItemClickListener {
        void onItemClick(HotelRoomBean bean);
    }
}
