/*
 * Lets the user search one restaurant's foods. The title bar's right button sends the restaurant
 * id and the typed word to the presenter, and searchFoods fills the adapter with the results. The
 * activity also registers itself as the adapter's IActivityUpData callback, but those callbacks do
 * nothing here. Loading is shown and hidden through the base activity's view delegate.
 */
package com.cylato.ui.activity.takeaway.search;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.cylato.R;
import com.cylato.adapter.RestaurantSearchAdapter;
import com.cylato.entity.RestaurantsEntity;
import com.cylato.entity.RestaurantsSection;
import com.cylato.interfaces.IActivityUpData;
import com.cylato.mvpframe.base.BaseFrameActivity;
import com.cylato.tools.ToastUtils;
import com.cylato.widget.TitleBar;

import java.util.List;

/**
 * Searches a takeaway restaurant's foods by a word (RESTAURANTS_ID names the restaurant).
 */
public class RestaurantsSearchActivity extends BaseFrameActivity<RestaurantsSearchPresenter, RestaurantsSearchModel>
        implements RestaurantsSearchContract.View, IActivityUpData {
    public static final int RESULTCODE = 11;
    private EditText keyword;
    private RestaurantSearchAdapter adapter;
    private String restaurantsId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_restaurants_search;
    }

    @Override
    public void initView() {
        // Kept as a String and passed to the presenter unchanged; getStringExtra gives null if the
        // intent lacks it.
        restaurantsId = getIntent().getStringExtra("RESTAURANTS_ID");
        keyword = findViewById(R.id.keyword);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        initRecyclerView(this, recyclerView);
        adapter = new RestaurantSearchAdapter(R.layout.restaurants_section_content);
        // The adapter reports through this callback, but the three IActivityUpData methods below
        // are empty, so whatever it reports is dropped.
        adapter.setIActivityUpData(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initToolsbar() {
        getSupportTitleBar().setTitle("搜索");
        getSupportTitleBar().setRightText("搜索");
        getSupportTitleBar().setOnTitleBarClick(new TitleBar.OnTitleBarClick() {
            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick() {
                // Always asks for page 0 and sends the text as typed, untrimmed, even when empty.
                // The restaurant id goes in the first parameter and the text in the second.
                mPresenter.searchFoods(restaurantsId, keyword.getText().toString(), 0);
            }
        });
    }

    @Override
    public void searchFoods(List<RestaurantsEntity.FoodBean.ListBeanX.ListBean> list) {
        // Replaces the previous results rather than appending to them.
        adapter.setNewData(list);
    }

    @Override
    public void upDataUi(RestaurantsSection restaurantsSection) {
    }

    @Override
    public void jump(int position, RestaurantsSection restaurantsSection) {
    }

    @Override
    public void showTips(int position, RestaurantsSection restaurantsSection) {
    }

    @Override
    public void initData() {
    }

    @Override
    public void setListener() {
    }

    @Override
    public void visible(boolean what, View view) {
    }

    @Override
    public void gone(boolean what, View view) {
    }

    @Override
    public void inVisible(View view) {
    }

    @Override
    public void toastShort(String msg) {
        ToastUtils.showShort(this, msg);
    }

    @Override
    public void toastLong(String msg) {
    }

    @Override
    public void showLoading() {
        getVDelegate().showLoading();
    }

    @Override
    public void hideLoading() {
        getVDelegate().hideLoading();
    }
}
