/*
 * Shows one point order, fetched by the id passed from the list screen: its icon, name and score,
 * a list of distribution details and, for coupon type 5, a QR code section. getPointOrderDetail
 * stores orderInfo, which qrCodeStatus reads for the QR content and invalid description, so it
 * must run before any QR redraw. verifyQrcodeStatus is the view callback for a QR status check.
 * When the status is above 1, it stops the presenter's subscription and redraws the QR section. If
 * a check fails, verifyQrcodeStatusFail destroys that subscription.
 */
package com.talrolor.point.ui.order.detail;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrolor.coupon.R;
import com.talrolor.coupon.ui.list.CouponListActivity;
import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.utils.IntentUtils;
import com.talrolor.library.utils.ToastUtils;
import com.talrolor.library.utils.UnitUtils;
import com.talrolor.library.utils.ZXingUtils;
import com.talrolor.library.utils.image.ImageUtils;
import com.talrolor.point.bean.PointStoreOrderDetailBean;
import com.talrolor.point.bean.QrCodeBean;
import com.talrolor.point.ui.order.adapter.OrderDetailAdapter;

import java.util.ArrayList;

public class PointOrderDetailActivity extends BaseFrameActivity<PointOrderDetailPresenter, PointOrderDetailModel> implements PointOrderDetailContract.View {
    ImageView imageView;
    TextView tvTitle;
    TextView tvScore;
    ImageView ivQr;
    ImageView ivQrStatus;
    RecyclerView recyclerView;
    OrderDetailAdapter detailAdapter;
    /**
     * Set from the detail response. qrCodeStatus dereferences it, so it must not be called before
     * getPointOrderDetail.
     */
    PointStoreOrderDetailBean.OrderInfo orderInfo;
    View viewLine;
    RelativeLayout rlQr;
    TextView tvDesc;

    @Override
    public int getLayoutId() {
        return R.layout.point_activity_order_detail;
    }

