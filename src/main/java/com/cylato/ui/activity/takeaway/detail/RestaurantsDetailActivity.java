/*
 * Shows one dish with its image, story, set-meal contents and selectable tastes, and lets the user
 * pick a quantity before adding it to the cart. The dish section and the current cart list arrive
 * through the launch intent. refresh is registered as the taste adapter's UpDateUi callback and
 * recomputes the taste surcharge and taste list, while minus and add change the count. On sure,
 * the item is merged into the cart or appended to it, and both go back to the caller through
 * setResult.
 */
package com.cylato.ui.activity.takeaway.detail;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.cylato.R;
import com.cylato.adapter.CuisineAdapter;
import com.cylato.entity.RestaurantsEntity;
import com.cylato.entity.RestaurantsSection;
import com.cylato.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.utils.DoubleUtils;
import com.cylato.tools.GlideUtils;
import com.talrolor.library.utils.ListUtils;
import com.talrolor.library.utils.StatusBarUtil;
import com.cylato.tools.ToastUtils;
import com.cylato.widget.TitleBar;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RestaurantsDetailActivity extends BaseFrameActivity implements CuisineAdapter.UpDateUi {
    @BindView(R.id.story_layout)
    LinearLayout story_layout;
    @BindView(R.id.story_title)
    TextView story_title;
    @BindView(R.id.story_content)
    TextView story_content;
    @BindView(R.id.desc_title)
    TextView desc_title;
    @BindView(R.id.serMealLayout)
    LinearLayout setMealLayout;
    @BindView(R.id.setMeal)
    TextView setMeal;
    @BindView(R.id.detail_img)
    ImageView detail_img;
    @BindView(R.id.foodName)
    TextView foodName;
    @BindView(R.id.cuisineRecycler)
    RecyclerView cuisineRecycler;
    @BindView(R.id.cuisineLayout)
    LinearLayout cuisineLayout;
    @BindView(R.id.scrollview)
    NestedScrollView scrollview;
    @BindView(R.id.allPrice)
    TextView allPrice;
    @BindView(R.id.minus)
    RelativeLayout minus;
    @BindView(R.id.num)
    TextView num;
    @BindView(R.id.add)
    RelativeLayout add;
    @BindView(R.id.sure)
    LinearLayout sure;
    private CuisineAdapter mCuisineAdapter;
    /**
     * Quantity chosen on this screen. It starts at 1, and minus never takes it below 1.
     */
    private int TOTAL_NUM = 1;
    private RestaurantsSection restaurantsSection;
    /**
     * Sum of the prices of the currently selected tastes, rebuilt by refresh.
     */
    private double TASTEPRICE = 0.00;
    /**
     * The item's choiceNum at the moment the screen opened, captured before any handler changes
     * it. add uses it to cap the count.
     */
    private int openChoiceNum;

    //选中口味的集合
    List<String> list = new ArrayList<>();
    //购物车数据
    private List<RestaurantsSection> shoppingCartList;
    boolean hasChoice = false;
    /**
     * Static and not assigned in this class, so setResult sends whatever value a caller stored.
     * That is 0 by default, which equals Activity.RESULT_CANCELED.
     */
    public static int RESULTCODE;
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.minus:
                // At 1 the count stays put, but the label, price and choiceNum are still
                // rewritten.
                if (TOTAL_NUM != 1) {
                    TOTAL_NUM--;
                }
                num.setText(String.valueOf(TOTAL_NUM));
                // Line price is (unit price + taste surcharge) times count. For 12.5, a 2.0
                // surcharge and 3 items, that is 43.5 before DoubleUtils.bigDecimal.
                allPrice.setText(getResources().getString(R.string.yuan) + String.valueOf(DoubleUtils.bigDecimal((restaurantsSection.t.getPrice() + TASTEPRICE) * TOTAL_NUM)));
                // Unlike add, minus writes the count back to the item.
                restaurantsSection.t.setChoiceNum(TOTAL_NUM);
                break;
            case R.id.add:
                // Allowed only while the new count stays under stock minus the count the item
                // held when the screen opened; for stock 5 and choiceNum 2, the count can reach 3.
                if (TOTAL_NUM < restaurantsSection.t.getStock() - openChoiceNum) {
                    TOTAL_NUM++;
                    num.setText(String.valueOf(TOTAL_NUM));
                    allPrice.setText(getResources().getString(R.string.yuan) + String.valueOf(DoubleUtils.bigDecimal((restaurantsSection.t.getPrice() + TASTEPRICE) * TOTAL_NUM)));
                }else{
                    ToastUtils.showShort(this, "当前餐点不足");
                }
                break;
            case R.id.sure:
                // Runs before the merge, so the item carries its specification number if it ends
                // up appended.
                addSpecifications();
                restaurantsSection.t.setChoiceNum(TOTAL_NUM);
                // The price of one with its tastes; the cart multiplies it by the count.
                restaurantsSection.t.setTotalPrice(DoubleUtils.bigDecimal(restaurantsSection.t.getPrice() + TASTEPRICE));
                boolean isReplace=false;
                for (int i = 0; i < shoppingCartList.size(); i++) {
                    // A cart entry matches only with the same id, the same type and an equal taste
                    // list. getType() must be non-null on both sides.
                    if (shoppingCartList.get(i).t.getId() == restaurantsSection.t.getId() &&
                            shoppingCartList.get(i).t.getType().equals(restaurantsSection.t.getType()) &&
                            ListUtils.compare(shoppingCartList.get(i).t.getTasteList(), restaurantsSection.t.getTasteList())) {
                        // On a match, the chosen count is added to the entry's count (2 in the
                        // cart plus 3 here gives 5), and the entry's unit price is replaced. Every
                        // matching entry is updated, not just the first.
                        int num =shoppingCartList.get(i).t.getChoiceNum()+TOTAL_NUM;
                        shoppingCartList.get(i).t.setChoiceNum(num);
                        Log.e("onActivityResult1: ", num+"");
                        shoppingCartList.get(i).t.setTotalPrice(restaurantsSection.t.getTotalPrice());
                        isReplace = true;
                    }
                }
                // With no match, the section itself is appended, so the cart holds the same object
                // that is also returned as RESTAURANTS_DT.
                if (!isReplace) {
                    restaurantsSection.t.setChoiceNum(TOTAL_NUM);
                    shoppingCartList.add(restaurantsSection);
                }
                Bundle bundle = new Bundle();
                bundle.putSerializable("RESTAURANTS_DT", restaurantsSection);
                bundle.putSerializable("RESTAURANTS_SHOPPING_DATA", (Serializable) shoppingCartList);
                Intent intent = new Intent();
                intent.putExtras(bundle);
                // The caller gets the item and the whole updated cart. Leaving through the title
                // bar's back button skips this and sets no result here.
                setResult(RESULTCODE, intent);
                finish();
                break;
            default:
                break;
        }
    }

    private void addSpecifications() {

        if (shoppingCartList.size() == 0){
            restaurantsSection.t.setSpecifications(1);
        }

        // For each cart entry with the same id and type but a different taste list, the number
        // becomes that entry's number plus 1, so the last such entry wins. For example, a cart
        // entry with spec 1 and tastes A, plus new tastes B, gives 2. In a non-empty cart with no
        // such entry, the incoming number is kept.
        for (int i = 0; i < shoppingCartList.size(); i++) {
            if (shoppingCartList.get(i).t.getId() == restaurantsSection.t.getId() &&
                    shoppingCartList.get(i).t.getType().equals(restaurantsSection.t.getType()) ) {

                if (!ListUtils.compare(shoppingCartList.get(i).t.getTasteList(), restaurantsSection.t.getTasteList())){
                    restaurantsSection.t.setSpecifications(shoppingCartList.get(i).t.getSpecifications()+1);
                }

            }
        }
    }

    @Override
    public void initView() {
        StatusBarUtil.setTitleMarginTop(this, getSupportTitleBar());
        initRecyclerView(this, cuisineRecycler);
        cuisineRecycler.setNestedScrollingEnabled(false);
        StatusBarUtil.setTitleMarginTop(this, getSupportTitleBar());

        restaurantsSection = (RestaurantsSection) getIntent().getExtras().getSerializable("RESTAURANTS_DT");
        openChoiceNum = restaurantsSection.t.getChoiceNum();
        // The cart list must be non-null, because sure and addSpecifications call size() on it.
        shoppingCartList = (List<RestaurantsSection>) getIntent().getExtras().getSerializable("RESTAURANTS_SHOPPING_DATA");

        initShoppingCart();
        GlideUtils glideUtils = new GlideUtils(this);
        glideUtils.showImageView(this, restaurantsSection.t.getDetail_img(), detail_img);
        foodName.setText(restaurantsSection.t.getName());
        allPrice.setText(getResources().getString(R.string.yuan) + String.valueOf(DoubleUtils.bigDecimal(restaurantsSection.t.getPrice())));

        initStory(restaurantsSection.t);
        initCombo(restaurantsSection.t);
        initCuisine(restaurantsSection.t);


    }

    //初始化购物车，为新选择做准备
    private void initShoppingCart() {

        // getTastes() must be non-null here, since size() is called on it before initCuisine's
        // null check runs.
        for (int i = 0; i < restaurantsSection.t.getTastes().size(); i++) {
            restaurantsSection.t.getTastes().get(i).setSelected(false);

        }
        // Keeps the previous taste names in list before the item's own taste list is cleared.
        // refresh later replaces list with a new one.
        list = restaurantsSection.t.getTasteList();
        //口味集合设为null
        restaurantsSection.t.setTastestr("");
        // Until refresh runs, the item's taste list stays null, and null is what sure then
        // compares against the cart.
        restaurantsSection.t.setTasteList(null);
    }

    /**
     * 初始化口味
     *
     * @param bean
     */
    private void initCuisine(RestaurantsEntity.FoodBean.ListBeanX.ListBean bean) {
        // Without tastes, the section is not made visible and no listener is registered, so
        // refresh is never called back from it.
        if (bean.getTastes() != null && bean.getTastes().size() != 0) {
            cuisineLayout.setVisibility(View.VISIBLE);
            mCuisineAdapter = new CuisineAdapter(R.layout.item_cuisine, bean.getTastes());
            cuisineRecycler.setAdapter(mCuisineAdapter);
            mCuisineAdapter.setUpDateUiListener(this);
        }
    }

    /**
     * 初始化套餐
     *
     * @param bean
     */
    private void initCombo(RestaurantsEntity.FoodBean.ListBeanX.ListBean bean) {
        if (bean.getPackage_element() != null && !bean.getPackage_element().equals("")) {
            setMeal.setText(bean.getPackage_element());
            setMealLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 初始化故事
     *
     * @param bean
     */
    private void initStory(RestaurantsEntity.FoodBean.ListBeanX.ListBean bean) {
        // Both story title and content must be non-empty, and then the story block and the
        // description title are shown together.
        if (bean.getStory_title() != null && !bean.getStory_title().equals("") && bean.getStory_content() != null && !bean.getStory_content().equals("")) {
            story_title.setText(bean.getStory_title());
            story_content.setText(bean.getStory_content());
            story_layout.setVisibility(View.VISIBLE);
            desc_title.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initToolsbar() {
        // mutate() gives the title bar its own drawable state, so setting alpha 0 to make it
        // transparent does not change other views that share that drawable.
        getSupportTitleBar().getBackground().mutate().setAlpha(0);
        getSupportTitleBar().setLeftDrawable(R.mipmap.whiteback);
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
    public void initData() {

    }


    @Override
    public void setListener() {
        sure.setOnClickListener(this);
        minus.setOnClickListener(this);
        add.setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_restaurant_detail;
    }

    @Override
    public void refresh() {
        // Starts from an empty list and a zero surcharge each time, so the result depends only on
        // which tastes are selected now.
        list = new ArrayList<>();
        TASTEPRICE = 0.00;
        hasChoice = false;
        for (int i = 0; i < restaurantsSection.t.getTastes().size(); i++) {

            if (restaurantsSection.t.getTastes().get(i).isSelected()) {
                TASTEPRICE = TASTEPRICE + restaurantsSection.t.getTastes().get(i).getPrice();
                list.add(restaurantsSection.t.getTastes().get(i).getName());
                hasChoice = true;
            }
        }
        if (hasChoice == false) {
            // With nothing selected, the taste list is [""] instead of empty, and that value is
            // what the cart match compares.
            list.add("");
        }
        restaurantsSection.t.setTasteList(list);
        ListUtils.removeDuplicate(restaurantsSection.t.getTasteList());

        // Unlike sure, which stores the single-item price, this stores the full line total. For a
        // unit price of 10, a surcharge of 3.5 and a count of 2, it is 27.0.
        double pri=DoubleUtils.bigDecimal((restaurantsSection.t.getPrice() + TASTEPRICE) * TOTAL_NUM);
        restaurantsSection.t.setTotalPrice(pri);
        allPrice.setText(getResources().getString(R.string.yuan) + String.valueOf(pri));

    }
}
