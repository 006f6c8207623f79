package com.talrolor.hotel.adapter;

import com.talrolor.hotel.R;
import com.talrolor.hotel.bean.CommentConditionsBean;
import com.talrolor.hotel.bean.HotelCommentBody;
import com.talrolor.library.weight.MyRatingBar;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

//提交订单  评论
public class HotelOrderCommentAdapter extends BaseQuickAdapter<CommentConditionsBean.StarBean, BaseViewHolder> {

    /**
     * Holds the current score for each row, keyed by its layout position. The submit flow reads it
     * through getStarMap.
     */
    private Map<Integer, HotelCommentBody.ScoresBean> starMap = new HashMap<>();

    /**
     * Score the user picked for each row, keyed by its layout position, so a rebound row keeps it.
     */
    private Map<Integer, Integer> chosenScores = new HashMap<>();

    public HotelOrderCommentAdapter(int layoutResId) {
        super(layoutResId);
    }

    public HotelOrderCommentAdapter(int layoutResId, List<CommentConditionsBean.StarBean> data) {
        super(layoutResId, data);
    }

    public HotelOrderCommentAdapter(List<CommentConditionsBean.StarBean> data) {
        super(data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentConditionsBean.StarBean item) {
        helper.setText(R.id.title,item.getName());
        MyRatingBar ratingBar = helper.getView(R.id.ratingBar);
        // Each row is seeded with the user's earlier choice, or else the item's count, so rows the
        // user never touches still submit their starting score.
        Integer chosen = chosenScores.get(helper.getLayoutPosition());
        int score = chosen != null ? chosen : item.getCount();
        ratingBar.setStar(score);
        HotelCommentBody.ScoresBean commentEntity = new HotelCommentBody.ScoresBean(item.getId(), score,item.getEvaluate_condition_id());
        starMap.put(helper.getLayoutPosition(), commentEntity);
        ratingBar.setOnRatingChangeListener(new MyRatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float RatingCount) {
                HotelCommentBody.ScoresBean entity = new HotelCommentBody.ScoresBean(item.getId(), (int) RatingCount,item.getEvaluate_condition_id());
                chosenScores.put(helper.getLayoutPosition(), (int) RatingCount);
                // Replaces the row's seeded entry with the user's choice.
                starMap.put(helper.getLayoutPosition(), entity);
            }
        });
    }

    public Map<Integer, HotelCommentBody.ScoresBean> getStarMap() {
        return starMap;
    }
}
