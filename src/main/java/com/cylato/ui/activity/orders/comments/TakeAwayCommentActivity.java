/*
 * Screen where the user rates a takeaway order and adds a note. initView reads the order id,
 * restaurant id, restaurant name and image from the launching intent, shows the name and image,
 * and attaches an empty rating adapter. initData then asks the presenter for that restaurant's
 * rating criteria, and the presenter's callback takeAwayCommentConditions fills the adapter.
 * Tapping the button checks that every criterion has a nonzero count, builds a TakeAwayCommentBody
 * from the order id, the note and the adapter's items, and sends it through the presenter; on
 * success takeAwayComment sets the result and closes the screen.
 */
package com.cylato.ui.activity.orders.comments;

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
import com.cylato.entity.TakeAwayCommentBody;
import com.cylato.entity.TakeAwayCommentConditionsEntity;
import com.cylato.mvpframe.base.BaseFrameActivity;
import com.cylato.tools.GlideUtils;
import com.cylato.tools.ToastUtils;
import com.cylato.widget.TitleBar;

public class TakeAwayCommentActivity extends BaseFrameActivity<TakeAwayCommentPresenter, TakeAwayCommentModel> implements TakeAwayCommentContract.View {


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

    private String restaurant_name, restaurant_image;
    /**
     * Both ids default to 0 when the launching intent carries no such extra, so a missing id is
     * sent to the server as 0.
     */
    private int restaurant_id,order_id;

    TakeAwayCommentAdapter mTakeAwayCommentAdapter;


    @Override
    public int getLayoutId() {
        return R.layout.activity_take_away_order_comment;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button:
                // Submission goes ahead only when checkInput passes; the scores sent are whatever
                // getData returns at the moment of the tap.
                if (checkInput()) {
                    TakeAwayCommentBody body = new TakeAwayCommentBody();
                    body.setOrder_id(order_id);
                    body.setNote(editText.getText().toString());
                    body.setScores(mTakeAwayCommentAdapter.getData());
                    mPresenter.takeAwayComment(body);
                }
                break;
        }
    }

    /**
     * Shows a toast and returns false at the first item whose count is 0; for example, counts [4,
     * 0, 5] stop at index 1. An empty list, as before the criteria have loaded, passes and returns
     * true.
     */
    private boolean checkInput() {
        for (int i = 0; i < mTakeAwayCommentAdapter.getData().size(); i++) {
            if (mTakeAwayCommentAdapter.getData().get(i).getCount() == 0) {
                ToastUtils.showShort(this, "请对餐厅进行评价");
                return false;
            }
        }
        return true;
    }

    @Override
    public void initView() {
        button.setText("提交评价");
        restaurant_id = getIntent().getIntExtra("RESTAURANTS_ID", 0);
        order_id=getIntent().getIntExtra(IntentBean.ORDER_ID,0);
        restaurant_name = getIntent().getStringExtra("RESTAURANTS_NAME");
        restaurant_image = getIntent().getStringExtra(IntentBean.RESTAURANTS_IMAGE);
        new GlideUtils(this).showImageView(this, restaurant_image, imageView);
        name.setText(restaurant_name);
        initRecyclerViewNoLine(this, recyclerView);
        // The adapter starts empty and is filled later by takeAwayCommentConditions, so onClick
        // and checkInput rely on this line having run.
        mTakeAwayCommentAdapter = new TakeAwayCommentAdapter(R.layout.item_take_away_order_comment_adapter);
        recyclerView.setAdapter(mTakeAwayCommentAdapter);
    }

    @Override
    public void initData() {
        mPresenter.takeAwayCommentConditions(restaurant_id);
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
    public void visible(boolean visibility, View view) {

    }

    @Override
    public void gone(boolean visibility, View view) {

    }

    @Override
    public void inVisible(View view) {

    }

    /**
     * Replaces all adapter items with the criteria in the response; result must be non-null here.
     */
    @Override
    public void takeAwayCommentConditions(TakeAwayCommentConditionsEntity result) {
        mTakeAwayCommentAdapter.setNewData(result.getStar());
    }

    @Override
    public void takeAwayComment() {
        setResult(RESULTCODE);
        finish();
    }

    public  final static int RESULTCODE=0;
}
