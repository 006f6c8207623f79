/*
 * Lets a buyer apply to return a bought product for a refund: it shows the product passed in the
 * intent, takes a reason of up to 300 characters and up to four photos, and submits them through
 * the presenter. Local photos are uploaded one at a time before submitting: onClick starts the
 * first, and each result comes back to uploadFile, which swaps that path for the returned URL and
 * starts the next, or calls putData once none is left. selImageList and the adapter's data must
 * keep the same order, since upload progress is written into the adapter by a selImageList index.
 */
package com.talrolor.store.ui.applyrefund.refund;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrolor.talrolor_uploadimage.ImagePicker;
import com.talrolor.talrolor_uploadimage.adapter.NinePicturesAdapter;
import com.talrolor.talrolor_uploadimage.bean.ImageItem;
import com.talrolor.talrolor_uploadimage.ui.ImagePreviewDelActivity;
import com.talrolor.talrolor_uploadimage.util.GlideImageLoader;
import com.talrolor.talrolor_uploadimage.view.CropImageView;
import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.constant.IntentBean;
import com.talrolor.library.eventbus.EventCode;
import com.talrolor.library.eventbus.MessageEvent;
import com.talrolor.library.model.UpLoadEntity;
import com.talrolor.library.utils.IntentUtils;
import com.talrolor.library.utils.PermissionsUtils;
import com.talrolor.library.utils.StringUtils;
import com.talrolor.library.utils.ToastUtils;
import com.talrolor.library.utils.UnitUtils;
import com.talrolor.library.utils.image.ImageUtils;
import com.talrolor.library.utils.permission.XPermissionUtils;
import com.talrolor.library.web.WebViewActivity;
import com.talrolor.library.weight.NoScrollGridView;
import com.talrolor.store.R;
import com.talrolor.store.bean.MallApplyForAfterSalesBody;
import com.talrolor.store.bean.ProductsBean;
import com.talrolor.store.ui.applyrefund.refund.detail.MallRefundDetailActivity;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 退款/退货
 */
public class RefundAndReturnTheProductActivity extends BaseFrameActivity<RefundAndReturnTheProductPresenter, RefundAndReturnTheProductModel> implements RefundAndReturnTheProductContract.View, View.OnClickListener {


    private ImageView mImage;
    private TextView mName, mAttrs, mPrice, mNum, mRefundPrice, mRefundRule;
    private NoScrollGridView mRecyclerView;
    private EditText mComment;
    private Button mButton;
    /**
     * Product being returned, read from the intent in initData; its price, count, image and policy
     * text feed the views, and its product id goes into the request.
     */
    ProductsBean productsBean;
    /**
     * Order line id from the intent, sent unchanged with the application in putData.
     */
    String order_product_id;
    /**
     * Shows the photo count as n/4 and is rewritten each time selImageList changes size.
     */
    TextView tvNum;
    /**
     * Cap on photos for this screen; it sizes the adapter and limits how many more the picker
     * offers.
     */
    int maxImgCount = 4;

    private NinePicturesAdapter ninePicturesAdapter;
    /**
     * Photos in display order. A path holds a local file until uploaded, then the URL the server
     * returned; any path containing "http" counts as already uploaded.
     */
    private ArrayList<ImageItem> selImageList;

    private int uploadPosition = 0;

