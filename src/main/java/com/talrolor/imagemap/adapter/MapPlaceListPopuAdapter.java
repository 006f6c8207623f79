/*
 * Binds MapPlaceRelationsEntity records into list rows. Each row shows the entity's image through
 * the shared image loader, along with its title, subtitle and description. Tapping a row hands
 * that row's entity to the GoNewActivity callback. The can_open value decides how the R.id.click
 * view is shown.
 */
package com.talrolor.imagemap.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrolor.imagemap.R;
import com.talrolor.imagemap.bean.MapPlaceRelationsEntity;
import com.talrolor.library.utils.image.ImageUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class MapPlaceListPopuAdapter extends BaseQuickAdapter<MapPlaceRelationsEntity, BaseViewHolder> {
    public GoNewActivity goNewActivity;
    /**
     * Callback the host implements to react when a row is tapped; it receives the entity bound to
     * that row.
     */
    public interface GoNewActivity{
        void goNewActivity(MapPlaceRelationsEntity info);
    }

    public MapPlaceListPopuAdapter(int layoutResId, List<MapPlaceRelationsEntity> data) {
        super(layoutResId, data);
    }

    public MapPlaceListPopuAdapter(List<MapPlaceRelationsEntity> data) {
        super(data);
    }

    /**
     * Of the three constructors, only this one stores the goNewActivity callback that the row
     * click listener calls.
     */
    public MapPlaceListPopuAdapter(int layoutResId, GoNewActivity goNewActivity) {
        super(layoutResId);
        this.goNewActivity = goNewActivity;
    }

    @Override
    protected void convert(BaseViewHolder helper, final MapPlaceRelationsEntity item) {
        ImageUtils.loadImgByPicasso(mContext, item.getImage_url(),  (ImageView) helper.getView(R.id.image));
        helper.setText(R.id.name, item.getTitle());
        helper.setText(R.id.address, item.getSubtitle());
        helper.setText(R.id.context, item.getDesc_text());
        final TextView click = helper.getView(R.id.click);
        // The listener is attached to the whole row view, so a tap anywhere in the row fires the
        // callback. It is re-attached on every bind, so a recycled view reports the entity it
        // currently shows, not an older one.
        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goNewActivity.goNewActivity(item);
            }
        });
        // Only a can_open value of exactly 1 takes the first branch. Any other value, including
        // the int default 0, goes to the setGone branch.
        if (item.getCan_open() == 1){
            helper.setVisible(R.id.click, true);
        }else {
            helper.setGone(R.id.click, false);
        }

    }

}
