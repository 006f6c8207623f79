/*
 * Shows one card's story as vertical text, a date and an image, with a layout chosen by card type.
 * changeData asks the presenter for a new story, and changeStory writes back only the fields the
 * response fills. cardBean is read in getLayoutId and then used by initView and changeStory, so
 * those depend on getLayoutId having run first.
 */
package com.talrolor.ecard.ui.fragment;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrolor.ecard.R;
import com.talrolor.ecard.bean.ECardBean;
import com.talrolor.ecard.weight.textview.QMUIVerticalTextView;
import com.talrolor.library.base.mvpframe.base.BaseFrameFragment;
import com.talrolor.library.utils.ToastUtils;
import com.talrolor.library.utils.image.ImageUtils;
import com.umeng.analytics.MobclickAgent;

public class ECardFragment extends BaseFrameFragment<ECardPresenter, ECardModel> implements ECardContract.View {

    QMUIVerticalTextView tv_Info;
    QMUIVerticalTextView tv_description;
    TextView tvDate;
    ImageView imageView;
    ECardBean cardBean;

    @Override
    public int getLayoutId() {
        // The fragment's arguments must carry a Serializable ECardBean under "data"; missing
        // arguments, a missing bean or a null type fail with a NullPointerException here or on the
        // next line.
        cardBean = (ECardBean) getArguments().getSerializable("data");
        // Type "YG" gets the layout that holds the extra subtitle view textMsg; every other type
        // gets the plain layout.
        if (cardBean.getType().equals("YG")) {
            return R.layout.fragment_ecard_yg;
        } else {
            return R.layout.fragment_ecard;
        }
    }

    @Override
    public void initView() {
        tv_Info = (QMUIVerticalTextView) rootView.findViewById(R.id.textInfo);
        tv_description = (QMUIVerticalTextView) rootView.findViewById(R.id.tv_description);
        // Each call builds a new Typeface from the "Regular.otf" asset, so the asset must be
        // bundled with the app.
        tv_Info.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "Regular.otf"));
        tv_description.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "Regular.otf"));
        // textMsg is looked up only for "YG" cards because only their layout is used for the
        // subtitle.
        if (cardBean.getType().equals("YG")) {
            QMUIVerticalTextView tv_msg = (QMUIVerticalTextView) rootView.findViewById(R.id.textMsg);
            tv_msg.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "Regular.otf"));
            tv_msg.setText(cardBean.getStory_subtitle());
        }
        tv_Info.setText(cardBean.getStory_title());
        tv_description.setText(cardBean.getStory_desc());
        tvDate = (TextView) rootView.findViewById(R.id.tvDate);
        tvDate.setText(cardBean.getCurrent_datetime());
        imageView = (ImageView) rootView.findViewById(R.id.imageView);
        ImageUtils.loadImgByPicasso(context, cardBean.getStory_image(), imageView);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initToolsbar() {

    }

    @Override
    public void setListener() {

    }

    @Override
    public void fetchData() {

    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Logs an analytics event keyed by auth type, then requests a new story. cardBean is never
     * replaced by changeStory, so repeated calls keep sending the auth type and image from the
     * original arguments.
     */
    public void changeData() {
        MobclickAgent.onEvent(context, "ANY_Story_Change_" + cardBean.getAuth_type());
        mPresenter.changeStory(cardBean.getAuth_type(), cardBean.getStory_image());
    }

    @Override
    public void showLoading() {
        showLoadDialog();
    }

    @Override
    public void hideLoading() {
        hideLoadDialog();
    }

    @Override
    public void changeStory(ECardBean data) {
        // A null or empty field leaves the current text or image in place, so a partial response
        // changes only what it carries.
        if (!TextUtils.isEmpty(data.getStory_title())) {
            tv_Info.setText(data.getStory_title());
        }
        if (!TextUtils.isEmpty(data.getStory_desc())) {
            tv_description.setText(data.getStory_desc());
        }
        // The type check uses the original cardBean, not the response, so the subtitle is only
        // written on the "YG" layout.
        if (cardBean.getType().equals("YG") && !TextUtils.isEmpty(data.getStory_subtitle())) {
            QMUIVerticalTextView tv_msg = (QMUIVerticalTextView) rootView.findViewById(R.id.textMsg);
            tv_msg.setText(data.getStory_subtitle());
        }
        if (!TextUtils.isEmpty(data.getStory_image())) {
            ImageUtils.loadImgByPicasso(context, data.getStory_image(), imageView);
        }
    }

    @Override
    public void toastShort(String message) {
        ToastUtils.showToast(message);
    }

    @Override
    public void toastLong(String message) {

    }

    @Override
    public void gone(boolean isSimpleMode, View loading_root) {

    }

    @Override
    public void visible(boolean isDetailMode, View loading_root) {

    }

    @Override
    public void inVisible(View loading_root) {

    }
}
