/*
 * Binds comment rating rows, each showing a criterion name with a star bar. The bar starts from
 * the item's count, and any rating change is written back into that count, so the host reads the
 * chosen ratings from the list.
 */
package com.cylato.adapter;

import android.support.annotation.Nullable;

import com.cylato.R;
import com.cylato.entity.TakeAwayCommentConditionsEntity;
import com.cylato.widget.MyRatingBar;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class TakeAwayCommentAdapter extends BaseQuickAdapter<TakeAwayCommentConditionsEntity.StarBean, BaseViewHolder> {
    public TakeAwayCommentAdapter(int layoutResId, @Nullable List<TakeAwayCommentConditionsEntity.StarBean> data) {
        super(layoutResId, data);
    }

    public TakeAwayCommentAdapter(@Nullable List<TakeAwayCommentConditionsEntity.StarBean> data) {
        super(data);
    }

    public TakeAwayCommentAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, final TakeAwayCommentConditionsEntity.StarBean item) {
        helper.setText(R.id.text, item.getName());
        MyRatingBar ratingBar = helper.getView(R.id.ratingBar);
        // Rows are recycled, so the bar is set from item on each bind.
        ratingBar.setStar(item.getCount());
        // Replaced on each bind so the listener writes to the item the row currently shows.
        ratingBar.setOnRatingChangeListener(new MyRatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float RatingCount) {
                // Fractional ratings are truncated toward zero when cast, so 3.5 is stored as 3.
                item.setCount((int) RatingCount);
            }
        });
    }
}
