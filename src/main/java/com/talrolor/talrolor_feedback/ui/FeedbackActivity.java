/*
 * Feedback screen: the user picks one question type, types a description and a phone number,
 * optionally attaches up to four gallery images, and submits. Question types are loaded through
 * the presenter in initData and arrive in questionsType. A picked image is compressed by TakePhoto
 * and uploaded in takeSuccess. The returned URL comes back through uploadFile, which adds it both
 * to the picture grid and to the list sent with the feedback. The presenter's feedback result
 * shows a toast and closes the screen, and TakePhoto's lifecycle, activity-result and permission
 * callbacks are forwarded from this activity.
 */
package com.talrolor.talrolor_feedback.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrolor.talrolor_feedback.R;
import com.talrolor.talrolor_feedback.adapter.FeedbackQuestionAdapter;
import com.talrolor.talrolor_feedback.bean.FeedbacksBean;
import com.talrolor.talrolor_feedback.bean.QuestionsTypeBean;
import com.talrolor.talrolor_feedback.ui.service.CustomerServiceActivity;
import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.model.UpLoadEntity;
import com.talrolor.library.utils.FileUtils;
import com.talrolor.library.utils.IntentUtils;
import com.talrolor.library.utils.ToastUtils;
import com.talrolor.library.weight.NinePicturesAdapter;
import com.talrolor.library.weight.NoScrollGridView;
import com.chad.library.adapter.base.BaseQuickAdapter;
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

