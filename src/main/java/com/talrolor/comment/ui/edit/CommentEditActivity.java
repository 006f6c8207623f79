/*
 * Collects a star rating, optional text and up to nine pictures for one comment, then sends it as
 * a new comment or as an edit of an existing one. The int extra "type" picks which star source the
 * presenter loads, which text limit applies and which request body putData builds. On submit,
 * onClick checks that every star is set, moves pictures that already have "http" URLs straight
 * into the result lists, and starts uploading the first local picture. The presenter answers each
 * upload through uploadFile, which starts the next one, so uploads run one at a time, and putData
 * runs once selImageList is empty. The picker and preview screens report back through
 * onActivityResult and keep selImageList and ninePicturesAdapter in step.
 */
package com.talrolor.comment.ui.edit;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.talrolor.talrolor_comment.R;
import com.talrolor.talrolor_uploadimage.ImagePicker;
import com.talrolor.talrolor_uploadimage.adapter.NinePicturesAdapter;
import com.talrolor.talrolor_uploadimage.bean.ImageItem;
import com.talrolor.talrolor_uploadimage.ui.ImagePreviewDelActivity;
import com.talrolor.talrolor_uploadimage.util.GlideImageLoader;
import com.talrolor.talrolor_uploadimage.view.CropImageView;
import com.talrolor.comment.adapter.CommentStarsAdapter;
import com.talrolor.comment.bean.CommentEditBody;
import com.talrolor.comment.bean.CommentPushData;
import com.talrolor.comment.bean.ConditionsBean;
import com.talrolor.comment.bean.StarBean;
import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.constant.IntentBean;
import com.talrolor.library.eventbus.MessageEvent;
import com.talrolor.library.model.UpLoadEntity;
import com.talrolor.library.utils.PermissionsUtils;
import com.talrolor.library.utils.ToastUtils;
import com.talrolor.library.utils.permission.XPermissionUtils;
import com.talrolor.library.weight.NoScrollGridView;
import com.talrolor.library.weight.dialog.PermissionDialog;
import com.talrolor.library.weight.dialog.RoundLoadingDialog;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CommentEditActivity extends BaseFrameActivity<CommentEditPresenter, CommentEditModel> implements CommentEditContract.View {

    private CommentStarsAdapter commentStarsAdapter;

    private NoScrollGridView mRecyclerView;
    private RecyclerView mCommentRecycler;
    Button mButton;
    PermissionDialog permissionDialog;
    /**
     * Caps the picture grid, and the picker is offered only the slots that are still free.
     */
    private int maxImgCount = 9;  //添加的最大张数
    private NinePicturesAdapter ninePicturesAdapter;
    /**
     * Holds the pictures not yet sent; during submit, entries are removed from the front as they
     * are uploaded or found to be remote.
     */
    private ArrayList<ImageItem> selImageList; //当前选择的所有图片
    private EditText commentEt;
    TextView tvLength;
    private RoundLoadingDialog roundLoadingDialog;

    private CommentEditBody commentEditBodyUpdate;
    String orderId, order_product_id, product_id, venue_id, comment_id;
    private int type, order_id;
    /**
     * File names or upload paths sent as image_urls in a CommentEditBody, while imageUrls holds
     * the full URLs sent with CommentPushData.
     */
    private ArrayList<String> photos;
    /**
     * Stays 0 unless setMaxLength ran, and setTextLength only warns while it is above 0.
     */
    int worldMaxCount;

    @Override
    public void onClick(View view) {
        boolean isSelectStar = true;
        // A star entry with count 0 counts as not rated, so one such entry stops the submit.
        for (CommentEditBody.ScoresBean entry : commentStarsAdapter.getStarMap().values()) {
            if (entry.getCount() == 0) {
                isSelectStar = false;
                break;
            }
        }
        if (!isSelectStar) {
            ToastUtils.showToast("您还没为星级打分");
            return;
        }
        if (selImageList == null || selImageList.size() == 0) {

            roundLoadingDialog.show();
            putData();
            return;
        }
        // Loops over a copy, because the else branch removes items from selImageList, which would
        // break a loop over that list itself.
        List<ImageItem> list = new ArrayList<>();
        list.addAll(selImageList);
        for (ImageItem item : list) {
            if (!item.path.contains("http")) {
                roundLoadingDialog.show();
                mPresenter.upLoadFile(this, ninePicturesAdapter, selImageList.get(0).path, uploadPosition);
                break;
            } else {
                String[] split = item.path.split("/");
                photos.add(split[split.length - 1]);
                imageUrls.add(item.path);
                selImageList.remove(item);
            }
        }
        // Reached with an empty list only when every picture was remote; otherwise uploadFile
        // calls putData after the last upload.
        if (selImageList.size() == 0) {
            roundLoadingDialog.show();
            putData();
        }
    }

    void putData() {
        // Types 4, 5, 6 and 7 send a CommentPushData built from the adapter's StarBean list with
        // full picture URLs, and every other type sends a CommentEditBody built from the star map.
        if (type == 6 || type == 4 || type == 5 || type == 7) {
            List<StarBean> bean = commentStarsAdapter.getData();
            CommentPushData data = new CommentPushData(orderId, product_id, order_product_id, bean);
            String comment = commentEt.getText().toString();
            if (!TextUtils.isEmpty(comment)) {
                data.setComment(comment);
            }
            if (imageUrls.size() > 0) {
                data.setPhotos(imageUrls);
            }
            if (!TextUtils.isEmpty(comment_id)) {
                data.setComment_id(comment_id);
            }
            // For type 7 the value passed to setType is 1 with no order id and 2 with one.
            if (type == 7) {
                data.setVenue_id(venue_id);
                if (TextUtils.isEmpty(orderId)) {
                    data.setType(1);
                } else {
                    data.setType(2);
                }
            }
            // Disabled so the same comment cannot be sent twice, and createCommentFail enables it
            // again.
            mButton.setEnabled(false);
            mPresenter.createComment(type, data);
            return;
        }


        List<CommentEditBody.ScoresBean> bean = new ArrayList<>();
        for (CommentEditBody.ScoresBean s : commentStarsAdapter.getStarMap().values()) {
            bean.add(s);
        }
        CommentEditBody body;
        // order_id is -1 when the intent has no "order_id", so the last branch is used and takes
        // the id of commentEditBodyUpdate.
        if (type == 1) {
            body = new CommentEditBody(venue_id, bean);
        } else if (order_id >= 0) {
            body = new CommentEditBody(type, venue_id, order_id, bean);
        } else {
            body = new CommentEditBody(bean);
            body.setId(commentEditBodyUpdate.getId());
        }
        String comment = commentEt.getText().toString();
        if (!TextUtils.isEmpty(comment)) {
            body.setContent(comment);
        }
        if (photos.size() > 0) {
            body.setImage_urls(photos);
        }
        // The presenter call depends on whether the screen was opened with an existing comment in
        // the "data" extra.
        if (commentEditBodyUpdate == null) {
            mPresenter.createComment(body);
        } else {
            mPresenter.updateComment(body);
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_comment;
    }

    @Override
    public void initView() {
        // Read here because the later setup steps use it to branch, and it assumes the intent
        // carries extras.
        type = getIntent().getExtras().getInt("type");
        initImagePicker();

        mButton = findViewById(R.id.button);
        mButton.setText("提交评价");
        // The activity is the click listener, so the submit button runs onClick.
        mButton.setOnClickListener(this);
        commentEt = findViewById(R.id.comment);
        mCommentRecycler = findViewById(R.id.commentRecycler);
        mCommentRecycler.setLayoutManager(new LinearLayoutManager(this));
        commentStarsAdapter = new CommentStarsAdapter(R.layout.item_edit_star);
        mCommentRecycler.setAdapter(commentStarsAdapter);
        mRecyclerView = findViewById(R.id.recycler_view);
        roundLoadingDialog = new RoundLoadingDialog(this);
        roundLoadingDialog.setCanceledOnTouchOutside(false);
        tvLength = findViewById(R.id.tvLength);

        // Default limit of 240 characters; setMaxLength replaces this filter with a 1000-character
        // one for types 5 and 6.
        commentEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(240)});
        // Gives the ll_content area the loading, success and failure states switched by
        // showLoadSir, showLoadSuccess and showLoadFailed.
        initLoadingStatusViewIfNeed(findViewById(R.id.ll_content));
    }

    private void initImagePicker() {
        // Sets up the shared ImagePicker instance, whose settings apply when pictures are
        // previewed or removed through ImagePreviewDelActivity.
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
    public void initData() {
        orderId = getIntent().getStringExtra(IntentBean.ORDER_ID);
        order_product_id = getIntent().getStringExtra(IntentBean.STORE_ORDER_PRODUCT_ID);
        product_id = getIntent().getStringExtra(IntentBean.GOODSID);
        // A non-null "data" extra puts the screen in edit mode, and its id becomes comment_id
        // further down.
        commentEditBodyUpdate = (CommentEditBody) getIntent().getExtras().getSerializable("data");
        venue_id = getIntent().getExtras().getString("venue_id");
        order_id = getIntent().getExtras().getInt("order_id", -1);
        // An int order_id of 0 or more fills orderId only when the string extra was not given.
        if (orderId == null && order_id >= 0) {
            orderId = String.valueOf(order_id);//餐厅订单以 "order_id" 传入
        }
        // Created before the adapter, because the adapter's callbacks read and change these lists.
        selImageList = new ArrayList<>();
        photos = new ArrayList<>();
        ninePicturesAdapter = new NinePicturesAdapter(this, maxImgCount,
                new NinePicturesAdapter.OnClickAddListener() {
                    @Override
                    public void onClickAdd(int needMaxCount) {

                        // With storage permission, the picker opens for the free slots, for
                        // example 9 - 3 = 6 when three pictures are already chosen, and answers
                        // under REQUEST_CODE_SELECT.
                        if (PermissionsUtils.haveStoragePermissions(CommentEditActivity.this)) {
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
                            // Without permission, the explaining dialog is shown while the system
                            // request runs, and a grant only closes it, so the picker opens on the
                            // next tap.
                            permissionDialog = new PermissionDialog(CommentEditActivity.this, 3);
                            permissionDialog.show();
                            XPermissionUtils.requestPermissions(CommentEditActivity.this, 2,
                                    PermissionsUtils.STORAGE_PERMISSION, new XPermissionUtils.OnPermissionListener() {
                                        @Override
                                        public void onPermissionGranted() {
                                            if (permissionDialog != null) {
                                                if (permissionDialog.isShowing()){
                                                    permissionDialog.dismiss();
                                                }
                                            }

                                        }

                                        @Override
                                        public void onPermissionDenied(String[] deniedPermissions, boolean alwaysDenied) {
                                            // Only a permanent denial closes the dialog and shows
                                            // the toast; other denials leave it as it is.
                                            if (alwaysDenied) {
                                                // 拒绝后不再询问 -> 提示权限被禁止
                                                    if (permissionDialog != null) {
                                                        if (permissionDialog.isShowing())
                                                        permissionDialog.dismiss();
                                            }
                                                ToastUtils.showToast("权限被禁止，无法选择本地图片");
                                            }
                                        }
                                    });

                        }
                    }
                }, new NinePicturesAdapter.OnItemClickAddListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(CommentEditActivity.this, ImagePreviewDelActivity.class);
                // Sends the current list to the preview screen, which hands back what is left
                // under REQUEST_CODE_PREVIEW.
                intent.putExtra("extra_image_items", selImageList);
                intent.putExtra("selected_image_position", position);
                intent.putExtra("extra_from_items", true);
                startActivityForResult(intent, REQUEST_CODE_PREVIEW);
            }
        }, new NinePicturesAdapter.OnItemClickRemoveListener() {
            @Override
            public void onRemoveClick(int position) {
                // Removes only from selImageList, so the position must match between the grid and
                // this list.
                selImageList.remove(position);
            }
        });
        mRecyclerView.setAdapter(ninePicturesAdapter);
        // In edit mode the old text and pictures are shown first, and the star source is picked by
        // type using the existing comment id.
        if (commentEditBodyUpdate != null) {
            if (type == 5 || type == 6) {
                setMaxLength();
            }
            setDateView(commentEditBodyUpdate);
            // Sets the counter once for the text just filled in.
            tvLength.setText(commentEt.length() + "");
            comment_id = commentEditBodyUpdate.getId();
            if (type == 6) {
                mPresenter.getCommentStars(comment_id);
            } else if (type == 4) {
                mPresenter.getCommentStars_Restaurant(venue_id, comment_id);
            } else if (type == 5) {
                mPresenter.get_hotel_evaluate_conditions(comment_id);
            } else if (type == 7) {
                mPresenter.getCommentStars_Venue(comment_id);
            } else {
                mPresenter.getEvaluateConditionsById(commentEditBodyUpdate.getId());
            }
        } else {
            if (type == 1) {
                mPresenter.getEvaluateConditions(venue_id, type);
            } else if (type == 4) {
                mPresenter.getCommentStars_Restaurant(venue_id, null);
            } else if (type == 5) {
                setMaxLength();
                mPresenter.get_hotel_evaluate_conditions(null);
            } else if (type == 6) {
                commentEt.setHint("上传商品图片，和更多小伙伴分享你的好物。");
                setMaxLength();
                // comment_id is not set yet in this branch, so this call gets null.
                mPresenter.getCommentStars(comment_id);
            } else if (type == 7) {
                mPresenter.getCommentStars_Venue();
            } else {
                mPresenter.getEvaluateConditionsByOrder(venue_id, type, order_id);
            }
        }


    }

    /**
     * Used for types 5 and 6: raises the limit to 1000, shows the counter row and changes the
     * button text.
     */
    void setMaxLength() {
        worldMaxCount = 1000;
        tvLength.setText("0");
        TextView tvMaxLength = findViewById(R.id.tvMaxLength);
        tvMaxLength.setText("/" + worldMaxCount);
        commentEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(worldMaxCount)});
        findViewById(R.id.llNum).setVisibility(View.VISIBLE);
        mButton.setText("发布评价");
    }

    void setDateView(CommentEditBody commentEdit) {
        commentEt.setText(commentEdit.getContent());
        // Existing pictures keep their remote URLs as paths, so onClick sends them without
        // uploading them again.
        if (commentEdit.getImage_urls() != null) {
            for (String s : commentEdit.getImage_urls()) {
                ImageItem imageItem = new ImageItem();
                imageItem.path = s;
                selImageList.add(imageItem);
            }
            ninePicturesAdapter.addAll(selImageList);

        }
    }

    @Override
    public void initToolsbar() {
        // Falls back to a default title when the "name" extra is missing or empty.
        String title = getIntent().getExtras().getString("name");
        if (TextUtils.isEmpty(title)) {
            title = "评价";
        }
        setTitle(title);
    }

    @Override
    public void setListener() {
        // Only types 5 and 6 update the counter as the user types, the same types whose counter
        // row setMaxLength shows.
        if (type == 6 || type == 5) {
            commentEt.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    setTextLength(s.toString());
                }
            });
        }
    }

    void setTextLength(String s) {
        // The warning also needs worldMaxCount above 0, which holds only after setMaxLength.
        if (s.length() > 0 && s.length() > worldMaxCount && worldMaxCount > 0) {
            ToastUtils.showShort("文字已超过输入上限");
        }
        tvLength.setText(s.length() + "");
    }

    @Override
    public void showLoading() {
        showLoadSir();
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void toastLong(String message) {

    }

    @Override
    public void toastShort(String message) {
        // An error message from the presenter switches the content area to its failed state and
        // the text is not shown.
        showLoadFailed();
    }

    @Override
    public void gone(boolean isRetry, View view) {

    }

    @Override
    public void visible(boolean isEmpty, View view) {

    }

    @Override
    public void inVisible(View view) {

    }

    @Override
    public void getCommentStars(List<StarBean> bean) {
        showLoadSuccess();
        // Both star results and condition results end in setNewData, which replaces the rows the
        // user rates.
        commentStarsAdapter.setNewData(bean);
    }

    @Override
    public void updateCommentSuccess(String message) {

    }

    @Override
    public void updateCommentFail(String message) {

    }

    @Override
    public void createCommentSuccess(String message) {
        if (roundLoadingDialog != null && roundLoadingDialog.isShowing()) {
            roundLoadingDialog.dismiss();
        }
        ToastUtils.showToast(message);
        // Posts event code 800 before closing so other screens that listen for it can react to the
        // new comment.
        EventBus.getDefault().post(new MessageEvent(800));
        finish();
    }

    @Override
    public void createCommentFail(String message) {
        // Enables the button again so the user can retry after putData disabled it.
        mButton.setEnabled(true);
        if (roundLoadingDialog != null && roundLoadingDialog.isShowing()) {
            roundLoadingDialog.dismiss();
        }
        ToastUtils.showToast(message);
    }

    List<String> imageUrls = new ArrayList<>();

    @Override
    public void uploadFile(UpLoadEntity uolUpLoadEntity) {
        // Called once per finished upload: it stores the URL and the path, drops the uploaded head
        // of selImageList, then uploads the next one or sends the comment.
        imageUrls.add(uolUpLoadEntity.getUrl());
        photos.add(uolUpLoadEntity.getPath());
        if (selImageList.size() > 0) {
            selImageList.remove(0);
        }
        if (selImageList.size() != 0) {
            uploadPosition++;
            mPresenter.upLoadFile(this, ninePicturesAdapter, selImageList.get(0).path, uploadPosition);
        } else {
            putData();
        }

    }

   /**
    * Counts uploads after the first and is passed with each upload call; nothing here sets it back
    * to 0.
    */
   private int uploadPosition=0;

    @Override
    public void getEvaluateConditions(ConditionsBean bean) {
        showLoadSuccess();
        commentStarsAdapter.setNewData(bean.getStar());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Picker results add pictures; the preview screen (101) hands back the pictures left
        // after its removals, which replace both lists.
        if (requestCode == REQUEST_CODE_SELECT && resultCode == RESULT_OK && data != null) {
            if (requestCode == REQUEST_CODE_SELECT) {
                // Picker results are added to both lists, next to the pictures already chosen.
                List<String> list = Matisse.obtainPathResult(data);
                if (list != null) {
                    ArrayList<ImageItem> arrayList = new ArrayList<>();
                    for (String string : list) {
                        ImageItem item = new ImageItem();
                        item.path = string;
                        arrayList.add(item);
                    }
                    selImageList.addAll(arrayList);
                    ninePicturesAdapter.addAll(arrayList);
                }
            }
        } else if (requestCode == REQUEST_CODE_PREVIEW && resultCode == ImagePicker.RESULT_CODE_BACK && data != null) {
            ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_IMAGE_ITEMS);
            if (images != null) {
                selImageList.clear();
                selImageList.addAll(images);
                // The adapter's list is cleared before the refill so the grid shows exactly what
                // the preview screen returned.
                ninePicturesAdapter.getData().clear();
                ninePicturesAdapter.addAll(images);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        try {
            // Passes the result to XPermissionUtils so the listener registered in initData runs;
            // any exception is printed and otherwise ignored.
            XPermissionUtils.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Request codes that onActivityResult uses to tell picker results (100) from preview results
     * (101).
     */
    public static final int REQUEST_CODE_SELECT = 100;
    public static final int REQUEST_CODE_PREVIEW = 101;
}
