/*
 * Loads a restaurant's comments from the server and shows them in a list. initView builds the list
 * and its adapter. fetchData then requests the comments for the RESTAURANTS_ID argument and hands
 * the returned list to the adapter. Failures surface only as a toast.
 */
package com.cylato.ui.activity.restaurant.fragments.comment;

import android.support.v7.widget.RecyclerView;

import com.cylato.R;
import com.cylato.adapter.RestaurantCommentFAdapter;
import com.cylato.api.NetError;
import com.cylato.api.Networks;
import com.cylato.base.BaseFragment;
import com.cylato.entity.RestaurantsDetailCommentEntity;
import com.cylato.entity.Result;
import com.cylato.mvpframe.rxjava.MySubscriber;
import com.cylato.mvpframe.rxjava.RxSchedulerHelper;
import com.cylato.tools.ToastUtils;

/**
 * The comments on a restaurant, under its detail.
 */
public class RestaurantCommentFragment extends BaseFragment {
    private RestaurantCommentFAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_restaurant_comment;
    }

    @Override
    public void initView() {
        RecyclerView recyclerView = rootView.findViewById(R.id.recyclerView);
        initRecyclerView(getActivity(), recyclerView, true);
        adapter = new RestaurantCommentFAdapter(R.layout.comment_detail_adapter);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void fetchData() {
        // Reads the id from the fragment arguments, so the fragment must be created with a Bundle
        // holding RESTAURANTS_ID as an int; Bundle.getInt yields 0 when the key is absent.
        Networks.getInstance().getmCommonApi().restaurantDetailComment(getArguments().getInt("RESTAURANTS_ID"))
                .compose(RxSchedulerHelper.<Result<RestaurantsDetailCommentEntity>>getScheduler())
                .compose(this.<Result<RestaurantsDetailCommentEntity>>bindToLifecycle())
                .subscribe(new MySubscriber<Result<RestaurantsDetailCommentEntity>>() {
                    @Override
                    protected void onSuccess(Result<RestaurantsDetailCommentEntity> result) {
                        // Relies on initView having created the adapter. setNewData replaces
                        // whatever the adapter held, so a repeated fetch shows the latest comments
                        // instead of appending them.
                        adapter.setNewData(result.getData().getComments());
                    }

                    @Override
                    protected void onFail(NetError error) {
                        ToastUtils.showShort(getActivity(), error.getMessage());
                    }

                    @Override
                    protected void onFinish() {
                    }
                });
    }

    @Override
    public void initData() {
    }

    @Override
    public void initToolsbar() {
    }

    @Override
    public void setListener() {
    }
}