public class FeedbackActivity extends BaseFrameActivity<FeedbackPresenter, FeedbackModel> implements FeedbackContract.View, TakePhoto.TakeResultListener, InvokeListener {
    private LinearLayout service;
    private TextView commit;
    FeedbackQuestionAdapter mFeedbackQuestionAdapter;
    private EditText phone;
    private EditText comment;
    NoScrollGridView itemLayout;
    private RecyclerView recyclerView;
    private FeedbacksBean feedbacksBean;
    private TakePhoto takePhoto;
    private InvokeParam invokeParam;
    private CompressConfig compressConfig;
    private ArrayList<String> photos;
    private NinePicturesAdapter ninePicturesAdapter;
    /**
     * Upper bound on images, passed to the picture grid adapter.
     */
    private int MAXPICNUM = 4;
    /**
     * Becomes true on the first question tap and is never reset, so checkInput only has to know
     * that some type was picked.
     */
    private boolean QUESTIONCHOICE = false;
    private Uri imageUri;
    private String originalPath;
    /**
     * Uploaded image URLs sent with the feedback. Entries are added in the same order as the
     * grid's pictures and removed by grid position, so the two lists must stay aligned.
     */
    private List<String> photossss;

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.service) {
            IntentUtils.showIntent(this, CustomerServiceActivity.class);
        } else if (id == R.id.commit) {
            // Bean fields are written only after validation passes, with phone and description
            // trimmed; the question id was already set when a type was tapped.
            if (checkInput()) {
                feedbacksBean.setContent(comment.getText().toString().trim());
                feedbacksBean.setImage(photossss);
                feedbacksBean.setPhone(phone.getText().toString().trim());
                mPresenter.feedback(feedbacksBean);
            }
        }
    }

    /**
     * Checks question type, then description, then phone; the first failure shows its own toast
     * and returns false. Text of only spaces counts as empty because it is trimmed first.
     */
    private boolean checkInput() {
        if (!QUESTIONCHOICE) {
            ToastUtils.showToast("请选择问题类型");
            return false;
        }
        if (comment.getText().toString().trim().equals("")) {
            ToastUtils.showToast("请输入您遇到的问题");
            return false;
        }
        if (phone.getText().toString().trim().equals("")) {
            ToastUtils.showToast("请输入您的手机号码");
            return false;
        }
        return true;
    }

    @Override
    public void gone(boolean isVerify, View view) {

    }

    @Override
    public void inVisible(View view) {

    }

    @Override
    public void visible(boolean isVerify, View view) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    public void initView() {
        feedbacksBean = new FeedbacksBean();
        phone = (EditText) findViewById(R.id.phone);
        service = (LinearLayout) findViewById(R.id.service);
        commit = (TextView) findViewById(R.id.commit);
        comment = (EditText) findViewById(R.id.comment);
        itemLayout = (NoScrollGridView) findViewById(R.id.recycler_view);
        recyclerView = (RecyclerView) findViewById(R.id.problemRecycler);
        GridLayoutManager layoutManager = new GridLayoutManager(FeedbackActivity.this, 3);
        recyclerView.setLayoutManager(layoutManager);
        mFeedbackQuestionAdapter = new FeedbackQuestionAdapter(R.layout.feedback_question_item);
        recyclerView.setAdapter(mFeedbackQuestionAdapter);
        photossss = new ArrayList<>();
        //初始化图片设置
        photos = new ArrayList<>();
        takePhoto = getTakePhoto();
        // Compresses each picked image to at most 50 * 1024 = 51200 bytes and 800 pixels before
        // upload.
        compressConfig = new CompressConfig.Builder().setMaxSize(50 * 1024).setMaxPixel(800).create();
        takePhoto.onEnableCompress(compressConfig, true);
        // Tapping the add cell opens the gallery, and removing a picture also removes the URL at
        // the same position.
        ninePicturesAdapter = new NinePicturesAdapter(this, MAXPICNUM, new NinePicturesAdapter.OnClickAddListener() {
            @Override
            public void onClickAdd(int position) {
                imageUri = getImageCropUri();
                choosePhoto();
            }
        }, new NinePicturesAdapter.OnItemClickAddListener() {
            @Override
            public void onItemClick(int position) {

            }
        }, new NinePicturesAdapter.OnItemClickRemoveListener() {
            @Override
            public void onRemoveClick(int position) {
                photossss.remove(position);
            }
        });

        itemLayout.setAdapter(ninePicturesAdapter);
    }


    @Override
    public void initData() {
        // Asks the presenter for question types; the list arrives later in
        // questionsType(QuestionsTypeBean).
        mPresenter.questionsType();
    }

    @Override
    public void initToolsbar() {
        setTitle("意见反馈");
    }

    @Override
    public void setListener() {
        service.setOnClickListener(this);
        commit.setOnClickListener(this);
        mFeedbackQuestionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Single choice: every item is cleared and only the tapped one is set, then the
                // whole list redraws. For example, tapping position 2 of five leaves just item 2
                // ticked.
                QUESTIONCHOICE = true;
                for (int i = 0; i < mFeedbackQuestionAdapter.getData().size(); i++) {
                    mFeedbackQuestionAdapter.getData().get(i).setChecked(false);
                    if (i == position) {
                        mFeedbackQuestionAdapter.getData().get(i).setChecked(true);
                    }
                }
                mFeedbackQuestionAdapter.notifyDataSetChanged();
                // The chosen id goes into the pending bean, and the description hint changes to
                // that type's content text.
                feedbacksBean.setQuestion_id(mFeedbackQuestionAdapter.getData().get(position).getId());
                comment.setHint(mFeedbackQuestionAdapter.getData().get(position).getContent());
            }
        });
    }

    @Override
    public void uploadFile(UpLoadEntity feedbackBean) {
        // A fresh one-element list is used so addAll appends only this URL and does not add
        // earlier ones again.
        photos = new ArrayList<>();
        photos.add(feedbackBean.getUrl());
        // Recorded for submission even when the grid adapter is null.
        photossss.add(feedbackBean.getUrl());
        if (ninePicturesAdapter != null) {
            ninePicturesAdapter.addAll(photos);
        }
    }

    @Override
    public void questionsType(QuestionsTypeBean questionsTypeBean) {
        // Replaces the whole list with the loaded question types.
        mFeedbackQuestionAdapter.setNewData(questionsTypeBean.getQuestions());
    }

    @Override
    public void feedback(String s) {
        // Shows the message passed back on success and closes the screen.
        ToastUtils.showToast(s);
        finish();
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
    public void toastShort(String msg) {
        ToastUtils.showToast(msg);
    }

    @Override
    public void toastLong(String msg) {
    }

    // 获取 takePhoto 实例
    public TakePhoto getTakePhoto() {
        // Created once and cached. The implementation is wrapped by TakePhotoInvocationHandler
        // bound to this activity, so permission-checked calls pass through invoke first.
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    /**
     * 处理获取到的照片
     */
    @Override
    public void takeSuccess(TResult result) {
        // The compressed file path is uploaded when present, else the original. Once the upload
        // succeeds, the returned URL reaches uploadFile(UpLoadEntity).
        originalPath = result.getImage().getOriginalPath();
        String compressPath = result.getImage().getCompressPath();
        mPresenter.uploadFile(FileUtils.upLoadFile(compressPath != null ? compressPath : originalPath));
    }

    @Override
    public void takeFail(TResult result, String msg) {
    }

    /**
     * 照片选择，调用相册
     */

    private void choosePhoto() {
        takePhoto.onPickFromGallery();
    }

    /**
     * 处理动态权限请求结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Turns the system result into a permission type, then lets TakePhoto resume or drop the
        // call saved in invokeParam.
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        // The call is saved only while permission is pending (WAIT), so onRequestPermissionsResult
        // can hand it back once the user answers.
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    @Override
    public void takeCancel() {
    }

    private Uri getImageCropUri() {
        // The path is the external storage root plus /temp/, the current time in milliseconds and
        // .jpg, so each tap gets a new name.
        File file = new File(Environment.getExternalStorageDirectory(),
                "/temp/" + System.currentTimeMillis() + ".jpg");
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        return Uri.fromFile(file);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // TakePhoto gets the saved state before the base class's onCreate runs.
        getTakePhoto().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwarding lets TakePhoto turn the gallery result into takeSuccess, takeFail or
        // takeCancel.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);

        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // TakePhoto's own state is saved with the activity's, so it can be restored in onCreate.
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }
}
