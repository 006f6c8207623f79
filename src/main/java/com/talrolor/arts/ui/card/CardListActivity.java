/*
 * Lists the user's ticket cards and draws a tapped card's QR code in one shared image and text
 * view, so each tap replaces what the previous one showed. initView builds the adapter and click
 * handling. initData then loads the list once and switches between the loading, empty, success and
 * failed states. Both requests use the same ArtsApi instance and are bound to the activity's
 * lifecycle.
 */
package com.talrolor.arts.ui.card;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrolor.arts.R;
import com.talrolor.arts.api.ArtsApi;
import com.talrolor.arts.bean.CardBean;
import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.base.mvpframe.rxjava.MySubscriber;
import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.http.NetError;
import com.talrolor.library.http.Networks;
import com.talrolor.library.utils.ToastUtils;
import com.talrolor.library.utils.UnitUtils;
import com.talrolor.library.utils.ZXingUtils;
import com.talrolor.library.utils.image.ImageUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * The user's arts ticket cards; a tap on one fetches its QR code and shows it.
 */
public class CardListActivity extends BaseFrameActivity {
    private RecyclerView arts_recyclerView;
    private ImageView arts_ivQrcode;
    private TextView arts_tvCode;
    private BaseQuickAdapter<CardBean, BaseViewHolder> adapter;
    /**
     * Created once per activity from the shared Networks instance and used for both the list
     * request and the QR code request.
     */
    private final ArtsApi artsApi = Networks.getInstance().configRetrofit(ArtsApi.class);

    @Override
    public int getLayoutId() {
        return R.layout.arts_activity_card_list;
    }

    @Override
    public void initView() {
        arts_recyclerView = findViewById(R.id.arts_recyclerView);
        arts_ivQrcode = findViewById(R.id.arts_ivQrcode);
        arts_tvCode = findViewById(R.id.arts_tvCode);
        arts_recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Each row shows the card's small image, its name, the expiry behind a fixed validity
        // label, and status_name; rows keep no selection state.
        adapter = new BaseQuickAdapter<CardBean, BaseViewHolder>(R.layout.arts_item_card) {
            @Override
            protected void convert(BaseViewHolder helper, CardBean item) {
                ImageUtils.loadImgByGlide(mContext, item.getSmall_img(), (ImageView) helper.getView(R.id.arts_iv));
                helper.setText(R.id.arts_tvTitle, item.getName());
                helper.setText(R.id.arts_tvTime, "【有效期】：" + item.getExpire_time());
                helper.setText(R.id.arts_tvStatus, item.getStatus_name());
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // The card is taken from the adapter's current data at the tapped position, so it
                // is whatever setNewData last supplied.
                showQrcode(adapter.getData().get(position));
            }
        });
        arts_recyclerView.setAdapter(adapter);
        initLoadingStatusViewIfNeed(arts_recyclerView);
    }

    @Override
    public void initToolsbar() {
        setTitle("我的卡券");
    }

    @Override
    public void initData() {
        showLoadSir();
        // A single request with no paging or refresh here, so the list is loaded once per initData
        // call.
        artsApi.get_tickets(1, "2.0")
                .compose(RxSchedulerHelper.<Result<List<CardBean>>>getScheduler())
                .compose(this.<Result<List<CardBean>>>bindToLifecycle())
                .subscribe(new MySubscriber<Result<List<CardBean>>>() {
                    @Override
                    protected void onSuccess(Result<List<CardBean>> result) {
                        // A null list and an empty list both show the empty state, so setNewData
                        // is called only with at least one card.
                        if (result.getData() == null || result.getData().size() == 0) {
                            showEmpty();
                        } else {
                            showLoadSuccess();
                            adapter.setNewData(result.getData());
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {
                        // The failed state replaces the loading view, and the error text is also
                        // shown as a toast.
                        showLoadFailed();
                        ToastUtils.showToast(error.getMessage());
                    }

                    @Override
                    protected void onFinish() {
                    }
                });
    }

    private void showQrcode(CardBean card) {
        // Sends both the card's id and its item_type, and shows no loading state while waiting for
        // the answer.
        artsApi.get_tickets_info(card.getId(), card.getItem_type(), "2.0")
                .compose(RxSchedulerHelper.<Result<CardBean.QrcodeUrlsBean>>getScheduler())
                .compose(this.<Result<CardBean.QrcodeUrlsBean>>bindToLifecycle())
                .subscribe(new MySubscriber<Result<CardBean.QrcodeUrlsBean>>() {
                    @Override
                    protected void onSuccess(Result<CardBean.QrcodeUrlsBean> result) {
                        CardBean.QrcodeUrlsBean qrcode = result.getData();
                        // The bitmap is 200 dp square, converted to pixels, so it keeps the same
                        // visual size across screen densities.
                        int size = UnitUtils.dip2px(CardListActivity.this, 200);
                        // The QR image is generated on the device from the code string rather than
                        // loaded from the server.
                        arts_ivQrcode.setImageBitmap(ZXingUtils.createQRImage(qrcode.getCode(), size, size));
                        // Made visible only after a bitmap has been set, so this path never shows
                        // an empty QR area.
                        arts_ivQrcode.setVisibility(View.VISIBLE);
                        arts_tvCode.setText(qrcode.getCode() + "  " + qrcode.getStatus_name());
                    }

                    @Override
                    protected void onFail(NetError error) {
                        // On failure only a toast appears, and the previous card's QR code and
                        // text stay on screen.
                        ToastUtils.showToast(error.getMessage());
                    }

                    @Override
                    protected void onFinish() {
                    }
                });
    }

    @Override
    public void setListener() {
    }
}
