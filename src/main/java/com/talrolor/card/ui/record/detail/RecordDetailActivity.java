/*
 * Shows one bill record in detail. initData reads the RecordBean passed under the "data" extra and
 * asks the presenter to load its details. card_record_details then fills in the title and amount
 * and appends one label/value row per detail entry to card_ll. showLoading and hideLoading switch
 * the loading view between its loading and loaded states.
 */
package com.talrolor.card.ui.record.detail;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrolor.card.R;
import com.talrolor.card.bean.RecordBean;
import com.talrolor.card.bean.RecordDetailBean;
import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class RecordDetailActivity extends BaseFrameActivity<RecordDetailPresenter, RecordDetailModel> implements RecordDetailContract.View {

    LinearLayout card_ll;
    TextView card_desc, card_money;
    RecordBean recordBean;

    @Override
    public int getLayoutId() {
        return R.layout.card_activity_record;
    }

    @Override
    public void setListener() {

    }

    @Override
    public void initToolsbar() {
        setTitle("账单详情");
        setBarLineVisibility(View.GONE);
    }

    @Override
    public void initView() {
        card_desc = findViewById(R.id.card_desc);
        card_money = findViewById(R.id.card_money);
        card_ll = findViewById(R.id.card_ll);
        initLoadingStatusViewIfNeed(findViewById(R.id.card_rlBg));
    }

    @Override
    public void initData() {
        // Kept in a field because card_record_details takes the transaction time from this record
        // rather than from the detail response.
        recordBean = (RecordBean) getIntent().getSerializableExtra("data");
        mPresenter.one_card_record_details(recordBean);
    }

    @Override
    public void showLoading() {
        showLoadSir();
    }

    @Override
    public void hideLoading() {
        showLoadSuccess();
    }

    @Override
    public void toastShort(String message) {
        ToastUtils.showToast(message);
    }

    @Override
    public void toastLong(String message) {

    }

    @Override
    public void visible(boolean animation, View view) {

    }

    @Override
    public void inVisible(View view) {

    }

    @Override
    public void gone(boolean animation, View view) {

    }

    @Override
    public void onClick(View v) {

    }


    /**
     * Rows are built in a fixed order: the card number first, then every entry from getDatas, then
     * the status row, whose value is always the fixed text 交易成功, and finally the time.
     */
    @Override
    public void card_record_details(RecordDetailBean recordDetailBean) {
        card_desc.setText(recordDetailBean.getTitle());
        card_money.setText(recordDetailBean.getAmount());
        List<RecordDetailBean.DatasBean> list = new ArrayList<>();
        RecordDetailBean.DatasBean cardNo = new RecordDetailBean.DatasBean("卡号", recordDetailBean.getCard_no());
        RecordDetailBean.DatasBean status = new RecordDetailBean.DatasBean("交易状态", "交易成功");
        RecordDetailBean.DatasBean time = new RecordDetailBean.DatasBean("交易时间", recordBean.getCreated_at());
        list.add(cardNo);
        list.addAll(recordDetailBean.getDatas());
        list.add(status);
        list.add(time);

        for (RecordDetailBean.DatasBean datasBean : list) {
            // Only rows whose label (v1) is empty are skipped, so a row with a label but an empty
            // value still appears with a blank value.
            if (TextUtils.isEmpty(datasBean.getV1())) {
                continue;
            }
            // Each row gets its own freshly inflated item view, added to card_ll in list order.
            View view = LayoutInflater.from(this).inflate(R.layout.card_item_ecord_detail, null);
            TextView tvV1 = view.findViewById(R.id.card_v1);
            TextView tvV2 = view.findViewById(R.id.card_v2);
            tvV1.setText(datasBean.getV1());
            tvV2.setText(datasBean.getV2());
            card_ll.addView(view);
        }
    }
}
