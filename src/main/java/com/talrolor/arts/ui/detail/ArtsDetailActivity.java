/*
 * Keeps the purchase state in three fields. detailBean is set once the detail arrives. timeId is
 * the picked session, with 0 meaning none. num is the ticket count, starting at 1. The detail is
 * loaded from the item_id extra, and the sessions are requested only after it succeeds, because
 * that request needs the loaded work's id. The buy button checks the three fields in order, posts
 * an OrderPostBean, and opens the payment screen using the order id and amount that come back.
 */
package com.talrolor.arts.ui.detail;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrolor.arts.R;
import com.talrolor.arts.api.ArtsApi;
import com.talrolor.arts.bean.ArtsDetailBean;
import com.talrolor.arts.bean.BookTimeBean;
import com.talrolor.arts.bean.OrderPostBean;
import com.talrolor.arts.weight.ArtsCustomDialog;
import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.base.mvpframe.rxjava.MySubscriber;
import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.http.NetError;
import com.talrolor.library.http.Networks;
import com.talrolor.library.utils.DoubleUtils;
import com.talrolor.library.utils.ToastUtils;
import com.talrolor.library.utils.image.ImageUtils;
import com.talrolor.paytype.bean.PayIntentBean;
import com.talrolor.paytype.utils.PayUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.JsonObject;

/**
 * A work's detail: picture, price and notice, its sessions to pick from, how many tickets and
 * the buyer's phone; buying places the order and opens the payment screen.
 */
public class ArtsDetailActivity extends BaseFrameActivity {
    private ImageView arts_iv;
    private TextView arts_tvTitle, arts_tvPrice, arts_tvDesc, arts_tvNum;
    private EditText arts_etPhone;
    private RecyclerView arts_timeList;
    private BaseQuickAdapter<BookTimeBean.TimesBean, BaseViewHolder> timeAdapter;
    /**
     * Stays null until the detail request succeeds; both the notice button and buy return early
     * while it is null.
     */
    private ArtsDetailBean detailBean;
    /**
     * The int starts at 0, and buy refuses to order while it is still 0, so 0 stands for no
     * session picked.
     */
    private int timeId;
    private int num = 1;
    private final ArtsApi artsApi = Networks.getInstance().configRetrofit(ArtsApi.class);

    @Override
    public int getLayoutId() {
        return R.layout.arts_activity_detail;
    }

