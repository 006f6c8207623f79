/*
 * Lets the user rate a hotel stay for one order, write a note and attach up to nine images before
 * submitting. initData reads the order and hotel ids and asks the presenter for the rating items,
 * which getEvaluateConditions loads into the star adapter. Images picked through Matisse or edited
 * in the preview are kept in both selImageList and the grid adapter. On submit, every rating must
 * be filled in. The images are then uploaded one at a time, with uploadFile collecting each
 * returned path and starting the next upload, and putData finally sends the comment body. A
 * successful submit posts an order-refresh event and closes the screen.
 */
package com.talrolor.hotel.ui.comment;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.talrolor.talrolor_uploadimage.ImagePicker;
import com.talrolor.talrolor_uploadimage.adapter.NinePicturesAdapter;
import com.talrolor.talrolor_uploadimage.bean.ImageItem;
import com.talrolor.talrolor_uploadimage.ui.ImagePreviewDelActivity;
import com.talrolor.talrolor_uploadimage.util.GlideImageLoader;
import com.talrolor.talrolor_uploadimage.view.CropImageView;
import com.talrolor.hotel.R;
import com.talrolor.hotel.adapter.HotelOrderCommentAdapter;
import com.talrolor.hotel.bean.CommentConditionsBean;
import com.talrolor.hotel.bean.HotelCommentBody;
import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.constant.IntentBean;
import com.talrolor.library.eventbus.EventCode;
import com.talrolor.library.eventbus.MessageEvent;
import com.talrolor.library.model.UpLoadEntity;
import com.talrolor.library.utils.PermissionsUtils;
import com.talrolor.library.utils.ToastUtils;
import com.talrolor.library.utils.permission.XPermissionUtils;
import com.talrolor.library.weight.NoScrollGridView;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HotelCommentActivity extends BaseFrameActivity<HotelCommentPresenter, HotelCommentModel> implements HotelCommentContract.View {

    private HotelOrderCommentAdapter hotelOrderCommentAdapter;
    private RecyclerView mCommentRecycler;
    private NoScrollGridView mRecyclerView;
    private EditText commentEt;
    /**
     * Both ids come from the launching Intent's extras and go into the submitted body.
     */
    int order_id;
    int hotel_id;

    /**
     * These request codes let onActivityResult tell picker results apart from preview results.
     */
    public static final int REQUEST_CODE_SELECT = 100;
    public static final int REQUEST_CODE_PREVIEW = 101;

    @Override
    public void onClick(View v) {
        // A rating with a zero count stops the submit with a toast, so every star row must be
        // scored.
        for (HotelCommentBody.ScoresBean value : hotelOrderCommentAdapter.getStarMap().values()) {
            if (value.getCount() == 0) {
                ToastUtils.showToast("您还没为星级打分");
                return;
            }
        }
        // With no images chosen there is nothing to upload, so the comment is sent straight away.
        if (selImageList == null || selImageList.size() == 0) {

            putData();

        } else {
            showLoadDialog();
            // Starts a sequential upload with the first image. uploadFile then moves on to the
            // next image until every image in the list is uploaded.
            uploadPosition = 0;
            photos.clear();
            mPresenter.upLoadFile(this, ninePicturesAdapter, selImageList.get(0).path, uploadPosition);
        }
    }

    /***
     * 提交评价数据
     */
    void putData() {
        // Scores are copied from the adapter's star map in the map's own iteration order.
        List<HotelCommentBody.ScoresBean> scores = new ArrayList<>();
        for (HotelCommentBody.ScoresBean value : hotelOrderCommentAdapter.getStarMap().values()) {
            scores.add(value);
        }
        HotelCommentBody body = new HotelCommentBody(hotel_id, order_id, scores);
        String s = commentEt.getText().toString();
        // The note is set only when non-empty and the images only when at least one path came
        // back, so an empty field leaves that part of the body unset.
        if (!TextUtils.isEmpty(s))
            body.setNote(s);
        if (photos.size() > 0)
            body.setImages(photos);
        mPresenter.createComment(body);
    }

    @Override
    public int getLayoutId() {
        return R.layout.hotel_order_comment;
    }

    @Override
    public void initView() {

        // maxImgCount is set when the field is declared, so it already holds 9 when this runs even
        // though it is declared further down.
        initImagePicker();
        Button button = findViewById(R.id.button);
        button.setText("提交评价");
        button.setOnClickListener(this);
        commentEt = findViewById(R.id.comment);
        mCommentRecycler = findViewById(R.id.commentRecycler);
        mCommentRecycler.setLayoutManager(new LinearLayoutManager(this));
        hotelOrderCommentAdapter = new HotelOrderCommentAdapter(R.layout.hotel_item_rating);
        mCommentRecycler.setAdapter(hotelOrderCommentAdapter);

        mRecyclerView = (NoScrollGridView) findViewById(R.id.recycler_view);

        initLoadingStatusViewIfNeed(findViewById(R.id.ll_content));

    }

    private void initImagePicker() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());
        imagePicker.setShowCamera(true);
        imagePicker.setCrop(false);
        imagePicker.setSaveRectangle(true);
        imagePicker.setSelectLimit(maxImgCount );
        imagePicker.setMultiMode(true);
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);
        imagePicker.setFocusWidth(800);
        imagePicker.setFocusHeight(800);
        imagePicker.setOutPutX(1000);
        imagePicker.setOutPutY(1000);
    }


    private NinePicturesAdapter ninePicturesAdapter;

    /**
     * photos holds the server paths returned by the uploads, one per selected image, in
     * selImageList order.
     */
    private ArrayList<ImageItem> selImageList; //当前选择的所有图片
    private ArrayList<String> photos;
    private int maxImgCount = 9;
    /**
     * Index in selImageList of the image being uploaded at present.
     */
    private int uploadPosition = 0;


    @Override
    public void initData() {

        // getExtras must be non-null, since both ids are read from it without a check.
        order_id = getIntent().getExtras().getInt(IntentBean.ORDER_ID);
        hotel_id = getIntent().getExtras().getInt(IntentBean.HOTEL_ID);

        selImageList = new ArrayList<>();
        photos = new ArrayList<>();
        // The rating items arrive later through getEvaluateConditions, which fills the star list.
        mPresenter.getEvaluateConditions(hotel_id);


        //添加图片
        ninePicturesAdapter = new NinePicturesAdapter(this, maxImgCount, new NinePicturesAdapter.OnClickAddListener() {
            @Override
            public void onClickAdd(int position) {
                // The picker may return only as many images as are still free. For example, with 4
                // chosen, maxSelectable is 9 - 4 = 5. Without camera permission a request is made
                // instead, and since onPermissionGranted is empty the user has to tap add again
                // afterwards.
                if (PermissionsUtils.haveCameraPermissions(HotelCommentActivity.this)) {
                    Matisse.from(HotelCommentActivity.this)
                            .choose(MimeType.ofImage(), false)
                            .countable(true)
                            .capture(false)
                            .captureStrategy(new CaptureStrategy(true, "com.cylato.fileprovider", "talrolor"))
                            .maxSelectable(maxImgCount - selImageList.size())
                            .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                            .thumbnailScale(0.85f)
                            .imageEngine(new GlideEngine())
                            .showSingleMediaType(true)
                            .originalEnable(false)
                            .autoHideToolbarOnSingleTap(true)
                            .forResult(REQUEST_CODE_SELECT);
                } else {
                    XPermissionUtils.requestPermissions(HotelCommentActivity.this, 0, PermissionsUtils.CAMERA_PERMISSION, new XPermissionUtils.OnPermissionListener() {
                        @Override
                        public void onPermissionGranted() {
                        }

                        @Override
                        public void onPermissionDenied(final String[] deniedPermissions, final boolean alwaysDenied) {
                            if (alwaysDenied) {
                                ToastUtils.showToast("权限被禁止，无法选择本地图片");
                            }
                        }
                    });
                }
            }
        }, new NinePicturesAdapter.OnItemClickAddListener() {


            @Override
            public void onItemClick(int position) {
                // The preview receives the current list, and its edited result comes back in the
                // REQUEST_CODE_PREVIEW branch of onActivityResult.
                Intent intent = new Intent(HotelCommentActivity.this, ImagePreviewDelActivity.class);
                intent.putExtra("extra_image_items", selImageList);
                intent.putExtra("selected_image_position", position);
                intent.putExtra("extra_from_items", true);
                startActivityForResult(intent, REQUEST_CODE_PREVIEW);
            }
        }, new NinePicturesAdapter.OnItemClickRemoveListener() {
            @Override
            public void onRemoveClick(int position) {
                // The image at that position is dropped from selImageList, so it is not uploaded
                // on submit.
                selImageList.remove(position);
            }
        });
        mRecyclerView.setAdapter(ninePicturesAdapter);


    }


    @Override
    public void initToolsbar() {
        // Uses the hotel name from the extras as the title, or the default text when the name is
        // empty.
        String s = getIntent().getExtras().getString(IntentBean.HOTEL_NAME);
        setTitle(TextUtils.isEmpty(s) ? "酒店评价" : s);
    }


    @Override
    public void showLoading() {
        showLoadSir();
    }

    @Override
    public void toastShort(String msg) {
        // Any message sent here switches the page to its load-failed state, and the text is not
        // shown.
        showLoadFailed();
    }

    @Override
    public void getEvaluateConditions(CommentConditionsBean data) {
        showLoadSuccess();
        hotelOrderCommentAdapter.setNewData(data.getStar());
    }

    @Override
    public void createCommentSuccess(String data) {
        ToastUtils.showToast(data);
        // The HOTEL_ORDER_REFRESH event lets subscribers reload their order data before this
        // screen closes.
        EventBus.getDefault().post(new MessageEvent(EventCode.HOTEL_ORDER_REFRESH));
        finish();
    }

    @Override
    public void createCommentFail(String data) {
        // On failure the screen stays open with its images, and a second submit uploads all of
        // them again because onClick clears photos.
        ToastUtils.showToast(data);
    }

    /**
     * Called once per uploaded image. It stores the returned path and moves on to the next
     * image in selImageList. The chosen images stay in this list after a submit.
     */
    @Override
    public void uploadFile(UpLoadEntity data) {
        photos.add(data.getPath());
        // With 3 images, the uploads run at positions 0, 1 and 2. After position 2 the check 2 + 1
        // < 3 fails, so the dialog is hidden and putData sends 3 paths.
        if (uploadPosition + 1 < selImageList.size()) {
            uploadPosition++;
            mPresenter.upLoadFile(HotelCommentActivity.this, ninePicturesAdapter, selImageList.get(uploadPosition).path, uploadPosition);
        } else {
            hideLoadDialog();
            putData();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Newly picked paths are wrapped as ImageItems and appended to both the list and the grid,
        // in the same order, so the two stay in step.
        if (requestCode == REQUEST_CODE_SELECT && resultCode == RESULT_OK) {
            if (data != null && requestCode == REQUEST_CODE_SELECT) {
                List<String> stringList = Matisse.obtainPathResult(data);
                if (stringList != null) {
                    ArrayList<ImageItem> object = new ArrayList<>();
                    for (String s : stringList) {
                        ImageItem imageItem = new ImageItem();
                        imageItem.path = s;
                        object.add(imageItem);
                    }
                    selImageList.addAll(object);
                    ninePicturesAdapter.addAll(object);
                }
            }
        } else if (requestCode == REQUEST_CODE_PREVIEW && resultCode == ImagePicker.RESULT_CODE_BACK && data != null) {
            // The preview hands back the images left after deleting some there; both lists take
            // them, so their indexes stay aligned.
            ArrayList<ImageItem> object = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_IMAGE_ITEMS);
            if (object != null) {
                selImageList.clear();
                selImageList.addAll(object);
                ninePicturesAdapter.getData().clear();
                ninePicturesAdapter.addAll(object);
            }
        }
    }

    @Override
    public void setListener() {


    }

    /**
     * XPermissionUtils gets the result first so its listener runs, and any exception thrown on the
     * way is caught and printed.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        //回调结果
        try {
            XPermissionUtils.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The remaining BaseView callbacks do nothing on this screen.
     */
    @Override
    public void gone(boolean gone, View view) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void inVisible(View view) {

    }

    @Override
    public void toastLong(String msg) {

    }

    @Override
    public void visible(boolean visible, View view) {

    }
}
