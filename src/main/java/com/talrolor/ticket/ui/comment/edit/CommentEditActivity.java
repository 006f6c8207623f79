/*
 * Screen for writing or editing a comment on an activity: it loads the score settings, lets the
 * user rate, type text and pick up to nine pictures, then submits. On submit it walks selImageList
 * from the front. Paths containing "http" move straight into photos, while local files are
 * compressed and uploaded one at a time through the presenter, and each returned URL is added to
 * photos. putData sends the comment only once selImageList is empty. uploadPosition tracks the
 * grid index of the picture being uploaded, so progress lands on the right cell.
 */
package com.talrolor.ticket.ui.comment.edit;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.talrolor.talrolor_uploadimage.ImagePicker;
import com.talrolor.talrolor_uploadimage.adapter.NinePicturesAdapter;
import com.talrolor.talrolor_uploadimage.bean.ImageItem;
import com.talrolor.talrolor_uploadimage.ui.ImagePreviewDelActivity;
import com.talrolor.talrolor_uploadimage.util.GlideImageLoader;
import com.talrolor.talrolor_uploadimage.view.CropImageView;
import com.talrolor.library.base.config.AppConfig;
import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.constant.IntentBean;
import com.talrolor.library.eventbus.EventCode;
import com.talrolor.library.eventbus.MessageEvent;
import com.talrolor.library.model.UpLoadEntity;
import com.talrolor.library.model.UserInfoEntity;
import com.talrolor.library.utils.AppManager;
import com.talrolor.library.utils.PermissionsUtils;
import com.talrolor.library.utils.ToastUtils;
import com.talrolor.library.utils.permission.XPermissionUtils;
import com.talrolor.library.weight.MyRatingBar;
import com.talrolor.library.weight.NoScrollGridView;
import com.talrolor.library.weight.dialog.RoundLoadingDialog;
import com.talrolor.ticket.R;
import com.talrolor.ticket.bean.CommentEditBody;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CommentEditActivity extends BaseFrameActivity<CommentEditPresenter, CommentEditModel> implements CommentEditContract.View {

    @Override
    public void onClick(View view) {

        // starCount stays 0 until the rating bar reports a change, so an unrated comment stops
        // here.
        if (starCount == 0.0f) {
            ToastUtils.showToast("您还未对本活动进行打分");
            return;
        }
        if (selImageList == null || selImageList.size() == 0) {
            roundLoadingDialog.show();
            putData();
        } else//循环请求，等都成功后，再请求填写接口
        {
            // Iterating a copy lets the loop remove entries from selImageList without disturbing
            // the iteration.
            List<ImageItem> copyList = new ArrayList<>();
            copyList.addAll(selImageList);
            uploadPosition = 0;


            // Example: for [http A, local B, local C], A moves to photos and uploadPosition
            // becomes 1, then B is uploaded at grid index 1 and the loop stops; uploadFile and
            // pushImage carry on with C at index 2.
            for (ImageItem imageItem : copyList) {
                if (!imageItem.path.contains("http")) {
                    roundLoadingDialog.show();
                    // Every earlier entry was a remote URL and has been removed, so index 0 is now
                    // this local picture and uploadPosition equals its grid index.
                    mPresenter.upLoadFile(this, ninePicturesAdapter, selImageList.get(0).path, uploadPosition);

                    break;
                } else {
                    uploadPosition++;
                    photos.add(imageItem.path);
                    selImageList.remove(imageItem);
                }
            }
            // The list is empty here only when every picture already had a remote URL; otherwise
            // the upload chain calls putData itself.
            if (selImageList.size() == 0) {
                roundLoadingDialog.show();
                putData();
            }
        }

    }

    /**
     * Builds the request from the collected state: activityId always, commentId only when editing,
     * and orderId and text only when non-empty. Pictures are added only when photos holds any, so
     * this must run after every picture has a URL.
     */
    void putData() {
        CommentEditBody commentEditBody = new CommentEditBody(activityId);
        if (!TextUtils.isEmpty(commentId)) {
            commentEditBody.setCommentId(commentId);
        }
        if (!TextUtils.isEmpty(orderId)) {
            commentEditBody.setOrderId(orderId);
        }
        commentEditBody.setStarPoint(starCount);
        String comment = commentEt.getText().toString();

        if (!TextUtils.isEmpty(comment)) {
            commentEditBody.setCommDesc(comment);
        }
        if (photos.size() > 0) {
            commentEditBody.setImagePath(photos);

        }
        // The presenter reports back through createCommentSuccess or createCommentFail.
        mPresenter.saveOrUpdateUserComment(commentEditBody);
    }

    private NoScrollGridView mRecyclerView;
    private EditText commentEt;
    private MyRatingBar ratingBar;
    TextView tvLength;
    /**
     * Word limit from the score settings; it stays 0 until they arrive, which turns the over-limit
     * warning off.
     */
    int worldMaxCount;
    String activityId;
    String orderId;

    public static final int REQUEST_CODE_SELECT = 100;
    /**
     * Remote URLs ready to send. onClick, uploadFile and pushImage fill it, and createCommentFail
     * moves them back into selImageList.
     */
    private ArrayList<String> photos = new ArrayList<>();
    private NinePicturesAdapter ninePicturesAdapter;
    /**
     * Pictures still to process; entries are removed from the front as they are sent.
     */
    private ArrayList<ImageItem> selImageList = new ArrayList<>(); //当前选择的所有图片

    private int maxImgCount = 9;               //允许选择图片最大数
    public static final int REQUEST_CODE_PREVIEW = 101; //预览的requestCode
    private RoundLoadingDialog roundLoadingDialog;
    private String commentId;
    /**
     * Grid index of the picture being uploaded, so progress callbacks update the right cell.
     */
    private int uploadPosition = 0;
    String userId;


    @Override
    public int getLayoutId() {
        return R.layout.activity_comment_edit;
    }

    @Override
    public void initToolsbar() {

    }

    @Override
    public void initView() {
        initImagePicker();
        Button button = findViewById(R.id.button);
        button.setText("发布评价");
        button.setOnClickListener(this);
        ratingBar = findViewById(R.id.ratingBar);
        commentEt = findViewById(R.id.commentEt);
        tvLength = findViewById(R.id.tvLength);
        mRecyclerView = findViewById(R.id.recycler_view);

        roundLoadingDialog = new RoundLoadingDialog(this);
        roundLoadingDialog.setCanceledOnTouchOutside(false);

        // Registered so Event can react to logins; onDestroy unregisters.
        EventBus.getDefault().register(this);

        initLoadingStatusViewIfNeed(findViewById(R.id.ll_content));

    }

    /**
     * Configures the shared ImagePicker instance; the add button in setListener picks images
     * through Matisse.
     */
    private void initImagePicker() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);  //显示拍照按钮
        imagePicker.setCrop(false);        //允许裁剪（单选才有效）
        imagePicker.setSaveRectangle(true); //是否按矩形区域保存
        imagePicker.setSelectLimit(9);    //选中数量限制
        imagePicker.setMultiMode(true);                   //多选
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状
        imagePicker.setFocusWidth(800);                   //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        imagePicker.setFocusHeight(800);                  //裁剪框的高度。单位像素（圆形自动取宽高最小值）
        imagePicker.setOutPutX(1000);                     //保存文件的宽度。单位像素
        imagePicker.setOutPutY(1000);                     //保存文件的高度。单位像素
    }

    @Override
    public void initData() {
        // id and orderId come from the launching intent, and a serializable "data" extra switches
        // the screen to edit mode.
        activityId = getIntent().getStringExtra("id");
        orderId = getIntent().getStringExtra(IntentBean.ORDER_ID);
        // Existing comment data is applied only when this request answers, in the view callback
        // getCommentScoreItem.
        mPresenter.getCommentScoreItem(activityId);
        CommentEditBody editBody = (CommentEditBody) getIntent().getSerializableExtra("data");
        if (editBody != null) {
            setTitle("修改评价");
            this.commentId = editBody.getCommentId();
            commentEditBodyUpdate = editBody;
        } else {
            setTitle("填写评价");
            tvLength.setText("" + 0);
        }

        // The current user id is kept so Event can tell whether a later login is a different
        // account.
        UserInfoEntity userInfoEntity = AppConfig.INSTANCE.getUserInfoEntity();
        if (userInfoEntity != null) {
            userId = userInfoEntity.getId();
        }
    }

    /**
     * Edit data held until the score settings load, then passed to setDateView.
     */
    CommentEditBody commentEditBodyUpdate;

    /**
     * Fills rating, text and pictures from an existing comment; each stored URL becomes an
     * ImageItem, and paths containing "http" are later passed through without uploading.
     */
    void setDateView(CommentEditBody editBody) {
        starCount = editBody.getStarPoint();
        ratingBar.setStar(editBody.getStarPoint());
        commentEt.setText(editBody.getCommDesc());
        if (editBody.getImagePath() != null) {
            for (String url : editBody.getImagePath()
            ) {
                ImageItem item = new ImageItem();
                item.path = url;
                selImageList.add(item);
            }
            ninePicturesAdapter.addAll(selImageList);
        }
    }

    /**
     * Current rating; 0 means not rated, which onClick refuses.
     */
    float starCount;

    @Override
    public void setListener() {
        ninePicturesAdapter = new NinePicturesAdapter(this, maxImgCount, new NinePicturesAdapter.OnClickAddListener() {
            @Override
            public void onClickAdd(int position) {
                // Images are picked only when camera permission is held; otherwise it is
                // requested, and onPermissionGranted does nothing, so the user must tap add again.
                if (PermissionsUtils.haveCameraPermissions(CommentEditActivity.this)) {
                    // Limits the pick to the free slots, e.g. 3 pictures already chosen leaves 9 -
                    // 3 = 6; results return to onActivityResult with REQUEST_CODE_SELECT.
                    Matisse.from(CommentEditActivity.this)
                            .choose(MimeType.ofImage(), false)
                            .countable(true)
                            .capture(false)
                            .captureStrategy(
                                    new CaptureStrategy(true, "com.cylato.fileprovider", "talrolor"))
                            .maxSelectable(maxImgCount - selImageList.size())
                            .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                            .thumbnailScale(0.85f)
                            .imageEngine(new GlideEngine())
                            .showSingleMediaType(true)
                            .originalEnable(false)
                            .autoHideToolbarOnSingleTap(true)
                            .forResult(REQUEST_CODE_SELECT);
                } else {
                    XPermissionUtils.requestPermissions(CommentEditActivity.this, 0,
                            PermissionsUtils.CAMERA_PERMISSION,
                            new XPermissionUtils.OnPermissionListener() {
                                @Override
                                public void onPermissionGranted() {
                                }

                                @Override
                                public void onPermissionDenied(final String[] deniedPermissions, boolean alwaysDenied) {
                                    // Only a permanent denial gets a toast.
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
                // Opens the preview with the whole selection; its deletions come back through
                // onActivityResult with REQUEST_CODE_PREVIEW.
                Intent intent = new Intent(CommentEditActivity.this, ImagePreviewDelActivity.class);
                intent.putExtra("extra_image_items", (ArrayList<ImageItem>) selImageList);
                intent.putExtra("selected_image_position", position);
                intent.putExtra("extra_from_items", true);
                startActivityForResult(intent, REQUEST_CODE_PREVIEW);
            }
        }, new NinePicturesAdapter.OnItemClickRemoveListener() {

            @Override
            public void onRemoveClick(int position) {
                // Removes the same index from selImageList so the selection stays aligned with the
                // grid cells.
                selImageList.remove(position);
            }
        });
        mRecyclerView.setAdapter(ninePicturesAdapter);
        commentEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {

                // Refreshes the counter and limit warning on every edit.
                setTextLength(s.toString());
            }
        });
        ratingBar.setOnRatingChangeListener(new MyRatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float RatingCount) {
                starCount = RatingCount;
            }
        });
    }

    /**
     * Shows the length and warns when it passes worldMaxCount. For example, with a limit of 200,
     * text of 201 characters shows the toast on every further change. A limit of 0 skips the
     * check.
     */
    void setTextLength(String content) {

        if (content.length() > 0) {
            if (content.length() > worldMaxCount && worldMaxCount > 0) {
                ToastUtils.showShort("文字已超过输入上限");
            }
        }
        tvLength.setText("" + content.length());
    }

    @Override
    public void gone(boolean type, View view) {

    }

    @Override
    public void inVisible(View view) {

    }

    @Override
    public void visible(boolean type, View view) {

    }

    @Override
    public void showLoading() {
        // Page loading state while the score settings load.
        showLoadSir();
    }

    @Override
    public void hideLoading() {

    }

    /**
     * Used when loading the score settings fails: shows the message and switches the page to its
     * failure state.
     */
    @Override
    public void toastShort(String msg) {
        ToastUtils.showShort(msg);
        showLoadFailed();
    }

    /**
     * Used for compression and upload failures: shows the message and closes the submit dialog,
     * leaving the remaining pictures in selImageList.
     */
    @Override
    public void toastLong(String msg) {
        ToastUtils.showShort(msg);
        roundLoadingDialog.dismiss();
    }

    /**
     * Applies the score settings and then restores edit data; setDateView runs here so the adapter
     * and views are already set up.
     */
    @Override
    public void getCommentScoreItem(String title, int worldMaxCount, String scoreName) {
        showLoadSuccess();
        this.worldMaxCount = worldMaxCount;
        TextView tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText(title);
        TextView tvScoreDesc = findViewById(R.id.tvScoreDesc);
        tvScoreDesc.setText(scoreName);
        TextView tvMaxLength = findViewById(R.id.tvMaxLength);
        tvMaxLength.setText("/" + worldMaxCount);
        if (commentEditBodyUpdate != null)
            setDateView(commentEditBodyUpdate);
    }

    @Override
    public void updateCommentSuccess(String msg) {

    }


    /**
     * Posts event code 800 on the bus before closing the screen.
     */
    @Override
    public void createCommentSuccess(String msg) {
        if (roundLoadingDialog != null && roundLoadingDialog.isShowing()) {
            roundLoadingDialog.dismiss();
        }
        ToastUtils.showToast(msg);
        EventBus.getDefault().post(new MessageEvent(800));
        finish();
    }

    /**
     * Restores state after a failed save: each collected URL is inserted at the front of
     * selImageList.
     */
    @Override
    public void createCommentFail(String msg) {
        if (roundLoadingDialog != null && roundLoadingDialog.isShowing()) {
            roundLoadingDialog.dismiss();
        }
        ToastUtils.showToast(msg);
        if (photos != null) {
            for (String str : photos
            ) {
                ImageItem imageItem = new ImageItem();
                imageItem.path = str;
                selImageList.add(0, imageItem);
            }
            // the uploaded paths are back in selImageList and get collected again on the next submit
            photos.clear();
        }
    }

    @Override
    public void updateCommentFail(String msg) {

    }


    /**
     * Called for each finished upload: records the URL and drops the uploaded picture from the
     * front. It then either continues with pushImage or sends the comment when nothing remains.
     */
    @Override
    public void uploadFile(UpLoadEntity url) {
        photos.add(url.getUrl());
        if (selImageList.size() > 0) {
            selImageList.remove(0);
        }

        if (selImageList.size() != 0) {
            pushImage();
        } else {
            putData();
        }

    }

    /**
     * Moves uploadPosition to the next grid cell and handles the new head. A remote URL goes to
     * photos and the recursion continues, while a local file goes to the presenter. Needs a
     * non-empty selImageList, which uploadFile checks before calling.
     */
    void pushImage() {


        uploadPosition++;
        if (selImageList.get(0).path.contains("http")) {
            photos.add(selImageList.get(0).path);
            selImageList.remove(0);
            if (selImageList.size() > 0)
                pushImage();
            else
                putData();
        } else {

            mPresenter.upLoadFile(this, ninePicturesAdapter, selImageList.get(0).path, uploadPosition);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // New picks are appended to both the selection and the grid, keeping their indices aligned
        // for progress updates.
        if (resultCode == RESULT_OK && data != null && requestCode == REQUEST_CODE_SELECT) {
            List<String> selectPath = Matisse.obtainPathResult(data);
            if (selectPath != null) {
                ArrayList<ImageItem> addList = new ArrayList<>();
                for (String url : selectPath
                ) {
                    ImageItem imageItem = new ImageItem();
                    imageItem.path = url;
                    addList.add(imageItem);
                }
                selImageList.addAll(addList);
                ninePicturesAdapter.addAll(addList);
            }
        } else if (resultCode == ImagePicker.RESULT_CODE_BACK && data != null && requestCode == REQUEST_CODE_PREVIEW) {
            // The preview hands back the pictures left after its deletions; they replace the
            // selection and the grid, so a deleted picture is neither uploaded nor sent.
            ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_IMAGE_ITEMS);
            if (images != null) {
                selImageList = images;
                ninePicturesAdapter.getData().clear();
                ninePicturesAdapter.addAll(images);
            }
        }
    }

    /**
     * After a login, if the account id differs from the one captured in initData, including when
     * none was captured, every activity except the main one is closed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent messageEvent) {
        switch (messageEvent.getCode()) {
            case EventCode.LOGIN_SUCCEED:
                if (!AppConfig.INSTANCE.getUserInfoEntity().getId().equals(userId))
                    AppManager.getAppManager().finishAllActivityWithoutMain();
                break;
            default:
                break;
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantRes) {
        // XPermissionUtils dispatches the result to the listener given in setListener; any
        // exception is printed and ignored.
        try {
            XPermissionUtils.onRequestPermissionsResult(this, requestCode, permissions, grantRes);
            super.onRequestPermissionsResult(requestCode, permissions, grantRes);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
