/*
 * Shows a full-screen share card with a title, a code bitmap, an optional mini-program code image
 * and a photo loaded through Glide. Callers fill it through the nested Builder, which writes
 * straight into the fields of one dialog instance, and then call show(). onCreate inflates the
 * layout and wires the four buttons. show() copies the stored fields into the views each time the
 * dialog appears. The mini-program and save buttons render the share_view container with
 * ImageUtils and pass the Bitmap to the CallBack, which does the sharing or saving.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrolor.library.utils.UnitUtils;
import com.talrolor.library.utils.image.CornerTransform;
import com.talrolor.library.utils.image.ImageUtils;
import com.bumptech.glide.Glide;
import com.test.share.R;

public class HouseShareDialog extends Dialog {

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
     * Container that the mini-program and save buttons capture as a Bitmap, so whatever is inside
     * share_view is what the caller receives.
     */
    LinearLayoutCompat pageViews;
    View parent;
    LinearLayout llMini;
    /**
     * Called without a null check from every button except cancel, so it must be set through the
     * Builder before the user can tap.
     */
    CallBack listener;
    private String title;
    Bitmap codeBitmap;
    /**
     * When null, show() hides the mini-program block instead of loading an image into it.
     */
    String miniProgramUrl;
    String imageUrl;

    /**
     * Private, so instances come only from Builder, which creates exactly one per Builder.
     */
    private HouseShareDialog(Context context) {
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
        setContentView(R.layout.house_share);
        mImageView = (ImageView) findViewById(R.id.imageView);
        ivMiniCode = (ImageView) findViewById(R.id.ivMiniCode);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        ivCode = (ImageView) findViewById(R.id.ivCode);
        mWeiXin = (ImageView) findViewById(R.id.ivShareWeChat);
        mMini = (ImageView) findViewById(R.id.ivShareWeChatMini);
        ivSave = (ImageView) findViewById(R.id.ivSave);
        pageViews = (LinearLayoutCompat) findViewById(R.id.share_view);
        mCancel = (TextView) findViewById(R.id.cancel);
        llMini = (LinearLayout) findViewById(R.id.llMini);

        mWeiXin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.weChat();
            }
        });

        // The card is captured at tap time, so the bitmap holds only what the views have already
        // drawn, including the photo only once Glide has set it.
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

        // Color 0 is fully transparent, so only the layout's own content shows, and the window is
        // stretched to fill the screen in both directions.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    }

    @Override
    public void show() {
        // On the first call super.show() runs onCreate, so the view fields are null until this
        // line; setting them before it would throw on the first show.
        super.show();
        ivCode.setImageBitmap(codeBitmap);
        tvTitle.setText(title);
        if (miniProgramUrl != null) {
            ImageUtils.loadImgByGlide(context, miniProgramUrl, ivMiniCode);
        } else {
            // INVISIBLE rather than GONE keeps the block's space, so the rest of the card does not
            // shift.
            llMini.setVisibility(View.INVISIBLE);
        }
        CornerTransform transformation = new CornerTransform(context, UnitUtils.dip2px(context, 8.0F));
        transformation.setExceptCorner(false, false, false, false);
        // skipMemoryCache(true) stops Glide from reading or writing its memory cache for this
        // request, so each show() fetches the photo again and applies the rounded-corner transform
        // on the result.
        Glide.with(context).asBitmap().load(imageUrl).skipMemoryCache(true).transform(transformation).into(mImageView);
    }

    /**
     * Each setter writes directly into the dialog's fields and returns this for chaining, and none
     * of them checks its argument.
     */
    public static class Builder {
        HouseShareDialog mDialog;

        public Builder(Context context) {
            mDialog = new HouseShareDialog(context);
        }

        public Builder setParent(View parent) {
            mDialog.parent = parent;
            return this;
        }

        public HouseShareDialog.Builder setListener(CallBack
                                                            listener) {
            mDialog.listener = listener;
            return this;
        }

        public HouseShareDialog.Builder setImage(String url) {
            mDialog.imageUrl = url;
            return this;
        }

        public HouseShareDialog.Builder setCodeBitmap(Bitmap bitmap) {
            mDialog.codeBitmap = bitmap;
            return this;
        }

        public HouseShareDialog.Builder setMiniProgramUrl(String miniProgramUrl) {
            mDialog.miniProgramUrl = miniProgramUrl;
            return this;
        }

        public HouseShareDialog.Builder setTitle(String title) {
            mDialog.title = title;
            return this;
        }

        /**
         * Returns the same instance built in the constructor, so setters called afterwards still
         * change it and take effect on the next show().
         */
        public HouseShareDialog create() {
            return mDialog;
        }
    }
}
