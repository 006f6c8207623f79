/*
 * Shows a restaurant's menu as two linked lists: a left list of top groups and their categories,
 * and a right list of dishes grouped by category. initData reads the fragment arguments and asks
 * the presenter for dishes. The presenter answers through dishes() or dishesFail(). dishes()
 * prunes empty categories, marks unavailable dishes, merges the host activity's cart and rebuilds
 * both lists. Quantity taps come back through foodsChangeInterface, which builds a cart request;
 * postCart() writes the server's answer into the dish and broadcasts it over EventBus. Menu and
 * price totals are also published to MyStaticDatas, and contractView blocks a second cart request
 * until postCartFinish().
 */
package com.talrolor.takeaway.ui.main.dishes;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.talrolor.library.base.mvpframe.base.BaseFrameFragment;
import com.talrolor.library.eventbus.EventCode;
import com.talrolor.library.eventbus.MessageEvent;
import com.talrolor.library.utils.ToastUtils;
import com.talrolor.library.utils.UnitUtils;
import com.talrolor.takeaway.R;
import com.talrolor.takeaway.adapter.PatrolGroupAdapter;
import com.talrolor.takeaway.adapter.PatrolOfMatterAdapter;
import com.talrolor.takeaway.bean.ChoiceAssociatedGoodsEvent;
import com.talrolor.takeaway.bean.CurrentAddBean;
import com.talrolor.takeaway.bean.DishesEntity;
import com.talrolor.takeaway.bean.PostCartRequestBody;
import com.talrolor.takeaway.bean.PostCartResponseEntity;
import com.talrolor.takeaway.bean.RestaurantDetailsEntity;
import com.talrolor.takeaway.bean.RestaurantFoodEntity;
import com.talrolor.takeaway.bean.ShoppingCartsEvent;
import com.talrolor.takeaway.bean.TastesListBean;
import com.talrolor.takeaway.bean.address.AddressItemBean;
import com.talrolor.takeaway.datas.MyStaticDatas;
import com.talrolor.takeaway.interfaces.DishInterfaceManager;
import com.talrolor.takeaway.interfaces.FoodsChangeInterface;
import com.talrolor.takeaway.ui.detail.DishDetailActivity;
import com.talrolor.takeaway.ui.main.MerchantActivity;
import com.talrolor.takeaway.weight.UnderstockDialog;
import com.talrolor.takeaway.weight.pinnedheader.PinnedHeaderItemDecoration;
import com.talrolor.takeaway.weight.pinnedheader.PinnedHeaderRecyclerView;
import com.talrolor.takeaway.weight.pinnedheader.expand.ExpandGroupItemEntity;
import com.gavin.com.library.PowerfulStickyDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the presenter's view through DishesContract.View and as the FoodsChangeInterface target.
 * Both the dish adapter (initRightRecycler) and DishInterfaceManager (onAttach) are given this
 * fragment, so dish quantity changes arrive in foodsChangeInterface.
 */
public class DishesFragment extends BaseFrameFragment<DishesPresenter, DishesModel> implements DishesContract.View, FoodsChangeInterface {


    /**
     * Three-level menu: DishesEntity top groups hold ListBeanX categories, which hold
     * RestaurantFoodEntity dishes. dishes() clears and refills this list and prunes it in place,
     * and the same instance is published as MyStaticDatas.dishesData.
     */
    List<DishesEntity> foodList = new ArrayList<>();
    private LinearLayout ll_timeout;
    private SmartRefreshLayout smartRefreshLayout;
    /**
     * Created lazily on the first out-of-stock tap in foodsChangeInterface, then reused.
     */
    UnderstockDialog understockDialog;
    /**
     * Categories whose getRequired() is 1, rebuilt by each non-empty load in dishes().
     */
    List<DishesEntity.ListBeanX> requiredList = new ArrayList<>();
    /**
     * String type ids of every non-empty category. dishes() replaces this reference with a new
     * list on each non-empty load, so a caller holding an earlier list from getTypeIdList keeps
     * the old contents.
     */
    List<String> typeIdList = new ArrayList<>();

    /**
     * Flat list of every dish across categories, rebuilt in initRightRecycler.
     */
    List<RestaurantFoodEntity> restaurantFoodEntityList;

