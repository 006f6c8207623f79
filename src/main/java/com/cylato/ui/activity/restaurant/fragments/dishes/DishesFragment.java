/*
 * Shows a restaurant's menu as one sectioned list. fetchData asks DishesPresenter for the dishes
 * of the RESTAURANTS_ID argument, and the presenter answers through restaurantsDishes. That method
 * flattens the groups into header rows and food rows for a BaseSectionQuickAdapter. Of the view
 * callbacks, only toastShort does anything; loading and visibility calls are ignored.
 */
package com.cylato.ui.activity.restaurant.fragments.dishes;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cylato.R;
import com.cylato.entity.DishesSection;
import com.cylato.entity.RestaurantsDishesEntity;
import com.cylato.mvpframe.base.BaseFrameFragment;
import com.cylato.tools.GlideUtils;
import com.cylato.tools.ToastUtils;
import com.cylato.ui.activity.restaurant.fragments.information.DishesContract;
import com.cylato.ui.activity.restaurant.fragments.information.DishesModel;
import com.cylato.ui.activity.restaurant.fragments.information.DishesPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * A restaurant's dishes, grouped under a header per kind.
 */
public class DishesFragment extends BaseFrameFragment<DishesPresenter, DishesModel> implements DishesContract.View {
    private RecyclerView recyclerView;
    private BaseSectionQuickAdapter<DishesSection, BaseViewHolder> adapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_dishes;
    }

    @Override
    public void initView() {
        recyclerView = rootView.findViewById(R.id.recyclerView);
        initRecyclerView(getActivity(), recyclerView, true);
        // Starts with an empty list so the RecyclerView can attach before any data arrives; the
        // first layout serves food rows and the second serves header rows.
        adapter = new BaseSectionQuickAdapter<DishesSection, BaseViewHolder>(R.layout.item_dishes, R.layout.item_dishes_head, new ArrayList<DishesSection>()) {
            @Override
            protected void convertHead(BaseViewHolder helper, DishesSection item) {
                // Header rows carry only the group's type text, which is stored in the section's
                // header.
                helper.setText(R.id.header, item.header);
            }

            @Override
            protected void convert(BaseViewHolder helper, DishesSection item) {
                helper.setText(R.id.name, item.t.getName());
                // The price is shown as the yuan string resource followed by the raw price value,
                // with no number formatting.
                helper.setText(R.id.price, mContext.getResources().getString(R.string.yuan) + item.t.getPrice());
                new GlideUtils(mContext).showImageView(mContext, item.t.getImage(), (ImageView) helper.getView(R.id.image));
            }
        };
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void fetchData() {
        mPresenter.restaurantsDishes(getArguments().getInt("RESTAURANTS_ID"));
    }

    @Override
    public void restaurantsDishes(List<RestaurantsDishesEntity> list) {
        // Builds a fresh list on each call, so results never mix with an earlier call. For
        // example, two groups with 2 and 1 foods give five rows: header, food, food, header, food.
        List<DishesSection> data = new ArrayList<>();
        for (RestaurantsDishesEntity group : list) {
            // The true flag marks this section as a header.
            data.add(new DishesSection(true, group.getType()));
            for (RestaurantsDishesEntity.FoodsBean food : group.getFoods()) {
                data.add(new DishesSection(food));
            }
        }
        // An empty list from the presenter clears the menu.
        adapter.setNewData(data);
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

    @Override
    public void visible(boolean what, android.view.View view) {
    }

    @Override
    public void gone(boolean what, android.view.View view) {
    }

    @Override
    public void inVisible(android.view.View view) {
    }

    @Override
    public void toastShort(String msg) {
        ToastUtils.showShort(getActivity(), msg);
    }

    @Override
    public void toastLong(String msg) {
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }
}
