/*
 * Binds activity list rows: the cover image, date, title, duration, a horizontal
 * ActivitiesTypeAdapter of the activity's type tags, and a description view whose visibility
 * follows permissions_state. Three constructors mirror the base adapter's constructors.
 */
package com.talrolor.activities.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrolor.activities.R;
import com.talrolor.activities.bean.ActivitiesEntity;
import com.talrolor.library.utils.image.ImageUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * The only state this class holds is the type adapter of the last bound row.
 */
public class AllActivitiesAdapter extends BaseQuickAdapter<ActivitiesEntity, BaseViewHolder> {

  private ActivitiesTypeAdapter mActivitiesTypeAdapter;

  public AllActivitiesAdapter(int layoutResId,
      List<ActivitiesEntity> data) {
    super(layoutResId, data);
  }

  public AllActivitiesAdapter(List<ActivitiesEntity> data) {
    super(data);
  }

  public AllActivitiesAdapter(int layoutResId) {
    super(layoutResId);
  }


  /**
   * Builds a fresh horizontal type list on every bind, so a recycled row never shows another
   * item's types.
   */
  @Override protected void convert(BaseViewHolder helper, ActivitiesEntity item) {
    // Image loading is delegated to ImageUtils, with the row's image view as the target.
    ImageUtils.loadImgByPicasso(mContext, item.getImage(),
        (ImageView) helper.getView(R.id.image));
    helper.setText(R.id.date, item.getDate());
    helper.setText(R.id.name, item.getTitle());
    RecyclerView recyclerView = helper.getView(R.id.typeRecycler);
    LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
    // Horizontal orientation lays the type tags out side by side in a single line.
    layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
    recyclerView.setLayoutManager(layoutManager);
    // Only the adapter of the most recently bound row is kept in this field.
    mActivitiesTypeAdapter = new ActivitiesTypeAdapter(R.layout.item_activities_type_adapter, item.getType());
    recyclerView.setAdapter(mActivitiesTypeAdapter);

    TextView desc = helper.getView(R.id.desc);
    // Only a permissions_state of 1 shows the description; INVISIBLE keeps its space so rows stay
    // the same height.
    if (item.getPermissions_state()==1){
      desc.setVisibility(View.VISIBLE);
    }else {
      desc.setVisibility(View.INVISIBLE);
    }
    // Duration is written regardless of whether the description is shown.
    helper.setText(R.id.time, item.getDuration());
  }
}
