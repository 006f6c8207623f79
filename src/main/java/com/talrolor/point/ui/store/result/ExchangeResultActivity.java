/*
 * Shows the result of a points exchange after a one-second loading animation. initData reads the
 * outcome code from the "type" extra and the text from the "data" extra. initView starts the
 * loading view and posts a delayed message. When that message arrives, the handler switches the
 * screen to the success or failure layout. The two buttons then decide where the user goes next.
 */
package com.talrolor.point.ui.store.result;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.talrolor.coupon.R;
import com.talrolor.coupon.ui.list.CouponListActivity;
import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.utils.AppManager;
import com.talrolor.library.utils.IntentUtils;
import com.talrolor.library.weight.PayLoadingView;
import com.talrolor.point.ui.store.detail.StoreDetailActivity;

public class ExchangeResultActivity extends BaseFrameActivity {

    PayLoadingView loadingView;
    TextView tvStatus;
    TextView tvScore;
    TextView tvPayType;
    TextView buttonBack;
    TextView buttonInto;

    int status;
    String content;

    /**
     * The handler reads status and content only when the delayed message arrives, one second after
     * initView, so both fields must be set by then.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only status 1 counts as success. Any other value is treated as failure, including 0
            // when the extra is missing.
            if (status == 1) {
                loadingView.showResult(true);
                // The content is shown as the points amount followed by the points suffix.
                tvScore.setText(content + "积分");
                tvStatus.setText("兑换成功");
                tvPayType.setVisibility(View.VISIBLE);
            } else {
                buttonBack.setText("返回详情");
                loadingView.showResult(false);
                // INVISIBLE rather than GONE hides the success-only views but keeps their space in
                // the layout.
                tvScore.setVisibility(View.INVISIBLE);
                tvPayType.setVisibility(View.INVISIBLE);
                tvStatus.setText("兑换失败：" + content);
            }
        }
    };

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.buttonBack) {
            // On success the store detail page is closed too, so the user does not land back on
            // it. On failure only this screen closes, which returns to the detail page.
            if (status == 1) {//成功时也关闭商品详情页
                AppManager.getAppManager().finishActivity(StoreDetailActivity.class);
            }
            finish();
        } else if (v.getId() == R.id.buttonInto) {
            IntentUtils.showIntent(this, CouponListActivity.class);
            finish();
        }
    }

    @Override
    public void initToolsbar() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.point_result;
    }

    @Override
    public void initView() {
        loadingView = findViewById(R.id.loadingView);
        tvStatus = findViewById(R.id.tvStatus);
        tvScore = findViewById(R.id.tvScore);
        tvPayType = findViewById(R.id.tvPayType);
        buttonBack = findViewById(R.id.buttonBack);
        buttonInto = findViewById(R.id.buttonInto);

        loadingView.startLoading();
        // The handler ignores the message code; only the one-second delay matters.
        handler.sendEmptyMessageDelayed(1, 1000);
    }

    @Override
    public void initData() {
        status = getIntent().getIntExtra("type", 0);
        content = getIntent().getStringExtra("data");
    }

    @Override
    public void setListener() {
        buttonBack.setOnClickListener(this);
        buttonInto.setOnClickListener(this);
    }

}