    /**
     * Set just before a cart request is sent and cleared in postCartFinish. While it is non-null,
     * foodsChangeInterface returns at once, so only one cart request is pending at a time.
     */
    View contractView;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_dish;
    }

    @Override
    public void initView(View view) {
        // Needed for both @Subscribe Event handlers below; onDestroy unregisters.
        EventBus.getDefault().register(this);
        smartRefreshLayout = rootView.findViewById(R.id.refreshLayout);

        smartRefreshLayout.setEnableLoadmore(false);
        // Pull-to-refresh does not reload here; it posts REFRESH_MERCHANT for a subscriber to act
        // on. The spinner is stopped by finishRefresh in dishes() or dishesFail().
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                EventBus.getDefault().post(new MessageEvent(EventCode.REFRESH_MERCHANT));
            }
        });
        ll_timeout = view.findViewById(R.id.ll_timeout);
        // Shown only by dishesFail; a tap retries with the last address, date and time stored by
        // getDishes.
        ll_timeout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDishes(delivery_address_id, select_date, select_time);

            }
        });
        // Right dish list; the left group list is the PinnedHeaderRecyclerView below.
        mRightRecyclerView = view.findViewById(R.id.recyclerView);
        mExpandableListView = view.findViewById(R.id.expand);

    }

    @Override
    public void initData() {
        // Without arguments nothing is loaded and both lists stay empty.
        if (getArguments() != null) {
            mRestaurantDetailsEntity = (RestaurantDetailsEntity) getArguments().getSerializable("data");
            restaurants_id = getArguments().getString("RESTAURANTS_ID");
            // Integer.parseInt throws NumberFormatException if "type" is missing or not numeric,
            // so callers must always supply it.
            status = Integer.parseInt(getArguments().getString("type"));
            delivery_address_id = getArguments().getString("address_id");
            addressItemBean = (AddressItemBean) getArguments().getSerializable("ADDRESS");
            type_name = getArguments().getString("RESTAURANTS_TYPE");
            type_id = getArguments().getString("RESTAURANTS_ID_TYPE");
            select_date = getArguments().getString("date");
            select_time = getArguments().getString("time");
            // Only tested for emptiness in initRightRecycler, where a non-empty value makes the
            // fragment open the detail screen of the target dish.
            food_id = getArguments().getString("RESTAURANTS_ID_FOOD");
            orderId = getArguments().getString("id");
            getDishes(delivery_address_id, select_date, select_time);
        }
    }

    /**
     * Stores the three values before the request so that the retry view and later cart requests
     * reuse them; restaurants_id and status come only from the arguments.
     */
    public void getDishes(String delivery_address_id, String select_date, String select_time) {
        this.delivery_address_id = delivery_address_id;
        this.select_date = select_date;
        this.select_time = select_time;
        mPresenter.dishes(restaurants_id, delivery_address_id, status, select_date, select_time);
    }

    /**
     * Only stores the id; no reload happens until getDishes is called.
     */
    public void changeFood(String id) {
        this.food_id = id;
    }

    /**
     * Stores the new date and time, which the next cart request sends; the menu itself is reloaded
     * only by getDishes.
     */
    public void changeDate(String select_date, String select_time) {
        this.select_date = select_date;
        this.select_time = select_time;
    }

    @Override
    public void showLoading() {
        // Shows the local dialog and also broadcasts SHOWLOAD so that other subscribers can show
        // their own indicator; hideLoading mirrors this with HIDELOAD.
        showLoadDialog();
        EventBus.getDefault().post(new MessageEvent(EventCode.SHOWLOAD));
    }

    @Override
    public void hideLoading() {
        hideLoadDialog();
        EventBus.getDefault().post(new MessageEvent(EventCode.HIDELOAD));
    }

    @Override
    public void toastShort(String msg) {
        ToastUtils.showToast(msg);
    }

    /**
     * 获取必选的分类
     */
    public List<DishesEntity.ListBeanX> getRequiredList() {
        return requiredList;
    }

    public List<String> getTypeIdList() {
        return typeIdList;
    }

    /**
     * Success callback of the dish request; this is the only place where the menu is rebuilt from
     * server data.
     */
    @Override
    public void dishes(List<DishesEntity> list) {
        smartRefreshLayout.finishRefresh();
        ll_timeout.setVisibility(View.GONE);
        //获取到全部菜品
        foodList.clear();
        foodList.addAll(list);
        // foodList is a field that is never null, so only the size test has an effect. An empty
        // response skips the rebuild but still publishes the empty list and the cart-state event
        // below.
        if (foodList != null && foodList.size() != 0) {
            requiredList.clear();
            typeIdList = new ArrayList<>();
            // Explicit iterators are used so that empty categories and then empty top groups can
            // be removed while walking.
            for (Iterator<DishesEntity> iterator = foodList.iterator(); iterator.hasNext(); ) {
                DishesEntity entity = iterator.next();
                for (Iterator<DishesEntity.ListBeanX> iterator2 = entity.getList().iterator(); iterator2.hasNext(); ) {
                    DishesEntity.ListBeanX listBeanX = iterator2.next();
                    //如果店铺没有菜品数据，则不显示
                    if (listBeanX.getList() == null || listBeanX.getList().size() == 0) {
                        iterator2.remove();
                    } else {
                        // Converts the numeric type_id to text by string concatenation.
                        typeIdList.add(listBeanX.getType_id() + "");
                        if (listBeanX.getRequired() == 1) {
                            requiredList.add(listBeanX);
                        }
                        // Collects the unavailable dishes of this category: those with food_status
                        // false, plus those on sale whose stock is null or "0".
                        List<RestaurantFoodEntity> dishesList = new ArrayList<>();
                        for (RestaurantFoodEntity restaurantFoodEntity : listBeanX.getList()) {
                            //如果菜品被下架了，那么标记一下
                            if (!restaurantFoodEntity.getFood_status()) {
                                dishesList.add(restaurantFoodEntity);
                            } else {//库存为0，被销售完
                                if (restaurantFoodEntity.getStock() == null || restaurantFoodEntity.getStock().equals("0")) {
                                    dishesList.add(restaurantFoodEntity);
                                }
                            }
                        }
                        //如果该分组的下架数量等于全部数量，那么该分组应该被折叠起来
                        if (listBeanX.getList().size() == dishesList.size()) {
                            entity.setExpanded(false);
                        }
                        // The right list later reads this back through getListInvalid in
                        // obtainRightList.
                        listBeanX.setListInvalid(dishesList);
                    }
                }
                //如果二级哈希(分组)下面没有数据，那么一级哈希(分组)也不要
                if (entity.getList() == null || entity.getList().size() == 0) {
                    iterator.remove();
                }
            }

            //从已缓存的数据中找到购物车，然后匹配与菜名是选中哪种规格并设置购物车数量

            List<RestaurantFoodEntity> carts = ((MerchantActivity) getActivity()).getCartDatas();
            //清除所有的current_add、current状态
            for (int i = 0; i < carts.size(); i++) {
                carts.get(i).setCurrent(false);
                for (int j = 0; j < foodList.size(); j++) {
                    for (int k = 0; k < foodList.get(j).getList().size(); k++) {
                        for (int l = 0; l < foodList.get(j).getList().get(k).getList().size(); l++) {
                            // Copies the category's type_id into every dish. This runs only inside
                            // the cart loop, so with an empty cart no dish gets it here.
                            foodList.get(j).getList().get(k).getList().get(l).setType_id(foodList.get(j).getList().get(k).getType_id());
                            if (carts.get(i).getId() == foodList.get(j).getList().get(k).getList().get(l).getId()) {
                                carts.get(i).setCurrent(true);
                                // Marks every earlier spec of the dish as not current before the
                                // cart entry, already flagged current above, is appended. That
                                // leaves the new entry as the only current spec.
                                for (int m = 0; m < foodList.get(j).getList().get(k).getList().get(l).getCurrent_adds().size(); m++) {
                                    foodList.get(j).getList().get(k).getList().get(l).getCurrent_adds().get(m).setCurrent(false);
                                }
                                foodList.get(j).getList().get(k).getList().get(l).getCurrent_adds().add(carts.get(i));
                                // Only dishes without tastes carry a single count; dishes with
                                // tastes keep counts per spec in current_adds.
                                if (foodList.get(j).getList().get(k).getList().get(l).getTastes_list() == null || foodList.get(j).getList().get(k).getList().get(l).getTastes_list().size() == 0) {
                                    foodList.get(j).getList().get(k).getList().get(l).setCount(carts.get(i).getCount());
                                }
                                // Fills the cart entry's image and once_book from the menu dish so
                                // that the cart view can show them.
                                carts.get(i).setImage(foodList.get(j).getList().get(k).getList().get(l).getImage());
                                carts.get(i).setOnce_book(foodList.get(j).getList().get(k).getList().get(l).getOnce_book());
                            }
                        }
                    }
                }

            }

            // Re-read from the arguments on every load, so each reload scrolls to that dish again
            // even though initRightRecycler clears the field after use.
            foodEntity = (RestaurantFoodEntity) getArguments().getSerializable("RESTAURANTS_DT");
            initLeftListView(foodList, foodEntity);
        }
        // Publishes the pruned menu for other screens, then posts SHOPPINGCART_STATE so that cart
        // views can refresh.
        MyStaticDatas.dishesData = foodList;
        EventBus.getDefault().post(new MessageEvent(EventCode.SHOPPINGCART_STATE));
    }

    /**
     * Same matching walk as in dishes(), but for each matched dish it empties current_adds and
     * sets tasteless dishes to count 0. It then rebuilds both lists with no scroll target.
     */
    public void clearAllCarts(List<RestaurantFoodEntity> carts) {
        for (int i = 0; i < carts.size(); i++) {
            carts.get(i).setCurrent(false);
            for (int j = 0; j < foodList.size(); j++) {
                for (int k = 0; k < foodList.get(j).getList().size(); k++) {
                    for (int l = 0; l < foodList.get(j).getList().get(k).getList().size(); l++) {
                        foodList.get(j).getList().get(k).getList().get(l).setType_id(foodList.get(j).getList().get(k).getType_id());
                        if (carts.get(i).getId() == foodList.get(j).getList().get(k).getList().get(l).getId()) {
                            carts.get(i).setCurrent(true);
                            foodList.get(j).getList().get(k).getList().get(l).getCurrent_adds().clear();
                            if (foodList.get(j).getList().get(k).getList().get(l).getTastes_list() == null || foodList.get(j).getList().get(k).getList().get(l).getTastes_list().size() == 0) {
                                foodList.get(j).getList().get(k).getList().get(l).setCount(0);
                            }
                            carts.get(i).setImage(foodList.get(j).getList().get(k).getList().get(l).getImage());
                            carts.get(i).setOnce_book(foodList.get(j).getList().get(k).getList().get(l).getOnce_book());
                        }
                    }
                }
            }

        }
        initLeftListView(foodList, null);
    }

    @Override
    public void dishesFail() {
        // finishRefresh(false) ends the spinner as a failed refresh, and the retry view is shown.
        // A MessageEvent with code 23 goes out to other subscribers.
        smartRefreshLayout.finishRefresh(false);
        ll_timeout.setVisibility(View.VISIBLE);
        EventBus.getDefault().post(new MessageEvent(23));
    }


    @Override
    public void postCartFail() {
        ToastUtils.showToast("添加失败");
    }

    @Override
    public void postCartFinish() {
        // The only place where the busy flag is reset. Until the presenter calls this, every
        // quantity tap is dropped.
        contractView = null;
    }

    private LinearLayoutManager mLayoutManager;

    /**
     * Order matters here. initialDatas fills childsListBeanXES and obtainDataList builds dataList,
     * and initRightRecycler and its scroll listener read both, so they must exist before it runs.
     */
    public void initLeftListView(List<DishesEntity> foodList, RestaurantFoodEntity foodEntity) {
        this.mList = foodList;

        // A fresh list is needed because initialDatas only appends to it.
        childsListBeanXES = new ArrayList<>();
        initialDatas(foodList);

        listBeanXES = new ArrayList<>();
        for (int i = 0; i < foodList.size(); i++) {
            listBeanXES.addAll(foodList.get(i).getList());
        }
        mLayoutManager = new LinearLayoutManager(getActivity());
        mExpandableListView.setLayoutManager(mLayoutManager);
        mExpandableListView.addItemDecoration(new PinnedHeaderItemDecoration());
        mPatrolGroupAdapter = new PatrolGroupAdapter();
        // The category-tap handler repeats typePositionClick below; the hot-tap handler resets
        // selection and jumps to the top.
        mPatrolGroupAdapter.setTypeClickInterface(new PatrolGroupAdapter.TypeClickInterface() {
            @Override
            public void typePositionClick(int groupPosition, int childPosition) {
                for (int i = 0; i < dataList.size(); i++) {
                    dataList.get(i).getParent().setSelect(false);
                    for (int j = 0; j < dataList.get(i).getChildList().size(); j++) {
                        dataList.get(i).getChildList().get(j).setSelect(false);
                    }
                }
                dataList.get(groupPosition).getChildList().get(childPosition).setSelect(true);
                mPatrolGroupAdapter.notifyDataSetChanged();
                // Rows of the right list are counted as one header plus the dishes of each group.
                // Example: groups of 3 and 5 dishes; picking the second gives position 4 and then
                // 10, and it scrolls to 10 - 5 - 1 = 4, the second header.
                int position = 0;
                for (int i = 0; i < mPatrolOfMatterAdapter.getData().size(); i++) {
                    if (mPatrolOfMatterAdapter.getData().get(i).getChildList() != null) {
                        position += (mPatrolOfMatterAdapter.getData().get(i).getChildList().size() + 1);
                        if (dataList.get(groupPosition).getChildList().get(childPosition).getUp_type() == mPatrolOfMatterAdapter.getData().get(i).getParent().getUp_type() &&
                                dataList.get(groupPosition).getChildList().get(childPosition).getType() == mPatrolOfMatterAdapter.getData().get(i).getParent().getType()) {
                            mRightRecyclerViewManager.scrollToPositionWithOffset(position - mPatrolOfMatterAdapter.getData().get(i).getChildList().size() - 1, 0);
                            return;
                        }

                    }
                }
            }

            @Override
            public void hotClick() {
                // Clears every selection and collapses every group, then selects the first top
                // group; dataList must not be empty.
                for (int i = 0; i < dataList.size(); i++) {
                    dataList.get(i).getParent().setSelect(false);
                    dataList.get(i).setExpand(false);
                    for (int j = 0; j < dataList.get(i).getChildList().size(); j++) {
                        dataList.get(i).getChildList().get(j).setSelect(false);
                    }
                }

                dataList.get(0).getParent().setSelect(true);
                mPatrolGroupAdapter.notifyDataSetChanged();
                mRightRecyclerViewManager.scrollToPositionWithOffset(0, 0);
            }
        });

        mExpandableListView.setOnPinnedHeaderClickListener(new PinnedHeaderRecyclerView.OnPinnedHeaderClickListener() {
            @Override
            public void onPinnedHeaderClick(int adapterPosition) {
                // Tapping a pinned header toggles that group and moves it to the top of the left
                // list.
                mPatrolGroupAdapter.switchExpand(adapterPosition);
                mLayoutManager.scrollToPositionWithOffset(adapterPosition, 0);
            }
        });
        mPatrolGroupAdapter.setData(obtainDataList(foodList));
        mExpandableListView.setAdapter(mPatrolGroupAdapter);

        initRightRecycler(context, foodEntity);
    }

    /**
     * Left list model: each entry wraps a top group as parent and its categories as children. The
     * same category objects are the right list's headers, so selection flags set here are visible
     * to both adapters.
     */
    List<ExpandGroupItemEntity<DishesEntity, DishesEntity.ListBeanX>> dataList;

    /**
     * Chooses the one group that starts expanded: hot groups (is_hot 1) stay collapsed. After a
     * hot group the entry at index 1 expands, otherwise the one at index 0. Example: [hot, A, B]
     * expands A only; [A, B] expands A.
     */
    private List<ExpandGroupItemEntity<DishesEntity, DishesEntity.ListBeanX>> obtainDataList(List<DishesEntity> foodList) {
        dataList = new ArrayList<>();
        boolean hot = false;
        for (int i = 0; i < foodList.size(); i++) {
            ExpandGroupItemEntity<DishesEntity, DishesEntity.ListBeanX> entity = new ExpandGroupItemEntity<>();
            if (foodList.get(i).getIs_hot() == 1) {
                entity.setExpand(false);
                hot = true;
            } else {
                if (hot) {
                    if (i == 1) {
                        entity.setExpand(true);
                    } else {
                        entity.setExpand(false);
                    }
                } else {
                    if (i == 0) {
                        entity.setExpand(true);
                    } else {
                        entity.setExpand(false);
                    }
                }
            }
            entity.setParent(foodList.get(i));
            entity.setChildList(foodList.get(i).getList());
            dataList.add(entity);
        }
        return dataList;
    }


    /**
     * 初始化数据集，默认展开第一项，并选中第一项的第一个子条目
     */
    private void initialDatas(List<DishesEntity> foodList) {

        for (int i = 0; i < foodList.size(); i++) {
            foodList.get(i).setSelect(false);
            for (int j = 0; j < foodList.get(i).getList().size(); j++) {
                foodList.get(i).getList().get(j).setSelect(false);
                foodList.get(i).getList().get(j).setIs_hot(foodList.get(i).getIs_hot());
                foodList.get(i).getList().get(j).setUp_type(foodList.get(i).getType());
                if (foodList.get(i).getList().get(j).getList() != null) {
                    for (int k = 0; k < foodList.get(i).getList().get(j).getList().size(); k++) {
                        foodList.get(i).getList().get(j).getList().get(k).setType(foodList.get(i).getList().get(j).getType());
                        foodList.get(i).getList().get(j).getList().get(k).setUp_type(foodList.get(i).getList().get(j).getUp_type());
                        foodList.get(i).getList().get(j).getList().get(k).setOpen_type(foodList.get(i).getOpen_type());
                    }
                }
            }
            // Categories are appended in display order, which is also the group order of the right
            // list.
            childsListBeanXES.addAll(foodList.get(i).getList());
        }

        // The first group is selected and expanded only when it has at least one category.
        if (foodList.size() != 0) {
            if (foodList.get(0).getList() != null && foodList.get(0).getList().size() != 0) {
                foodList.get(0).setSelect(true);
                foodList.get(0).getList().get(0).setSelect(true);
                foodList.get(0).setExpanded(true);
            }
        }

    }


    /**
     * Entry point for quantity changes. handFoodEntity here is the caller's copy; it is matched by
     * id against the menu so that the request and the later update work on the menu's own dish
     * object.
     */
    @Override
    public void foodsChangeInterface(View contractView, int count, int calculate_type, RestaurantFoodEntity handFoodEntity, int typeAdapterPosition, int foodAdapterPosition, boolean fromCart) {
        if (this.contractView != null) {
            return;
        }
        // Null until the first non-empty load has run initLeftListView, so taps before that are
        // ignored.
        if (childsListBeanXES == null)
            return;
        //遍历出来被点中的菜品
        for (int i = 0; i < childsListBeanXES.size(); i++) {
            if (childsListBeanXES.get(i).getList() != null) {
                for (int j = 0; j < childsListBeanXES.get(i).getList().size(); j++) {
                    if (handFoodEntity.getId() == childsListBeanXES.get(i).getList().get(j).getId()) {
                        if (fromCart) {
                            //来自购物车时，按口味匹配当前规格
                            for (int k = 0; k < childsListBeanXES.get(i).getList().get(j).getCurrent_adds().size(); k++) {
                                childsListBeanXES.get(i).getList().get(j).getCurrent_adds().get(k).setCurrent(false);
                                // Coming from the cart, the spec whose tastes_list equals the
                                // tapped entry's becomes the only current one, so the response in
                                // postCart updates that spec.
                                if (handFoodEntity.getTastes_list().equals(childsListBeanXES.get(i).getList().get(j).getCurrent_adds().get(k).getTastes_list())) {
                                    childsListBeanXES.get(i).getList().get(j).getCurrent_adds().get(k).setCurrent(true);
                                }
                            }
                        }
                        this.handFoodEntity = childsListBeanXES.get(i).getList().get(j);
                        // break leaves only the inner loop, so later categories are still scanned
                        // and the last dish with that id in display order is kept. If none
                        // matches, the field keeps its earlier value.
                        break;
                    }
                }
            }
        }

        // Both are stored for postCart and the ShoppingCartsEvent; only calculate_type 1 triggers
        // the stock check below.
        this.calculate_type = calculate_type;
        this.fromCart = fromCart;
        if (this.handFoodEntity != null) {
            int currentCount = 0;
            // Sums the counts of every spec of the dish. Example: stock "5" with specs of 2 and 3
            // gives 5, so the dialog shows and no request is sent.
            for (int k = 0; k < this.handFoodEntity.getCurrent_adds().size(); k++) {
                currentCount += this.handFoodEntity.getCurrent_adds().get(k).getCount();
            }
            //库存检查,库存不足的弹窗
            if (calculate_type == 1 && currentCount == Integer.parseInt(this.handFoodEntity.getStock())) {
                if (understockDialog == null) {
                    understockDialog = new UnderstockDialog.Builder(getContext()).create();
                }
                understockDialog.show();
                return;
            }
            this.contractView = contractView;
            // The menu dish supplies id, tags and the taste check; the caller's dish supplies
            // which tastes are selected.
            setPostCartRequestBody(count, this.handFoodEntity, handFoodEntity);
        }
    }

    /**
     * Builds one cart request: date, time and status, the restaurant id, the changed item as
     * current_add and the whole local cart, then sends it through the presenter.
     */
    private void setPostCartRequestBody(int count, RestaurantFoodEntity entity, RestaurantFoodEntity handFoodEntity) {
        PostCartRequestBody postCartRequestBody = new PostCartRequestBody(select_date, select_time, status + "");
        if (restaurants_id != null) {
            postCartRequestBody.setRestaurant_id(restaurants_id);
        }
        CurrentAddBean currentAddBean = new CurrentAddBean();
        currentAddBean.setFood_id(entity.getId());
        if (!TextUtils.isEmpty(entity.getRelate_food_tag_id())) {
            currentAddBean.setRelate_food_tag_id(entity.getRelate_food_tag_id());
        }
        if (!TextUtils.isEmpty(entity.getRelate_food_tag_name())) {
            currentAddBean.setRelate_food_tag_name(entity.getRelate_food_tag_name());
        }
        List<TastesListBean> tastesListBeans = new ArrayList<>();
        // Selected tastes are taken only when the menu dish has tastes. Each selected taste
        // becomes one group_id and tastes_id pair.
        if (entity.getTastes_list() != null && entity.getTastes_list().size() != 0) {
            for (int j = 0; j < handFoodEntity.getTastes_list().size(); j++) {
                for (int k = 0; k < handFoodEntity.getTastes_list().get(j).getTastes().size(); k++) {
                    if (handFoodEntity.getTastes_list().get(j).getTastes().get(k).isSelected()) {
                        TastesListBean tastesListBean = new TastesListBean();
                        tastesListBean.setGroup_id(handFoodEntity.getTastes_list().get(j).getGroup_id());
                        tastesListBean.setTastes_id(handFoodEntity.getTastes_list().get(j).getTastes().get(k).getId());
                        tastesListBeans.add(tastesListBean);
                    }
                }
            }
        }
        currentAddBean.setTastes_list(tastesListBeans);
        //有最小起订量时，数量不足按最小起订量加减，否则每次1份
        if (entity.getOrder_min_count() > 0) {
            if (calculate_type == 1) {
                if (count >= entity.getOrder_min_count()) {
                    currentAddBean.setCount(1);
                } else {
                    currentAddBean.setCount(entity.getOrder_min_count());
                }
            } else {
                if (count > entity.getOrder_min_count()) {
                    currentAddBean.setCount(1);
                } else {
                    currentAddBean.setCount(entity.getOrder_min_count());
                }
            }
        } else {
            currentAddBean.setCount(1);
        }
        postCartRequestBody.setCurrent_add(currentAddBean);
        postCartRequestBody.setCalculate_type(calculate_type);
        // The shared static cart is sent as is. Each entry's id and food_id are aligned first: a
        // non-zero id is copied to food_id, otherwise id is taken from food_id. These changes stay
        // on the shared entries.
        List<RestaurantFoodEntity> carList = MerchantActivity.localCartDatas;
        for (int i = 0; i < carList.size(); i++) {
            if (carList.get(i).getId() != 0) {
                carList.get(i).setFood_id(carList.get(i).getId());
            } else {
                carList.get(i).setId(carList.get(i).getFood_id());
            }
        }
        postCartRequestBody.setList(carList);
        postCartRequestBody.setTakeout_user_info(addressItemBean);
        mPresenter.postCart(postCartRequestBody);
    }

    @Override
    public void postCart(PostCartResponseEntity handPostCart) {
        MyStaticDatas.total_price = handPostCart.getTotal_price();
        MyStaticDatas.origin_total_price = handPostCart.getOrigin_total_price();
        MyStaticDatas.delivery_price = handPostCart.getDelivery_price();
        // Tasteless dishes take the server's count, or 0 when the response has no current_add.
        if (handFoodEntity.getTastes_list() == null || handFoodEntity.getTastes_list().size() == 0) {
            handFoodEntity.setCount(handPostCart.getCurrent_add() == null ? 0 : handPostCart.getCurrent_add().getCount());
        } else {
            if (handFoodEntity.getCurrent_adds() != null && handFoodEntity.getCurrent_adds().size() != 0) {
                if (handPostCart.getCurrent_add() != null) {
                    handRsponseData(handPostCart);
                    // When the response spec equals an existing spec, it replaces that entry and
                    // becomes current. Otherwise it is appended as a new current spec.
                    boolean add = false;
                    for (int i = 0; i < handFoodEntity.getCurrent_adds().size(); i++) {
                        handFoodEntity.getCurrent_adds().get(i).setCurrent(false);
                        if (handPostCart.getCurrent_add() != null) {
                            if (handFoodEntity.getCurrent_adds().get(i).equals(handPostCart.getCurrent_add())) {
                                handPostCart.getCurrent_add().setCurrent(true);
                                handFoodEntity.getCurrent_adds().set(i, handPostCart.getCurrent_add());
                                add = true;
                            }
                        } else {
                            handFoodEntity.getCurrent_adds().remove(i);
                        }
                    }
                    if (!add) {
                        handPostCart.getCurrent_add().setCurrent(true);
                        handFoodEntity.getCurrent_adds().add(handPostCart.getCurrent_add());
                    }
                } else {//移除
                    // With no current_add in the response, the current spec is set to count 0 but
                    // kept in the list.
                    for (int i = 0; i < handFoodEntity.getCurrent_adds().size(); i++) {
                        if (handFoodEntity.getCurrent_adds().get(i).isCurrent()) {
                            handFoodEntity.getCurrent_adds().get(i).setCount(0);
                        }
                    }
                }
            } else {
                // First spec for this dish: it is filled with display data and appended as
                // current.
                handPostCart.getCurrent_add().setCurrent(true);
                handRsponseData(handPostCart);
                handFoodEntity.getCurrent_adds().add(handPostCart.getCurrent_add());
            }
        }

        RestaurantFoodEntity ly = null;
        // Writes the updated dish back into its category slot by id. ly is the last slot written
        // and stays null when the dish is no longer in the menu.
        for (int i = 0; i < childsListBeanXES.size(); i++) {
            for (int j = 0; j < childsListBeanXES.get(i).getList().size(); j++) {
                if (handFoodEntity.getId() == childsListBeanXES.get(i).getList().get(j).getId()) {
                    childsListBeanXES.get(i).getList().set(j, handFoodEntity);
                    ly = childsListBeanXES.get(i).getList().get(j);
                }
            }
        }
        mPatrolOfMatterAdapter.notifyDataSetChanged();
        mPatrolGroupAdapter.notifyDataSetChanged();
        // Broadcasts the change with code 41 so that cart views can update; both adapters are
        // refreshed first.
        EventBus.getDefault().post(new ShoppingCartsEvent(calculate_type, ly, handPostCart, ly, 41, fromCart));
    }

    /**
     * 数据重组
     *
     * @param handPostCart
     */
    private void handRsponseData(PostCartResponseEntity handPostCart) {
        if (handPostCart.getCurrent_add() == null) {
            RestaurantFoodEntity currentAdd = new RestaurantFoodEntity();
            currentAdd.setCount(0);
            handPostCart.setCurrent_add(currentAdd);
        }
        handPostCart.getCurrent_add().setName(handFoodEntity.getName());
        handPostCart.getCurrent_add().setImage(handFoodEntity.getImage());
        handPostCart.getCurrent_add().setPrice(handFoodEntity.getPrice());
        handPostCart.getCurrent_add().setOriginal_price(handFoodEntity.getOriginal_price());
        handPostCart.getCurrent_add().setFood_id(handFoodEntity.getFood_id());
        handPostCart.getCurrent_add().setRelate_food_tag_name(handFoodEntity.getRelate_food_tag_name());
        handPostCart.getCurrent_add().setRelate_food_tag_id(handFoodEntity.getRelate_food_tag_id());
        handPostCart.getCurrent_add().setType_id(handFoodEntity.getType_id());
        handPostCart.getCurrent_add().setOnce_book(handFoodEntity.getOnce_book());
        // Each returned group_id and tastes_id pair gets a one-item Tastes list. Name and prices
        // are copied from the menu taste with the same group and id and marked selected; without a
        // match only the id is set.
        for (int j = 0; j < handPostCart.getCurrent_add().getTastes_list().size(); j++) {
            List<RestaurantFoodEntity.Tastes> tastesList = new ArrayList<>();
            RestaurantFoodEntity.Tastes tastes = new RestaurantFoodEntity.Tastes();
            tastes.setId(handPostCart.getCurrent_add().getTastes_list().get(j).getTastes_id());
            for (int k = 0; k < handFoodEntity.getTastes_list().size(); k++) {
                if (handPostCart.getCurrent_add().getTastes_list().get(j).getGroup_id() == handFoodEntity.getTastes_list().get(k).getGroup_id()) {
                    for (int l = 0; l < handFoodEntity.getTastes_list().get(k).getTastes().size(); l++) {
                        if (handPostCart.getCurrent_add().getTastes_list().get(j).getTastes_id() == handFoodEntity.getTastes_list().get(k).getTastes().get(l).getId()) {
                            tastes.setPrice(handFoodEntity.getTastes_list().get(k).getTastes().get(l).getPrice());
                            tastes.setOriginal_price(handFoodEntity.getTastes_list().get(k).getTastes().get(l).getOriginal_price());
                            tastes.setName(handFoodEntity.getTastes_list().get(k).getTastes().get(l).getName());
                            tastes.setId(handFoodEntity.getTastes_list().get(k).getTastes().get(l).getId());
                            tastes.setSelected(true);
                        }
                    }
                }
            }
            tastesList.add(tastes);
            handPostCart.getCurrent_add().getTastes_list().get(j).setTastes(tastesList);
        }
    }

    private RecyclerView mRightRecyclerView;
    PinnedHeaderItemDecoration pinnedHeaderItemDecoration;

    LinearLayoutManager mRightRecyclerViewManager;

    private PatrolOfMatterAdapter mPatrolOfMatterAdapter;


    /**
     * Sets up the right dish list, keeps the left list in step while it scrolls, then applies the
     * initial target. That target is a specific dish (foodEntity) or else a category named by the
     * arguments.
     */
    private void initRightRecycler(Activity context, RestaurantFoodEntity foodEntity) {
        restaurantFoodEntityList = new ArrayList<>();
        for (int i = 0; i < childsListBeanXES.size(); i++) {
            if (childsListBeanXES.get(i).getList() != null) {
                for (int j = 0; j < childsListBeanXES.get(i).getList().size(); j++) {
                    restaurantFoodEntityList.add(childsListBeanXES.get(i).getList().get(j));
                }
            }
        }

        mPatrolOfMatterAdapter = new PatrolOfMatterAdapter(getActivity());
        // Quantity taps in the dish list come back to foodsChangeInterface through this.
        mPatrolOfMatterAdapter.setFoodsChangeInterface(this);
        mPatrolOfMatterAdapter.setRestaurants_id(restaurants_id, delivery_address_id, status, addressItemBean, select_date, select_time);
        mRightRecyclerViewManager = new LinearLayoutManager(getActivity());
        mRightRecyclerView.setLayoutManager(mRightRecyclerViewManager);
        // Runs on each scroll state change. It rebuilds a flat mirror of the right rows: one
        // placeholder per category header with its up_type and type, then its dishes, then a
        // second placeholder when the category has unavailable dishes.
        mRightRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                int firstVisiblePosition = mRightRecyclerViewManager.findFirstVisibleItemPosition();
                if (firstVisiblePosition == -1) { //当列表可视范围内没有条目时，会返回 -1，这里需要做处理以避免角标越界错误
                    return;
                }
                List<RestaurantFoodEntity> spacOfMatterList = new ArrayList<>();
                for (int i = 0; i < mPatrolOfMatterAdapter.getData().size(); i++) {
                    RestaurantFoodEntity restaurantFoodEntity = new RestaurantFoodEntity();
                    restaurantFoodEntity.setUp_type(mPatrolOfMatterAdapter.getData().get(i).getParent().getUp_type());
                    restaurantFoodEntity.setType(mPatrolOfMatterAdapter.getData().get(i).getParent().getType());
                    spacOfMatterList.add(restaurantFoodEntity);
                    if (mPatrolOfMatterAdapter.getData().get(i).getChildList() != null) {
                        spacOfMatterList.addAll(mPatrolOfMatterAdapter.getData().get(i).getChildList());
                    }
                    if (mPatrolOfMatterAdapter.getData().get(i).getChildListInvalid() != null && mPatrolOfMatterAdapter.getData().get(i).getChildListInvalid().size() > 0) {
                        spacOfMatterList.add(restaurantFoodEntity);
                    }
                }

                // Finds the group and category of the first visible row. Example: groups of 3 and
                // 1 dishes give rows 0 header, 1 to 3 dishes, 4 header, 5 dish; row 5 selects the
                // second category. Its group is expanded unless hot.
                for (int i = 0; i < dataList.size(); i++) {
                    dataList.get(i).setExpand(false);
                    dataList.get(i).getParent().setSelect(false);
                    if (dataList.get(i).getParent().getType().equals(spacOfMatterList.get(firstVisiblePosition).getUp_type())) {
                        dataList.get(i).setExpand(false);
                        for (int j = 0; j < dataList.get(i).getChildList().size(); j++) {
                            dataList.get(i).getChildList().get(j).setSelect(false);
                            if (dataList.get(i).getParent().getType().equals(spacOfMatterList.get(firstVisiblePosition).getUp_type())) {
                                if (dataList.get(i).getChildList().get(j).getType().equals(spacOfMatterList.get(firstVisiblePosition).getType())) {
                                    if (dataList.get(i).getParent().getIs_hot() != 1) {
                                        dataList.get(i).setExpand(true);
                                    } else {
                                        dataList.get(i).setExpand(false);
                                    }
                                    dataList.get(i).getParent().setSelect(true);
                                    dataList.get(i).getChildList().get(j).setSelect(true);

                                    // When the category is not the first of its group, the left
                                    // list is scrolled to index j - 1.
                                    if (j > 0) {
                                        mLayoutManager.scrollToPositionWithOffset(j - 1, 0);
                                    }

                                }
                            }
                        }


                    } else {
                        dataList.get(i).setExpand(false);
                        for (int j = 0; j < dataList.get(i).getChildList().size(); j++) {
                            dataList.get(i).getChildList().get(j).setSelect(false);
                        }
                    }
                }
                if (mPatrolGroupAdapter != null) {
                    mPatrolGroupAdapter.notifyDataSetChanged();
                }
            }


        });

        // A decoration is added only when there is none, or slot 0 is null. Repeated rebuilds from
        // dishes() or clearAllCarts therefore do not stack headers on the right list.
        if (mRightRecyclerView.getItemDecorationCount() > 0) {
            if (mRightRecyclerView.getItemDecorationAt(0) == null) {
                pinnedHeaderItemDecoration = new PinnedHeaderItemDecoration();
                mRightRecyclerView.addItemDecoration(pinnedHeaderItemDecoration);
            }
        } else {
            pinnedHeaderItemDecoration = new PinnedHeaderItemDecoration();
            mRightRecyclerView.addItemDecoration(pinnedHeaderItemDecoration);
        }
        List<ExpandGroupItemEntity<DishesEntity.ListBeanX, RestaurantFoodEntity>> group = obtainRightList(foodEntity);
        mPatrolOfMatterAdapter.setData(group);
        mRightRecyclerView.setAdapter(mPatrolOfMatterAdapter);
        // Builds the same flat row mirror to find the target dish's row. Only a row above 0 is
        // scrolled to, with an offset of 44 dp converted to pixels.
        if (foodEntity != null) {
            List<RestaurantFoodEntity> spacOfMatterList = new ArrayList<>();
            for (int i = 0; i < group.size(); i++) {
                RestaurantFoodEntity restaurantFoodEntity = new RestaurantFoodEntity();
                restaurantFoodEntity.setUp_type(group.get(i).getParent().getUp_type());
                restaurantFoodEntity.setType(group.get(i).getParent().getType());
                spacOfMatterList.add(restaurantFoodEntity);
                spacOfMatterList.addAll(group.get(i).getChildList());
                if (group.get(i).getChildListInvalid() != null && group.get(i).getChildListInvalid().size() > 0) {
                    spacOfMatterList.add(restaurantFoodEntity);
                }
            }
            int position = 0;
            for (int i = 0; i < spacOfMatterList.size(); i++) {
                if (spacOfMatterList.get(i).getId() == foodEntity.getId()) {
                    if (i > 0) {
                        mRightRecyclerViewManager.scrollToPositionWithOffset(i, UnitUtils.dip2px(getActivity(), 44));
                        position = i;
                        // With a non-empty food_id, the detail screen opens for the found dish. It
                        // gets the same argument keys this fragment received.
                        if (!TextUtils.isEmpty(food_id)) {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("data", (Serializable) spacOfMatterList.get(i));
                            bundle.putString("RESTAURANTS_ID", restaurants_id);
                            bundle.putString("type", status + "");
                            bundle.putString("address_id", delivery_address_id);
                            bundle.putSerializable("ADDRESS", addressItemBean);
                            bundle.putString("date", select_date);
                            bundle.putString("time", select_time);
                            bundle.putString("id", orderId);
                            Intent intent = new Intent(context, DishDetailActivity.class);
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        }
                        break;
                    }
                }
            }
            // Syncs the left list to the found row, or to row 0 when none was found. The matching
            // group expands unless hot, and its category is selected.
            for (int i = 0; i < dataList.size(); i++) {
                dataList.get(i).setExpand(false);
                dataList.get(i).getParent().setSelect(false);
                if (dataList.get(i).getParent().getType().equals(spacOfMatterList.get(position).getUp_type())) {//一级分组
                    if (dataList.get(i).getParent().getIs_hot() != 1) {
                        dataList.get(i).setExpand(true);
                    } else {
                        dataList.get(i).setExpand(false);
                    }
                    for (int j = 0; j < dataList.get(i).getChildList().size(); j++) {
                        dataList.get(i).getChildList().get(j).setSelect(false);
                        if (dataList.get(i).getChildList().get(j).getType().equals(spacOfMatterList.get(position).getType())) {//二级分组
                            dataList.get(i).getChildList().get(j).setSelect(true);
                            mLayoutManager.scrollToPositionWithOffset(j - 1, 0);

                        }
                    }
                    break;
                }
            }
            // Cleared so that this target is applied once per rebuild.
            this.foodEntity = null;
            mPatrolGroupAdapter.notifyDataSetChanged();
        } else if (!TextUtils.isEmpty(type_id) && !TextUtils.isEmpty(type_name)) {
            int typePosition = 0;
            int childPosition = 0;
            for (int i = 0; i < dataList.size(); i++) {//一级分组
                dataList.get(i).setExpand(false);
                // typePosition is set before the name test. When no group matches, it ends at the
                // last index, and childPosition stays 0 when no category matches.
                typePosition = i;
                if (dataList.get(i).getParent().getType().equals(type_name)) {
                    dataList.get(i).setExpand(true);
                    for (int j = 0; j < dataList.get(i).getChildList().size(); j++) {
                        if (dataList.get(i).getChildList().get(j).getType_id() == Integer.parseInt(type_id)) {
                            childPosition = j;
                            break;
                        }
                    }
                    break;
                }
            }
            typePositionClick(typePosition, childPosition);
        }

    }

    /**
     * Selects one category on the left and scrolls the right list to its header. It uses the same
     * header-plus-dishes row count as the tap handler above; dataList and both adapters must
     * already be built.
     */
    public void typePositionClick(int groupPosition, int childPosition) {
        for (int i = 0; i < dataList.size(); i++) {
            dataList.get(i).getParent().setSelect(false);
            for (int j = 0; j < dataList.get(i).getChildList().size(); j++) {
                dataList.get(i).getChildList().get(j).setSelect(false);
            }
        }
        dataList.get(groupPosition).getChildList().get(childPosition).setSelect(true);
        mPatrolGroupAdapter.notifyDataSetChanged();
        int position = 0;
        for (int i = 0; i < mPatrolOfMatterAdapter.getData().size(); i++) {
            position += (mPatrolOfMatterAdapter.getData().get(i).getChildList().size() + 1);
            if (dataList.get(groupPosition).getChildList().get(childPosition).getUp_type() == mPatrolOfMatterAdapter.getData().get(i).getParent().getUp_type() &&
                    dataList.get(groupPosition).getChildList().get(childPosition).getType() == mPatrolOfMatterAdapter.getData().get(i).getParent().getType()) {
                mRightRecyclerViewManager.scrollToPositionWithOffset(position - mPatrolOfMatterAdapter.getData().get(i).getChildList().size() - 1, 0);
                return;
            }
        }
    }

    /**
     * Creates one right-list group per category, expanded unless all of its dishes are
     * unavailable. When a target dish is given, the group containing its id is flagged with
     * setShowInvalid(true).
     */
    private List<ExpandGroupItemEntity<DishesEntity.ListBeanX, RestaurantFoodEntity>> obtainRightList(RestaurantFoodEntity foodEntity) {
        List<ExpandGroupItemEntity<DishesEntity.ListBeanX, RestaurantFoodEntity>> dataList = new ArrayList<>();
        for (int i = 0; i < childsListBeanXES.size(); i++) {
            ExpandGroupItemEntity<DishesEntity.ListBeanX, RestaurantFoodEntity> entity = new ExpandGroupItemEntity<>();
            entity.setParent(childsListBeanXES.get(i));
            entity.setExpand(true);
            entity.setChildList(childsListBeanXES.get(i).getList());
            entity.setChildListInvalid(childsListBeanXES.get(i).getListInvalid());
            if (childsListBeanXES.get(i).getList().size() == childsListBeanXES.get(i).getListInvalid().size()) {
                entity.setExpand(false);
            }
            if (foodEntity != null) {
                childsListBeanXES.get(i).getList().indexOf(foodEntity);
                for (RestaurantFoodEntity ly : childsListBeanXES.get(i).getList()) {
                    if (ly.getId() == foodEntity.getId()) {
                        entity.setShowInvalid(true);
                    }
                }
            }
            dataList.add(entity);
        }
        return dataList;
    }

    private List<DishesEntity> mList;
    /**
     * Categories of all top groups in display order, filled by initialDatas. It is null until the
     * first non-empty load, which foodsChangeInterface checks.
     */
    private List<DishesEntity.ListBeanX> childsListBeanXES;
    RestaurantDetailsEntity mRestaurantDetailsEntity;
    private PinnedHeaderRecyclerView mExpandableListView;
    private PatrolGroupAdapter mPatrolGroupAdapter;
    private List<DishesEntity.ListBeanX> listBeanXES;
    private int calculate_type;
    private String restaurants_id;
    int status;
    String delivery_address_id;
    AddressItemBean addressItemBean;
    String type_name;
    String type_id;
    String food_id;
    String select_date;
    String select_time;
    String orderId;
    boolean fromCart = false;
    private DishInterfaceManager manager;
    /**
     * Menu dish of the pending cart request; set in foodsChangeInterface and read in postCart.
     */
    private RestaurantFoodEntity handFoodEntity;
    private PowerfulStickyDecoration decoration;
    /**
     * Dish to scroll to after a rebuild, taken from the RESTAURANTS_DT argument and cleared once
     * applied.
     */
    private RestaurantFoodEntity foodEntity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Registers this fragment as the FoodsChangeInterface held by the activity's
        // DishInterfaceManager.
        manager = DishInterfaceManager.getInstance(getActivity());
        manager.setFoodsChangeInterface(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in initView, so no EventBus events reach this fragment after
        // destruction.
        EventBus.getDefault().unregister(this);

        mExpandableListView = null;
        mPatrolOfMatterAdapter = null;
    }

    /**
     * 选中关联商品所在的分类，并滚动到该分类
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(ChoiceAssociatedGoodsEvent event) {
        if (event.getCode() != EventCode.HASASSOCIATEDGOODS)
            return;
        boolean isClick = false;
        int typePosition = 0;
        int childPosition = 0;
        for (int i = 0; i < dataList.size(); i++) {//一级分组
            if (!isClick) {
                dataList.get(i).getParent().setSelect(false);
                for (int j = 0; j < dataList.get(i).getChildList().size(); j++) {
                    dataList.get(i).getChildList().get(j).setSelect(false);
                    if (String.valueOf(dataList.get(i).getChildList().get(j).getType_id()).equals(event.getType_id())) {
                        dataList.get(i).getChildList().get(j).setSelect(true);
                        typePosition = i;
                        childPosition = j;
                        isClick = true;
                        break;
                    }
                }

            }
        }
        mPatrolGroupAdapter.notifyDataSetChanged();
        int position = 0;
        for (int i = 0; i < mPatrolOfMatterAdapter.getData().size(); i++) {
            position += (mPatrolOfMatterAdapter.getData().get(i).getChildList().size() + 1);
            if (dataList.get(typePosition).getChildList().get(childPosition).getUp_type() == mPatrolOfMatterAdapter.getData().get(i).getParent().getUp_type() &&
                    dataList.get(typePosition).getChildList().get(childPosition).getType() == mPatrolOfMatterAdapter.getData().get(i).getParent().getType()) {
                mRightRecyclerViewManager.scrollToPositionWithOffset(position - mPatrolOfMatterAdapter.getData().get(i).getChildList().size() - 1, 0);
                return;
            }
        }
    }

    /**
     * 显示或隐藏加载框
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event) {
        // A hidden fragment ignores the events so that only the visible page shows or hides its
        // dialog.
        if (this.isHidden())
            return;
        if (event.getCode() == EventCode.LOADING_SHOW) {
            showLoadDialog();
        } else if (event.getCode() == EventCode.LOADING_HIND) {
            hideLoadDialog();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * This and the following overrides have empty bodies; setup happens in initView(View) and
     * initData.
     */
    @Override
    public void gone(boolean isGone, View view) {

    }

    @Override
    public void visible(boolean isGone, View view) {

    }

    @Override
    public void inVisible(View view) {

    }

    @Override
    public void toastLong(String msg) {

    }

    @Override
    public void initToolsbar() {

    }

    @Override
    public void initView() {

    }

    @Override
    public void setListener() {

    }

    @Override
    public void fetchData() {

    }

    @Override
    public void onClick(View view) {

    }

}
