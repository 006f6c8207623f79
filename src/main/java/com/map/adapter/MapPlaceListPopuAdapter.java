/*
 * Binds each MapPlaceRelationsEntity into a list row: a Glide-loaded image, title, subtitle and
 * description text, and a click view that shows only for entries that can be opened. A tap
 * anywhere on the row passes the entity to the GoNewActivity callback. Only the constructor that
 * takes a callback sets it; the other two constructors do not.
 */
package com.map.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrolor.library.utils.image.ImageUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.map.R;
import com.map.bean.MapPlaceRelationsEntity;

import java.util.List;

public class MapPlaceListPopuAdapter extends BaseQuickAdapter<MapPlaceRelationsEntity, BaseViewHolder> {

    public MapPlaceListPopuAdapter(int layoutResId, List<MapPlaceRelationsEntity> data) {
        super(layoutResId, data);
    }

    public MapPlaceListPopuAdapter(List<MapPlaceRelationsEntity> data) {
        super(data);
    }


    /**
     * MapPlaceListPopuWindow uses this constructor and passes itself, so a row tap reaches its
     * goNewActivity.
     */
    public MapPlaceListPopuAdapter(int layoutResId, GoNewActivity goNewActivity) {
        super(layoutResId);
        this.goNewActivity = goNewActivity;

    }


    @Override
    protected void convert(BaseViewHolder helper, final MapPlaceRelationsEntity item) {
        ImageUtils.loadImgByGlide(mContext, item.getImage_url(), (ImageView) helper.getView(R.id.image));
        helper.setText(R.id.name, item.getTitle());
        helper.setText(R.id.address, item.getSubtitle());
        helper.setText(R.id.context, item.getDesc_text());

        TextView textView = helper.getView(R.id.click);

        // The listener goes on the whole row view, not on the click view, so the row is tappable
        // whether or not the click view is shown.
        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goNewActivity.goNewActivity(item);
            }
        });


        // A can_open of 1 shows the click view; any other value sets it GONE, so it takes no space
        // in the row.
        if (item.getCan_open() == 1) {
            helper.setVisible(R.id.click, true);
        } else {
            helper.setGone(R.id.click, false);
        }

    }

    public GoNewActivity goNewActivity;


    public interface GoNewActivity {
         void goNewActivity(MapPlaceRelationsEntity entity);
    }



}
