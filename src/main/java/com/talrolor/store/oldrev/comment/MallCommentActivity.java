/*
 * Screen for reviewing one purchased product. It reads a ProductsBean and order id from the
 * launching Intent, shows the product, and lets the user attach up to MAXPICNUM gallery images.
 * Each picked image is compressed by TakePhoto and uploaded at once through
 * MallCommentPresenter.uploadFile. On success the local path goes to the thumbnail adapter and the
 * returned server path goes to photossss. Pressing the button sends the text plus photossss
 * through mallComment. When that succeeds, the screen closes and posts an EventBus refresh event.
 */
package com.talrolor.store.oldrev.comment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.constant.IntentBean;
import com.talrolor.library.eventbus.EventCode;
import com.talrolor.library.eventbus.MessageEvent;
import com.talrolor.library.model.UpLoadEntity;
import com.talrolor.library.utils.FileUtils;
import com.talrolor.library.utils.ToastUtils;
import com.talrolor.library.utils.image.ImageUtils;
import com.talrolor.library.weight.NinePicturesAdapter;
import com.talrolor.library.weight.NoScrollGridView;
import com.talrolor.store.R;
import com.talrolor.store.bean.MallCommentBody;
import com.talrolor.store.oldrev.bean.ProductsBean;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.InvokeParam;
import com.jph.takephoto.model.TContextWrap;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.permission.InvokeListener;
import com.jph.takephoto.permission.PermissionManager;
import com.jph.takephoto.permission.TakePhotoInvocationHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 商品评价
 */
