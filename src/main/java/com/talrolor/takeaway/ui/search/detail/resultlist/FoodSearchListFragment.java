/*
 * Shows one restaurant's dish search results. initData reads the query from the fragment
 * arguments, indexes the merchant's dishes from MyStaticDatas.dishesData and asks the presenter to
 * search. The presenter calls back search_dataList, which copies index status and stock and local
 * cart counts onto each result before building the adapter. Showing the fragment again with a
 * changed "data" argument repeats the search, and ShoppingCartsEvent posts swap updated dishes
 * into the list. EventBus registration in initView is undone in onDestroy.
 */
package com.talrolor.takeaway.ui.search.detail.resultlist;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.talrolor.library.base.mvpframe.base.BaseFrameFragment;
import com.talrolor.library.eventbus.EventCode;
import com.talrolor.library.eventbus.MessageEvent;
import com.talrolor.library.utils.RecycleViewDivider;
import com.talrolor.library.utils.UnitUtils;
import com.talrolor.takeaway.R;
import com.talrolor.takeaway.bean.DishesEntity;
import com.talrolor.takeaway.bean.RestaurantFoodEntity;
import com.talrolor.takeaway.bean.ShoppingCartsEvent;
import com.talrolor.takeaway.bean.address.AddressItemBean;
import com.talrolor.takeaway.datas.MyStaticDatas;
import com.talrolor.takeaway.interfaces.DishInterfaceManager;
import com.talrolor.takeaway.interfaces.FoodsChangeInterface;
import com.talrolor.takeaway.ui.main.MerchantActivity;
import com.talrolor.takeaway.ui.search.detail.resultlist.adapter.FoodSearchAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FoodSearchListFragment extends BaseFrameFragment<FoodSearchListPresenter, FoodSearchListModel> implements FoodSearchListContract.View {

    private RecyclerView recyclerView;
    /**
     * The list last passed to search_dataList; Event replaces items in it in place, by id.
     */
    List<RestaurantFoodEntity> foodEntityList;
    private String key_word;
    String restaurant_id;
    String delivery_address_id;
    int status;
    String select_date;
    String select_time;
    FoodsChangeInterface mFoodsChangeInterface;
    FoodSearchAdapter foodSearchAdapter;
/**
 * Read from the "ADDRESS" argument and only handed on to the adapter for the dish detail screen.
 */
AddressItemBean addressItemBean;
    @Override
    public int getLayoutId() {
        return R.layout.fragment_search_food;
    }


    @Override
    public void initView() {
        // Pairs with the unregister in onDestroy; without it Event never receives cart updates.
        EventBus.getDefault().register(this);
        recyclerView = rootView.findViewById(R.id.recyclerView);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, with height fitting the rows.
        recyclerView.setLayoutParams(new RelativeLayout.LayoutParams(-1, -2));
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The divider reads its right, left and top insets from these keys, 16dp each.
        HashMap<String, Integer> margin = new HashMap<>();
        int dividerMargin = UnitUtils.dip2px(context, 16);
        margin.put("right_decoration", dividerMargin);
        margin.put("left_decoration", dividerMargin);
        margin.put("top_decoration", dividerMargin);

        recyclerView.addItemDecoration(new RecycleViewDivider(margin));
        // Loading, success and failure pages are drawn over the fragment_rlContent container.
        initLoadingStatusViewIfNeed(rootView.findViewById(R.id.fragment_rlContent));

    }

    @Override
    public void initData() {
        // The index is built before the search starts so results can be matched as soon as they
        // arrive.
        buildIndex(MyStaticDatas.dishesData);
        key_word = getArguments().getString("data");
        restaurant_id = getArguments().getString("id");
        // "type" arrives as a string; a missing or non-numeric value throws NumberFormatException
        // here.
        status = Integer.parseInt(getArguments().getString("type"));
        delivery_address_id = getArguments().getString("address_id");
        select_date = getArguments().getString("date");
        select_time = getArguments().getString("time");
        addressItemBean=(AddressItemBean)getArguments().getSerializable("ADDRESS");
        mPresenter.search_dataList(restaurant_id, key_word, delivery_address_id, status, select_date, select_time);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // The arguments may have changed while the fragment was hidden; the search reruns only
            // when the keyword differs, so showing it again with the same "data" makes no request.
            // A null "data" throws here.
            String KEY_WORD = getArguments().getString("data");
            if (!KEY_WORD.equals(this.key_word)) {
                this.key_word = KEY_WORD;
                mPresenter.search_dataList(restaurant_id, key_word, delivery_address_id, status, select_date, select_time);
            }

        }
    }

    @Override
    public void fetchData() {

    }

    @Override
    public void onClick(android.view.View v) {

    }

    @Override
    public void initToolsbar() {

    }

    @Override
    public void showLoading() {
        // There is no matching hide step; the page leaves loading through showLoadSuccess or
        // showLoadFailed in search_dataList or here.
        showLoadSir();
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void toastShort(String msg) {
        // Every search failure arrives here; the message is dropped and the generic failed page is
        // shown.
        showLoadFailed();
    }

    @Override
    public void toastLong(String msg) {

    }

    @Override
    public void gone(boolean state, android.view.View view) {

    }

    @Override
    public void visible(boolean state, android.view.View view) {

    }

    @Override
    public void inVisible(android.view.View view) {

    }

    @Override
    public void setListener() {

    }

    /**
     * Keyed by the dish id as a string, so lookups use String.valueOf of the numeric id; a
     * duplicate id keeps the last entity seen.
     */
    private Map<String, RestaurantFoodEntity> indexMap = new HashMap<>();

    // Index the merchant's dishes by id so search results can take over their current status and stock
    public void buildIndex(List<DishesEntity> dishesEntityList) {

        // Walks each nested list down to its RestaurantFoodEntity items; a null list at any level
        // throws.
        for (DishesEntity entity : dishesEntityList) {
            for (DishesEntity.ListBeanX objectList : entity.getList()) {
                for (RestaurantFoodEntity childEntity: objectList.getList()) {
                    indexMap.put(String.valueOf(childEntity.getId()), childEntity);
                }
            }
        }
    }

    public boolean contains(String foodId) {
        return indexMap.containsKey(foodId);
    }

    public RestaurantFoodEntity get(String foodId) {
        return indexMap.get(foodId);
    }

    @Override
    public void search_dataList(List<RestaurantFoodEntity> foodEntityList) {
        this.foodEntityList = foodEntityList;

        // Null and empty results both lead to the not-found page.
        if (foodEntityList != null && foodEntityList.size() > 0) {
            showLoadSuccess();

            DishInterfaceManager manager = new DishInterfaceManager(context);
            // The callback the adapter uses to report counter changes to the cart.
            mFoodsChangeInterface = manager.getInstance(context).getmFoodsChangeInterface();
            for (int i = 0; i < foodEntityList.size(); i++) {

                // Every result is expected to exist in the merchant index; a result id missing
                // from it keeps the status and stock it came with.
                RestaurantFoodEntity entity = get(String.valueOf(foodEntityList.get(i).getId()));
                if (entity != null) {
                    foodEntityList.get(i).setFood_status(entity.getFood_status_int());
                    foodEntityList.get(i).setStock(entity.getStock());
                }
                // Each cart line with the same id is appended to current_adds, so a dish with
                // tastes can collect several lines; only dishes without tastes take the count, and
                // with several matches the last line's count wins.
                for (int j = 0; j < MerchantActivity.localCartDatas.size(); j++) {
                    if (MerchantActivity.localCartDatas.get(j).getId() == foodEntityList.get(i).getId()) {
                        foodEntityList.get(i).getCurrent_adds().add(MerchantActivity.localCartDatas.get(j));
                        if (null == foodEntityList.get(i).getTastes_list() || foodEntityList.get(i).getTastes_list().size() == 0) {
                            foodEntityList.get(i).setCount(MerchantActivity.localCartDatas.get(j).getCount());
                        }
                    }
                }
            }


            foodSearchAdapter = new FoodSearchAdapter(R.layout.restaurants_section_content_takeaway, foodEntityList, mFoodsChangeInterface, restaurant_id, delivery_address_id, status,addressItemBean, select_date, select_time);
            // An empty 16dp footer leaves space below the last row.
            android.view.View view = new android.view.View(context);
            view.setLayoutParams(new ViewGroup.LayoutParams(-1, (int) UnitUtils.dpToPx(context, 16)));
            foodSearchAdapter.addFooterView(view);
            recyclerView.setAdapter(foodSearchAdapter);
        } else {
            // Clicking the not-found page posts CLICK_BACK on EventBus.
            showLoadFailed("抱歉，没有找到相关\n的商品或商户", 0, "换个关键词试试", view -> {
                EventBus.getDefault().post(new MessageEvent(EventCode.CLICK_BACK));
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(ShoppingCartsEvent event) {
        // Code 41 carries one updated dish; rows with the same id are replaced by that object. It
        // is ignored until a search has produced a list and adapter.
        if (event.getCode() == EventCode.SHOPPINGCART && foodEntityList != null && foodSearchAdapter != null) {
            for (int i = 0; i < foodEntityList.size(); i++) {
                // The list then holds the event's object itself, so later binds use its count and
                // status.
                if (event.getRestaurantFoodEntity().getId() == foodEntityList.get(i).getId()) {
                    foodEntityList.set(i, event.getRestaurantFoodEntity());
                }
            }
            // Redraws every row, not only the replaced ones.
            foodSearchAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
