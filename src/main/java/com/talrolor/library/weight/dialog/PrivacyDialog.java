/*
 * A full-window privacy prompt that cannot be dismissed with Back, with a title, a content text
 * and cancel and confirm buttons whose texts and listeners come from the Builder. Calling show()
 * lets onCreate size the window and bind the views, and then fills them in. In the content text,
 * three clickable spans are placed at fixed offsets from the first "《". Each span opens
 * PolicyWebView with a fixed address and title.
 */
package com.talrolor.library.weight.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.talrolor.library.R;
import com.talrolor.library.web.H5Url;
import com.talrolor.library.web.PolicyWebView;

public class PrivacyDialog extends Dialog {

    private TextView tvContent;
    private TextView mCancel;
    private TextView mSure;
    private String titleStr;
    private String contentStr;
    private String sureStr;
    private String cancelStr;
    private TextView tvTitle;
    private int showType; // 提示类型

    public static final int TYPE_TIP1 = 1;
    public static final int TYPE_TIP2 = 2;

    private Context context;

    /**
     * Closes the dialog. Each button keeps this behaviour until the Builder sets its own listener.
     */
    private View.OnClickListener onDefaultClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            cancel();
        }
    };
    private View.OnClickListener onPositiveListener = onDefaultClickListener;
    private View.OnClickListener onCancelListener = onDefaultClickListener;

    public PrivacyDialog(@NonNull Context context) {
        super(context, R.style.dialog);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window is stretched to the full display height and width before the layout is
        // inflated.
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams windowParams = getWindow().getAttributes();
        windowParams.height = display.getHeight();
        windowParams.width = display.getWidth();
        getWindow().setAttributes(windowParams);
        setContentView(R.layout.dialog_privacy);
        tvTitle = findViewById(R.id.tvTitle);
        tvContent = findViewById(R.id.tvContent);
        mCancel = findViewById(R.id.tvCancel);
        mSure = findViewById(R.id.tvSure);
    }

    @Override
    public void show() {
        super.show();
        show(this);
    }


    /**
     * This runs after onCreate has bound the views. contentStr must be set, because calling
     * indexOf on null throws a NullPointerException.
     */
    private void show(PrivacyDialog dialog) {
        setCancelable(false);
        tvTitle.setText(titleStr);
        mCancel.setText(cancelStr);
        mSure.setText(sureStr);
        mCancel.setOnClickListener(onCancelListener);
        mSure.setOnClickListener(onPositiveListener);
        //初始化隐私政策
        int temp1 = contentStr.indexOf("《");
        Spannable spannable = new SpannableString(contentStr);
        // The first span opens the privacy page.
        spannable.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                //点击事件

                Intent intent = new Intent(getContext(), PolicyWebView.class);
                intent.putExtra("url", H5Url.POLICY_PRIVACY);
                intent.putExtra("title", "隐私政策");
                getContext().startActivity(intent);
            }

            // Draws the linked text in the theme colour with no underline.
            @Override
            public void updateDrawState(TextPaint textPaint) {
                //将文本中,对应点击的文本,按自己想要的方式修改
                textPaint.setColor(getContext().getResources().getColor(R.color.theme_color_height));//设置颜色
                textPaint.setUnderlineText(false);//是否设置下划线
            }
        }, temp1, temp1 + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The second span opens the user agreement page.
        spannable.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                //点击事件

                Intent intent = new Intent(getContext(), PolicyWebView.class);
                intent.putExtra("url", H5Url.POLICY_USER);
                intent.putExtra("title", "用户协议");
                getContext().startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint textPaint) {
                //将文本中,对应点击的文本,按自己想要的方式修改
                textPaint.setColor(getContext().getResources().getColor(R.color.theme_color_height));//设置颜色
                textPaint.setUnderlineText(false);//是否设置下划线
            }
        }, temp1 + 7, temp1 + 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The third span opens the community rules page.
        spannable.setSpan(new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                //点击事件

                Intent intent = new Intent(getContext(), PolicyWebView.class);
                intent.putExtra("url", H5Url.POLICY_COMMUNITY);
                intent.putExtra("title", "园区规则");
                getContext().startActivity(intent);


            }

            @Override
            public void updateDrawState(TextPaint textPaint) {
                //将文本中,对应点击的文本,按自己想要的方式修改
                textPaint.setColor(getContext().getResources().getColor(R.color.theme_color_height));//设置颜色
                textPaint.setUnderlineText(false);//是否设置下划线
            }
        }, temp1 + 14, temp1 + 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //取消 textview 点击高亮效果
        tvContent.setHighlightColor(getContext().getResources().getColor(R.color.colorTransparent));
        // LinkMovementMethod is needed for a tap to reach ClickableSpan.onClick. Without it, the
        // links only change colour.
        tvContent.setText(spannable);
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
    }


    public static class Builder {

        private PrivacyDialog mDialog;

        public Builder(Context context) {
            mDialog = new PrivacyDialog(context);
        }

        public Builder setTitle(String title) {
            mDialog.titleStr = title;
            return this;
        }

        public Builder setContent(String content) {
            mDialog.contentStr = content;
            return this;
        }

        public Builder setPositiveButton(String sure, View.OnClickListener listener) {
            mDialog.sureStr = sure;
            mDialog.onPositiveListener = listener;
            return this;
        }

        public Builder setCancelButton(String cancel, View.OnClickListener listener) {
            mDialog.cancelStr = cancel;
            mDialog.onCancelListener = listener;
            return this;
        }

        /**
         * Unlike the button setters, this sets a real dialog dismiss listener through
         * Dialog.setOnDismissListener.
         */
        public Builder setOnDismissListener(DialogInterface.OnDismissListener listener) {
            mDialog.setOnDismissListener(listener);
            return this;
        }


        public PrivacyDialog create() {
            return mDialog;
        }
    }
}
