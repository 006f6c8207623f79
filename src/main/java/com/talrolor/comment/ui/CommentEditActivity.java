/*
 * Screen for writing or editing a review: it collects per-criterion star ratings, optional text
 * and up to nine pictures, then sends them through the presenter. Launch extras pick the mode: a
 * serializable "data" body means edit, otherwise venue_id, type and order_id choose which rating
 * criteria to load and which create body to build. Submitting checks every rating, then sends
 * pictures that are not already remote one at a time, each uploadFile callback starting the next,
 * and only after the last one calls putData. selImageList and photos are shared across that chain:
 * the first shrinks as pictures are sent, the second gathers their names for the request.
 */
package com.talrolor.comment.ui;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.talrolor.talrolor_comment.R;
import com.talrolor.talrolor_uploadimage.ImagePicker;
import com.talrolor.talrolor_uploadimage.adapter.NinePicturesAdapter;
import com.talrolor.talrolor_uploadimage.bean.ImageItem;
import com.talrolor.talrolor_uploadimage.ui.ImageGridActivity;
import com.talrolor.talrolor_uploadimage.ui.ImagePreviewDelActivity;
import com.talrolor.talrolor_uploadimage.util.GlideImageLoader;
import com.talrolor.talrolor_uploadimage.view.CropImageView;
import com.talrolor.comment.adapter.CommentStarsAdapter;
import com.talrolor.comment.bean.CommentEditBody;
import com.talrolor.comment.bean.ConditionsBean;
import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.eventbus.MessageEvent;
import com.talrolor.library.model.UpLoadEntity;
import com.talrolor.library.utils.ToastUtils;
import com.talrolor.library.weight.NoScrollGridView;
import com.talrolor.library.weight.dialog.RoundLoadingDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CommentEditActivity extends BaseFrameActivity<CommentEditPresenter, CommentEditModel>
        implements CommentEditContract.View {
    /**
     * Request codes matched in onActivityResult to tell a grid selection from a preview return.
     */
    public static final int REQUEST_CODE_SELECT = 100;
    public static final int REQUEST_CODE_PREVIEW = 101;
    /**
     * Body of an existing comment passed in for editing; null means a new comment, and putData
     * then creates rather than updates.
     */
    private CommentEditBody commentEditBodyUpdate;
    private RecyclerView mCommentRecycler;
    private CommentStarsAdapter commentStarsAdapter;
    private NoScrollGridView mRecyclerView;
    /**
     * Upper bound on pictures per comment, used both for the adapter size and the picker limit.
     */
    private int maxImgCount = 9;
    /**
     * Pictures on the form; during submission entries are removed as each one is sent, so after a
     * completed chain it is empty.
     */
    private ArrayList<ImageItem> selImageList;
    private NinePicturesAdapter ninePicturesAdapter;
    /**
     * Names or server paths of sent pictures, in send order, attached to the body by putData.
     */
    private ArrayList<String> photos;
    private RoundLoadingDialog roundLoadingDialog;
    private EditText commentEt;
    /**
     * Adapter index handed to the upload call for progress display; incremented once per finished
     * upload.
     */
    private int uploadPosition = 0;
    /**
     * Launch extras; order_id is -1 when absent, which putData reads as the edit case for
     * non-venue types.
     */
    private int venue_id,type,order_id;

    @Override
    public int getLayoutId() {
        return R.layout.activity_comment;
    }

    @Override
    public void initView() {
        // The picker comes from getInstance, so the settings made here apply to the grid screen
        // launched later.
        initImagePicker();
        Button publish = (Button) findViewById(R.id.button);
        publish.setText("提交评价");
        publish.setOnClickListener(this);
        commentEt = (EditText) findViewById(R.id.comment);
        mCommentRecycler = (RecyclerView) findViewById(R.id.commentRecycler);
        mCommentRecycler.setLayoutManager(new LinearLayoutManager(this));
        commentStarsAdapter = new CommentStarsAdapter(R.layout.item_edit_star);
        mCommentRecycler.setAdapter(commentStarsAdapter);
        mRecyclerView = (NoScrollGridView) findViewById(R.id.recycler_view);
        // Blocking dialog shown during submission; outside taps do not dismiss it.
        roundLoadingDialog = new RoundLoadingDialog(this);
        roundLoadingDialog.setCanceledOnTouchOutside(false);
        initLoadingStatusViewIfNeed(findViewById(R.id.ll_content));
    }

    private void initImagePicker() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());
        imagePicker.setShowCamera(true);
        // Cropping is off, so pictures come back as picked; multi mode with the nine-picture limit
        // lets several be chosen at once.
        imagePicker.setCrop(false);
        imagePicker.setSaveRectangle(true);
        imagePicker.setSelectLimit(maxImgCount);
        imagePicker.setMultiMode(true);
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);
        imagePicker.setFocusWidth(800);
        imagePicker.setFocusHeight(800);
        imagePicker.setOutPutX(1000);
        imagePicker.setOutPutY(1000);
    }

    @Override
    public void initData() {
        // Extras are read without a null check, so every launch must carry an extras bundle.
        commentEditBodyUpdate = (CommentEditBody) getIntent().getExtras().getSerializable("data");
        venue_id= getIntent().getExtras().getInt("venue_id");
        type= getIntent().getExtras().getInt("type");
        order_id= getIntent().getExtras().getInt("order_id",-1);
        selImageList = new ArrayList<>();
        photos = new ArrayList<>();
        ninePicturesAdapter = new NinePicturesAdapter(this, maxImgCount, new NinePicturesAdapter.OnClickAddListener() {
            @Override
            public void onClickAdd(int position) {
                // The grid may only return the remaining room, e.g. with 3 pictures picked the
                // limit becomes 9 - 3 = 6.
                ImagePicker.getInstance().setSelectLimit(maxImgCount - selImageList.size());
                Intent intent = new Intent(CommentEditActivity.this, ImageGridActivity.class);
                startActivityForResult(intent, REQUEST_CODE_SELECT);
            }
        }, new NinePicturesAdapter.OnItemClickAddListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(CommentEditActivity.this, ImagePreviewDelActivity.class);
                intent.putExtra("extra_image_items", selImageList);
                intent.putExtra("selected_image_position", position);
                intent.putExtra("extra_from_items", true);
                startActivityForResult(intent, REQUEST_CODE_PREVIEW);
            }
        }, new NinePicturesAdapter.OnItemClickRemoveListener() {
            @Override
            public void onRemoveClick(int position) {
                selImageList.remove(position);
            }
        });
        mRecyclerView.setAdapter(ninePicturesAdapter);
        // Edit mode prefills the form and loads criteria by the comment's id, which is stored as a
        // string and parsed; otherwise type 1 loads venue criteria and any other type loads
        // criteria for the order.
        if (commentEditBodyUpdate!=null){
            setDateView(commentEditBodyUpdate);
            mPresenter.getEvaluateConditionsById(Integer.parseInt(commentEditBodyUpdate.getId()));
        }else {
            if (type==1){
                mPresenter.getEvaluateConditions(venue_id,type);
            }else {
                mPresenter.getEvaluateConditionsByOrder( venue_id,type,order_id);
            }
        }
    }

    /**
     * Copies the stored text and each image URL into the form; these remote URLs are later
     * recognised by containing "http" and are not uploaded again.
     */
    void setDateView(CommentEditBody commentEditBody){
        commentEt.setText(commentEditBody.getContent());
        if (commentEditBody.getImage_urls()!=null){
            for (String url:commentEditBody.getImage_urls()){
                ImageItem item=new ImageItem();
                item.path = url;
                selImageList.add(item);
            }
            ninePicturesAdapter.addAll(selImageList);
        }
    }
    @Override
    public void initToolsbar() {
        // The "name" extra becomes the title, falling back to a default label when it is empty or
        // missing.
        String title = getIntent().getExtras().getString("name");
        setTitle(TextUtils.isEmpty(title) ? "评价" : title);
    }

    @Override
    public void showLoading() {
        showLoadSir();
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void visible(boolean isVisi, View view) {

    }

    @Override
    public void gone(boolean isVisi, View view) {

    }

    @Override
    public void inVisible(View view) {

    }


    /**
     * Called by the presenter when an upload fails; it switches the page to the load-failed state
     * and does not display msg.
     */
    @Override
    public void toastShort(String msg) {
        showLoadFailed();
    }

    @Override
    public void toastLong(String msg) {

    }

    /**
     * Criteria arrive here from all three loading paths; the star list drives the rating rows.
     */
    @Override
    public void getEvaluateConditions(ConditionsBean conditionsBean) {
        showLoadSuccess();
        commentStarsAdapter.setNewData(conditionsBean.getStar());
    }

    @Override
    public void onClick(View v) {
        // Any criterion still at zero stars blocks submission before anything is sent.
        for (CommentEditBody.ScoresBean bean:commentStarsAdapter.getStarMap().values()){
            if (bean.getCount()==0){
                ToastUtils.showToast("您还没为星级打分");
                return;
            }
        }
        // With no pictures the body goes out straight away.
        if (selImageList==null||selImageList.size() == 0) {
            roundLoadingDialog.show();
            putData();
            return;
        }
        List<ImageItem> imageItems = new ArrayList<>();
        imageItems.addAll(selImageList);
        for (ImageItem item : imageItems) {
            if (!item.path.contains("http")) {
                roundLoadingDialog.show();
                mPresenter.upLoadFile(this, ninePicturesAdapter, selImageList.get(0).path, uploadPosition);
                break;
            }
            String split[] = item.path.split("/");
            photos.add(split[split.length - 1]);
            selImageList.remove(item);
        }
        // The list is empty here only when every picture was remote; otherwise uploadFile finishes
        // the chain and calls putData.
        if (selImageList.size() == 0) {
            roundLoadingDialog.show();
            putData();
        }

    }

    /**
     * Builds the request from the current ratings, text and photos. Type 1 builds a venue comment;
     * other types build an order comment when order_id is 0 or more, or else an update body
     * carrying the existing comment's id.
     */
    void putData() {
        List<CommentEditBody.ScoresBean> scoresBeanList = new ArrayList<>();
        for (CommentEditBody.ScoresBean bean:commentStarsAdapter.getStarMap().values()){
            scoresBeanList.add(bean);
        }
        CommentEditBody commentEditBody;
        if (type==1){
            commentEditBody=new CommentEditBody(venue_id,scoresBeanList);
        }else {
            if (order_id>=0)
                commentEditBody=new CommentEditBody(type,venue_id,order_id,scoresBeanList);
            else {
                commentEditBody = new CommentEditBody(scoresBeanList);
                commentEditBody.setId(commentEditBodyUpdate.getId());
            }
        }
        String commentString = commentEt.getText().toString();
        // Empty text and an empty photo list are left unset rather than sent as empty values.
        if (!TextUtils.isEmpty(commentString))
            commentEditBody.setContent(commentString);
        if (photos.size()>0)
            commentEditBody.setImage_urls(photos);

        // The mode chosen at launch decides between creating and updating.
        if (commentEditBodyUpdate==null)
            mPresenter.createComment(commentEditBody);
        else
            mPresenter.updateComment(commentEditBody);
    }

    /**
     * Reached after both create and update succeed, since the presenter routes both here; it posts
     * event code 800 on the default bus so subscribers elsewhere can react before the screen
     * closes.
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
    @Override
    public void updateCommentSuccess(String msg) {
    }

    /**
     * Leaves the screen open with its form intact so the user can submit again.
     */
    @Override
    public void createCommentFail(String msg) {
        if (roundLoadingDialog != null && roundLoadingDialog.isShowing()) {
            roundLoadingDialog.dismiss();
        }
        ToastUtils.showToast(msg);
    }
    @Override
    public void updateCommentFail(String msg) {
    }

    @Override
    public void uploadFile(UpLoadEntity upLoadEntity) {
        photos.add(upLoadEntity.getPath());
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



    @Override
    public void setListener() {

    }

    /**
     * Grid results add to the current pictures; preview results replace them, since the preview
     * returns the full list after its deletions.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_CODE_ITEMS is the result code the image grid returns with a selection;
        // RESULT_CODE_BACK the preview's, with the pictures left after its deletions.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == REQUEST_CODE_SELECT) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                if (images != null) {
                    selImageList.addAll(images);
                    ninePicturesAdapter.addAll(images);
                }
            }
        } else if (resultCode == ImagePicker.RESULT_CODE_BACK && data != null && requestCode == REQUEST_CODE_PREVIEW) {
            ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_IMAGE_ITEMS);
            if (images != null) {
                selImageList.clear();
                selImageList.addAll(images);
                ninePicturesAdapter.getData().clear();
                ninePicturesAdapter.addAll(images);
            }
        }
    }

}
