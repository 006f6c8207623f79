/*
 * Screen where a user rates a takeaway order against the restaurant's criteria, writes a note,
 * attaches up to nine images and submits it. initData asks the presenter for the rating criteria,
 * which arrive in takeAwayCommentConditions and fill the star list. On submit, onClick checks that
 * every criterion is rated, then either posts at once through putData or starts a one-at-a-time
 * upload chain. Each finished upload comes back through uploadFile, which records the server path
 * and uploads the next image, and putData runs once selImageList is empty. A successful post
 * broadcasts an order-list refresh event and closes the screen.
 */
package com.talrolor.takeaway.ui.comment.edit;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.talrolor.talrolor_uploadimage.ImagePicker;
import com.talrolor.talrolor_uploadimage.adapter.NinePicturesAdapter;
import com.talrolor.talrolor_uploadimage.bean.ImageItem;
import com.talrolor.talrolor_uploadimage.ui.ImagePreviewDelActivity;
import com.talrolor.talrolor_uploadimage.util.GlideImageLoader;
import com.talrolor.talrolor_uploadimage.view.CropImageView;
import com.talrolor.comment.bean.ScoresBean;
import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.constant.IntentBean;
import com.talrolor.library.eventbus.EventCode;
import com.talrolor.library.eventbus.MessageEvent;
import com.talrolor.library.model.UpLoadEntity;
import com.talrolor.library.utils.PermissionsUtils;
import com.talrolor.library.utils.ToastUtils;
import com.talrolor.library.utils.permission.XPermissionUtils;
import com.talrolor.library.weight.NoScrollGridView;
import com.talrolor.library.weight.dialog.RoundLoadingDialog;
import com.talrolor.takeaway.R;
import com.talrolor.takeaway.adapter.TakeAwayCommentAdapter;
import com.talrolor.takeaway.bean.CommentBaseBean;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class TakeAwayCommentActivity extends BaseFrameActivity<TakeAwayCommentPresenter, TakeAwayCommentModel> implements TakeAwayCommentContract.View {
    private RecyclerView mStarRecyclerView;
    /**
     * Holds the rating criteria; checkInput and putData read each item's name, id and star count
     * from it.
     */
    TakeAwayCommentAdapter mTakeAwayCommentAdapter;
    private EditText mEdit;
    private TextView mButton;
    /**
     * Grid of picked images driven by ninePicturesAdapter; its item positions are expected to
     * match selImageList indexes.
     */
    private NoScrollGridView mRecyclerView;
    private int restaurant_id;
    private int order_id;
    private String restaurant_name;

    private NinePicturesAdapter ninePicturesAdapter;
    private RoundLoadingDialog roundLoadingDialog;
    /**
     * Upper bound on attached images; the chooser is offered only the room left, e.g. 9 - 4 held =
     * 5 more.
     */
    private int maxImgCount = 9;
    /**
     * Images picked but not yet sent; during submit, entries are removed from the front as they
     * are handled, so the list is empty by the time putData runs on the upload path.
     */
    private ArrayList<ImageItem> selImageList;
    /**
     * Request codes that onActivityResult uses to tell chooser results from preview results.
     */
    public static final int REQUEST_CODE_SELECT = 100;
    public static final int REQUEST_CODE_PREVIEW = 101;
    /**
     * References sent as image_urls: file names cut from http paths, plus the server path returned
     * by each upload.
     */
    private ArrayList<String> photos;
    /**
     * Index into ninePicturesAdapter's data whose progress the current upload updates; it rises by
     * one per finished upload and is never reset.
     */
    private int uploadPosition = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_take_away_order_comment;
    }

    @Override
    public void initView() {
        initImagePicker();
        mStarRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mEdit = (EditText) findViewById(R.id.edit);
        mButton = (TextView) findViewById(R.id.button);
        // Missing extras default to 0 for both ids and null for the name; initToolsbar falls back
        // to a fixed title when the name is empty.
        restaurant_id = getIntent().getIntExtra("RESTAURANTS_ID", 0);
        order_id = getIntent().getIntExtra(IntentBean.ORDER_ID, 0);
        restaurant_name = getIntent().getStringExtra("RESTAURANTS_NAME");

        mStarRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mTakeAwayCommentAdapter = new TakeAwayCommentAdapter(R.layout.item_take_away_comment_edit);
        mStarRecyclerView.setAdapter(mTakeAwayCommentAdapter);
        mRecyclerView = (NoScrollGridView) findViewById(R.id.recycler_view);
        roundLoadingDialog = new RoundLoadingDialog(this);
        // Tapping outside does not close the loading dialog shown during submit.
        roundLoadingDialog.setCanceledOnTouchOutside(false);

    }

    /**
     * Sets its options on the instance returned by ImagePicker.getInstance(); the select limit of
     * 9 matches maxImgCount.
     */
    private void initImagePicker() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);                      //显示拍照按钮
        imagePicker.setCrop(false);                           //是否允许裁剪
        imagePicker.setSaveRectangle(true);                   //是否按矩形区域保存
        imagePicker.setSelectLimit(9);              //选中数量限制
        imagePicker.setMultiMode(true);
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状
        imagePicker.setFocusWidth(800);                       //裁剪框的宽度。单位像素
        imagePicker.setFocusHeight(800);                      //裁剪框的高度。单位像素
        imagePicker.setOutPutX(1000);                         //保存文件的宽度。单位像素
        imagePicker.setOutPutY(1000);                         //保存文件的高度。单位像素
    }

    @Override
    public void initData() {
        // The criteria request is fired first; its result reaches takeAwayCommentConditions
        // asynchronously and replaces the adapter's data.
        mPresenter.takeAwayCommentConditions(restaurant_id);
        selImageList = new ArrayList<>();
        photos = new ArrayList<>();

        // The grid adapter gets three callbacks: the add tile opens the chooser, tapping an image
        // opens the preview, and the remove button drops the same index from selImageList.
        ninePicturesAdapter = new NinePicturesAdapter(this, maxImgCount, new NinePicturesAdapter.OnClickAddListener() {
            @Override
            public void onClickAdd(int position) {
                // With camera permission the Matisse chooser opens, limited to maxImgCount minus
                // the images already held. Without it, permission is only requested; granting does
                // nothing more, so the user must tap the add tile again.
                if (PermissionsUtils.haveCameraPermissions(TakeAwayCommentActivity.this)) {
                    // 参数1 表示选择图片还是视频，参数2 是否支持gif
                    Matisse.from(TakeAwayCommentActivity.this)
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
                    //运行时权限申请
                    XPermissionUtils.requestPermissions(TakeAwayCommentActivity.this, 0, PermissionsUtils.CAMERA_PERMISSION, new XPermissionUtils.OnPermissionListener() {
                        @Override
                        public void onPermissionGranted() {
                        }

                        @Override
                        public void onPermissionDenied(final String[] deniedPermissions, boolean alwaysDenied) {
                            // Only a permanent denial shows the toast; a one-time denial is
                            // silent.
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
                // The preview gets the whole selImageList and the tapped index; its answer comes
                // back under REQUEST_CODE_PREVIEW in onActivityResult.
                Intent intent = new Intent(TakeAwayCommentActivity.this, ImagePreviewDelActivity.class);
                intent.putExtra("extra_image_items", selImageList);
                intent.putExtra("selected_image_position", position);
                intent.putExtra("extra_from_items", true);
                startActivityForResult(intent, REQUEST_CODE_PREVIEW);
            }
        }, new NinePicturesAdapter.OnItemClickRemoveListener() {
            @Override
            public void onRemoveClick(int position) {
                // Removes by index, relying on grid positions matching selImageList order.
                selImageList.remove(position);
            }
        });

        mRecyclerView.setAdapter(ninePicturesAdapter);
    }

    @Override
    public void initToolsbar() {
        if (TextUtils.isEmpty(restaurant_name)) {
            setTitle("评价");
        } else {
            setTitle(restaurant_name);
        }
    }

    @Override
    public void setListener() {
        // The activity itself is the click listener; onClick reacts only to the submit button.
        mButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.button) {
            // Nothing is sent unless every criterion has a nonzero star count.
            if (checkInput()) {
                // With no images, the comment goes out at once without image_urls.
                if (selImageList == null || selImageList.size() == 0) {
                    roundLoadingDialog.show();
                    putData();
                    return;
                }
                // Iterating a copy lets the loop remove entries from selImageList without a
                // ConcurrentModificationException.
                List<ImageItem> imageItems = new ArrayList<>();
                imageItems.addAll(selImageList);
                for (ImageItem image : imageItems) {
                    // A path containing http counts as already on the server. Only the part after
                    // its last slash is kept, e.g. .../img/a.jpg gives a.jpg, and the entry is
                    // dropped. The first path without http stops the loop and starts the upload
                    // chain; every earlier entry has been removed, so selImageList.get(0) is that
                    // image.
                    if (!image.path.contains("http")) {
                        roundLoadingDialog.show();
                        mPresenter.upLoadFile(TakeAwayCommentActivity.this, ninePicturesAdapter, selImageList.get(0).path, uploadPosition);
                        return;
                    }
                    String[] split = image.path.split("/");
                    photos.add(split[split.length - 1]);
                    selImageList.remove(image);
                }
                // Reached only when the loop finished without starting an upload, so every entry
                // was an http one and the list is already empty.
                if (selImageList.size() == 0) {
                    roundLoadingDialog.show();
                    putData();
                }
            }
        }
    }

    /**
     * Builds the request from order_id, the note text and one ScoresBean per criterion (id and
     * star count, in adapter order); image_urls is set only when photos is non-empty.
     */
    void putData() {
        com.talrolor.takeaway.bean.TakeAwayCommentBody commentBody = new com.talrolor.takeaway.bean.TakeAwayCommentBody();
        commentBody.setOrder_id(order_id);
        commentBody.setNote(mEdit.getText().toString());
        List<ScoresBean> scoresBeans = new ArrayList<>();
        for (CommentBaseBean bean : mTakeAwayCommentAdapter.getData()) {
            scoresBeans.add(new ScoresBean(bean.getId(), bean.getCount()));
        }
        commentBody.setScores(scoresBeans);

        if (photos.size() > 0) {
            commentBody.setImage_urls(photos);
        }
        mPresenter.takeAwayComment(commentBody);

    }

    @Override
    public void toastShort(String msg) {
        ToastUtils.showShort(msg);
    }

    @Override
    public void takeAwayCommentConditions(List<CommentBaseBean> list) {
        // setNewData replaces whatever criteria the adapter held with the server's list.
        mTakeAwayCommentAdapter.setNewData(list);
    }

    @Override
    public void takeAwayComment(String msg) {
        // The server message is shown only when non-empty; the refresh event and finish happen
        // either way.
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.showShort(msg);
        }
        // Posting ORDER_LIST_REFRESH on the default EventBus lets subscribed order lists reload
        // after the comment is posted.
        EventBus.getDefault().post(new MessageEvent(EventCode.ORDER_LIST_REFRESH));
        finish();
    }

    @Override
    public void uploadFile(UpLoadEntity entity) {
        // The presenter calls this after each upload. The server path joins photos, the uploaded
        // head of selImageList is dropped, and the next head is uploaded with the next grid
        // position. For example, three local images give three calls before putData runs. A failed
        // upload never reaches this method, so the chain stops and the remaining images stay in
        // selImageList.
        photos.add(entity.getPath());
        selImageList.remove(0);
        if (selImageList.size() != 0) {
            uploadPosition++;
            mPresenter.upLoadFile(TakeAwayCommentActivity.this, ninePicturesAdapter, selImageList.get(0).path, uploadPosition);
        } else {
            putData();
        }
    }

    /**
     * Scans the criteria in order and stops at the first with a count of 0, naming it in a toast;
     * an empty criteria list passes.
     */
    private boolean checkInput() {
        for (int i = 0; i < mTakeAwayCommentAdapter.getData().size(); i++) {
            if (mTakeAwayCommentAdapter.getData().get(i).getCount() == 0) {
                ToastUtils.showToast("您还没有为" + mTakeAwayCommentAdapter.getData().get(i).getName() + "星级打分");
                return false;
            }
        }
        return true;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from the image chooser add pictures; the preview's replace them with those left.
        if ((requestCode == REQUEST_CODE_SELECT) && (resultCode == RESULT_OK) && (data != null) && (requestCode == REQUEST_CODE_SELECT)) {
            List<String> paths = Matisse.obtainPathResult(data);
            if (paths != null) {
                ArrayList<ImageItem> imageItems = new ArrayList<>();
                for (String s : paths) {
                    ImageItem imageItem = new ImageItem();
                    imageItem.path = s;
                    imageItems.add(imageItem);
                }
                // Appending to both lists in the same order keeps grid positions equal to
                // selImageList indexes, which the remove callback and the upload progress rely on.
                selImageList.addAll(imageItems);
                ninePicturesAdapter.addAll(imageItems);
            }
        } else if (requestCode == REQUEST_CODE_PREVIEW && resultCode == ImagePicker.RESULT_CODE_BACK && data != null) {
            // The preview hands back the images left after deleting some there; both lists take
            // them, so grid positions still match selImageList indexes.
            ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_IMAGE_ITEMS);
            if (images != null) {
                selImageList.clear();
                selImageList.addAll(images);
                ninePicturesAdapter.getData().clear();
                ninePicturesAdapter.addAll(images);
            }
        }

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        try {
            // Forwarding to XPermissionUtils is what triggers the listener given to
            // requestPermissions in the add callback; any exception here is only printed.
            XPermissionUtils.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * These BaseView callbacks are empty, so the presenter's showLoading and hideLoading calls
     * change nothing on this screen, and toastLong shows nothing; submit uses roundLoadingDialog
     * instead.
     */
    @Override
    public void gone(boolean isGone, View view) {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void inVisible(View view) {
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void toastLong(String msg) {
    }

    @Override
    public void visible(boolean isVisible, View view) {
    }

}
