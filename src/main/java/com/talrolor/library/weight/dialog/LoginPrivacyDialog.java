/*
 * Shows a non-cancelable dialog that asks the user to agree to the user, privacy and community
 * policies. It builds one text line out of three string resources and makes each bracketed name a
 * clickable span that opens PolicyWebView with that policy's H5Url address and title. The Builder
 * writes the button texts and listeners straight into one dialog instance; show() reads them, so
 * every Builder setter must run before show(). Unless the Builder replaces them, both buttons just
 * call cancel().
 */
package com.talrolor.library.weight.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.talrolor.library.R;
import com.talrolor.library.web.H5Url;
import com.talrolor.library.web.PolicyWebView;

public class LoginPrivacyDialog extends Dialog {

    public static final int TYPE_TIP1 = 1;
    public static final int TYPE_TIP2 = 2;
    private int showType;

    /**
     * 标题及内容控件
     */
    private TextView tvTitle;
    private TextView tvContent;
    /**
     * 按钮
     */
    private TextView mCancel;
    private TextView mSure;
    private String sureStr;
    private String cancelStr;

    /**
     * Fixed lead-in sentence; show() appends the three bracketed policy names to it, and the span
     * offsets are measured from the first 「 it adds.
     */
    private StringBuffer contentStr = new StringBuffer("为了更好地保障您的合法权益，请您阅读并同意以下协议");

    /**
     * Default action shared by both buttons until the Builder replaces it: cancel() closes the
     * dialog and fires any dismiss listener.
     */
    private View.OnClickListener onDefaultClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            cancel();
        }
    };
    private View.OnClickListener onPositiveListener = onDefaultClickListener;
    private View.OnClickListener onCancelListener = onDefaultClickListener;
    private Context context;


    /**
     * The constructor context is kept for reading the policy name resources in show() and in the
     * span click handlers.
     */
    public LoginPrivacyDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_privacy);
        tvTitle = findViewById(R.id.tvTitle);
        tvContent = findViewById(R.id.tvContent);
        mCancel = findViewById(R.id.tvCancel);
        mSure = findViewById(R.id.tvSure);
        View rlContent = findViewById(R.id.rlContent);
        // Rounded white card; show() makes the window background transparent so only this shape
        // shows.
        rlContent.setBackgroundResource(R.drawable.shape_corners_white_13);
    }

    @Override
    public void show() {
        // super.show() must come first: on the first show Dialog runs onCreate, which finds the
        // views that show(mDialog) then fills in.
        super.show();
        LoginPrivacyDialog mDialog = this;
        show(mDialog);
    }

    private void show(final LoginPrivacyDialog mDialog) {
        // With cancelable off, back presses and outside taps do nothing, so the dialog closes only
        // through the button listeners.
        setCancelable(false);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        tvTitle.setText("用户协议及隐私政策");
        mCancel.setText(cancelStr);
        mSure.setText(sureStr);
        mCancel.setOnClickListener(onCancelListener);
        mSure.setOnClickListener(onPositiveListener);
        contentStr.append("「");
        contentStr.append(context.getResources().getString(R.string.policy_user));
        contentStr.append("」、");
        contentStr.append("「");
        contentStr.append(context.getResources().getString(R.string.policy_privacy));
        contentStr.append("」、");
        contentStr.append("「");
        contentStr.append(context.getResources().getString(R.string.policy_community));
        contentStr.append("」");

        // The span ranges below use fixed offsets from this index, which holds only if each of the
        // three policy names is exactly four characters long; a name of any other length shifts
        // the clickable ranges.
        int firstPositionStart = contentStr.indexOf("「");
        Spannable span = new SpannableString(contentStr);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(mDialog.getContext(), PolicyWebView.class);
                intent.putExtra("url", H5Url.POLICY_USER);
                intent.putExtra("title", context.getResources().getString(R.string.policy_user));
                mDialog.getContext().startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(mDialog.getContext().getResources().getColor(R.color.theme_color_height));
                ds.setUnderlineText(false);
            }
        };
        // Range [p, p+6) covers 「, the four-character user policy name and 」; the 、 at p+6 is left
        // out.
        span.setSpan(clickableSpan, firstPositionStart, firstPositionStart + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(mDialog.getContext(), PolicyWebView.class);
                intent.putExtra("url", H5Url.POLICY_PRIVACY);
                intent.putExtra("title", context.getResources().getString(R.string.policy_privacy));
                mDialog.getContext().startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(mDialog.getContext().getResources().getColor(R.color.theme_color_height));
                ds.setUnderlineText(false);
            }
        };
        // The second 「 sits at p+7, after 」、, so [p+7, p+13) covers the privacy policy name in its
        // brackets.
        span.setSpan(clickableSpan2, firstPositionStart + 1 + 6, firstPositionStart + 7 + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        ClickableSpan clickableSpan3 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(mDialog.getContext(), PolicyWebView.class);
                intent.putExtra("url", H5Url.POLICY_COMMUNITY);
                intent.putExtra("title", context.getResources().getString(R.string.policy_community));
                mDialog.getContext().startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(mDialog.getContext().getResources().getColor(R.color.theme_color_height));
                ds.setUnderlineText(false);
            }
        };
        // The third 「 sits at p+14, so [p+14, p+20) covers the community policy name, which ends
        // the text.
        span.setSpan(clickableSpan3, firstPositionStart + 2 + 12, firstPositionStart + 8 + 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // A transparent highlight keeps the tapped link from flashing a background colour.
        tvContent.setHighlightColor(getContext().getResources().getColor(R.color.colorTransparent));
        tvContent.setText(span);
        // ClickableSpan.onClick only fires when the TextView has LinkMovementMethod, which routes
        // touches to the spans.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());


    }

    /**
     * Builder class for creating {@link LoginPrivacyDialog}
     */
    public static class Builder {
        /**
         * Holds the single dialog that the setters change directly; create() hands back that same
         * object.
         */
        private LoginPrivacyDialog mDialog;

        public Builder(Context context) {
            mDialog = new LoginPrivacyDialog(context);
        }

        /**
         * set positive button method
         *
         * @param text     button content
         * @param listener listener for button click
         * @return Builder
         */
        public Builder setPositiveButton(String text, View.OnClickListener listener) {
            mDialog.sureStr = text;
            // A null listener here replaces the default cancel action, so the button no longer
            // does anything when tapped.
            mDialog.onPositiveListener = listener;
            return this;
        }

        /**
         * set cancel button method
         *
         * @param text     button content
         * @param listener listener for button click
         * @return Builder
         */
        public Builder setCancelButton(String text, View.OnClickListener listener) {
            mDialog.cancelStr = text;
            mDialog.onCancelListener = listener;
            return this;
        }


        /**
         * set the dismiss listener
         *
         * @param listener listener for dismiss
         * @return Builder
         */
        public Builder setOnDismissListener(DialogInterface.OnDismissListener listener) {
            mDialog.setOnDismissListener(listener);
            return this;
        }

        /**
         * create the custom dialog
         *
         * @return LoginPrivacyDialog
         */
        public LoginPrivacyDialog create() {
            // No copy is made; calling create() again returns the same dialog, including any
            // changes made after the first call.
            return mDialog;
        }
    }
}
