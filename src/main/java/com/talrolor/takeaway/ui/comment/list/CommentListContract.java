/*
 * Defines the MVP contract for a restaurant's comment list: the Model returns Flowable network
 * results, the Presenter turns them into View callbacks, and the View renders the rating, category
 * tabs and paged comments. Each load goes View to Presenter to Model and back to the matching View
 * method, while deleting reports start, result and finish as separate View calls.
 */
package com.talrolor.takeaway.ui.comment.list;

import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.takeaway.bean.CommentBaseBean;
import com.talrolor.takeaway.bean.CommentItemBean;
import com.talrolor.takeaway.bean.CommentStarsBean;

import io.reactivex.Flowable;

import java.util.List;

public interface CommentListContract {

    //View接口
    interface View extends BaseView {
        void getRestaurantStars(CommentStarsBean starsBean);

        void getRestaurantTabs(List<CommentBaseBean> commentTabBeans);

        void getCommentList(List<CommentItemBean> commentItemBeans);

        void getCommentListMore(List<CommentItemBean> commentItemBeans);

        /**
         * Receives the list position given to the presenter together with the server result, so
         * the View knows which row the delete was for.
         */
        void deleteComment(int position, Result data);

        void deleteCommentStart();

        void deleteFinish();
    }

    abstract class Presenter extends BasePresenter<CommentListContract.Model, CommentListFragment> {

        //餐厅评分
        abstract void getRestaurantStars(int restaurantId);

        //获取评论主分类
        abstract void getRestaurantTabs(int restaurantId);

        //获取评论列表  page=1表示刷新
        abstract void getCommentList(int restaurantId, int type, int page);

        abstract void deleteComment(int position, int commentId);
    }

    //Model接口
    interface Model extends BaseModel {

        Flowable<Result<CommentStarsBean>> getRestaurantStars(int restaurantId);

        Flowable<Result<List<CommentBaseBean>>> getRestaurantTabs(int restaurantId);

        Flowable<Result<List<CommentItemBean>>> getCommentList(int restaurantId, int type, int page);

        Flowable<Result> deleteComment(int commentId);
    }

}
