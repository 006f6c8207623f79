/*
 * Shows one member's QR code and keeps it current. On setup it reads a QrcodeUrlsBean from the
 * "data" argument and renders it by status. It then starts or stops the presenter's two-second
 * poll depending on isRecycler(), and each poll result re-renders through the same status switch.
 * An EventBus bean event restarts polling when its id matches this fragment's bean and stops it
 * otherwise. onDestroy stops polling and unregisters from the bus.
 */
package com.talrolor.activities.ui.details.fragments;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.talrolor.activities.R;
import com.talrolor.activities.bean.QrcodeUrlsBean;
import com.talrolor.library.base.mvpframe.base.BaseFrameFragment;
import com.talrolor.library.constant.IntentBean;
import com.talrolor.library.utils.UnitUtils;
import com.talrolor.library.utils.ZXingUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class QrcodeFragment extends BaseFrameFragment<QrcodePresenter, QrcodeModel> implements QrcodeContract.View {
    private ImageView mImage;
    QrcodeUrlsBean qrcodeUrlsBean;

    @Override
    public void get_member_one_qrcode(QrcodeUrlsBean qrcodeUrlsBean) {
        // Clearing first means a status outside 1 to 4 leaves the image blank instead of showing
        // the previous code.
        mImage.setImageBitmap(null);
        // Statuses 1 and 2 render the URL as a QR bitmap, while 3 and 4 swap in fixed images. For
        // example, a poll that moves from status 1 to 3 replaces the code with the status-3 image
        // on the next two-second tick.
        switch (qrcodeUrlsBean.getStatus()) {
            case 1:
            case 2:
                // A fixed 200dp square: before the page's first layout the view's own size is 0.
                Bitmap createQRImage = ZXingUtils.createQRImage(qrcodeUrlsBean.getUrl(), UnitUtils.dip2px(getActivity(), 200), UnitUtils.dip2px(getActivity(), 200));
                mImage.setImageBitmap(createQRImage);
                break;
            case 3:
                mImage.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.huodong_erweima_yihexiao));
                break;
            case 4:
                mImage.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.huodong_erweima_yishixiao));
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.members_zxcode_adapter;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        // Registered here and unregistered in onDestroy, so the fragment receives QrcodeUrlsBean
        // events from view setup until destruction.
        EventBus.getDefault().register(this);
        mImage = view.findViewById(R.id.codeImage);
        // This bean is kept for the fragment's life: later events are compared against its id, and
        // poll results never replace it.
        qrcodeUrlsBean = ((QrcodeUrlsBean) getArguments().getSerializable("data"));
        mImage.setImageBitmap(null);
        switch (qrcodeUrlsBean.getStatus()) {
            case 1:
            case 2:
                Bitmap createQRImage = ZXingUtils.createQRImage(qrcodeUrlsBean.getUrl(), UnitUtils.dip2px(getActivity(), 200), UnitUtils.dip2px(getActivity(), 200));
                mImage.setImageBitmap(createQRImage);
                break;
            case 3:
                mImage.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.huodong_erweima_yihexiao));
                break;
            case 4:
                mImage.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.huodong_erweima_yishixiao));
                break;
        }
        // Only beans flagged by isRecycler() poll; otherwise any running poll on this fragment's
        // presenter is stopped. The order id and the member "id" come from the same arguments
        // bundle.
        if (qrcodeUrlsBean.isRecycler()) {
            mPresenter.get_member_one_qrcode(getArguments().getInt(IntentBean.ORDER_ID), getArguments().getInt("id"),qrcodeUrlsBean.getQrcode_type());
        }else {
            mPresenter.unSubscription();
        }

    }

    @Override
    public void toastShort(String message) {

    }

    @Override
    public void toastLong(String message) {

    }

    @Override
    public void initToolsbar() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {

    }

    @Override
    public void setListener() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void fetchData() {

    }

    @Override
    public void visible(boolean visible, View view) {

    }

    @Override
    public void gone(boolean gone, View view) {

    }

    @Override
    public void inVisible(View view) {

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the interval, which is not bound to the fragment's lifecycle and would otherwise
        // keep ticking.
        mPresenter.unSubscription();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(QrcodeUrlsBean qrcodeUrlsBean) {
        // Polling resumes with this fragment's own qrcode type, not the event's, so the event only
        // selects which fragment polls. A non-matching id stops this fragment's poll.
        if (qrcodeUrlsBean.getId().equals(this.qrcodeUrlsBean.getId())) {
            mPresenter.get_member_one_qrcode(getArguments().getInt(IntentBean.ORDER_ID), getArguments().getInt("id"),this.qrcodeUrlsBean.getQrcode_type());
        }else{
            mPresenter.unSubscription();
        }
    }
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }
}
