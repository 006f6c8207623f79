/*
 * Runs the mail ticket screen: it loads a ticket template, lists its custom fields, lets the user
 * attach up to nine images, then submits the ticket and uploads the images. initData asks the
 * presenter for the template, and the ticketTemplates callback fills list and the field adapter. A
 * commit tap runs checkInput, which copies each field's input into ticket_field before the ticket
 * is posted. The ticket_post callback keeps the new ticket id and starts uploading from
 * selImageList. Each uploadFile callback removes the finished head and uploads the next, until the
 * list is empty and the screen finishes.
 */
package com.talrolor.talrolor_mail.ui;

import android.animation.Animator;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.talrolor.talrolor_mail.R;
import com.talrolor.talrolor_mail.adapter.WorkOrderMailAdapter;
import com.talrolor.talrolor_mail.entity.TicketBody;
import com.talrolor.talrolor_mail.entity.TicketTemplatesEntity;
import com.talrolor.talrolor_mail.utils.HttpUtils;
import com.talrolor.talrolor_mail.utils.ObjectAnimatorUtils;
import com.talrolor.talrolor_uploadimage.ImagePicker;
import com.talrolor.talrolor_uploadimage.adapter.NinePicturesAdapter;
import com.talrolor.talrolor_uploadimage.bean.ImageItem;
import com.talrolor.talrolor_uploadimage.ui.ImageGridActivity;
import com.talrolor.talrolor_uploadimage.util.GlideImageLoader;
import com.talrolor.talrolor_uploadimage.view.CropImageView;
import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.utils.ToastUtils;
import com.talrolor.library.utils.image.ImageUtils;
import com.talrolor.library.weight.NoScrollGridView;
import com.talrolor.library.weight.dialog.RoundLoadingDialog;
import com.blankj.utilcode.util.StringUtils;
import com.google.gson.Gson;
import com.talrolor.talrolor_uploadimage.ui.ImagePreviewDelActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WorkOrderMailActivity extends BaseFrameActivity<WorkOrderMailPresenter, WorkOrderMailModel> implements WorkOrderMailContract.View {

    private RecyclerView mUDRecycler;
    private TextView mTitle;
    private ImageView mImage;
    private LinearLayout scrollView;
    private RadioButton mPhones;
    private TextView mKefu;
    NoScrollGridView mUpLoadRecycler;
    /**
     * Null until the template arrives with at least one custom field; a commit before that has no
     * fields to check in checkInput.
     */
    List<TicketTemplatesEntity.TicketCustomFieldsBean> list;

    private WorkOrderMailAdapter mWorkOrderMailAdapter;
    /**
     * Maps field name to input; checkInput fills it and it is sent as the ticket's fields. It is
     * never cleared, so keys from an earlier commit stay unless a later check overwrites them.
     */
    private Map<String, String> ticket_field = new HashMap<>();

    public static final int REQUEST_CODE_SELECT = 100;
    /**
     * Request codes that onActivityResult pairs with the result code to tell a grid pick from a
     * preview return.
     */
    public static final int REQUEST_CODE_PREVIEW = 101;

    private NinePicturesAdapter ninePicturesAdapter;
    /**
     * Holds the same images as ninePicturesAdapter while picking; during upload it acts as a queue
     * whose head is the file being sent.
     */
    private ArrayList<ImageItem> selImageList; //当前选择的所有图片
    private int maxImgCount = 9;               //允许选择图片最大数
    /**
     * Receives the last path segment of each remote (http) image found when the ticket is posted.
     */
    private ArrayList<String> photos;
    private int ticket_id;
    /**
     * Counts finished uploads: it starts at 0, grows by one per uploadFile callback, and is passed
     * to the presenter with each file.
     */
    private int uploadPosition = 0;
    private RoundLoadingDialog roundLoadingDialog;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.phones:
                break;
            // The ticket is built only after checkInput has filled ticket_field; subject, content,
            // email and template id are fixed values here.
            case R.id.commit:
                //如果单选没选择，弹窗提示
                if (!checkInput()) {
                    return;
                }
                TicketBody body = new TicketBody();
                TicketBody.TicketEntity ticket = new TicketBody.TicketEntity();
                ticket.setSubject("王川邮箱【安卓端测试】"); //主题
                ticket.setContent("安卓问题反馈");//内容
                ticket.setEmail("user@mail.example");
                ticket.setTemplate_id(110821);
                Gson gson = new Gson();
                ticket.setTicket_field(ticket_field);
                body.setTicket(ticket);
                // HttpUtils.getV2Params() becomes the query map of the ticket POST; the reply
                // comes back through ticket_post(int).
                mPresenter.ticket_post(body, HttpUtils.getV2Params());
                break;
            default:
                break;
        }
    }

    /**
     * Walks the fields in order and stops at the first one that fails; fields checked before it
     * have already been written into ticket_field. For types 1 to 11, a field fails only when its
     * customer permission is "must" and its input is empty. Text-like types 1, 2, 8 and 9 prompt
     * the user to enter a value; the rest prompt the user to choose. Type 12 fails when none of
     * its options is checked, whatever its permission. Other types are skipped and add nothing.
     */
    private boolean checkInput() {
        for (int i = 0; list != null && i < list.size(); i++) {
            switch (list.get(i).getItemType()) {
                //文本输入框
                case 1:
                    if (StringUtils.isEmpty(list.get(i).getEditInput()) && list.get(i).getCustomer_permission().equals("must")) {
                        ToastUtils.showToast("请输入" + list.get(i).getField_label());
                        return false;
                    }
                    ticket_field.put(list.get(i).getField_name(), list.get(i).getEditInput());
                    break;
                //数字型
                case 2:
                    if (StringUtils.isEmpty(list.get(i).getEditInput()) && list.get(i).getCustomer_permission().equals("must")) {
                        ToastUtils.showToast("请输入" + list.get(i).getField_label());
                        return false;
                    }
                    ticket_field.put(list.get(i).getField_name(), list.get(i).getEditInput());
                    break;
                //单选框
                case 3:
                    if (StringUtils.isEmpty(list.get(i).getEditInput()) && list.get(i).getCustomer_permission().equals("must")) {
                        ToastUtils.showToast("请选择" + list.get(i).getField_label());
                        return false;
                    }
                    ticket_field.put(list.get(i).getField_name(), list.get(i).getEditInput());
                    break;
                //多选框
                case 4:
                    if (StringUtils.isEmpty(list.get(i).getEditInput()) && list.get(i).getCustomer_permission().equals("must")) {
                        ToastUtils.showToast("请选择" + list.get(i).getField_label());
                        return false;
                    }
                    ticket_field.put(list.get(i).getField_name(), list.get(i).getEditInput());
                    break;
                //下拉框
                case 5:
                    if (StringUtils.isEmpty(list.get(i).getEditInput()) && list.get(i).getCustomer_permission().equals("must")) {
                        ToastUtils.showToast("请选择" + list.get(i).getField_label());
                        return false;
                    }
                    ticket_field.put(list.get(i).getField_name(), list.get(i).getEditInput());
                    break;
                // 分割线
                case 6:
                    if (StringUtils.isEmpty(list.get(i).getEditInput()) && list.get(i).getCustomer_permission().equals("must")) {
                        ToastUtils.showToast("请选择" + list.get(i).getField_label());
                        return false;
                    }
                    ticket_field.put(list.get(i).getField_name(), list.get(i).getEditInput());
                    break;
                //日期
                case 7:
                    if (StringUtils.isEmpty(list.get(i).getEditInput()) && list.get(i).getCustomer_permission().equals("must")) {
                        ToastUtils.showToast("请选择" + list.get(i).getField_label());
                        return false;
                    }
                    ticket_field.put(list.get(i).getField_name(), list.get(i).getEditInput());
                    break;
                //多行文本
                case 8:
                    if (StringUtils.isEmpty(list.get(i).getEditInput()) && list.get(i).getCustomer_permission().equals("must")) {
                        ToastUtils.showToast("请输入" + list.get(i).getField_label());
                        return false;
                    }
                    ticket_field.put(list.get(i).getField_name(), list.get(i).getEditInput());
                    break;
                //邮箱
                case 9:
                    if (StringUtils.isEmpty(list.get(i).getEditInput()) && list.get(i).getCustomer_permission().equals("must")) {
                        ToastUtils.showToast("请输入" + list.get(i).getField_label());
                        return false;
                    }
                    ticket_field.put(list.get(i).getField_name(), list.get(i).getEditInput());
                    break;
                //船型开关
                case 10:
                    if (StringUtils.isEmpty(list.get(i).getEditInput()) && list.get(i).getCustomer_permission().equals("must")) {
                        ToastUtils.showToast("请选择" + list.get(i).getField_label());
                        return false;
                    }
                    ticket_field.put(list.get(i).getField_name(), list.get(i).getEditInput());
                    break;
                //数字盘
                case 11:
                    if (StringUtils.isEmpty(list.get(i).getEditInput()) && list.get(i).getCustomer_permission().equals("must")) {
                        ToastUtils.showToast("请选择" + list.get(i).getField_label());
                        return false;
                    }
                    ticket_field.put(list.get(i).getField_name(), list.get(i).getEditInput());
                    break;
                //单选电话号码列表
                case 12:
                    // Passes when at least one option is flagged checked; the field's input string
                    // is still what gets stored.
                    boolean ischeck = false;
                    for (int k = 0; k < list.get(i).getOptions().size(); k++) {
                        if (list.get(i).getOptions().get(k).isCheck()) {
                            ischeck = true;
                        }
                    }
                    if (!ischeck) {
                        ToastUtils.showToast("请选择" + list.get(i).getField_label());
                        return false;
                    }
                    ticket_field.put(list.get(i).getField_name(), list.get(i).getEditInput());
                    break;
                default:
                    break;
            }
        }
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_work_order_mail;
    }

    @Override
    public void initView() {
        scrollView = findViewById(R.id.scrollView);
        mPhones = findViewById(R.id.phones);
        mKefu = findViewById(R.id.commit);
        mUpLoadRecycler = findViewById(R.id.recycler_view);
        roundLoadingDialog = new RoundLoadingDialog(this);
        roundLoadingDialog.setCanceledOnTouchOutside(true);
        mUDRecycler = findViewById(R.id.recyclerView);
        mUDRecycler.setLayoutManager(new LinearLayoutManager(this));
        mTitle = findViewById(R.id.title);
        mImage = findViewById(R.id.image);
        // Slides the form in, and fades the header image in only once that animation ends.
        ObjectAnimatorUtils.startPopsAnimTrans(scrollView, new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                ObjectAnimatorUtils.alphaView(mImage);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        initImagePicker();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 1004 is the one the image grid returns with picked items; 1005 the
        // preview's, with the items left after its deletions.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            // Picked items are appended to both selImageList and the grid adapter, keeping the two
            // in the same order.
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
                // The preview returns the whole remaining list, so both copies are replaced rather
                // than appended to.
                selImageList.clear();
                selImageList.addAll(images);
                ninePicturesAdapter.getData().clear();
                ninePicturesAdapter.addAll(images);
            }
        }
    }

    // 配置图片选择器
    private void initImagePicker() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);                      //显示拍照按钮
        imagePicker.setCrop(false);                           //允许裁剪（单选才有效）
        imagePicker.setSaveRectangle(true);                   //是否按矩形区域保存
        // This limit of 9 holds only until the add button is tapped, which resets it to the free
        // slots.
        imagePicker.setSelectLimit(9);               //选中数量限制
        imagePicker.setMultiMode(true);                      //多选模式
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状
        imagePicker.setFocusWidth(800);                       //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        imagePicker.setFocusHeight(800);                      //裁剪框的高度。单位像素（圆形自动取宽高最小值）
        imagePicker.setOutPutX(1000);        //保存文件的宽度。单位像素
        imagePicker.setOutPutY(1000);        //保存文件的高度。单位像素
    }

    @Override
    public void initData() {
        mPresenter.ticketTemplates();
        selImageList = new ArrayList<>();
        photos = new ArrayList<>();
        ninePicturesAdapter = new NinePicturesAdapter(this, maxImgCount, new NinePicturesAdapter.OnClickAddListener() {
            @Override
            public void onClickAdd(int positon) {
                // Limits the next pick to the free slots: with 3 images already chosen, at most 9
                // - 3 = 6 more can be picked.
                ImagePicker.getInstance().setSelectLimit(maxImgCount - selImageList.size());
                Intent intent = new Intent(WorkOrderMailActivity.this, ImageGridActivity.class);
                startActivityForResult(intent, REQUEST_CODE_SELECT);
            }
        }, new NinePicturesAdapter.OnItemClickAddListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(WorkOrderMailActivity.this, ImagePreviewDelActivity.class);
                // The preview gets the whole selection and the tapped position; its result comes
                // back under REQUEST_CODE_PREVIEW.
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
        mUpLoadRecycler.setAdapter(ninePicturesAdapter);
    }

    @Override
    public void initToolsbar() {
        setTitle("王川邮箱");
    }

    @Override
    public void setListener() {
        // Both buttons route to onClick, which switches on the view id; the phones case does
        // nothing.
        mPhones.setOnClickListener(this);
        mKefu.setOnClickListener(this);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void toastShort(String message) {
        ToastUtils.showToast(message);
    }

    @Override
    public void toastLong(String message) {

    }

    /**
     * Formats a byte count using integer division by 1024 at each step, and drops any remainder
     * below a whole unit. For example, 500 gives "500B", and 1536 becomes 1 and gives "1KB". The
     * GB branch keeps two digits of hundredths: 3584 MB gives 3584 * 100 / 1024 = 350 and
     * "3.50GB".
     */
    public static String getPrintSize(long size) {
        //如果字节数少于1024，则直接以B为单位，否则先除于1024
        if (size < 1024) {
            return String.valueOf(size) + "B";
        } else {
            size = size / 1024;
        }
        //如果原字节数除于1024之后，少于1024，则可以直接以KB作为单位
        //因为还没有到达要使用另一个单位的时候

        //接下来以此类推到比较大的单位的转化
        if (size < 1024) {
            return String.valueOf(size) + "KB";
        } else {
            size = size / 1024;
        }
        if (size < 1024) {
            size = size * 100;
            return String.valueOf(size / 100) + "." + String.valueOf(size % 100) + "MB";
        } else {
            size = size * 100 / 1024;
            return String.valueOf(size / 100) + "." + String.valueOf(size % 100) + "GB";
        }
    }

    @Override
    public void visible(boolean isVisible, View view) {

    }

    @Override
    public void inVisible(View view) {

    }

    @Override
    public void gone(boolean isGone, View view) {

    }

    @Override
    public void ticketTemplates(TicketTemplatesEntity entity) {
        ImageUtils.loadImgByGlide(this, entity.getDesc_image(), mImage);
        mTitle.setText(entity.getDesc_text());
        // Fields are listed only when the template has at least one; otherwise no adapter is set.
        if (entity.getTicket_custom_fields() != null && entity.getTicket_custom_fields().size() != 0) {
            // The same list object goes to the adapter and is kept for checkInput, so input
            // entered in the rows is what gets validated.
            list = mPresenter.getMultDatas(entity.getTicket_custom_fields());
            mWorkOrderMailAdapter = new WorkOrderMailAdapter(list);
            mUDRecycler.setAdapter(mWorkOrderMailAdapter);
        }
    }

    @Override
    public void ticket_post(int ticket_id) {
        // Kept in a field because uploadFile reuses it for every later file.
        this.ticket_id = ticket_id;
        if (selImageList != null && selImageList.size() != 0) {
            List<ImageItem> imageItems = new ArrayList<>();
            // Iterates a copy so items can be removed from selImageList inside the loop without a
            // ConcurrentModificationException.
            imageItems.addAll(selImageList);
            for (ImageItem item : imageItems) {
                // Paths containing http are treated as already remote: only their last path
                // segment is kept in photos, and they leave the upload queue.
                if (item.path.contains("http")) {
                    String[] split = item.path.split("/");
                    photos.add(split[split.length - 1]);
                    selImageList.remove(item);
                } else {
                    // Remote items ahead of this one were already removed, so get(0) is this local
                    // image. The loop stops after starting one upload, and later items wait for
                    // uploadFile.
                    mPresenter.upLoadFile(this, this.ticket_id, ninePicturesAdapter, selImageList.get(0).path, uploadPosition);
                    // With only remote images no upload starts; the screen finishes below.
                    break;
                }
            }
        }
        // Also closes the screen when no image was attached at all.
        if (selImageList == null || selImageList.size() == 0) {
            finish();
        }
    }

    @Override
    public void uploadFile() {
        // Runs after each finished upload: the head of selImageList is the file just sent, so
        // removing it exposes the next one. With three local images, uploads run at positions 0, 1
        // and 2, and the third callback finishes the screen.
        selImageList.remove(0);
        Log.e("uploadFile: ", "玩完了！！！！！！！！11");
        if (selImageList.size() != 0) {
            uploadPosition++;
            mPresenter.upLoadFile(this, ticket_id, ninePicturesAdapter, selImageList.get(0).path, uploadPosition);
        } else {
            finish();
        }
    }
}