    @Override
    public void initView() {
        arts_iv = findViewById(R.id.arts_iv);
        arts_tvTitle = findViewById(R.id.arts_tvTitle);
        arts_tvPrice = findViewById(R.id.arts_tvPrice);
        arts_tvDesc = findViewById(R.id.arts_tvDesc);
        arts_tvNum = findViewById(R.id.arts_tvNum);
        arts_etPhone = findViewById(R.id.arts_etPhone);
        arts_timeList = findViewById(R.id.arts_timeList);
        arts_timeList.setLayoutManager(new LinearLayoutManager(this));
        timeAdapter = new BaseQuickAdapter<BookTimeBean.TimesBean, BaseViewHolder>(R.layout.arts_item_time) {
            @Override
            protected void convert(BaseViewHolder helper, BookTimeBean.TimesBean item) {
                // Each row reads the date, a space, the time, two spaces, a remaining label and
                // left_num.
                helper.setText(R.id.arts_tvTime, item.getDate() + " " + item.getTime() + "  余" + item.getLeft_num());
                // The highlight is computed from timeId on every bind instead of being stored per
                // row, so any rebind after a tap moves it.
                helper.getView(R.id.arts_tvTime).setSelected(item.getId() == timeId);
            }
        };
        timeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the session id is stored. The whole list is then rebound so the previously
                // picked row loses its highlight and the tapped row gains it.
                timeId = timeAdapter.getData().get(position).getId();
                timeAdapter.notifyDataSetChanged();
            }
        });
        arts_timeList.setAdapter(timeAdapter);
        arts_tvNum.setText(String.valueOf(num));
    }

    @Override
    public void initToolsbar() {
        setTitle("详情");
    }

    @Override
    public void initData() {
        String itemId = getIntent().getStringExtra("item_id");
        artsApi.getItemDetails(itemId, "2.0")
                .compose(RxSchedulerHelper.<Result<ArtsDetailBean>>getScheduler())
                .compose(this.<Result<ArtsDetailBean>>bindToLifecycle())
                .subscribe(new MySubscriber<Result<ArtsDetailBean>>() {
                    @Override
                    protected void onSuccess(Result<ArtsDetailBean> result) {
                        // Everything that follows, including the sessions request, runs from
                        // showDetail, so a failed detail request leaves the screen with no
                        // sessions.
                        showDetail(result.getData());
                    }

                    @Override
                    protected void onFail(NetError error) {
                        ToastUtils.showToast(error.getMessage());
                    }

                    @Override
                    protected void onFinish() {
                    }
                });
    }

    private void showDetail(ArtsDetailBean bean) {
        // Stored first, so buy and the notice button work as soon as the detail is shown, even if
        // the sessions request fails later.
        detailBean = bean;
        arts_tvTitle.setText(bean.getName());
        arts_tvPrice.setText("¥" + bean.getPrice());
        arts_tvDesc.setText(bean.getDesc());
        ImageUtils.loadImgByGlide(this, bean.getBig_img(), arts_iv);
        // Sessions are keyed by the id from the loaded detail, not by the intent extra.
        artsApi.get_item_times(bean.getId())
                .compose(RxSchedulerHelper.<Result<BookTimeBean>>getScheduler())
                .compose(this.<Result<BookTimeBean>>bindToLifecycle())
                .subscribe(new MySubscriber<Result<BookTimeBean>>() {
                    @Override
                    protected void onSuccess(Result<BookTimeBean> result) {
                        // Each success replaces the list, but timeId is not reset; an earlier pick
                        // stays highlighted only if some row still has that id.
                        timeAdapter.setNewData(result.getData().getTimes());
                    }

                    @Override
                    protected void onFail(NetError error) {
                        ToastUtils.showToast(error.getMessage());
                    }

                    @Override
                    protected void onFinish() {
                    }
                });
    }

    @Override
    public void setListener() {
        // The base activity is a View.OnClickListener, as these calls require, so all four taps
        // arrive in onClick.
        findViewById(R.id.arts_ivAdd).setOnClickListener(this);
        findViewById(R.id.arts_ivDelete).setOnClickListener(this);
        findViewById(R.id.arts_notice).setOnClickListener(this);
        findViewById(R.id.arts_button).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.arts_ivAdd) {
            num++;
            arts_tvNum.setText(String.valueOf(num));
        } else if (id == R.id.arts_ivDelete) {
            // Clamped at 1: when num is 1 the tap changes nothing but still rewrites the same
            // text.
            if (num > 1) {
                num--;
            }
            arts_tvNum.setText(String.valueOf(num));
        } else if (id == R.id.arts_notice) {
            if (detailBean != null) {
                // The notice dialog is built only once the detail exists; before that, the tap
                // does nothing.
                final ArtsCustomDialog dialog = new ArtsCustomDialog.Builder(this).setMessage(detailBean.getNotice()).create();
                dialog.show();
            }
        } else if (id == R.id.arts_button) {
            buy();
        }
    }

    private void buy() {
        // Checks run in order: detail loaded, then a session picked, then a phone entered. The
        // first check that fails returns, and a missing detail returns without any toast.
        if (detailBean == null) {
            return;
        }
        // Relies on timeId staying 0 until a session row is tapped.
        if (timeId == 0) {
            ToastUtils.showToast("请选择场次");
            return;
        }
        // Only emptiness after trimming is checked. For example, three spaces count as empty,
        // while any other text is sent as typed without its outer spaces.
        if (TextUtils.isEmpty(arts_etPhone.getText().toString().trim())) {
            ToastUtils.showToast("请输入手机号");
            return;
        }
        OrderPostBean post = new OrderPostBean();
        post.setItem_id(detailBean.getId());
        post.setTime_id(timeId);
        post.setNum(num);
        post.setMobile(arts_etPhone.getText().toString().trim());
        // The loading dialog opened here is closed only in onFinish.
        showLoadDialog();
        artsApi.put_order(post, "2.0")
                .compose(RxSchedulerHelper.<Result<JsonObject>>getScheduler())
                .compose(this.<Result<JsonObject>>bindToLifecycle())
                .subscribe(new MySubscriber<Result<JsonObject>>() {
                    @Override
                    protected void onSuccess(Result<JsonObject> result) {
                        JsonObject order = result.getData();
                        // The order response is read as a raw JsonObject. id must be present and
                        // read as an int, and amount as a number, or get, getAsInt or getAsDouble
                        // fails. amount passes through DoubleUtils.bigDecimal before it reaches
                        // the payment screen, together with the work's id under the item_id key
                        // and the two endpoint paths.
                        PayUtils.startPayActivity(ArtsDetailActivity.this, new PayIntentBean("item_id", String.valueOf(detailBean.getId()),
                                order.get("id").getAsInt(), "/api/businesses/arts/items/get_pay_types.json", "/api/businesses/arts/orders/pay",
                                DoubleUtils.bigDecimal(order.get("amount").getAsDouble()), false));
                    }

                    @Override
                    protected void onFail(NetError error) {
                        ToastUtils.showToast(error.getMessage());
                    }

                    @Override
                    protected void onFinish() {
                        hideLoadDialog();
                    }
                });
    }
}
