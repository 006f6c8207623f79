/*
 * Shows a full-screen share card with a title, a code bitmap and a photo loaded through Glide. It
 * has no mini-program link. Callers set the content and a CallBack through the nested Builder,
 * which writes into the fields of a single dialog, and then call show(). onCreate inflates the
 * layout and wires the buttons, and show() refreshes the views from the stored fields on every
 * appearance. The mini-program and save buttons hand the caller a Bitmap rendered from the
 * share_view container by ImageUtils.
 */
package com.share.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrolor.library.utils.UnitUtils;
import com.talrolor.library.utils.image.CornerTransform;
import com.talrolor.library.utils.image.ImageUtils;
import com.bumptech.glide.Glide;
import com.test.share.R;

public class HousingShareDialog extends Dialog {

    private Context context;
    private ImageView mImageView;
    private ImageView ivMiniCode;
    private TextView tvTitle;
    private ImageView ivCode;
    private ImageView mWeiXin;
    private ImageView mMini;
    private ImageView ivSave;
    private TextView mCancel;
    /**
     * The container rendered to a Bitmap when the mini-program or save button is tapped.
     */
    LinearLayoutCompat pageViews;

    View parent;
    /**
     * Invoked without a null check on three of the buttons, so setListener must be called before
     * the dialog is shown.
     */
    CallBack listener;
    private String title;
    Bitmap codeBitmap;
    String imageUrl;

    /**
     * Private, so the only way to get an instance is through Builder.
     */
    private HousingShareDialog(Context context) {
        super(context);
        this.context = context;
    }

    public interface CallBack {
        void weChat();

        void weChatMini(Bitmap bitmap);

        void saveImage(Bitmap bitmap);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.housing_share);
        mImageView = (ImageView) findViewById(R.id.imageView);
        ivMiniCode = (ImageView) findViewById(R.id.ivMiniCode);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        ivCode = (ImageView) findViewById(R.id.ivCode);
        mWeiXin = (ImageView) findViewById(R.id.ivShareWeChat);
        mMini = (ImageView) findViewById(R.id.ivShareWeChatMini);
        ivSave = (ImageView) findViewById(R.id.ivSave);
        pageViews = (LinearLayoutCompat) findViewById(R.id.share_view);
        mCancel = (TextView) findViewById(R.id.cancel);

        mWeiXin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.weChat();
            }
        });

        // The capture happens on each tap, so its content matches what is on screen at that
        // moment.
        mMini.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.weChatMini(ImageUtils.viewSaveToImage(pageViews));
            }
        });

        ivSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.saveImage(ImageUtils.viewSaveToImage(pageViews));
            }
        });

        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // A transparent window background plus MATCH_PARENT sizing makes the layout fill the
        // screen with nothing drawn behind it.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    }

    @Override
    public void show() {
        // super.show() triggers onCreate the first time, which assigns the view fields; they must
        // be filled after this call, not before.
        super.show();
        // A null codeBitmap clears the code image, and a null title shows as empty text.
        ivCode.setImageBitmap(codeBitmap);
        tvTitle.setText(title);
        CornerTransform transformation = new CornerTransform(context, UnitUtils.dip2px(context, 8.0F));
        transformation.setExceptCorner(false, false, false, false);
        // The photo gets the corner transform with an 8dp radius passed through UnitUtils.dip2px.
        // Because the memory cache is skipped, it is reloaded on every show().
        Glide.with(context).asBitmap().load(imageUrl).skipMemoryCache(true).transform(transformation).into(mImageView);
    }

    /**
     * Setters assign fields directly and return this for chaining.
     */
    public static class Builder {
        HousingShareDialog mDialog;

        public Builder(Context context) {
            mDialog = new HousingShareDialog(context);
        }

        public Builder setParent(View parent) {
            mDialog.parent = parent;
            return this;
        }

        public HousingShareDialog.Builder setListener(CallBack
                                                              listener) {
            mDialog.listener = listener;
            return this;
        }

        public HousingShareDialog.Builder setImage(String url) {
            mDialog.imageUrl = url;
            return this;
        }

        public HousingShareDialog.Builder setCodeBitmap(Bitmap bitmap) {
            mDialog.codeBitmap = bitmap;
            return this;
        }

        public HousingShareDialog.Builder setTitle(String title) {
            mDialog.title = title;
            return this;
        }

        /**
         * Returns the one dialog made in the constructor, so later setter calls still affect it.
         */
        public HousingShareDialog create() {
            return mDialog;
        }
    }
}
