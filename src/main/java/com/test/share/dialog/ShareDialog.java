/*
 * Full-screen dialog that offers two WeChat share buttons together with a bitmap preview, a title
 * and a subtitle. The nested Builder fills the fields before create, onCreate binds the views and
 * click handlers, and show copies the fields into the views. Taps on the two share buttons go to
 * the CallBack, and getShareView exposes the share_view layout to callers.
 */
package com.test.share.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.test.share.R;

public class ShareDialog extends Dialog {
    View parent;
    private ImageView mImageView;
    private ImageView mWeiXin;
    private ImageView mPengYouQuan;
    private TextView mTitle;
    private TextView mSubTitle;
    private TextView mCancel;
    private String image;
    private Bitmap bitmap;
    private String title;
    private String subtitle;
    private LinearLayout mShareLayout;
    /**
     * A View visibility constant for share_view, applied in show; left unset it is 0, which is
     * View.VISIBLE.
     */
    private int visibilityImage;
    private Context context;
    /**
     * Private so that instances come only from Builder, which writes the fields directly.
     */
    private ShareDialog(Context context) {
        super(context);
        this.context = context;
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
        mCancel = findViewById(R.id.cancel);
        mWeiXin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setListener must have been called before a share button is tapped, because
                // listener is called directly.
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

        // A transparent background and a match-parent window let the layout itself fill the whole
        // screen instead of the default dialog frame.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void show() {
        // super.show() comes first, because the first show runs onCreate, which finds the views
        // used below.
        super.show();
        mShareLayout.setVisibility(visibilityImage);
        // With no bitmap set, the image view keeps whatever the layout gave it.
        if(bitmap!=null){
            mImageView.setImageBitmap(bitmap);
        }
        mTitle.setText(title);
        mSubTitle.setText(subtitle);
    }

    /**
     * Returns null until onCreate has run on the first show, because mShareLayout is assigned
     * there.
     */
    public View getShareView() {
        return mShareLayout;
    }

    CallBack listener;


    public interface CallBack {
        void weixinShare();
        void pengyouquanShare();
    }

    public static class Builder {
        ShareDialog mDialog;

        public Builder(Context context) {
            mDialog = new ShareDialog(context);
        }

        public Builder setParent(View v) {
            mDialog.parent = v;
            return this;
        }

        public Builder setListener(CallBack listener) {
            mDialog.listener = listener;
            return this;
        }

        public Builder setImage(String image) {
            mDialog.image = image;
            return this;
        }
        public Builder setImageBitmap(Bitmap bitmap) {
            mDialog.bitmap = bitmap;
            return this;
        }

        public Builder setTitle(String msg) {
            mDialog.title = msg;
            return this;
        }
        /**
         * Expects a View visibility constant such as View.GONE, which show applies to share_view.
         */
        public Builder setShareImageIsVisibility(int visibilityImage) {
            mDialog.visibilityImage = visibilityImage;
            return this;
        }
        public Builder setSubTitle(String msg) {
            mDialog.subtitle = msg;
            return this;
        }

        public ShareDialog create() {
            return mDialog;
        }
    }


}