    /**
     * Only the submit button is handled. A blank or whitespace-only reason stops here with a
     * toast, and nothing is uploaded or sent.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button:
                if (mComment.getText().toString().trim().equals("")) {
                    ToastUtils.showShort("请填写退货原因 ");
                    return;
                }
                // putData runs straight away only when there are no photos or every path already
                // holds a URL; otherwise this method returns after starting one upload.
                if (selImageList != null && selImageList.size() != 0) {
                    // 先上传第一张本地图片，上传完成后在 uploadFile 中继续
                    for (int i = 0; i < selImageList.size(); i++) {
                        if (!selImageList.get(i).path.contains("http")) {
                            // The index i is also the adapter position that shows this photo's
                            // progress, which holds because both lists are filled in the same
                            // order.
                            mPresenter.upLoadFile( this,ninePicturesAdapter, selImageList.get(i).path, i);
                            return;
                        }
                    }
                }
                putData();
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_refund_and_return_the_product;
    }

    @Override
    public void initView() {
        mImage = (ImageView) findViewById(R.id.image);
        tvNum = (TextView) findViewById(R.id.tvNum);
        mName = (TextView) findViewById(R.id.name);
        mAttrs = (TextView) findViewById(R.id.attrs);
        mPrice = (TextView) findViewById(R.id.price);
        mNum = (TextView) findViewById(R.id.num);
        mRefundPrice = (TextView) findViewById(R.id.refundPrice);
        mComment = (EditText) findViewById(R.id.comment);
        mRecyclerView = (NoScrollGridView) findViewById(R.id.recycler_view);
        mRefundRule = findViewById(R.id.refundRule);
        mButton = (Button) findViewById(R.id.button);
        mButton.setOnClickListener(this);
        mButton.setText("提交申请");
        tvOriginalPrice = findViewById(R.id.tvOriginalPrice);
        // Fixes the product thumbnail at 100 dp square, converted to pixels for this screen's
        // density.
        mImage.setLayoutParams(new RelativeLayout.LayoutParams(UnitUtils.dip2px(this, 100), UnitUtils.dip2px(this, 100)));
        //设置部分文字点击事件
        SpannableString spannableString = new SpannableString(mRefundRule.getText().toString());
        // Only a seven-character stretch near the end is clickable, from length minus 11 up to but
        // not including length minus 4; for a 30-character rule text that is characters 19 to 25.
        // The text must be at least 11 characters long, or setSpan throws on the negative start.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
           // Opens the product's exchange policy text in a web view under a fixed title;
           // productsBean must already be set by initData when the link is tapped.
           WebViewActivity.lunch(RefundAndReturnTheProductActivity.this,productsBean.getExchanged_text(),"退换货政策",false);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.Color_1DB4A3));
                ds.setUnderlineText(false);    //去除超链接的下划线
                ds.clearShadowLayer();
            }
        }, mRefundRule.getText().toString().length() - 11, mRefundRule.getText().toString().length() - 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mRefundRule.setText(spannableString);
        mRefundRule.setMovementMethod(LinkMovementMethod.getInstance());
        initImagePicker();
    }
    /**
     * Sets up the shared ImagePicker singleton that the preview screen uses; the number of photos
     * offered when choosing comes from maxSelectable in openImage, not from the limit of 9 set
     * here.
     */
    private void initImagePicker() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);  //显示拍照按钮
        imagePicker.setCrop(false);        //允许裁剪（单选才有效）
        imagePicker.setSaveRectangle(true); //是否按矩形区域保存
        imagePicker.setSelectLimit(9);    //选中数量限制
        imagePicker.setMultiMode(true);
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状
        imagePicker.setFocusWidth(800);   //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        imagePicker.setFocusHeight(800);  //裁剪框的高度。单位像素（圆形自动取宽高最小值）
        imagePicker.setOutPutX(1000);//保存文件的宽度。单位像素
        imagePicker.setOutPutY(1000);//保存文件的高度。单位像素
    }
    @Override
    public void initToolsbar() {
        setTitle("退货退款");
    }

    @Override
    public void setListener() {
        // Sets the same listener initView already set; a view keeps only one click listener, so
        // the second call just replaces the first.
        mButton.setOnClickListener(this);
        mComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty field needs no length check.
                if (s.length() <= 0) {
                    return;
                }
                // Past 300 characters the text is cut back to its first 300 and the cursor moved
                // to the end, so pasting 320 characters keeps 300. setText fires this watcher
                // again, but that second pass sees exactly 300 and changes nothing.
                if (s.length() > 300) {
                    ToastUtils.showShort("文字已超过输入上限");
                    mComment.setText(s.subSequence(0, 300));
                    mComment.setSelection(300);
                }
            }
        });
    }

    TextView tvOriginalPrice;

    @Override
    public void initData() {
        // productsBean must be present in the intent, since every view set below reads from it.
        productsBean = (ProductsBean) getIntent().getSerializableExtra(IntentBean.DATE);
        order_id = getIntent().getStringExtra(IntentBean.ORDER_ID);
        order_product_id = getIntent().getStringExtra(IntentBean.STORE_ORDER_PRODUCT_ID);

        ImageUtils.loadImgByGlideWithRound(this, productsBean.getProduct_image(), mImage, UnitUtils.dip2px(this, 4));
        mName.setText(productsBean.getProduct_name());
        mAttrs.setText(productsBean.getProduct_sku());
        String price = getResources().getString(R.string.cny) + productsBean.getProduct_price();
        mPrice.setText(price);
        String hang = "x" + productsBean.getProduct_num();
        mNum.setText(hang);
        // The refund amount is unit price times quantity, done in BigDecimal so the product is
        // exact: price "12.50" and count 2 give 25.00, whose double is shown as "25.0" passed
        // through StringUtils.subZeroAndDot. The price must parse as a number.
        BigDecimal decimal = new BigDecimal(productsBean.getProduct_price())
                .multiply(new BigDecimal(productsBean.getProduct_num()));
        // The original price is drawn struck through and is made visible and filled only when the
        // product has one.
        tvOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        if (!TextUtils.isEmpty(productsBean.getProduct_original_price())) {
            tvOriginalPrice.setVisibility(View.VISIBLE);
            tvOriginalPrice.setText("¥" + productsBean.getProduct_original_price());
        }
        mRefundPrice.setText(getResources().getString(R.string.cny) + StringUtils.subZeroAndDot(decimal.doubleValue() + ""));
        selImageList = new ArrayList<>();
        // The adapter is given maxImgCount and reports three events: a tap on the add tile, a tap
        // on a photo and a removal.
        ninePicturesAdapter = new NinePicturesAdapter(this, maxImgCount, new NinePicturesAdapter.OnClickAddListener() {
            @Override
            public void onClickAdd(int position) {
                openImage();
            }
        }, new NinePicturesAdapter.OnItemClickAddListener() {
            @Override
            public void onItemClick(int position) {
                // Opens the preview with the whole list and the tapped index; what it sends back
                // is handled under REQUEST_CODE_PREVIEW in onActivityResult.
                Intent intent = new Intent(RefundAndReturnTheProductActivity.this, ImagePreviewDelActivity.class);
                intent.putExtra("extra_image_items", selImageList);
                intent.putExtra("selected_image_position", position);
                intent.putExtra("extra_from_items", true);
                startActivityForResult(intent, REQUEST_CODE_PREVIEW);
            }
        }, new NinePicturesAdapter.OnItemClickRemoveListener() {
            @Override
            public void onRemoveClick(int position) {
                // Removes the same index from selImageList so it stays aligned with the grid, then
                // refreshes the n/4 counter from the new size.
                selImageList.remove(position);
                tvNum.setText(selImageList.size() + "/" + 4);
            }
        });
        mRecyclerView.setAdapter(ninePicturesAdapter);
    }

    /**
     * Request codes that let onActivityResult tell a preview result from a Matisse selection.
     */
    public static final int REQUEST_CODE_PREVIEW = 101;
    public static final int REQUEST_CODE_SELECT = 100;

    /* 打开相册 */
    void openImage() {
        // Without camera permission the picker is not opened; permission is requested instead, and
        // granting it opens nothing, so the user taps the add tile again.
        if (PermissionsUtils.haveCameraPermissions(this)) {
            // maxSelectable offers only the free slots: with one photo already chosen, 4 - 1 = 3
            // more can be picked.
            Matisse.from(this)
                    .choose(MimeType.ofImage(), false)// 只选择图片
                    .countable(true)
                    .capture(false) // 不启用拍照
                    .captureStrategy(new CaptureStrategy(true, "com.cylato.fileprovider", "talrolor"))  //存储到哪里
                    .maxSelectable(maxImgCount - selImageList.size())
                    .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) // 竖屏
                    .thumbnailScale(0.85f) // 缩放比例
                    .imageEngine(new GlideEngine()) // 使用的图片加载引擎
                    .showSingleMediaType(true) // 是否只显示单种媒体类型
                    .originalEnable(false) // 是否显示原图选项
                    .autoHideToolbarOnSingleTap(true) // 单击时自动隐藏工具栏
                    .forResult(REQUEST_CODE_SELECT); // 设置作为标记的请求码
        } else {
            XPermissionUtils.requestPermissions(this, 0, PermissionsUtils.CAMERA_PERMISSION, new XPermissionUtils.OnPermissionListener() {
                @Override
                public void onPermissionGranted() {
                }

                @Override
                public void onPermissionDenied(final String[] deniedPermissions, boolean alwaysDenied) {
                    // A toast appears only when the denial is permanent; a plain denial is silent.
                    if (alwaysDenied) {
                        ToastUtils.showToast("权限被禁止，无法选择本地图片");
                    }
                }
            });
        }
    }

    @Override
    public void showLoading() {
        showLoadDialog();
    }

    /**
     * Besides closing the dialog, re-enables the submit button that putData disabled; the
     * presenter calls this from each request's onFinish.
     */
    @Override
    public void hideLoading() {
        mButton.setEnabled(true);
        super.hideLoadDialog();
    }

    @Override
    public void toastShort(String msg) {
        ToastUtils.showShort(msg);
    }

    @Override
    public void toastLong(String msg) {

    }

    @Override
    public void gone(boolean isVideo, View v) {

    }

    @Override
    public void visible(boolean isVideo, View v) {

    }

    @Override
    public void inVisible(View v) {

    }

    /**
     * Runs after each finished upload with the server reply and the local path it came from.
     * Entries with that path take the returned URL until the first entry that is still local,
     * which starts the next upload and ends this call; when no local entry is left, putData
     * submits.
     */
    @Override
    public void uploadFile(UpLoadEntity data, String path) {
        for (int i = 0; i < selImageList.size(); i++) {
            if (selImageList.get(i).path.equals(path)) {
                selImageList.get(i).path = data.getUrl();
            } else {
                if (!selImageList.get(i).path.contains("http")) {
                    mPresenter.upLoadFile( this,ninePicturesAdapter, selImageList.get(i).path, i);
                    return;
                }
            }
        }
        putData();
    }

    /**
     * Sends every path in selImageList, by now all URLs, with the order id, order line id, product
     * id and reason, then disables the button so the form can't be sent twice while the request is
     * open.
     */
    void putData() {

        List<String> list = new ArrayList();
        for (int i = 0; i < selImageList.size(); i++) {
            list.add(selImageList.get(i).path);
        }
        MallApplyForAfterSalesBody mallApplyForAfterSalesBody = new MallApplyForAfterSalesBody();
        mallApplyForAfterSalesBody.setOrder_id(order_id);
        mallApplyForAfterSalesBody.setReason(mComment.getText().toString());
        mallApplyForAfterSalesBody.setPhotos(list);
        mallApplyForAfterSalesBody.setProduct_id(productsBean.getProduct_id());
        mallApplyForAfterSalesBody.setOrder_product_id(order_product_id);
        mPresenter.mallApplyForAfterSales(mallApplyForAfterSalesBody);
        mButton.setEnabled(false);
    }

    @Override
    public void mallApplyForAfterSales(String orderCode) {
        Bundle bundle = new Bundle();
        bundle.putString("id", orderCode);
        if (!TextUtils.isEmpty(orderCode)){
            IntentUtils.showIntent(this, MallRefundDetailActivity.class, bundle);
        }
        EventBus.getDefault().post(new MessageEvent(EventCode.MALLREFRES));
        finish();
    }

    private String order_id;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_SELECT && resultCode == Activity.RESULT_OK && data != null) {
            if (requestCode == REQUEST_CODE_SELECT) {
                // Matisse returns the chosen file paths; each becomes an ImageItem appended to
                // both lists in the same order, so indexes keep matching.
                List<String> path = Matisse.obtainPathResult(data);
                if (path != null) {
                    ArrayList<ImageItem> images = new ArrayList<>();
                    for (String imagePath : path) {
                        ImageItem item = new ImageItem();
                        item.path = imagePath;
                        images.add(item);
                    }
                    selImageList.addAll(images);
                    ninePicturesAdapter.addAll(images);
                    tvNum.setText(selImageList.size() + "/" + 4);
                }
            }
        } else if (requestCode == REQUEST_CODE_PREVIEW && resultCode == ImagePicker.RESULT_CODE_BACK && data != null) {
            // The preview hands back the images left after deleting some there; both lists take
            // them in the same order, as above.
            ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_IMAGE_ITEMS);
            if (images != null) {
                selImageList.clear();
                selImageList.addAll(images);
                // The adapter's own list is cleared in place before refilling, so its positions
                // again line up with selImageList.
                ninePicturesAdapter.getData().clear();
                ninePicturesAdapter.addAll(images);
                tvNum.setText(selImageList.size() + "/" + 4);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwards the result to XPermissionUtils so the listener set in openImage is told the
        // outcome; any exception is only printed.
        try {
            XPermissionUtils.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
