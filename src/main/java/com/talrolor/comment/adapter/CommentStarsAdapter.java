/*
 * Binds StarBean rating items to rows that show a title and a MyRatingBar, and collects each row's
 * score while a comment is written. Each bind puts a ScoresBean into starMap with the item's
 * current count. Each rating change replaces that entry, so getStarMap gives the last score per
 * layout position.
 */
package com.talrolor.comment.adapter;

import com.talrolor.talrolor_comment.R;
import com.talrolor.comment.bean.CommentEditBody;
import com.talrolor.comment.bean.StarBean;
import com.talrolor.library.weight.MyRatingBar;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.HashMap;
import java.util.Map;

public class CommentStarsAdapter extends BaseQuickAdapter<StarBean, BaseViewHolder> {

    /**
     * Keyed by layout position, so it holds one entry per row, and a second put at the same
     * position overwrites the first.
     */
    private Map<Integer, CommentEditBody.ScoresBean> starMap = new HashMap<>();

    public CommentStarsAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final StarBean item) {
        helper.setText(R.id.title, item.getName());
        MyRatingBar view = helper.getView(R.id.ratingBar);
        view.setStar(item.getCount());

        CommentEditBody.ScoresBean initialBean = new CommentEditBody.ScoresBean(item.getId(), item.getCount());
        starMap.put(helper.getLayoutPosition(), initialBean);

        view.setOnRatingChangeListener(new MyRatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float RatingCount) {
                int pos = helper.getLayoutPosition();
                // Writing the rating back into the item keeps the user's choice when the row is
                // bound again after scrolling.
                item.setCount(RatingCount);
//                写评论时，修改小批得分
                CommentEditBody.ScoresBean score = new CommentEditBody.ScoresBean(item.getId(), RatingCount);
                starMap.put(pos, score);
            }
        });
    }

    /**
     * Returns the map itself rather than a copy, so a caller holding it sees later rating changes.
     */
    public Map<Integer, CommentEditBody.ScoresBean> getStarMap() {
        return starMap;
    }
}
