/*
 * Lets the user rate a restaurant on several criteria and add a note for one order. initView reads
 * the restaurant and the order from the launching intent and fills the header. initData asks the
 * presenter for the rating criteria, which arrive in restaurantCommentConditions and fill the
 * list. Pressing the button checks that every criterion is rated, then sends the scores, the note
 * and the order id. On success it posts a refresh event and closes.
 */
package com.cylato.ui.activity.orders.restaurants.comments;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.cylato.R;
import com.cylato.adapter.TakeAwayCommentAdapter;
import com.cylato.entity.IntentBean;
import com.cylato.entity.RestaurantCommentConditionsEntity;
import com.cylato.entity.RestaurantsCommentBody;
import com.cylato.eventbus.EventCode;
import com.cylato.eventbus.MessageEvent;
import com.cylato.mvpframe.base.BaseFrameActivity;
import com.cylato.tools.GlideUtils;
import com.cylato.tools.ToastUtils;
import com.cylato.widget.TitleBar;

import org.greenrobot.eventbus.EventBus;

public class RestaurantCommentActivity extends BaseFrameActivity<RestaurantCommentPresenter, RestaurantCommentModel> implements RestaurantCommentContract.View {
    @BindView(R.id.image)
    ImageView imageView;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.edit)
    EditText editText;
    @BindView(R.id.button)
    Button button;
    TakeAwayCommentAdapter mTakeAwayCommentAdapter;
    /**
     * These four values come from the launching intent in initView; the two ids fall back to 0
     * when their extras are missing, and the strings are then null.
     */
    private String restaurant_name;
    private int restaurant_id;
    private String restaurant_image;
    private int order_id;

    @Override
    public void initView() {
        button.setText("提交评价");
        restaurant_id = getIntent().getIntExtra("RESTAURANTS_ID", 0);
        order_id = getIntent().getIntExtra(IntentBean.ORDER_ID, 0);
        restaurant_name = getIntent().getStringExtra("RESTAURANTS_NAME");
        restaurant_image = getIntent().getStringExtra(IntentBean.RESTAURANTS_IMAGE);
        new GlideUtils(this).showImageView(this, restaurant_image, imageView);
        name.setText(restaurant_name);
        initRecyclerViewNoLine(this, recyclerView);
        // The adapter starts with no items and is filled by restaurantCommentConditions. On
        // submit, that same list, with whatever counts its items hold, becomes the scores that are
        // sent.
        mTakeAwayCommentAdapter = new TakeAwayCommentAdapter(R.layout.item_take_away_order_comment_adapter);
        recyclerView.setAdapter(mTakeAwayCommentAdapter);
    }

    @Override
    public void initData() {
        // Relies on restaurant_id having been read from the intent in initView.
        mPresenter.restaurantCommentConditions(restaurant_id);
    }

    @Override
    public void initToolsbar() {
        getSupportTitleBar().setTitle("评价");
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
        button.setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_take_away_order_comment;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button:
                // Nothing is sent unless every criterion has a non-zero count; otherwise
                // checkInput shows its own toast.
                if (checkInput()) {
                    RestaurantsCommentBody  body=new RestaurantsCommentBody();
                    body.setOrder_id(order_id);
                    body.setNote(editText.getText().toString());
                    body.setScores(mTakeAwayCommentAdapter.getData());
                    mPresenter.restaurantComments(body);
                }
                break;
        }

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void toastShort(String msg) {
        ToastUtils.showShort(this, msg);
    }

    @Override
    public void toastLong(String msg) {

    }

    @Override
    public void visible(boolean isVisible, View view) {

    }

    @Override
    public void gone(boolean isConsumeSpace, View view) {

    }

    @Override
    public void inVisible(View view) {

    }

    @Override
    public void restaurantCommentConditions(RestaurantCommentConditionsEntity data) {
        mTakeAwayCommentAdapter.setNewData(data.getStar());
    }

    @Override
    public void restaurantComments() {
        // Posts a refresh event so that any subscriber registered for that code can reload, then
        // closes this screen.
        EventBus.getDefault().post(new MessageEvent(EventCode.TAKEAWAYORDERREFRESH));
        finish();
    }

    private boolean checkInput() {
        // Rejects the input at the first item whose count is 0; an empty list passes the check.
        for (int i = 0; i < mTakeAwayCommentAdapter.getData().size(); i++) {
            if (mTakeAwayCommentAdapter.getData().get(i).getCount() == 0) {
                ToastUtils.showShort(this, "请对餐厅进行评价");
                return false;
            }
        }
        return true;
    }

    public static final int RESULTCODE = 0;
}
