/*
 * Shows an order confirmation screen for a takeaway cart. The restaurant id, name and serialized
 * cart sections come from the launching Intent; the cart becomes a review request in which entries
 * for the same food are merged, and the server's quote fills in delivery fee, packing boxes,
 * address and totals. The user picks a tableware count from a popup and can change the address on
 * a screen started for a result; commit then builds a create-order body from food_list and the
 * stored amounts. Once an order id arrives the pay-ways screen opens, and a later EventBus refresh
 * event opens the pay-result screen and closes this one.
 */
package com.cylato.ui.activity.takeaway.verify;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.cylato.R;
import com.cylato.adapter.RestaurantsVerifyInformationAdapter;
import com.cylato.entity.IntentBean;
import com.cylato.entity.RestaurantCreatOrderBody;
import com.cylato.entity.RestaurantCreatOrderBodyEntity;
import com.cylato.entity.RestaurantsEntity;
import com.cylato.entity.RestaurantsSection;
import com.cylato.entity.ReviewOrderBody;
import com.cylato.entity.ReviewOrderEntity;
import com.cylato.eventbus.EventCode;
import com.cylato.eventbus.MessageEvent;
import com.cylato.interfaces.IWheelNumPopuListener;
import com.cylato.mvpframe.base.BaseFrameActivity;
import com.cylato.tools.Constans;
import com.talrolor.library.utils.IntentUtils;
import com.cylato.tools.ToastUtils;
import com.cylato.ui.activity.orders.result.OrderPayResultActivity;
import com.cylato.ui.activity.takeaway.address.ToSendDetailActivity;
import com.cylato.ui.activity.takeaway.payway.RestaurantPayWaysActivity;
import com.cylato.widget.TableWarePopu;
import com.cylato.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RestaurantsVerifyInformationActivity extends BaseFrameActivity<RestaurantsVerifyInformationPresenter, RestaurantsVerifyInformationModel>
        implements RestaurantsVerifyInformationContract.View, IWheelNumPopuListener {
    @BindView(R.id.resturant_name)
    TextView resturant_name;
    @BindView(R.id.address)
    TextView address;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.phone)
    TextView phone;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.total_price)
    TextView total_price;
    @BindView(R.id.tablewareNum)
    TextView tablewareNum;
    @BindView(R.id.tablewarePrice)
    TextView tablewarePrice;
    @BindView(R.id.boxnum)
    TextView boxnum;
    @BindView(R.id.boxprice)
    TextView boxprice;
    @BindView(R.id.bottom_all_price)
    TextView bottom_all_price;
    @BindView(R.id.service_price)
    TextView service_price;
    @BindView(R.id.addAddress)
    LinearLayout addAddress;
    @BindView(R.id.addressLayout)
    LinearLayout addressLayout;
    @BindView(R.id.choice_tableware)
    LinearLayout choice_tableware;
    @BindView(R.id.commit)
    RelativeLayout commit;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.note)
    EditText note;//备注信息；

    private RestaurantsVerifyInformationAdapter mRestaurantsVerifyInformationAdapter;
    /**
     * Caps the tableware choices: initTableware offers 1 to maxNum-1 portions, which is 49 options
     * with 50, plus the "no tableware" entry.
     */
    private int maxNum = 50;//最大份数；
    /**
     * Set from the review response and used for the popup labels, the shown tableware price and
     * the tableware total sent on commit.
     */
    private double tableware_unit_price = 0;
    /**
     * Reset for each cart line in initData and summed over that line's selected tastes only.
     */
    private double tastePrice = 0;
    private String restaurants_id;//餐厅ID；
    /**
     * Each section's t holds one cart food; the list order decides the order of food_list.
     */
    private List<RestaurantsSection> shoppingCartList;
    private double food_delivery_price = 0;//外卖运费
    /**
     * The server's order total from the review response, sent unchanged as total_price on commit.
     */
    private double totalPrice = 0;//总计；
    /**
     * Request code for the address screen; onActivityResult only reacts to this value.
     */
    private int REQUESTCODE = 0;
    //创建订单可用；
    List<ReviewOrderBody.FoodListBean> food_list = null;
    /**
     * boxNum and boxPrice are copied from the review's packing_box and sent back unchanged on
     * commit.
     */
    private int boxNum = 0;
    private double boxPrice = 0;
    /**
     * Collects address names joined by "-"; it starts empty and reviewOrderBody only ever appends
     * to it.
     */
    private String addressT = "";
    /**
     * Holds the popup position, which equals the portion count because index 0 is "no tableware"
     * and index i is i portions.
     */
    private int tableWareNum = 0;
    /**
     * Saved from the create-order response so that Event can pass it to the pay-result screen.
     */
    private int order_id;

    @Override
    public int getLayoutId() {
        return R.layout.activity_restaurants_verifyi_nformation;
    }

    @Override
    public void initView() {
        // Registration lets Event receive the order refresh message; onDestroy removes it.
        EventBus.getDefault().register(this);
        // The id arrives as a String and is later run through Integer.parseInt, so it must be
        // numeric or a NumberFormatException follows.
        restaurants_id = getIntent().getExtras().getString("RESTAURANTS_ID");
        // Unchecked cast of the serialized cart; initData needs it to be non-null.
        shoppingCartList = (List<RestaurantsSection>) getIntent().getExtras().getSerializable("RESTAURANTS_SHOPPING_DATA");
        initRecyclerView(this, recyclerView);
        mRestaurantsVerifyInformationAdapter = new RestaurantsVerifyInformationAdapter(R.layout.restaurants_verify_information_adapter, shoppingCartList);
        recyclerView.setAdapter(mRestaurantsVerifyInformationAdapter);
        resturant_name.setText(getIntent().getExtras().getString("RESTAURANTS_NAME"));
    }

    @Override
    public void initData() {
        final ReviewOrderBody body = new ReviewOrderBody();
        body.setRestaurant_id(Integer.parseInt(restaurants_id));
        food_list = new ArrayList<>();
        // Each cart section becomes one FoodListBean holding a single ListBean with that section's
        // tastes, count and price.
        for (int i = 0, length = shoppingCartList.size(); i < length; i++) {
            ReviewOrderBody.FoodListBean foodlistBean = new ReviewOrderBody.FoodListBean();
            foodlistBean.setFood_id(shoppingCartList.get(i).t.getId());
            List<ReviewOrderBody.FoodListBean.ListBean> list = new ArrayList<>();
            List<Integer> tastes = new ArrayList<>();
            ReviewOrderBody.FoodListBean.ListBean listBean = new ReviewOrderBody.FoodListBean.ListBean();
            tastePrice = 0;
            // Only selected tastes are kept, and their prices are added into tastePrice.
            for (int j = 0, length1 = shoppingCartList.get(i).t.getTastes().size(); j < length1; j++) {
                if (shoppingCartList.get(i).t.getTastes().get(j).isSelected()) {
                    tastes.add(shoppingCartList.get(i).t.getTastes().get(j).getId());
                    tastePrice = tastePrice + shoppingCartList.get(i).t.getTastes().get(j).getPrice();
                }
            }
            listBean.setTastes(tastes);
            listBean.setCount(shoppingCartList.get(i).t.getChoiceNum());
            // Only taste surcharges enter this price: selected tastes at 1.0 and 2.5 with count 2
            // give (1.0+2.5)*2 = 7.0.
            listBean.setPrice(tastePrice * listBean.getCount());
            list.add(listBean);
            foodlistBean.setList(list);
            food_list.add(foodlistBean);
        }

        //合并相同菜品的条目
        for (int i = 0; i < food_list.size(); i = i + 1) {
            for (int j = i + 1; j < food_list.size(); j = j + 1) {
                if (food_list.get(i).getFood_id() == food_list.get(j).getFood_id()) {
                    food_list.get(i).getList().addAll(food_list.get(j).getList());
                    food_list.remove(j);
                    j--;
                }
            }
        }
        body.setFood_list(food_list);
        // The server's quote comes back through reviewOrderBody.
        mPresenter.reviewOrderBody(body);
    }

    @Override
    public void initToolsbar() {
        getSupportTitleBar().setTitle("核实订单");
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
    public void setListener() {
        // The activity itself handles the clicks, and onClick tells the views apart by id.
        choice_tableware.setOnClickListener(this);
        addAddress.setOnClickListener(this);
        addressLayout.setOnClickListener(this);
        commit.setOnClickListener(this);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void visible(boolean boo, View view) {

    }

    @Override
    public void gone(boolean boo, View view) {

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

    /**
     * Fills the screen from the review quote and keeps the amounts that the commit branch sends
     * back.
     */
    @Override
    public void reviewOrderBody(ReviewOrderEntity reviewOrderEntity) {
        food_delivery_price = reviewOrderEntity.getFood_delivery_price();
        name.setText(reviewOrderEntity.getUser_info().getName());
        phone.setText(reviewOrderEntity.getUser_info().getPhone());
        // With at least one address entry the add prompt is hidden; otherwise only the add prompt
        // shows.
        if (reviewOrderEntity.getUser_info().getAddress() != null && reviewOrderEntity.getUser_info().getAddress().size() != 0) {
            addAddress.setVisibility(View.GONE);
            addressLayout.setVisibility(View.VISIBLE);
            for (int i = 0; i < reviewOrderEntity.getUser_info().getAddress().size(); i++) {
                addressT = addressT + reviewOrderEntity.getUser_info().getAddress().get(i).getName() + "-";
            }
            // The trailing dash is cut off: names A, B, C give "A-B-C-", shown as "A-B-C". The
            // list here is non-empty, so addressT always ends with a dash.
            address.setText(addressT.substring(0, addressT.length() - 1));
            name.setText(reviewOrderEntity.getUser_info().getName());
            phone.setText(reviewOrderEntity.getUser_info().getPhone());
        } else {
            addAddress.setVisibility(View.VISIBLE);
            addressLayout.setVisibility(View.GONE);
        }

        tableware_unit_price = reviewOrderEntity.getTableware_unit_price();
        boxNum = reviewOrderEntity.getPacking_box().getCount();
        boxnum.setText("x " + reviewOrderEntity.getPacking_box().getCount());
        boxPrice = reviewOrderEntity.getPacking_box().getTotal_price();
        boxprice.setText(getResources().getString(R.string.yuan) + reviewOrderEntity.getPacking_box().getTotal_price());
        service_price.setText(getResources().getString(R.string.yuan) + reviewOrderEntity.getFood_delivery_price());
        time.setText("预计" + reviewOrderEntity.getDelivery_time() + "送达");
        total_price.setText(getResources().getString(R.string.yuan) + reviewOrderEntity.getOrder_total_price());
        bottom_all_price.setText("总计：" + getResources().getString(R.string.yuan) + reviewOrderEntity.getOrder_total_price());
        totalPrice = reviewOrderEntity.getOrder_total_price();
    }

    /**
     * Keeps the new order id for Event and opens pay-ways with the restaurant id as an int, the
     * order id and the TAKEAWAY type. This screen is not finished here, so it stays registered and
     * Event can later close it.
     */
    @Override
    public void restaurantCreatOrder(RestaurantCreatOrderBodyEntity entity) {
        order_id = entity.getOrder_id();
        Bundle bundle = new Bundle();
        bundle.putInt("RESTAURANTS_ID", Integer.parseInt(restaurants_id));
        bundle.putInt(IntentBean.ORDER_ID, entity.getOrder_id());//订单号；
        bundle.putInt(IntentBean.RESTAURANTS_ORDER_TYPE, Constans.TAKEAWAY);
        IntentUtils.showIntent(RestaurantsVerifyInformationActivity.this, RestaurantPayWaysActivity.class, bundle);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.choice_tableware:
                // The keyboard is hidden first, for example while the note is being edited.
                // peekDecorView can return null, so it is checked before its window token is used.
                if (isSoftShowing()) {
                    View view = getWindow().peekDecorView();
                    if (view != null && view.getWindowToken() != null) {
                        InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);//键盘隐藏；
                        inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                }

                // The popup is anchored to commit and lists the options from initTableware. This
                // activity is passed as the IWheelNumPopuListener, so the chosen position arrives
                // in tableWarePopuListener.
                new TableWarePopu.Builder(this)
                        .setData(initTableware(tableware_unit_price))
                        .setParent(commit)
                        .setListener(this)
                        .create();
                break;
            case R.id.commit:
                // chekInput blocks the commit while the tableware price label still reads "未选择";
                // any popup choice, including "无需餐具", replaces that text.
                if (chekInput()) {//需要校验餐具是否选择；
                    RestaurantCreatOrderBody body = new RestaurantCreatOrderBody();
                    body.setRestaurant_id(Integer.parseInt(restaurants_id));
                    RestaurantCreatOrderBody.OutTimeBean outTimeBean = new RestaurantCreatOrderBody.OutTimeBean();
                    outTimeBean.setOut_type(1);
                    body.setOut_time(outTimeBean);
                    List<RestaurantCreatOrderBody.FoodListBean> list1 = new ArrayList<>();
                    // Copies food_list into create-order beans, so each ListBean price (taste
                    // surcharge times count) is sent as its total_price.
                    for (int i = 0; i < food_list.size(); i++) {
                        RestaurantCreatOrderBody.FoodListBean foodListBean = new RestaurantCreatOrderBody.FoodListBean();
                        foodListBean.setFood_id(food_list.get(i).getFood_id());
                        List<RestaurantCreatOrderBody.FoodListBean.ListBean> list2 = new ArrayList<>();
                        for (int j = 0; j < food_list.get(i).getList().size(); j++) {
                            RestaurantCreatOrderBody.FoodListBean.ListBean listBean = new RestaurantCreatOrderBody.FoodListBean.ListBean();
                            listBean.setCount(food_list.get(i).getList().get(j).getCount());
                            listBean.setTotal_price(food_list.get(i).getList().get(j).getPrice());
                            listBean.setTastes(food_list.get(i).getList().get(j).getTastes());
                            list2.add(listBean);
                        }
                        foodListBean.setList(list2);
                        list1.add(foodListBean);
                    }
                    body.setFood_list(list1);
                    RestaurantCreatOrderBody.PackingBoxBean packingBoxBean = new RestaurantCreatOrderBody.PackingBoxBean();
                    packingBoxBean.setCount(boxNum);
                    packingBoxBean.setTotal_price(boxPrice);
                    body.setPacking_box(packingBoxBean);
                    RestaurantCreatOrderBody.TablewareBean tablewareBean = new RestaurantCreatOrderBody.TablewareBean();
                    tablewareBean.setCount(tableWareNum);
                    // For example, 3 portions at 2.0 give a tableware total of 6.0.
                    tablewareBean.setTotal_price(tableWareNum * tableware_unit_price);
                    body.setTableware(tablewareBean);
                    body.setNote(note.getText().toString());
                    body.setFood_delivery_price(food_delivery_price);//运费；
                    body.setTotal_price(totalPrice);
                    mPresenter.restaurantCreatOrder(body);
                }
                break;
            // This empty case falls through to addressLayout, so both views run the same code.
            case R.id.addAddress:

            case R.id.addressLayout:
                Bundle bundle = new Bundle();//点击地址与点击添加跳转界面相同；
                // The address, name and phone currently on screen are passed to the address
                // screen, and its reply is handled in onActivityResult.
                bundle.putString("ADDRESS", address.getText().toString());
                bundle.putString(IntentBean.NAME, name.getText().toString());
                bundle.putString("PHONE", phone.getText().toString());
                IntentUtils.showIntentForResult(this, ToSendDetailActivity.class, bundle, REQUESTCODE);
                break;
        }
    }

    /**
     * Treats the keyboard as shown when the bottom of the visible frame lies above two-thirds of
     * the decor height. With a 1920 height the threshold is 1280, so a visible bottom of 1100
     * returns true and 1920 returns false.
     */
    private boolean isSoftShowing() {
        //获取当前屏幕的大小
        int screenHeight = getWindow().getDecorView().getHeight();
        int heightDifference = screenHeight * 2 / 3;
        Rect rect = new Rect();
        //获取窗口可见区域
        getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        int visibleBottomHeight = rect.bottom;
        //可见区域底部低于屏幕高度的三分之二，说明键盘还在显示
        if (heightDifference > visibleBottomHeight) {
            return true;
        } else {
            return false;
        }
    }

    private boolean chekInput() {
        if (tablewarePrice.getText().toString().equals("未选择")) {
            ToastUtils.showShort(this, "请选择餐具");
            return false;
        } else {
            return true;
        }
    }

    /**
     * Builds the labels "i份/price" for i from 1 to maxNum-1, then puts "无需餐具" at index 0 so that
     * list position equals portion count. With monery 2.0, index 3 reads "3份/6.0", because the
     * double is added to the string as text.
     */
    private List<String> initTableware(double monery) {
        List list = new ArrayList();
        for (int i = 1; i < maxNum; i++) {
            list.add(i + "份" + "/" + i * monery);
        }
        list.add(0, "无需餐具");//插入到首位；
        return list;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a reply that has this request code, result code 0 and a non-null Intent updates the
        // contact fields and switches to the address layout.
        if (requestCode == REQUESTCODE && resultCode == 0 && data != null) {
            address.setText(data.getExtras().getString("ADDRESS"));
            name.setText(data.getExtras().getString(IntentBean.NAME));
            phone.setText(data.getExtras().getString("PHONE"));
            addAddress.setVisibility(View.GONE);
            addressLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void tableWarePopuListener(int postion) {
        this.tableWareNum = postion;
        if (postion == 0) {
            tablewareNum.setText("");
            tablewarePrice.setText("无需餐具");
        } else {
            tablewarePrice.setText(getResources().getString(R.string.yuan) + String.valueOf(tableware_unit_price * postion));
            tablewareNum.setText("x" + postion);
        }
    }

    /**
     * Runs on the main thread and reacts only to TAKEAWAYORDERREFRESH. It forwards the event's
     * status and the stored order_id, which is 0 if no order was created, then opens the result
     * screen and finishes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent messageEvent) {
        if (messageEvent.getCode() == EventCode.TAKEAWAYORDERREFRESH) {//下单结束界面；
            Bundle bundle = new Bundle();
            bundle.putInt(IntentBean.PAYSTATUS, messageEvent.getStatus());
            bundle.putInt(IntentBean.ORDER_ID, order_id);
            bundle.putInt(IntentBean.RESTAURANTS_ORDER_TYPE, Constans.TAKEAWAY);//定义为外卖支付；
            IntentUtils.showIntent(this, OrderPayResultActivity.class, bundle);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here pairs with the registration in initView.
        EventBus.getDefault().unregister(this);
    }
}
