/*
 * Loads one activity's details and builds styled TextView labels for the activity screens.
 * activitiesDetail shows a loading indicator on the view and asks the model for the detail. It
 * then hands either the result's data or the error message back to the view, and hides the
 * indicator at the end. The three static label builders differ only in text size, padding and
 * background. They need just a Context, so callers can use them without a presenter instance.
 */
package com.talrolor.activities.ui;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.talrolor.activities.R;
import com.cylato.entity.ActivitiesDetailEntity;
import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.base.mvpframe.rxjava.MySubscriber;
import com.talrolor.library.http.NetError;
import com.talrolor.library.utils.UnitUtils;

public class ActivitiesPresenter extends ActivitiesContract.Presenter {

    /**
     * mView is checked here and again inside each callback, because the reply arrives some time
     * after this call is made.
     */
    @Override
    void activitiesDetail(int activity_id) {
        if (mView != null) {
            mView.showLoading();
        }
        if (mModel != null) {
            // mView is the ActivitiesActivity. bindToLifecycle ties the
            // request to that activity's lifecycle, so results are not delivered to a destroyed
            // screen.
            mModel.activitiesDetail(activity_id)
                    .compose(mView.bindToLifecycle())
                    .subscribe(new MySubscriber<Result<ActivitiesDetailEntity>>() {
                        @Override
                        protected void onSuccess(Result<ActivitiesDetailEntity> stringResult) {
                            if (mView != null) {

                                mView.activitiesDetail(stringResult.getData());
                            }
                        }

                        @Override
                        protected void onFail(NetError error) {
                            // A failure both shows the error text and calls activitiesDetailFail,
                            // so the screen can react beyond the toast.
                            if (mView != null) {
                                mView.toastShort(error.getMessage());
                                mView.activitiesDetailFail();
                            }

                        }

                        @Override
                        protected void onFinish() {
                            // Balances the showLoading call made before the request started.
                            if (mView != null) {
                                mView.hideLoading();
                            }

                        }
                    });
        }
    }

    public static TextView buildLabel(Context context, String content) {
        TextView label = new TextView(context);
        label.setText(content);
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        // Each padding value goes through dpToPx and is cast to int, which drops any fractional
        // pixel.
        label.setPadding((int) UnitUtils.dpToPx(context, 16),
                (int) UnitUtils.dpToPx(context, 8),
                (int) UnitUtils.dpToPx(context, 16),
                (int) UnitUtils.dpToPx(context, 8));
        label.setBackgroundResource(R.drawable.history_label);
        // Registering a listener, even one with an empty body, makes the view clickable, so the
        // label takes touch events.
        label.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        return label;
    }

    public static TextView buildActivitiesLabel(Context context, String content) {
        TextView label = new TextView(context);
        label.setText(content);
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        label.setPadding((int) UnitUtils.dpToPx(context, 5),
                (int) UnitUtils.dpToPx(context, 2),
                (int) UnitUtils.dpToPx(context, 5),
                (int) UnitUtils.dpToPx(context, 2));
        label.setBackgroundColor(context.getResources().getColor(R.color.background_color));
        return label;
    }

    /**
     * Sets no background, unlike the other two builders, and uses 18dp of left padding against 5dp
     * on the right, which indents the text.
     */
    public static TextView normallabel(Context context, String content) {
        TextView label = new TextView(context);
        label.setText(content);
        label.setPadding((int) UnitUtils.dpToPx(context, 18),
                (int) UnitUtils.dpToPx(context, 2),
                (int) UnitUtils.dpToPx(context, 5),
                (int) UnitUtils.dpToPx(context, 2));
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);

        return label;
    }
}
