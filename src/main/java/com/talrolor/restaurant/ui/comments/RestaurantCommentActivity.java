/*
 * Screen for rating an order. It reads the order and restaurant details from the launching intent,
 * shows the restaurant header, and asks the presenter for that restaurant's rating items. The
 * items arrive through restaurantCommentConditions and fill the list. Pressing the button checks
 * that every item has a non-zero count, then sends the order id, the typed note and the item list.
 * On success it posts ORDER_LIST_REFRESH on the default EventBus and closes.
 */
package com.talrolor.restaurant.ui.comments;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.constant.IntentBean;
import com.talrolor.library.eventbus.EventCode;
import com.talrolor.library.eventbus.MessageEvent;
import com.talrolor.library.utils.ToastUtils;
import com.talrolor.library.utils.image.ImageUtils;
import com.talrolor.restaurant.R;
import com.talrolor.restaurant.adapter.RestaurantCommentAdapter;
import com.talrolor.restaurant.bean.RestaurantCommentConditionsEntity;
import com.talrolor.restaurant.bean.RestaurantsCommentBody;

import org.greenrobot.eventbus.EventBus;

//评价
public class RestaurantCommentActivity extends BaseFrameActivity<RestaurantCommentPresenter, RestaurantCommentModel>
        implements RestaurantCommentContract.View {

    public static final int RESULTCODE = 0;
    private ImageView mImage;//头布局图片
    private TextView mName;//名字
    private RecyclerView mRecyclerView;
    private EditText mEdit;//评论输入框
    private Button mButton;//按钮
    private String restaurant_image, restaurant_name;//餐馆图片、餐馆名字
    private int restaurant_id, order_id;//餐馆id、订单id
    RestaurantCommentAdapter mRestaurantCommentAdapter;//评论adapter

    @Override
    public int getLayoutId() {
        return R.layout.activity_restaurant_order_comment;
    }

    @Override
    public void initView() {
        mImage = (ImageView) findViewById(R.id.image);
        mName = (TextView) findViewById(R.id.name);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mEdit = (EditText) findViewById(R.id.edit);
        mButton = (Button) findViewById(R.id.button);
        mButton.setText("提交评价");
        // Missing extras fall back to 0 for the ids and null for the strings; restaurant_id is
        // what initData sends to load the rating items.
        restaurant_id = getIntent().getIntExtra("RESTAURANTS_ID", 0);
        order_id = getIntent().getIntExtra(IntentBean.ORDER_ID, 0);
        restaurant_name = getIntent().getStringExtra("RESTAURANTS_NAME");
        restaurant_image = getIntent().getStringExtra(IntentBean.RESTAURANTS_IMAGE);
        ImageUtils.loadImgByGlide(RestaurantCommentActivity.this, restaurant_image, mImage);
        mName.setText(restaurant_name);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRestaurantCommentAdapter = new RestaurantCommentAdapter(R.layout.item_resturant_order_comment_adapter);
        mRecyclerView.setAdapter(mRestaurantCommentAdapter);
    }

    @Override
    public void initData() {
        // The restaurant id is used to load the rating items, while the order id is used only when
        // submitting.
        mPresenter.restaurantCommentConditions(restaurant_id);
    }

    @Override
    public void initToolsbar() {
        setTitle("评价");
    }

    @Override
    public void setListener() {
        // The activity itself is the click listener; its onClick overrides a method from one of
        // its supertypes.
        mButton.setOnClickListener(this);
    }

    @Override
    public void gone(boolean isGone, View view) {

    }

    @Override
    public void inVisible(View view) {

    }

    @Override
    public void visible(boolean isVisible, View view) {

    }

    /**
     * Left empty, as is hideLoading, so the presenter's loading calls show nothing on this screen.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void toastShort(String message) {
        ToastUtils.showShort(message);
    }

    @Override
    public void toastLong(String message) {

    }

    @Override
    public void restaurantCommentConditions(RestaurantCommentConditionsEntity entity) {
        // Each star entry becomes one row, and checkInput later checks each row's count.
        mRestaurantCommentAdapter.setNewData(entity.getStar());
    }

    @Override
    public void restaurantComments() {
        // Asks listeners on the default bus to refresh the order list, then closes the screen.
        EventBus.getDefault().post(new MessageEvent(EventCode.ORDER_LIST_REFRESH));
        finish();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button:
                if (checkInput()) {
                    RestaurantsCommentBody body = new RestaurantsCommentBody();
                    body.setOrder_id(order_id);
                    // The note is taken as typed and may be empty; only the ratings are checked.
                    body.setNote(mEdit.getText().toString());//备注
                    body.setScores(mRestaurantCommentAdapter.getData());
                    mPresenter.restaurantComments(body);
                }
                break;

        }
    }


    private boolean checkInput() {
        //判断条目是否所有条目是否都已评价 -- 遍历所有条目的getCount都不能为0
        for (int i = 0; i < mRestaurantCommentAdapter.getData().size(); i++) {
            if (mRestaurantCommentAdapter.getData().get(i).getCount() == 0) {
                ToastUtils.showShort("请对餐厅进行评价");
                return false;
            }
        }
        return true;
    }
}
