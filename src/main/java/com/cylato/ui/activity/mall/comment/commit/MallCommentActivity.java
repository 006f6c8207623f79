/*
 * Lets the user write a comment on one product, checks that the text isn't blank, and posts it
 * with the order id and product id. On success it broadcasts an order-refresh event and closes.
 * The product arrives as a Serializable extra and is read once in initView; onClick later reuses
 * it for the product id.
 */
package com.cylato.ui.activity.mall.comment.commit;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.cylato.R;
import com.cylato.api.NetError;
import com.cylato.api.Networks;
import com.cylato.base.BaseActivity;
import com.cylato.entity.IntentBean;
import com.cylato.entity.MallCommentBody;
import com.cylato.entity.ProductsBean;
import com.cylato.entity.Result;
import com.cylato.eventbus.EventCode;
import com.cylato.eventbus.MessageEvent;
import com.cylato.mvpframe.rxjava.MySubscriber;
import com.cylato.mvpframe.rxjava.RxSchedulerHelper;
import com.cylato.tools.ToastUtils;
import com.cylato.widget.TitleBar;

import org.greenrobot.eventbus.EventBus;

/**
 * Writes a comment on a product of a mall order (ORDER_ID, and the product under DATE).
 */
public class MallCommentActivity extends BaseActivity {
    private EditText content;
    private Button commit;
    private ProductsBean product;

    @Override
    public int getLayoutId() {
        return R.layout.activity_mall_comment;
    }

    @Override
    public void initView() {
        product = (ProductsBean) getIntent().getSerializableExtra(IntentBean.DATE);
        ((TextView) findViewById(R.id.name)).setText(product.getProduct_name());
        content = findViewById(R.id.content);
        commit = findViewById(R.id.commit);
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
    public void initData() {
    }

    @Override
    public void setListener() {
        // The activity itself is the click listener; onClick filters by id, so only the commit
        // button acts.
        commit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() != R.id.commit) {
            return;
        }
        // Blank or whitespace-only text never reaches the server: the user is told, and the screen
        // stays open.
        if (content.getText().toString().trim().isEmpty()) {
            ToastUtils.showShort(this, "请填写评价内容");
            return;
        }
        MallCommentBody body = new MallCommentBody();
        // Defaults to 0 when the intent lacks ORDER_ID.
        body.setOrder_id(getIntent().getIntExtra(IntentBean.ORDER_ID, 0));
        body.setProduct_id(product.getProduct_id());
        body.setContent(content.getText().toString().trim());
        // bindToLifecycle ties the subscription to the activity's lifecycle, so it is disposed
        // when the activity goes away rather than calling back into a finished screen.
        Networks.getInstance().getmCommonApi().mallComment(body)
                .compose(RxSchedulerHelper.<Result>getScheduler())
                .compose(this.<Result>bindToLifecycle())
                .subscribe(new MySubscriber<Result>() {
                    @Override
                    protected void onSuccess(Result result) {
                        ToastUtils.showShort(MallCommentActivity.this, "评价成功");
                        // Lets EventBus subscribers for MALLORDERREFRES refresh. It is posted
                        // before finish, so the event is already out when the screen closes.
                        EventBus.getDefault().post(new MessageEvent(EventCode.MALLORDERREFRES));
                        finish();
                    }

                    @Override
                    protected void onFail(NetError error) {
                        // On failure the screen stays open with the typed text kept, so the user
                        // can press commit again.
                        ToastUtils.showShort(MallCommentActivity.this, error.getMessage());
                    }

                    @Override
                    protected void onFinish() {
                    }
                });
    }
}
