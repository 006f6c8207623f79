/*
 * Shows a restaurant's rating summary and its list of reviews. initData reads the restaurant id
 * from the launch intent and starts two independent presenter requests, criteria and comments. The
 * presenter answers through evaluationCriteria and comments, which fill the score, up to two
 * labelled star rows and the review list. comments relies on the adapter that initView creates.
 */
package com.cylato.ui.activity.takeaway.comment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;

import com.cylato.R;
import com.cylato.adapter.CommentDetailAdapter;
import com.cylato.entity.RestaurantsCommentEntity;
import com.cylato.entity.RestaurantsEvaluationCriteriaEntity;
import com.cylato.mvpframe.base.BaseFrameActivity;
import com.cylato.widget.TitleBar;

import java.util.List;

public class CommentDetailActivity extends BaseFrameActivity<CommentDetailPresenter, CommentDetailModel>
        implements CommentDetailContract.View {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.score)
    TextView mScore;
    @BindView(R.id.condition_one)
    TextView condition_one;
    @BindView(R.id.condition_two)
    TextView condition_two;
    @BindView(R.id.ratingBar1)
    RatingBar mRatingOne;
    @BindView(R.id.ratingBar2)
    RatingBar mRatingTwo;
    private CommentDetailAdapter mCommentDetailAdapter;
    private String restaurant_id;
    @Override
    public int getLayoutId() {
        return R.layout.activity_takeout_comment_detail;
    }

    @Override
    public void setListener() {

    }

    @Override
    public void initView() {
        initRecyclerView(this, recyclerView);
        // Stops the list from taking part in nested scrolling, so an enclosing scroll container,
        // where the layout has one, scrolls it as a whole.
        recyclerView.setNestedScrollingEnabled(false);
        mCommentDetailAdapter = new CommentDetailAdapter(R.layout.comment_detail_adapter);
        recyclerView.setAdapter(mCommentDetailAdapter);
    }

    @Override
    public void initData() {
        // The launching intent must carry extras holding the id under RESTAURANTS_ID. getExtras()
        // returns null when none were put, and the next call would then throw.
        restaurant_id = getIntent().getExtras().getString("RESTAURANTS_ID");
        // The two requests start back to back and neither waits for the other, so criteria and
        // comments can arrive in either order.
        mPresenter.evaluationCriteria(restaurant_id);
        mPresenter.comments(restaurant_id);
    }

    @Override
    public void initToolsbar() {
        getSupportTitleBar().setTitle(getResources().getString(R.string.comment_detail));
        getSupportTitleBar().setOnTitleBarClick(new TitleBar.OnTitleBarClick() {
            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick() {

            }
        });
    }

    @Override
    public void evaluationCriteria(RestaurantsEvaluationCriteriaEntity restaurantsEvaluationCriteriaEntity) {

        // A response with no data leaves the header as it is.
        if (restaurantsEvaluationCriteriaEntity == null) {
            return;
        }
        // The score is written before the star checks, so it still shows when the star list is
        // null or empty.
        mScore.setText(String.valueOf(restaurantsEvaluationCriteriaEntity.getScore()));
        // Fills only the star rows the list has entries for; the rest keep their current values.
        if (restaurantsEvaluationCriteriaEntity.getStar() == null
                || restaurantsEvaluationCriteriaEntity.getStar().isEmpty()) {
            return;
        }
        // Row one takes the first entry's name, and uses its count as the bar's star rating.
        condition_one.setText(restaurantsEvaluationCriteriaEntity.getStar().get(0).getName());
        mRatingOne.setRating(restaurantsEvaluationCriteriaEntity.getStar().get(0).getCount());
        if (restaurantsEvaluationCriteriaEntity.getStar().size() < 2) {
            return;
        }

        condition_two.setText(restaurantsEvaluationCriteriaEntity.getStar().get(1).getName());
        mRatingTwo.setRating(restaurantsEvaluationCriteriaEntity.getStar().get(1).getCount());

    }

    @Override
    public void comments(List<RestaurantsCommentEntity> data) {
        // Replaces the adapter's whole list with the response data instead of appending to it.
        mCommentDetailAdapter.setNewData(data);
    }

    @Override
    public void showLoading() {
    getVDelegate().showLoading();
    }

    @Override
    public void hideLoading() {
        getVDelegate().hideLoading();
    }

    @Override
    public void toastShort(String message) {

    }

    @Override
    public void toastLong(String message) {

    }

    @Override
    public void visible(boolean showsoftkey, View view) {

    }

    @Override
    public void inVisible(View view) {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void gone(boolean showsoftkey, View view) {

    }
}