    @Override
    public void initView() {
        imageView = (ImageView) findViewById(R.id.imageView);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvScore = (TextView) findViewById(R.id.tvScore);
        viewLine = findViewById(R.id.viewLine);
        rlQr = findViewById(R.id.rlQr);
        ivQr = (ImageView) findViewById(R.id.ivQr);
        ivQrStatus = (ImageView) findViewById(R.id.ivQrStatus);
        tvDesc = findViewById(R.id.tvDesc);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The rows start empty and are filled by setNewData once the detail arrives.
        detailAdapter = new OrderDetailAdapter(R.layout.ponit_item_text, new ArrayList<>());
        recyclerView.setAdapter(detailAdapter);

        // The loading status view is attached to the llContent container, which the showLoad*
        // calls in this class switch.
        initLoadingStatusViewIfNeed(findViewById(R.id.llContent));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvButton) {
            //去使用
            IntentUtils.showIntent(this, CouponListActivity.class);
        }
    }

    @Override
    public void initData() {
        // Read as a string extra under the same "id" key that PointOrderListActivity puts in the
        // bundle.
        String id = getIntent().getStringExtra("id");
        mPresenter.getPointOrderDetail(id);
    }

    @Override
    public void initToolsbar() {
        setTitle("订单详情");
    }

    @Override
    public void setListener() {
        findViewById(R.id.tvButton).setOnClickListener(this);
    }

    @Override
    public void toastShort(String msg) {
        // Unlike the list screen, every failure here shows the failed state, because there is no
        // earlier content to keep.
        showLoadFailed();
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.showToast(msg);
        }
    }

    @Override
    public void toastLong(String msg) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void visible(boolean b, View view) {

    }

    @Override
    public void gone(boolean b, View view) {

    }

    @Override
    public void inVisible(View view) {

    }

    @Override
    public void getPointOrderDetail(PointStoreOrderDetailBean bean) {
        showLoadSuccess();
        orderInfo = bean.getOrderInfo();
        ImageUtils.loadImgByGlideWithRound(this, orderInfo.getIcon(), imageView, UnitUtils.dip2px(this, 4));
        tvTitle.setText(orderInfo.getName());
        // The score is shown with a "points" suffix appended.
        tvScore.setText(orderInfo.getScore() + "积分");
        // Only coupon type 5 shows the QR block and its divider, and only then is qrCodeStatus
        // called. Every other type hides both.
        if (orderInfo.getCouponType() == 5) {
            qrCodeStatus(orderInfo.getQrcodeValid());
            rlQr.setVisibility(View.VISIBLE);
            viewLine.setVisibility(View.VISIBLE);
        } else {
            rlQr.setVisibility(View.GONE);
            viewLine.setVisibility(View.GONE);
        }
        // The detail rows are replaced on each response.
        detailAdapter.setNewData(bean.getDistributionInfo());
    }

    // Shows the QR code, its status badge or the invalid description for the given status
    void qrCodeStatus(int status) {
        // A status outside 1 to 5 matches no case and leaves every QR view as it was.
        switch (status) {
            // Status 1 draws the code in black with no badge and no description.
            case 1:
                ivQrStatus.setVisibility(View.GONE);
                tvDesc.setVisibility(View.GONE);
                // The QR bitmap is a 100dp square converted to pixels, encoding orderInfo's QR
                // URL.
                Bitmap bitmap = ZXingUtils.createQRImage(orderInfo.getQrCodeUrl(),
                        UnitUtils.dip2px(PointOrderDetailActivity.this, 100),
                        UnitUtils.dip2px(PointOrderDetailActivity.this, 100),
                        Color.BLACK);
                ivQr.setImageBitmap(bitmap);
                break;
            // Status 2 draws the code in gray and shows the badge from point_icon_qr_use.
            case 2:
                ivQrStatus.setVisibility(View.VISIBLE);
                ivQrStatus.setImageResource(R.mipmap.point_icon_qr_use);
                tvDesc.setVisibility(View.GONE);
                bitmap = ZXingUtils.createQRImage(orderInfo.getQrCodeUrl(),
                        UnitUtils.dip2px(PointOrderDetailActivity.this, 100),
                        UnitUtils.dip2px(PointOrderDetailActivity.this, 100),
                        Color.GRAY);
                ivQr.setImageBitmap(bitmap);
                break;
            // Statuses 3 and 4 share one branch: a gray code with the point_icon_qr_timout badge.
            case 3:
            case 4:
                ivQrStatus.setVisibility(View.VISIBLE);
                ivQrStatus.setImageResource(R.mipmap.point_icon_qr_timout);
                tvDesc.setVisibility(View.GONE);
                bitmap = ZXingUtils.createQRImage(orderInfo.getQrCodeUrl(),
                        UnitUtils.dip2px(PointOrderDetailActivity.this, 100),
                        UnitUtils.dip2px(PointOrderDetailActivity.this, 100),
                        Color.GRAY);
                ivQr.setImageBitmap(bitmap);
                break;
            // Status 5 draws no code; INVISIBLE keeps the QR area's space while the invalid
            // description is shown.
            case 5:
                ivQr.setVisibility(View.INVISIBLE);
                ivQrStatus.setVisibility(View.GONE);
                tvDesc.setVisibility(View.VISIBLE);
                tvDesc.setText(orderInfo.getInvalidDesc());
                break;
        }
    }


    @Override
    public void verifyQrcodeStatus(QrCodeBean bean) {
        // A status of 1 or less changes nothing and keeps the subscription. Any higher value ends
        // the subscription and then redraws the QR section; for example, 2 unsubscribes and shows
        // the gray code with the use badge.
        if (bean.getQrcodeValid() > 1) {
            mPresenter.unSubscription();
            qrCodeStatus(bean.getQrcodeValid());
        }

    }

    @Override
    public void verifyQrcodeStatusFail(int code) {
        // The error code is not used; any failure destroys the presenter's subscription.
        mPresenter.destroySubscription();
    }


}
