/*
 * Lets the user write a review for one ordered product, attach up to four gallery pictures, and
 * submit it. The product and order id come from the starting intent and fill the header views.
 * Pictures are picked through TakePhoto with compression, and each picked file is uploaded at once
 * by the presenter. On upload success the local path is shown in the grid while the server path is
 * kept in photossss. Submitting builds a MallCommentBody from the text, the ids and the collected
 * server paths; on success the screen closes and posts MALLREFRES on EventBus.
 */
package com.talrolor.store.ui.comment.commit;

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
import com.talrolor.library.utils.image.ImageUtils;
import com.talrolor.library.weight.NinePicturesAdapter;
import com.talrolor.library.weight.NoScrollGridView;
import com.talrolor.store.R;
import com.talrolor.store.bean.MallCommentBody;
import com.talrolor.store.bean.ProductsBean;
import com.blankj.utilcode.util.ToastUtils;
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

public class MallCommentActivity extends BaseFrameActivity<MallCommentPresenter, MallCommentModel>
        implements MallCommentContract.View,
        TakePhoto.TakeResultListener, InvokeListener {


    private static final String TAG = "MainActivity";
    private static final int REQUEST_CODE = 100;
    private ImageView mImage;
    private TextView mName, mAttrs, mPrice, mStatusRefund1, mStatusRefund2, mStatus, mStatusRefund3, mNum;
    private EditText mComment;
    private NoScrollGridView mRecyclerView;
    private Button mButton;
    private NinePicturesAdapter ninePicturesAdapter;

    /**
     * 上传本地成功获取的图片集合
     */
    private List<String> photossss;
    /**
     * 上传本地成功后手动赋值的图集，用于添加到适配器
     */
    private ArrayList<String> photos;

    /**
     * Local path of the most recently picked image. uploadFile reads it when the upload result
     * returns, pairing the server path with the last pick.
     */
    private String originalPath;
    /**
     * Limit passed to NinePicturesAdapter for how many pictures the grid offers.
     */
    private int MAXPICNUM = 4;


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.button) {
            // The photos sent are the server paths returned by the uploads so far. The comment
            // text is sent as typed, even when it is empty.
            MallCommentBody mallCommentBody = new MallCommentBody();
            mallCommentBody.setOrder_id(order_id);
            mallCommentBody.setComment(mComment.getText().toString());
            mallCommentBody.setOrder_product_id(productsBean.getOrder_product_id());
            mallCommentBody.setProduct_id(productsBean.getProduct_id());
            mallCommentBody.setPhotos(photossss);

            mPresenter.mallComment(mallCommentBody);
        }
    }

    /**
     * 获取TakePhoto实例
     */
    public TakePhoto getTakePhoto() {
        // The instance is created lazily and wrapped by TakePhotoInvocationHandler, so the
        // library's permission checks go through invoke below.
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    private TakePhoto takePhoto;
    /**
     * 请注意这个InvokeParam，对应TakePhoto的checkPermission方法的参数2
     */
    private InvokeParam invokeParam;

    @Override
    public int getLayoutId() {
        // TakePhoto is started here, during the layout lookup, with the saved state held by the
        // base activity. This happens before initView configures compression on it.
        getTakePhoto().onCreate(savedInstanceState); //必须调用此方法
        return R.layout.activity_mall_comment;
    }

    @Override
    public void initView() {
        mImage = (ImageView) findViewById(R.id.image);
        mName = (TextView) findViewById(R.id.name);
        mAttrs = (TextView) findViewById(R.id.attrs);
        mPrice = (TextView) findViewById(R.id.price);
        mStatusRefund1 = (TextView) findViewById(R.id.statusRefund1);
        mStatusRefund2 = (TextView) findViewById(R.id.statusRefund2);
        mStatus = (TextView) findViewById(R.id.status);
        mStatusRefund3 = (TextView) findViewById(R.id.statusRefund3);
        mNum = (TextView) findViewById(R.id.num);
        mComment = (EditText) findViewById(R.id.comment);
        mRecyclerView = (NoScrollGridView) findViewById(R.id.recycler_view);

        mButton = (Button) findViewById(R.id.button);

        mButton.setText("提交评价");
        photossss = new ArrayList<>();
        photos = new ArrayList<>();

        takePhoto = getTakePhoto();

        // Compression limits each picked image to 50 * 1024 = 51200 bytes and 800 pixels on the
        // longer side before upload. Passing true shows TakePhoto's compression dialog.
        compressConfig = new CompressConfig.Builder().setMaxSize(50 * 1024).setMaxPixel(800).create();
        takePhoto.onEnableCompress(compressConfig, true);
        // The product extra must be present, because its fields are read right away with no null
        // check.
        productsBean = (ProductsBean) getIntent().getSerializableExtra(IntentBean.DATE);
        // Order id defaults to 0 when the extra is missing.
        order_id = getIntent().getIntExtra(IntentBean.ORDER_ID, 0);
        ImageUtils.loadImgByGlide(this, productsBean.getProduct_image(), mImage);
        mName.setText(productsBean.getProduct_name());
        mAttrs.setText(productsBean.getSku());
        mPrice.setText(getResources().getString(R.string.cny) + productsBean.getPrice());
        mNum.setText("x" + productsBean.getNum());

        ninePicturesAdapter = new NinePicturesAdapter(this, MAXPICNUM, new NinePicturesAdapter.OnClickAddListener() {
            @Override
            public void onClickAdd(int position) {
                // Each add tap prepares a fresh external-storage URI, then opens the gallery
                // picker.
                imageUri = getImageCropUri();
                choosePhoto();
            }
        }, new NinePicturesAdapter.OnItemClickAddListener() {
            @Override
            public void onItemClick(int pos) {

            }
        }, new NinePicturesAdapter.OnItemClickRemoveListener() {
            @Override
            public void onRemoveClick(int position) {
                // Removal drops the server path at the index the grid reports, so photossss has to
                // stay in the grid's order.
                photossss.remove(position);


            }
        });

        mRecyclerView.setAdapter(ninePicturesAdapter);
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

    private int order_id;
    ProductsBean productsBean;
    //拍照保存压缩图片路径
    private Uri imageUri;
    private CompressConfig compressConfig;

    private void choosePhoto() {
        // The result comes back through takeSuccess, takeFail or takeCancel.
        takePhoto.onPickFromGallery();

    }


    //    获取到图片的路径
    @Override
    public void takeSuccess(TResult result) {
        //获取img下表为0的图片路径
        originalPath = result.getImage().getOriginalPath();

        // The upload starts immediately. FileUtils turns the path into the multipart parts the
        // presenter sends.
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
        //以下代码为了TakePhoto可以回调
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The invokeParam saved in invoke is handed back to TakePhoto, so a pick that waited for
        // permission can resume.
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);


    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        //以下代码为了TakePhoto可以回调
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        // Parameters are stored only for a WAIT result, because onRequestPermissionsResult needs
        // them later to retry the call.
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }


    /**
     * 裁剪图片保存的路径
     */
    private Uri getImageCropUri() {
        // The file name is the current time in milliseconds, as /temp/<millis>.jpg under external
        // storage, so each call yields a new file. The folder is created if it is absent.
        File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        return Uri.fromFile(file);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwarding to TakePhoto is what delivers gallery results to takeSuccess.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        //保存拍照图片路径
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void showLoading() {
        // Both the upload and the submit use this modal load dialog.
        showLoadDialog();
    }

    @Override
    public void hideLoading() {
        hideLoadDialog();
    }

    @Override
    public void toastShort(String msg) {
        ToastUtils.showShort(msg);
    }

    @Override
    public void visible(boolean animate, View view) {

    }

    @Override
    public void inVisible(View view) {

    }

    @Override
    public void gone(boolean animate, View view) {

    }

    @Override
    public void uploadFile(UpLoadEntity data) {
        // photos is rebuilt to hold only the latest local path, so addAll appends one picture per
        // upload rather than re-adding earlier ones.
        photos = new ArrayList<>();
        photos.add(originalPath);
        if (null != ninePicturesAdapter) {
            ninePicturesAdapter.addAll(photos);
        }
        // The server path, not the local one, is what gets sent in the review body.
        photossss.add(data.getPath());


    }


    @Override
    public void toastLong(String msg) {

    }

    @Override
    public void mallComment() {


        // finish only schedules the closing, so the EventBus post below still runs.
        finish();
        EventBus.getDefault().post(new MessageEvent(EventCode.MALLREFRES));


    }
}