public class MallCommentActivity extends BaseFrameActivity<MallCommentPresenter, MallCommentModel>
        implements MallCommentContract.View, TakePhoto.TakeResultListener, InvokeListener {
    private static final String TAG = "MainActivity";
    private static final int REQUEST_CODE = 100;

    private ImageView mImage;
    private TextView mName;
    private TextView mAttrs;
    private TextView mPrice;
    private TextView mStatusRefund1;
    private TextView mStatusRefund2;
    private TextView mStatus;
    private TextView mNum;
    private EditText mComment;
    private NoScrollGridView mRecyclerView;
    private Button mButton;

    /**
     * 可上传图片的最大数目
     */
    private int MAXPICNUM = 4;

    ProductsBean productsBean;//商品详情
    private NinePicturesAdapter ninePicturesAdapter;
    private int order_id;
    /**
     * Server paths returned by each upload, in upload order; this list, not the local paths, is
     * sent with the comment.
     */
    private List<String> photossss;
    /**
     * Local file paths handed to the thumbnail adapter; uploadFile replaces it with a one-element
     * list each time.
     */
    private ArrayList<String> photos;
    //拍照url
    private Uri imageUri;

    //从图库选取图片
    private TakePhoto takePhoto;
    private InvokeParam invokeParam;
    private CompressConfig compressConfig;

    private String originalPath;

    /**
     * Lazily creates TakePhoto behind TakePhotoInvocationHandler bound to this activity. Calls
     * made through it are therefore routed to invoke() for permission checks before they run.
     */
    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this)
                    .bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }


    @Override
    public int getLayoutId() {
        // Feeds TakePhoto the saved instance state as a side effect of supplying the layout,
        // pairing with onSaveInstanceState below.
        getTakePhoto().onCreate(savedInstanceState);
        return R.layout.activity_mall_comment;
    }

    @Override
    public void initView() {
        mImage = findViewById(R.id.image);
        mName = findViewById(R.id.name);
        mAttrs = findViewById(R.id.attrs);
        mPrice = findViewById(R.id.price);
        mStatusRefund1 = findViewById(R.id.statusRefund1);
        mStatusRefund2 = findViewById(R.id.statusRefund2);
        mStatus = findViewById(R.id.status);
        mNum = findViewById(R.id.num);
        mComment = findViewById(R.id.comment);
        mRecyclerView = findViewById(R.id.recycler_view);
        mButton = findViewById(R.id.button);
        mButton.setText("提交评价");

        //----start
        photossss = new ArrayList<>();
        photos = new ArrayList<>();
        //获取TakePhoto实例
        takePhoto = getTakePhoto();
        //是否压缩
        compressConfig = new CompressConfig.Builder().setMaxSize(50 * 1024).setMaxPixel(800).create();
        takePhoto.onEnableCompress(compressConfig, true);
        //----end


        productsBean = (ProductsBean) getIntent().getSerializableExtra(IntentBean.DATE);
        order_id = getIntent().getIntExtra(IntentBean.ORDER_ID, 0);
        ImageUtils.loadImgByGlide(this, productsBean.getProduct_image(), mImage);
        mName.setText(productsBean.getProduct_name());
        mAttrs.setText(productsBean.getSku());
        mPrice.setText(getResources().getString(R.string.cny) + productsBean.getPrice());
        mNum.setText("x" + productsBean.getNum());


        //图片----start
        ninePicturesAdapter = new NinePicturesAdapter(this, MAXPICNUM, new NinePicturesAdapter.OnClickAddListener() {
            @Override
            public void onClickAdd(int position) {
                imageUri = getImageCropUri();
                choosePhoto();
            }
        }, (NinePicturesAdapter.OnItemClickAddListener) position -> {

        }, (NinePicturesAdapter.OnItemClickRemoveListener) position -> {
            photossss.remove(position);
        });
        mRecyclerView.setAdapter(ninePicturesAdapter);
        //图片----end
    }


    @Override
    public void initData() {

    }

    @Override
    public void initToolsbar() {
        setTitle("评价");
    }

    @Override
    public void setListener() {
        mButton.setOnClickListener(this);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwarding is required so TakePhoto receives the gallery result and calls back
        // takeSuccess.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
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
    public void visible(boolean quick, View v) {

    }

    @Override
    public void inVisible(View v) {

    }

    @Override
    public void gone(boolean quick, View v) {

    }

    @Override
    public void toastShort(String text) {
        ToastUtils.showShort(text);
    }

    @Override
    public void toastLong(String text) {

    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.button) {
            // Sends only the photos whose uploads have already completed, since photossss grows
            // only in uploadFile.
            MallCommentBody mallCommentBody = new MallCommentBody();
            mallCommentBody.setOrder_id(order_id);
            mallCommentBody.setComment(mComment.getText().toString());
            mallCommentBody.setOrder_product_id(productsBean.getOrder_product_id());
            mallCommentBody.setProduct_id(productsBean.getProduct_id());
            mallCommentBody.setPhotos(photossss);
            mPresenter.mallComment(mallCommentBody);
        }
    }


    //选择图库图片
    private void choosePhoto() {
        takePhoto.onPickFromGallery();
    }

    @Override
    public void takeSuccess(TResult result) {
        // Stored in a field because the upload callback reads it later to add the thumbnail. It
        // always refers to the most recent pick.
        originalPath = result.getImage().getOriginalPath();
        mPresenter.uploadFile(FileUtils.upLoadFile(originalPath));
    }

    @Override
    public void takeFail(TResult result, String msg) {

    }

    @Override
    public void takeCancel() {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Converts the system result into TakePhoto's permission type and resumes the operation
        // saved in invokeParam by invoke().
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        // When the check returns WAIT, the pending call is remembered so
        // onRequestPermissionsResult can replay it after the user answers.
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    /**
     * 获取保存裁剪的图片的uri
     */
    private Uri getImageCropUri() {
        // Builds a path such as temp/<current millis>.jpg under external storage, creating the
        // temp directory if absent. Using the millisecond timestamp gives each call a distinct
        // name.
        File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        return Uri.fromFile(file);
    }


    /**
     * 上传图片
     *
     * @param entity
     */
    @Override
    public void uploadFile(UpLoadEntity entity) {
        // Runs on upload success. It shows the local file as a thumbnail and records the server
        // path, which the adapter's remove callback relies on to keep indices matched.
        photos = new ArrayList<>();
        photos.add(originalPath);
        if (ninePicturesAdapter != null) {
            ninePicturesAdapter.addAll(photos);
        }
        photossss.add(entity.getPath());
    }


    @Override
    public void mallComment() {
        // After a successful submit the screen closes, and the MALLREFRES event lets subscribers
        // reload their order data.
        finish();
        EventBus.getDefault().post(new MessageEvent(EventCode.MALLREFRES));
    }





}
