/*
 * Shows the refund rule text for one activity. initData reads the activity ID from the launching
 * intent and asks the presenter to fetch the rule. The presenter calls back
 * activitiesOrderRefundrule with the result, and that callback fills the bound TextView. While the
 * request runs, a loading indicator is shown and hidden through the view delegate, and failures
 * arrive as short toasts. The title bar's left button closes the screen.
 */
package com.cylato.ui.activity.activies.refund;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.cylato.R;
import com.cylato.entity.ActivitiesOrdersRefundruleEntity;
import com.cylato.entity.IntentBean;
import com.cylato.mvpframe.base.BaseFrameActivity;
import com.cylato.tools.ToastUtils;
import com.cylato.widget.TitleBar;

public class ActivitiesRefundingActivity extends BaseFrameActivity<ActivitiesRefundingPresenter, ActivitiesRefundingModel> implements ActivitiesRefundingContract.View {


    @BindView(R.id.refunding)
    TextView refunding;


    @Override
    public void onClick(View v) {

    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        // The ID defaults to 0 when the extra is missing, and the request is still sent with that
        // value.
        mPresenter.activitiesOrderRefundrule(getIntent().getIntExtra(IntentBean.ACTIVITIESID, 0));
    }

    @Override
    public void initToolsbar() {
        getSupportTitleBar().setTitle("退订政策");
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

    }


    @Override
    public void activitiesOrderRefundrule(ActivitiesOrdersRefundruleEntity activitiesOrdersRefundruleEntity) {
        // The presenter calls this from its success callback with the unwrapped response data. The
        // rule string is shown exactly as received.
        refunding.setText(activitiesOrdersRefundruleEntity.getRefund_rule());
    }


    @Override
    public void showLoading() {
        getVDelegate().showLoading();
    }

    @Override
    public void hideLoading() {
        getVDelegate().hideLoading();
    }

    @Override
    public void toastLong(String msg) {

    }

    @Override
    public void toastShort(String msg) {
        // The presenter reports request failures through this method.
        ToastUtils.showShort(this, msg);
    }

    @Override
    public void visible(boolean animate, View view) {

    }

    @Override
    public void gone(boolean animate, View view) {

    }

    @Override
    public void inVisible(View view) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_activitiesrefunding;
    }
}
