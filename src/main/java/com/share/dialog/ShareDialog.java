/*
 * Shows a full-screen share sheet with a title, subtitle, optional preview bitmap and two share
 * buttons that call back to the caller. Callers set the content and a CallBack through the nested
 * Builder, which writes into one dialog instance, and then call show(). onCreate inflates the
 * layout and wires the buttons. show() applies the visibility, bitmap and texts each time the
 * dialog appears. getShareView exposes the share_view container after the dialog has been shown
 * once.
 */
package com.share.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.test.share.R;

public class ShareDialog extends Dialog {

    private Context context;
    private ImageView mImageView;
    private LinearLayout mShareLayout;
    private ImageView mWeiXin;
    private ImageView mPengYouQuan;
    private TextView mTitle;
    private TextView mSubTitle;
    private TextView mCancel;

    View parent;
    /**
     * Called without a null check from both share buttons, so it must be set before the user can
     * tap them.
     */
    CallBack listener;
    private String title, subtitle, image;
    private Bitmap bitmap;
    /**
     * Defaults to 0, which equals View.VISIBLE, so share_view is shown unless
     * setShareImageIsVisibility passes View.INVISIBLE or View.GONE.
     */
    private int visibilityImage;

    /**
     * Private, so instances come only from Builder.
     */
    private ShareDialog(Context context) {
        super(context);
        this.context = context;
    }

    public interface CallBack {

        void weixinShare();

        void pengyouquanShare();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_layout);

        mImageView = (ImageView) findViewById(R.id.image);
        mShareLayout = (LinearLayout) findViewById(R.id.share_view);
        mWeiXin = (ImageView) findViewById(R.id.weixin_icon);
        mPengYouQuan = (ImageView) findViewById(R.id.weixin_quan_icon);
        mTitle = (TextView) findViewById(R.id.title);
        mSubTitle = (TextView) findViewById(R.id.subtitle);
        mCancel = (TextView) findViewById(R.id.cancel);

        mWeiXin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.weixinShare();
            }
        });

        mPengYouQuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.pengyouquanShare();
            }
        });

        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Transparent background and full-screen layout, so only the inflated content is visible.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    }

    @Override
    public void show() {
        // The first super.show() runs onCreate, which assigns the view fields used below; touching
        // them earlier would throw.
        super.show();
        mShareLayout.setVisibility(visibilityImage);
        // A null bitmap leaves whatever image the layout already has instead of clearing it.
        if (bitmap != null) {
            mImageView.setImageBitmap(bitmap);
        }
        // A null title or subtitle displays as empty text.
        mTitle.setText(title);
        mSubTitle.setText(subtitle);
    }

    public static class Builder {
        ShareDialog mDialog;

        public Builder(Context context) {
            mDialog = new ShareDialog(context);
        }

        public Builder setParent(View parent) {
            mDialog.parent = parent;
            return this;
        }

        public ShareDialog.Builder setListener(CallBack
                                                       listener) {
            mDialog.listener = listener;
            return this;
        }

        public ShareDialog.Builder setImage(String url) {
            mDialog.image = url;
            return this;
        }

        public ShareDialog.Builder setImageBitmap(Bitmap bitmap) {
            mDialog.bitmap = bitmap;
            return this;
        }

        public ShareDialog.Builder setTitle(String title) {
            mDialog.title = title;
            return this;
        }

        /**
         * The int is passed unchanged to setVisibility on share_view during show().
         */
        public ShareDialog.Builder setShareImageIsVisibility(int visibility) {
            mDialog.visibilityImage = visibility;
            return this;
        }

        public ShareDialog.Builder setSubTitle(String title) {
            mDialog.subtitle = title;
            return this;
        }

        /**
         * Hands back the instance created in the constructor, so setters called after create()
         * still change it before the next show().
         */
        public ShareDialog create() {
            return mDialog;
        }
    }

    /**
     * Returns null until onCreate has run, which happens on the first show().
     */
    public View getShareView() {
        return mShareLayout;
    }
}
