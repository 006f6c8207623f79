/*
 * Shows an editable form for one housing record: it loads the record through the presenter, fills
 * counters, tag groups, text fields and five image grids from it, and on save or submit checks the
 * form, uploads local images and sends the collected data. The five ImageAdapter grids (main,
 * house, location, ID card, property certificate) are identified by type numbers 1 to 5 and by
 * picker request codes 101 to 105. openImageSelect, onActivityResult, setImageAdapter, uploadFile,
 * pushImage and showPushDialog all share that numbering. A submission runs checkPushData, then
 * checkOtherAdapter, then pushImage. pushImage uploads one local image at a time, and uploadFile
 * swaps in the returned URL and calls it again until setPutDataImage sends a draft or a review
 * request according to pushType. housingInfo must be loaded by getHousingInfo before the click
 * handlers or checkPushData run, since they read from it.
 */
package com.talrolor.identity.ui.housing.edit;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrolor.identity.R;
import com.talrolor.identity.bean.HousingBaseEntity;
import com.talrolor.identity.bean.HousingGetParam;
import com.talrolor.identity.bean.HousingImageItem;
import com.talrolor.identity.bean.HousingInfoEntity;
import com.talrolor.identity.bean.HousingManageBean;
import com.talrolor.identity.bean.HousingSaveBean;
import com.talrolor.identity.bean.PutHousingData;
import com.talrolor.identity.bean.QuestionBean;
import com.talrolor.identity.ui.housing.edit.adapter.ImageAdapter;
import com.talrolor.identity.ui.housing.edit.adapter.OtherAdapter;
import com.talrolor.identity.ui.housing.web.HousingWebActivity;
import com.talrolor.identity.weight.AddressSectionsListener;
import com.talrolor.identity.weight.HousingAddressSectionsPopup;
import com.talrolor.identity.weight.HousingTagGroup;
import com.talrolor.identity.weight.LoadingDialog;
import com.talrolor.identity.weight.SwapCallBack;
import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.eventbus.EventCode;
import com.talrolor.library.eventbus.MessageEvent;
import com.talrolor.library.model.BaseEntity;
import com.talrolor.library.model.UpLoadEntity;
import com.talrolor.library.utils.IntentUtils;
import com.talrolor.library.utils.LogUtils;
import com.talrolor.library.utils.PermissionsUtils;
import com.talrolor.library.utils.RecycleViewDivider;
import com.talrolor.library.utils.ToastUtils;
import com.talrolor.library.utils.UnitUtils;
import com.talrolor.library.utils.permission.XPermissionUtils;
import com.talrolor.library.weight.dialog.CustomDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as the MVP view for HousingEditPresenter and as the listener for the section popup. Network
 * work goes through the inherited mPresenter, and its results come back through the overridden
 * view callbacks further down, such as getHousingInfo, getImportImage, uploadFile and the save
 * callbacks.
 */
public class HousingEditActivity extends BaseFrameActivity<HousingEditPresenter, HousingEditModel> implements HousingEditContract.View, AddressSectionsListener {

    /**
     * Room, hall and bathroom counts mirrored in tvRoomNum, tvHallNum and tvBathroomNum. They are
     * seeded from the loaded record, the minus buttons never take them below 0, and the plus
     * buttons have no upper bound. checkPushData sends the TextView text, so the text and these
     * ints must be updated together.
     */
    int roomNumber = 0;
    int hallNumber = 0;
    int bathroomNum = 0;
    //房屋首图
    RecyclerView recyclerViewMain;
    /**
     * Adapter for grid type 1, recreated by initImageMain both at setup and on every import into
     * this grid.
     */
    ImageAdapter imageMainAdapter;
    TextView mainImageTitle;

    //房源图
    RecyclerView recyclerViewHouse;
    ImageAdapter imageAdapter;
    TextView houseImageTitle;
    //位置图
    RecyclerView recyclerViewLocation;
    ImageAdapter LocationImageAdapter;
    TextView locationImageTitle;
    //其他信息adapter
    RecyclerView recyclerViewOther;
    OtherAdapter otherAdapter;

    //中间信息
    TextView tvHouseNo;
    TextView tvSection;
    EditText edit_price;
    TextView tvRoomNum;
    ImageView ivRoomNumDelete;
    ImageView ivRoomNumAdd;
    TextView tvHallNum;
    ImageView ivHallNumDelete;
    ImageView ivHallNumAdd;
    TextView tvBathroomNum;
    ImageView ivBathroomNumDelete;
    ImageView ivBathroomNumAdd;
    EditText et_building_area;
    /**
     * Single-choice option groups filled from the record's option lists in getHousingInfo.
     * getChecked() gives the chosen option or null, and checkPushData turns that into the option
     * id or an empty string.
     */
    HousingTagGroup groupHouseDirection;
    HousingTagGroup groupHouseType;
    HousingTagGroup groupElevator;
    HousingTagGroup groupFloor;
    EditText etFloorNum;
    HousingTagGroup groupDecoration;
    /**
     * Landlord name and phone are read and checked through getText() like the edit fields, even
     * though they are declared as TextViews.
     */
    TextView etName;
    TextView etPhone;
    EditText etHouseTitle;
    EditText etLocation;
    EditText etLandlord;

    //身份证
    RecyclerView recyclerViewCard;
    ImageAdapter CardImageAdapter;
    TextView cardImageTitle;
    //产权证
    RecyclerView recyclerViewProperty;
    ImageAdapter PropertyImageAdapter;
    TextView propertyImageTitle;
    /**
     * Per-grid capacities passed to each ImageAdapter and used to work out how many more images
     * the picker may return. The title strings hardcode the same numbers (1, 30, 2, 10, 10), so
     * changing a capacity means changing the matching title texts in the remove listeners,
     * onActivityResult and setImageAdapter as well.
     */
    int maxMainNum = 1;
    int maxNum = 30;
    int maxLocationNum = 2;
    int maxCardNum = 10;
    int maxPropertyNum = 10;
    // 选择本地图片
    public static final int REQUEST_MAIN_SELECT = 101;
    public static final int REQUEST_HOUSE_SELECT = 102;
    public static final int REQUEST_LOCATION_SELECT = 103;
    public static final int REQUEST_CARD_SELECT = 104;
    public static final int REQUEST_PROPERTY_SELECT = 105;
    /**
     * Submit button. getHousingInfo sets its label from the loaded record's status.
     */
    TextView tvButton;
    /**
     * Manager of the question list. checkOtherAdapter reaches the same manager through
     * recyclerViewOther.getLayoutManager() to find each row's input view.
     */
    LinearLayoutManager linearLayoutManager;
    /**
     * Chosen section. It is set from the popup, or on load from the last entry in getSections()
     * flagged as selected. checkPushData sends its id as sections_id, and when it is null no
     * sections_id is set at all.
     */
    HousingBaseEntity addressesSelect;
    /**
     * Upload progress dialog. It is built on the first upload and reused for every later one.
     * setPutDataImage dismisses it before sending the final request.
     */
    LoadingDialog loadingDialog;
    /**
     * Request body. Each checkPushData call builds it from scratch, and it is filled step by step
     * until setPutDataImage adds the image lists and hands it to the presenter.
     */
    PutHousingData putData;
    /**
     * Grid targeted by an image import (1 main, 2 house, 3 location). It is set when an import
     * button is tapped and read again in showDialog's confirm button and in getImportImage when
     * the result arrives, so it always holds the most recent tap.
     */
    int import_type;

    /**
     * Handles every click registered in setListener, dispatching on the view id.
     */
    @Override
    public void onClick(View view) {
        // Opens the section popup with housingInfo's sections. The choice returns through
        // addressListener, and housingInfo must already be loaded for this to work.
        if (view.getId() == R.id.house_section) {
            //选择区域
            new HousingAddressSectionsPopup.Builder(this).setParent(findViewById(R.id.layout)).setData(housingInfo.getSections()).setAddressListener(this).create();
        } else if (view.getId() == R.id.ivRoomNumDelete) {
            // The guard keeps the count from going below 0. Reaching 0 switches to the inactive
            // icon and disables the minus button, so it cannot be tapped again. For example, a
            // count of 1 becomes 0 and the button is disabled.
            if (roomNumber > 0) {
                roomNumber--;
            }
            if (roomNumber == 0) {
                ivRoomNumDelete.setImageResource(R.mipmap.housing_icon_delete_normal);
                ivRoomNumDelete.setEnabled(false);
            }
            tvRoomNum.setText(roomNumber + "");
        } else if (view.getId() == R.id.ivRoomNumAdd) {
            // Any increment re-enables the minus button and restores its active icon, because it
            // may have been disabled at 0.
            roomNumber++;
            tvRoomNum.setText(roomNumber + "");
            ivRoomNumDelete.setImageResource(R.mipmap.housing_icon_delete);
            ivRoomNumDelete.setEnabled(true);
        } else if (view.getId() == R.id.ivHallNumDelete) {
            // Same rule for halls as for rooms: stop at zero and disable the minus button at 0.
            if (hallNumber > 0) {
                hallNumber--;
            }
            if (hallNumber == 0) {
                ivHallNumDelete.setImageResource(R.mipmap.housing_icon_delete_normal);
                ivHallNumDelete.setEnabled(false);
            }
            tvHallNum.setText(hallNumber + "");
        } else if (view.getId() == R.id.ivHallNumAdd) {
            // Re-enables the hall minus button, as the room plus button does.
            hallNumber++;
            tvHallNum.setText(hallNumber + "");
            ivHallNumDelete.setImageResource(R.mipmap.housing_icon_delete);
            ivHallNumDelete.setEnabled(true);
        } else if (view.getId() == R.id.ivBathroomNumDelete) {
            // Same clamp-at-zero and disable behaviour for the bathroom counter.
            if (bathroomNum > 0) {
                bathroomNum--;
            }
            if (bathroomNum == 0) {
                ivBathroomNumDelete.setImageResource(R.mipmap.housing_icon_delete_normal);
                ivBathroomNumDelete.setEnabled(false);
            }
            tvBathroomNum.setText(bathroomNum + "");
        } else if (view.getId() == R.id.ivBathroomNumAdd) {
            bathroomNum++;
            tvBathroomNum.setText(bathroomNum + "");
            ivBathroomNumDelete.setImageResource(R.mipmap.housing_icon_delete);
            ivBathroomNumDelete.setEnabled(true);
        } else if (view.getId() == R.id.tvImportMain) {
            // Import into the main grid. If the grid already holds images, showDialog asks for
            // confirmation first, because the imported set replaces them. Otherwise the request
            // goes out directly. Either way the result arrives in getImportImage.
            import_type = 1;
            if (imageMainAdapter.getSize() > 0) {
                showDialog();
            } else {
                mPresenter.getImportImage(housingInfo.getQuanyu_house_identify_no(), import_type);
            }
        } else if (view.getId() == R.id.tvImportImages) {
            // Import into the house grid, with the same confirm-if-not-empty rule.
            import_type = 2;
            if (imageAdapter.getSize() > 0) {
                showDialog();
            } else {
                mPresenter.getImportImage(housingInfo.getQuanyu_house_identify_no(), import_type);
            }
        } else if (view.getId() == R.id.tvImportLocation) {
            // Import into the location grid, with the same confirm-if-not-empty rule.
            import_type = 3;
            if (LocationImageAdapter.getSize() > 0) {
                showDialog();
            } else {
                mPresenter.getImportImage(housingInfo.getQuanyu_house_identify_no(), import_type);
            }
        } else if (view.getId() == R.id.tvButton) {
            //提交审核
            pushType = 2;
            // pushType 2 makes setPutDataImage call save_landlord_house. Passing true makes every
            // required field, image grid and required question mandatory before any upload starts.
            checkPushData(true);
        }
    }

    /**
     * Held as a field so the button listeners created inside showDialog can dismiss the same
     * dialog instance.
     */
    CustomDialog dialog;

    /**
     * Confirmation shown before an import replaces existing images. The negative button only
     * closes it. The positive button shows the loading view, requests images for import_type and
     * then closes. import_type is read when the button is tapped, not when the dialog is built.
     */
    void showDialog() {
        dialog = new CustomDialog.Builder(this).setMessage("检测到已上传其他图片资源，\n加载民宿图片后将覆盖已有图片\n资源，请确认是否继续").
                setNegativeButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                }).setPositiveButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoadDialog();
                mPresenter.getImportImage(housingInfo.getQuanyu_house_identify_no(), import_type);
                dialog.dismiss();
            }
        }).create();
        dialog.show();
    }

    @Override
    public int getLayoutId() {
        return R.layout.housing_activity_edit;
    }

    /**
     * Binds every view and sets up the five image grids as 4-column grids with spacing, plus the
     * question list as a vertical list. It must run before setListener, which attaches adapters to
     * these RecyclerViews.
     */
    @Override
    public void initView() {
        initLoadingStatusViewIfNeed(findViewById(R.id.layout));
        //houseNo
        tvHouseNo = (TextView) findViewById(R.id.house_no);
        //中间数据view
        tvSection = (TextView) findViewById(R.id.house_section);
        edit_price = (EditText) findViewById(R.id.edit_price);
        tvRoomNum = (TextView) findViewById(R.id.tvRoomNum);
        ivRoomNumDelete = (ImageView) findViewById(R.id.ivRoomNumDelete);
        ivRoomNumAdd = (ImageView) findViewById(R.id.ivRoomNumAdd);

        tvHallNum = (TextView) findViewById(R.id.tvHallNum);
        ivHallNumDelete = (ImageView) findViewById(R.id.ivHallNumDelete);
        ivHallNumAdd = (ImageView) findViewById(R.id.ivHallNumAdd);

        tvBathroomNum = (TextView) findViewById(R.id.tvBathroomNum);
        ivBathroomNumDelete = (ImageView) findViewById(R.id.ivBathroomNumDelete);
        ivBathroomNumAdd = (ImageView) findViewById(R.id.ivBathroomNumAdd);

        et_building_area = (EditText) findViewById(R.id.et_building_area);
        groupHouseDirection = (HousingTagGroup) findViewById(R.id.groupHouseDirection);
        groupHouseType = (HousingTagGroup) findViewById(R.id.groupHouseType);
        groupElevator = (HousingTagGroup) findViewById(R.id.groupElevator);
        groupFloor = (HousingTagGroup) findViewById(R.id.groupFloor);
        etFloorNum = (EditText) findViewById(R.id.etFloorNum);
        groupDecoration = (HousingTagGroup) findViewById(R.id.groupDecoration);
        etName = (TextView) findViewById(R.id.etName);
        etPhone = (TextView) findViewById(R.id.etPhone);

        //房源首图
        mainImageTitle = (TextView) findViewById(R.id.mainImageTitle);
        recyclerViewMain = (RecyclerView) findViewById(R.id.recyclerViewMain);
        //房源图片
        houseImageTitle = (TextView) findViewById(R.id.houseImageTitle);
        locationImageTitle = (TextView) findViewById(R.id.locationImageTitle);
        cardImageTitle = (TextView) findViewById(R.id.cardImageTitle);
        propertyImageTitle = (TextView) findViewById(R.id.propertyImageTitle);
        recyclerViewHouse = (RecyclerView) findViewById(R.id.recyclerViewHouse);
        recyclerViewLocation = (RecyclerView) findViewById(R.id.recyclerViewLocation);
        //标题与位置简介
        etHouseTitle = (EditText) findViewById(R.id.etHouseTitle);
        etLocation = (EditText) findViewById(R.id.etLocation);
        etLandlord = (EditText) findViewById(R.id.etLandlord);

        //身份证
        recyclerViewCard = (RecyclerView) findViewById(R.id.recyclerViewCard);
        //产权证
        recyclerViewProperty = (RecyclerView) findViewById(R.id.recyclerViewProperty);

        //其他信息
        recyclerViewOther = (RecyclerView) findViewById(R.id.recyclerViewOther);

        tvButton = (TextView) findViewById(R.id.tvButton);


        //初始化recycelView
        HashMap<String, Integer> dimensMap = new HashMap<String, Integer>();
        dimensMap.put("left_decoration", UnitUtils.dip2px(this, 14));
        recyclerViewMain.addItemDecoration(new RecycleViewDivider(dimensMap));
        recyclerViewMain.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerViewHouse.addItemDecoration(new RecycleViewDivider(dimensMap));
        recyclerViewHouse.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerViewLocation.addItemDecoration(new RecycleViewDivider(dimensMap));
        recyclerViewLocation.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerViewCard.addItemDecoration(new RecycleViewDivider(dimensMap));
        recyclerViewCard.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerViewProperty.addItemDecoration(new RecycleViewDivider(dimensMap));
        recyclerViewProperty.setLayoutManager(new GridLayoutManager(this, 4));
        linearLayoutManager = new LinearLayoutManager(this);
        recyclerViewOther.setLayoutManager(linearLayoutManager);
        // The question list uses a vertical drawable divider from another module's resources
        // instead of the spacing map.
        recyclerViewOther.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL,
                com.talrolor.credentials.R.drawable.inset_recycler_decoration));
    }

    /**
     * Builds the load request from one of two sources. If the passed record has a house id, that
     * id is used. If the id is empty, the four entries of the string array extra "body" are passed
     * in order to the other constructor. It reads manageBean, so initToolsbar must have run first.
     */
    @Override
    public void initData() {
        HousingGetParam param;
        if (!TextUtils.isEmpty(manageBean.getHouse_id())) {
            param = new HousingGetParam(manageBean.getHouse_id());
        } else {
            // This branch needs the "body" extra with at least four entries. A missing extra or a
            // shorter array throws here.
            String[] body = getIntent().getStringArrayExtra("body");
            param = new HousingGetParam(body[0], body[1], body[2], body[3]);
        }
        //获取房源信息
        mPresenter.getHousingInfo(param);
    }

    /**
     * Reads the "data" extra into manageBean and picks the toolbar. Status 1 adds a save-draft
     * action. Any other status shows only the title, so drafts can be saved only for status-1
     * records.
     */
    @Override
    public void initToolsbar() {
        manageBean = (HousingManageBean) getIntent().getSerializableExtra("data");
        if (manageBean.getStatus() == 1) {
            setTitle("委托房源信息登记表", "保存草稿", getResources().getColor(R.color.Color_1DB4A3), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //保存
                    pushType = 1;
                    // pushType 1 routes the final request to save_landlord_house_draft. Passing
                    // false skips every required check, so a half-filled form can be saved.
                    // Whatever values exist are still copied and local images are still uploaded
                    // first.
                    checkPushData(false);
                }
            });
        } else {
            setTitle("委托房源信息登记表");
        }
    }

    /**
     * 1 means save a draft and 2 means submit for review. It is set just before checkPushData and
     * read in setPutDataImage only after all uploads finish.
     */
    int pushType;
    /**
     * The record passed in through the "data" extra. initData reads its house id and initToolsbar
     * reads its status.
     */
    HousingManageBean manageBean;
    /**
     * The loaded record. Only getHousingInfo sets it, while save_landlord_house_draft updates its
     * id. The section popup, imports and checkPushData all read from it.
     */
    HousingInfoEntity housingInfo;

    /**
     * Registers click listeners and creates the five image adapters. getHousingInfo adds loaded
     * images to these adapters, so this must run before the load result arrives.
     */
    @Override
    public void setListener() {
        tvSection.setOnClickListener(this);
        ivRoomNumDelete.setOnClickListener(this);
        ivRoomNumAdd.setOnClickListener(this);
        ivHallNumDelete.setOnClickListener(this);
        ivHallNumAdd.setOnClickListener(this);
        ivBathroomNumDelete.setOnClickListener(this);
        ivBathroomNumAdd.setOnClickListener(this);
        //初始化首图
        initImageMain();
        //初始化房源图
        initHouseImage();
        //初始化位置图
        initImageLocation();
        //初始化身份证
        initImageCard();
        //初始化产权证
        initImageProperty();

        findViewById(R.id.tvImportMain).setOnClickListener(this);
        findViewById(R.id.tvImportImages).setOnClickListener(this);
        findViewById(R.id.tvImportLocation).setOnClickListener(this);
        tvButton.setOnClickListener(this);

    }

    /**
     * Creates a new main-grid adapter with capacity maxMainNum and type 1, replacing any earlier
     * one along with its images. getImportImage relies on this to empty the grid before adding
     * imported images. It then wires image picking, the title refresh on removal, and a touch
     * helper.
     */
    void initImageMain() {
        imageMainAdapter = new ImageAdapter(R.layout.housing_item_image, maxMainNum, new ArrayList(), 1);
        recyclerViewMain.setAdapter(imageMainAdapter);
        //点击选择图片
        imageMainAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // Only an item with an empty path opens the picker, and tapping an existing image
                // does nothing here. The picker is limited to the free slots: with maxMainNum 1
                // and no image, 1 - 0 = 1.
                if (TextUtils.isEmpty(imageMainAdapter.getData().get(i).path)) {
                    openImageSelect(maxMainNum - imageMainAdapter.getSize(), REQUEST_MAIN_SELECT);
                }
            }
        });
        //item remove
        imageMainAdapter.setClickRemoveListener(new ImageAdapter.OnItemClickRemoveListener() {
            @Override
            public void onRemoveClick(int position) {
                // Refreshes the count in the title after a removal, against the fixed capacity of
                // 1.
                mainImageTitle.setText("房源首图(" + imageMainAdapter.getSize() + "/1）：");
            }
        });

        // SwapCallBack receives the adapter's own data list and the adapter. The ItemTouchHelper
        // attaches it to this grid so touch gestures on items reach it.
        ItemTouchHelper.Callback callback = new SwapCallBack(imageMainAdapter.getData(), imageMainAdapter, this);
        final ItemTouchHelper helper = new ItemTouchHelper(callback);
        helper.attachToRecyclerView(recyclerViewMain);
    }

    /**
     * Same setup as initImageMain for the house grid, with type 2 and capacity maxNum. import_type
     * 2 also recreates it through getImportImage.
     */
    void initHouseImage() {
        imageAdapter = new ImageAdapter(R.layout.housing_item_image, maxNum, new ArrayList(), 2);
        recyclerViewHouse.setAdapter(imageAdapter);
        //点击选择图片
        imageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                if (TextUtils.isEmpty(imageAdapter.getData().get(i).path)) {
                    // For example, with 12 images present the picker may return up to 30 - 12 = 18
                    // more.
                    openImageSelect(maxNum - imageAdapter.getSize(), REQUEST_HOUSE_SELECT);
                }
            }
        });
        //item remove
        imageAdapter.setClickRemoveListener(new ImageAdapter.OnItemClickRemoveListener() {
            @Override
            public void onRemoveClick(int position) {
                houseImageTitle.setText("房源图片(" + imageAdapter.getSize() + "/30）：");
            }
        });

        ItemTouchHelper.Callback callback = new SwapCallBack(imageAdapter.getData(), imageAdapter, this);
        final ItemTouchHelper helper = new ItemTouchHelper(callback);
        helper.attachToRecyclerView(recyclerViewHouse);
    }

    /**
     * Same setup for the location grid, with type 3 and capacity maxLocationNum. Imports recreate
     * it as well.
     */
    void initImageLocation() {
        LocationImageAdapter = new ImageAdapter(R.layout.housing_item_image, maxLocationNum, new ArrayList(), 3);
        recyclerViewLocation.setAdapter(LocationImageAdapter);
        //点击选择图片
        LocationImageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                if (TextUtils.isEmpty(LocationImageAdapter.getData().get(i).path)) {
                    // With one location image already present, 2 - 1 = 1 more may be picked.
                    openImageSelect(maxLocationNum - LocationImageAdapter.getSize(), REQUEST_LOCATION_SELECT);
                }
            }
        });
        //item remove
        LocationImageAdapter.setClickRemoveListener(new ImageAdapter.OnItemClickRemoveListener() {
            @Override
            public void onRemoveClick(int position) {
                locationImageTitle.setText("房源位置图(" + LocationImageAdapter.getSize() + "/2）：");
            }
        });

        ItemTouchHelper.Callback callback = new SwapCallBack(LocationImageAdapter.getData(), LocationImageAdapter, this);
        final ItemTouchHelper helper = new ItemTouchHelper(callback);
        helper.attachToRecyclerView(recyclerViewLocation);
    }

    /**
     * Same setup for the ID card grid, with type 4 and capacity maxCardNum. This grid has no
     * import path, so it is created only once.
     */
    void initImageCard() {
        CardImageAdapter = new ImageAdapter(R.layout.housing_item_image, maxCardNum, new ArrayList(), 4);
        recyclerViewCard.setAdapter(CardImageAdapter);
        //点击选择图片
        CardImageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                if (TextUtils.isEmpty(CardImageAdapter.getData().get(i).path)) {
                    openImageSelect(maxCardNum - CardImageAdapter.getSize(), REQUEST_CARD_SELECT);
                }
            }
        });
        //item remove
        CardImageAdapter.setClickRemoveListener(new ImageAdapter.OnItemClickRemoveListener() {
            @Override
            public void onRemoveClick(int position) {
                cardImageTitle.setText("上传身份证(" + CardImageAdapter.getSize() + "/10）：");
            }
        });

        ItemTouchHelper.Callback callback = new SwapCallBack(CardImageAdapter.getData(), CardImageAdapter, this);
        final ItemTouchHelper helper = new ItemTouchHelper(callback);
        helper.attachToRecyclerView(recyclerViewCard);
    }

    /**
     * Same setup for the property certificate grid, with type 5 and capacity maxPropertyNum. It is
     * also created only once.
     */
    void initImageProperty() {
        PropertyImageAdapter = new ImageAdapter(R.layout.housing_item_image, maxPropertyNum, new ArrayList(), 5);
        recyclerViewProperty.setAdapter(PropertyImageAdapter);
        //点击选择图片
        PropertyImageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                if (TextUtils.isEmpty(PropertyImageAdapter.getData().get(i).path)) {
                    openImageSelect(maxPropertyNum - PropertyImageAdapter.getSize(), REQUEST_PROPERTY_SELECT);
                }
            }
        });
        //item remove
        PropertyImageAdapter.setClickRemoveListener(new ImageAdapter.OnItemClickRemoveListener() {
            @Override
            public void onRemoveClick(int position) {
                propertyImageTitle.setText("上传产权证(" + PropertyImageAdapter.getData().size() + "/10）：");
            }
        });

        ItemTouchHelper.Callback callback = new SwapCallBack(PropertyImageAdapter.getData(), PropertyImageAdapter, this);
        final ItemTouchHelper helper = new ItemTouchHelper(callback);
        helper.attachToRecyclerView(recyclerViewProperty);
    }

    /**
     * 调用本地相册
     */
    void openImageSelect(int count, int code) {
        // Opens the Matisse picker only when camera permission is already held. Otherwise it
        // requests the permission and returns, and since the grant callback is empty, the user has
        // to tap the slot again after granting. count caps how many images may be picked, and code
        // comes back as requestCode in onActivityResult.
        if (PermissionsUtils.haveCameraPermissions(this)) {
            Matisse instance = Matisse.from(this);
            // Picker setup: images only, numbered selection, no camera capture, portrait only,
            // thumbnails at 0.85 scale loaded through Glide, original-size toggle off, and the
            // toolbar hides on a single tap.
            instance.choose(MimeType.ofImage(), false)
                    .countable(true)
                    .capture(false)
                    .captureStrategy(new CaptureStrategy(true, "com.cylato.fileprovider", "talrolor"))
                    .maxSelectable(count)
                    .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                    .thumbnailScale(0.85f)
                    .imageEngine(new GlideEngine())
                    .showSingleMediaType(true)
                    .originalEnable(false)
                    .autoHideToolbarOnSingleTap(true)
                    .forResult(code);
        } else {
            XPermissionUtils.requestPermissions(this, 0, PermissionsUtils.CAMERA_PERMISSION,
                    new XPermissionUtils.OnPermissionListener() {
                        @Override
                        public void onPermissionGranted() {
                        }

                        @Override
                        public void onPermissionDenied(String[] deniedPermissions, boolean alwaysDenied) {
                            // Only a permanent denial shows a toast. A one-time denial stays
                            // silent.
                            if (alwaysDenied) {
                                ToastUtils.showToast("权限被禁止，无法选择本地图片");
                            }
                        }
                    });
        }
    }

    /**
     * Wraps each returned path in a HousingImageItem and appends the batch to the grid that
     * matches requestCode, then refreshes that grid's title count. Cancelled results and a null
     * intent are ignored. An unmatched request code builds the list but adds it nowhere.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            List<String> pathResultList = Matisse.obtainPathResult(data);
            if (pathResultList != null) {
                List<HousingImageItem> imageItemArrayList = new ArrayList<HousingImageItem>();
                HousingImageItem imageItem;
                for (String path : pathResultList) {
                    imageItem = new HousingImageItem();
                    imageItem.path = path;
                    imageItemArrayList.add(imageItem);
                }
                switch (requestCode) {
                    case REQUEST_MAIN_SELECT:
                        // Logs the picked batch for the main grid only.
                        LogUtils.e(TAG, "imageItemArrayList=" + imageItemArrayList.toString());
                        imageMainAdapter.addAll(imageItemArrayList);
                        mainImageTitle.setText("房源首图(" + imageMainAdapter.getSize() + "/1）：");
                        break;
                    case REQUEST_HOUSE_SELECT:
                        imageAdapter.addAll(imageItemArrayList);
                        houseImageTitle.setText("房源图片(" + imageAdapter.getSize() + "/30）：");
                        break;
                    case REQUEST_LOCATION_SELECT:
                        LocationImageAdapter.addAll(imageItemArrayList);
                        locationImageTitle.setText("房源位置图(" + LocationImageAdapter.getSize() + "/2）：");
                        break;
                    case REQUEST_CARD_SELECT:
                        CardImageAdapter.addAll(imageItemArrayList);
                        cardImageTitle.setText("上传身份证(" + CardImageAdapter.getSize() + "/10）：");
                        break;
                    case REQUEST_PROPERTY_SELECT:
                        PropertyImageAdapter.addAll(imageItemArrayList);
                        propertyImageTitle.setText("上传产权证(" + PropertyImageAdapter.getSize() + "/10）：");
                        break;
                }
            }
        }
    }


    /**
     * Passes the result to XPermissionUtils so the listener registered in openImageSelect is
     * called. Any exception from either call is caught and printed, so a failure here does not
     * close the screen.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        try {
            XPermissionUtils.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Popup callback. It stores the section for checkPushData and shows its name. tvSection's text
     * is what the required-section check reads.
     */
    @Override
    public void addressListener(HousingBaseEntity entity) {
        addressesSelect = entity;
        tvSection.setText(entity.getName());
    }

    /**
     * Fills the whole form from the loaded record. Status 1 labels the button "submit and pay",
     * and any other status "submit changes". Each option list carries its own selected flags, so
     * the record decides which options start checked. Image grids are appended to, not replaced.
     */
    @Override
    public void getHousingInfo(HousingInfoEntity data) {
        // Switches the page from the loading state to the loaded state before the fields are
        // filled.
        showLoadSuccess();
        housingInfo = data;
        if (data.getStatus() == 1) {
            tvButton.setText("提交审核并支付委托费用");
        } else {
            tvButton.setText("提交修改");
        }
        //设置物业ID
        if (!TextUtils.isEmpty(data.getQuanyu_house_identify_no())) {
            tvHouseNo.setText(data.getQuanyu_house_identify_no());
        }
        //行政区域
        List<HousingBaseEntity> sections = data.getSections();
        HousingBaseEntity entity = null;
        // If several sections are flagged as selected, the last one wins, because the loop keeps
        // going after a match. A null list leaves the section empty.
        if (sections != null) {
            for (HousingBaseEntity baseEntity : data.getSections()) {
                if (baseEntity.getIs_selected()) {
                    entity = baseEntity;
                }
            }
        }
        if (entity != null) {
            addressesSelect = entity;
            tvSection.setText(entity.getName());
        }

        //期望售价
        if (!TextUtils.isEmpty(data.getLandlord_price()) && !"0".equals(data.getLandlord_price())) {
            edit_price.setText(data.getLandlord_price());
        }
        //户型
        List<BaseEntity> houseTypes = new ArrayList<>();
        // Unlike sections, this list and the four other option lists are iterated without a null
        // check, so the record must carry all of them.
        for (HousingBaseEntity entity1 : data.getHouse_shape()) {
            BaseEntity baseEntity = new BaseEntity(entity1.getId(), entity1.getName());
            baseEntity.setSelect(entity1.getIs_selected());
            houseTypes.add(baseEntity);
        }
        groupHouseType.setTags(houseTypes);
        //房间数量
        roomNumber = data.getRoom_num();
        tvRoomNum.setText("" + roomNumber);
        if (roomNumber == 0) {
            ivRoomNumDelete.setImageResource(R.mipmap.housing_icon_delete_normal);
            ivRoomNumDelete.setEnabled(false);
        }
        //客厅数量
        hallNumber = data.getRoom_hall_num();
        tvHallNum.setText(hallNumber + "");
        if (hallNumber == 0) {
            ivHallNumDelete.setImageResource(R.mipmap.housing_icon_delete_normal);
            ivHallNumDelete.setEnabled(false);
        }
        //卫生间数量
        bathroomNum = data.getRoom_bathroom_num();
        tvBathroomNum.setText(bathroomNum + "");
        if (bathroomNum == 0) {
            ivBathroomNumDelete.setImageResource(R.mipmap.housing_icon_delete_normal);
            ivBathroomNumDelete.setEnabled(false);
        }
        //建筑面积
        if (!TextUtils.isEmpty(data.getBuilding_area()) && Double.parseDouble(data.getBuilding_area()) != 0) {
            et_building_area.setText("" + data.getBuilding_area());
        }
        //朝向
        List<BaseEntity> directions = new ArrayList<>();
        for (HousingBaseEntity direction : data.getRoom_direction()) {
            BaseEntity baseEntity = new BaseEntity(direction.getId(), direction.getName());
            baseEntity.setSelect(direction.getIs_selected());
            directions.add(baseEntity);
        }
        groupHouseDirection.setTags(directions);
        //电梯
        List<BaseEntity> elevators = new ArrayList<>();
        for (HousingBaseEntity elevator : data.getHouse_elevator()) {
            BaseEntity baseEntity = new BaseEntity(elevator.getId(), elevator.getName());
            baseEntity.setSelect(elevator.getIs_selected());
            elevators.add(baseEntity);
        }
        groupElevator.setTags(elevators);
        //楼层
        List<BaseEntity> floors = new ArrayList<>();
        for (HousingBaseEntity floor : data.getFloor_num_zh()) {
            BaseEntity baseEntity = new BaseEntity(floor.getId(), floor.getName());
            baseEntity.setSelect(floor.getIs_selected());
            floors.add(baseEntity);
        }
        groupFloor.setTags(floors);


        //装修
        List<BaseEntity> decorations = new ArrayList<>();
        for (HousingBaseEntity floor : data.getHouse_decoration()) {
            BaseEntity baseEntity = new BaseEntity(floor.getId(), floor.getName());
            baseEntity.setSelect(floor.getIs_selected());
            decorations.add(baseEntity);
        }
        groupDecoration.setTags(decorations);


        //总楼层
        if (!TextUtils.isEmpty(data.getMain_floor_num()) && !"0".equals(data.getMain_floor_num())) {
            etFloorNum.setText("" + data.getMain_floor_num());
        }

        //业主姓名
        if (!TextUtils.isEmpty(data.getLandlord_name())) {
            etName.setText(data.getLandlord_name());
        }
        //业主电话
        if (!TextUtils.isEmpty(data.getLandlord_phone())) {
            etPhone.setText(data.getLandlord_phone());
        }

        //房源首图
        if (data.getHouse_main_img() != null && data.getHouse_main_img().size() > 0) {
            setImageAdapter(data.getHouse_main_img(), 1);
        }
        //房源图
        if (data.getHouse_imgs() != null && data.getHouse_imgs().size() > 0) {
            setImageAdapter(data.getHouse_imgs(), 2);
        }
        //房源标题
        if (!TextUtils.isEmpty(data.getHouse_title())) {
            etHouseTitle.setText(data.getHouse_title());
        }
        //房源位置图
        if (data.getHouse_location_img() != null && data.getHouse_location_img().size() > 0) {
            setImageAdapter(data.getHouse_location_img(), 3);
        }
        //房源位置简介
        if (!TextUtils.isEmpty(data.getHouse_location_brife())) {
            etLocation.setText(data.getHouse_location_brife());
        }
        //房源业主简介
        if (!TextUtils.isEmpty(data.getHouse_landlord_brief())) {
            etLandlord.setText(data.getHouse_landlord_brief());
        }
        //身份证
        if (data.getLandlord_id_img() != null && data.getLandlord_id_img().size() > 0) {
            setImageAdapter(data.getLandlord_id_img(), 4);
        }
        //产权证
        if (data.getHouse_property_img() != null && data.getHouse_property_img().size() > 0) {
            setImageAdapter(data.getHouse_property_img(), 5);
        }
        //其他问题
        if (data.getOther_question() != null && data.getOther_question().size() > 0) {
            findViewById(R.id.view_line).setVisibility(View.VISIBLE);
            otherAdapter = new OtherAdapter(R.layout.housing_item_question, data.getOther_question());
            recyclerViewOther.setAdapter(otherAdapter);
        }
    }

    /**
     * 进页面和导入图片时设置图片
     */
    void setImageAdapter(List<String> list, int type) {
        // Wraps each URL or path in a HousingImageItem and appends the batch to grid type 1 to 5,
        // then refreshes that grid's title count. It appends rather than replaces, so a caller
        // that wants to clear a grid must recreate the adapter first, as getImportImage does. Any
        // other type value changes nothing.
        List<HousingImageItem> imageItemArrayList = new ArrayList<HousingImageItem>();
        HousingImageItem imageItem;
        for (String path : list) {
            imageItem = new HousingImageItem();
            imageItem.path = path;
            imageItemArrayList.add(imageItem);
        }
        switch (type) {
            case 1:
                imageMainAdapter.addAll(imageItemArrayList);
                mainImageTitle.setText("房源首图(" + imageMainAdapter.getSize() + "/1）：");
                break;
            case 2:
                imageAdapter.addAll(imageItemArrayList);
                houseImageTitle.setText("房源图片(" + imageAdapter.getSize() + "/30）：");
                break;
            case 3:
                LocationImageAdapter.addAll(imageItemArrayList);
                locationImageTitle.setText("房源位置图(" + LocationImageAdapter.getSize() + "/2）：");
                break;
            case 4:
                CardImageAdapter.addAll(imageItemArrayList);
                cardImageTitle.setText("上传身份证(" + CardImageAdapter.getSize() + "/10）：");
                break;
            case 5:
                PropertyImageAdapter.addAll(imageItemArrayList);
                propertyImageTitle.setText("上传产权证(" + PropertyImageAdapter.getSize() + "/10）：");
                break;
        }
    }

    /**
     * 获取一键导入图片
     */
    @Override
    public void getImportImage(List<String> urls) {
        // A null or empty result only shows a toast and leaves the target grid unchanged.
        if (urls == null || urls.size() == 0) {
            ToastUtils.showToast("没有获取到对应房源民宿图片");
            return;
        }
        // The target grid's init method builds a new adapter, which drops the existing images, and
        // then the imported URLs are added. Only types 1 to 3 can be imported, so other values do
        // nothing.
        switch (import_type) {
            case 1:
                initImageMain();
                setImageAdapter(urls, 1);
                break;
            case 2:
                initHouseImage();
                setImageAdapter(urls, 2);
                break;
            case 3:
                initImageLocation();
                setImageAdapter(urls, 3);
                break;
        }
    }


    /**
     * The presenter's loading hook maps to the base class's loading status view. hideLoading is
     * empty, so that view changes only through showLoadSuccess in getHousingInfo or showLoadFailed
     * in toastShort.
     */
    @Override
    public void showLoading() {
        showLoadSir();
    }

    @Override
    public void hideLoading() {

    }

    /**
     * Besides the toast, this switches the page to the load-failed state. toastLong only shows the
     * toast.
     */
    @Override
    public void toastShort(String toast) {
        ToastUtils.showToast(toast);
        showLoadFailed();
    }

    @Override
    public void toastLong(String toast) {
        ToastUtils.showToast(toast);
    }

    /**
     * 校验并提交数据
     */
    void checkPushData(boolean showToast) {
        // Starts a new request body from housingInfo's id and region, so housingInfo must be
        // loaded. Fields are copied in form order. With showToast true, the first missing value
        // shows a toast and returns, so one problem is reported per tap and nothing is uploaded.
        // With showToast false, every check is skipped.
        putData = new PutHousingData(housingInfo.getHouse_id(), housingInfo.getRegion_code());
        putData.setRegion_code_zh(housingInfo.getRegion_code_zh());
        putData.setQuanyu_house_identify_no(housingInfo.getQuanyu_house_identify_no());
        //行政区域
        String section = tvSection.getText().toString();
        if (showToast && TextUtils.isEmpty(section)) {
            ToastUtils.showToast("请选择房产区域");
            return;
        }
        //  sections_id  ID string
        if (addressesSelect != null) {
            putData.setSections_id(addressesSelect.getId());
        }
        //期望售价 landlord_price
        String price = edit_price.getText().toString();
        // The price must be non-empty and nonzero, so "0" and "0.00" both count as missing. It is
        // parsed only for this test, and the raw text is what gets sent. With showToast false it
        // is never parsed.
        if (showToast && (TextUtils.isEmpty(price) || (!TextUtils.isEmpty(price) && Double.parseDouble(price) == 0))) {
            ToastUtils.showToast("请填写期望售价");
            return;
        }
        putData.setLandlord_price(price);
        //户型 house_shape_id
        BaseEntity houseType = groupHouseType.getChecked();
        if (showToast && houseType == null) {
            ToastUtils.showToast("请选择房型");
            return;
        }
        // When no option is checked, an empty string is sent instead of leaving the id unset. The
        // same applies to direction, elevator, floor and decoration below.
        if (houseType == null) {
            putData.setHouse_shape_id("");
        } else {
            putData.setHouse_shape_id(houseType.getId());
        }
        //房间 room_num
        String roomnum = tvRoomNum.getText().toString();
        putData.setRoom_num(roomnum);
        //客厅 room_hall_num
        String hall_num = tvHallNum.getText().toString();
        putData.setRoom_hall_num(hall_num);
        //卫生间
        String bathroom = tvBathroomNum.getText().toString();
        putData.setRoom_bathroom_num(bathroom);
        //建面 building_area
        String building_area = et_building_area.getText().toString();
        // The building area follows the same non-empty, nonzero rule as the price.
        if (showToast && (TextUtils.isEmpty(building_area) || (!TextUtils.isEmpty(building_area) && Double.parseDouble(building_area) == 0))) {
            ToastUtils.showToast("请填写建筑面积");
            return;
        }
        putData.setBuilding_area(building_area);
        //朝向
        BaseEntity floor = groupHouseDirection.getChecked();
        if (showToast && floor == null) {
            ToastUtils.showToast("请选择朝向");
            return;
        }
        if (floor == null) {
            putData.setRoom_direction_id("");
        } else {
            putData.setRoom_direction_id(floor.getId());
        }

        //电梯
        BaseEntity elevatorFloor = groupElevator.getChecked();
        if (showToast && elevatorFloor == null) {
            ToastUtils.showToast("请选择电梯");
            return;
        }
        if (elevatorFloor == null) {
            putData.setHouse_elevator_id("");
        } else {
            putData.setHouse_elevator_id(elevatorFloor.getId());
        }

        //楼层
        BaseEntity floorBase = groupFloor.getChecked();
        if (showToast && floorBase == null) {
            ToastUtils.showToast("请选择楼层");
            return;
        }
        if (floorBase == null) {
            putData.setFloor_num_id("");
        } else {
            putData.setFloor_num_id(floorBase.getId());
        }
        //总楼层 main_floor_num
        String mainFloorNum = etFloorNum.getText().toString();
        // Total floors is checked only for being empty, so "0" passes, unlike the price and area.
        if (showToast && TextUtils.isEmpty(mainFloorNum)) {
            ToastUtils.showToast("请填写总楼层");
            return;
        }
        putData.setMain_floor_num(mainFloorNum);
        //装修 house_decoration_id
        BaseEntity houseDecoration = groupDecoration.getChecked();
        if (showToast && houseDecoration == null) {
            ToastUtils.showToast("请选择装修");
            return;
        }
        if (houseDecoration == null) {
            putData.setHouse_decoration_id("");
        } else {
            putData.setHouse_decoration_id(houseDecoration.getId());
        }

        //业主姓名landlord_name
        String landlord_name = etName.getText().toString();
        if (showToast && TextUtils.isEmpty(landlord_name)) {
            ToastUtils.showToast("请填写业主姓名");
            return;
        }
        putData.setLandlord_name(landlord_name);
        //业主电话landlord_phone
        String landlord_phone = etPhone.getText().toString();
        if (showToast && TextUtils.isEmpty(landlord_phone)) {
            ToastUtils.showToast("请填写业主电话号码");
            return;
        }
        putData.setLandlord_phone(landlord_phone);

        //房源首图
        if (showToast && imageMainAdapter.getSize() == 0) {
            ToastUtils.showToast("请选择房源首图");
            return;
        }
        //房源图
        if (showToast && imageAdapter.getSize() == 0) {
            ToastUtils.showToast("请选择房源图片");
            return;
        }
        //房源标题 house_title
        String housetitle = etHouseTitle.getText().toString();
        if (showToast && TextUtils.isEmpty(housetitle)) {
            ToastUtils.showToast("请填写房源标题");
            return;
        }
        putData.setHouse_title(housetitle);
        //房源位置简介 house_location_brife
        String location = etLocation.getText().toString();
        if (showToast && TextUtils.isEmpty(location)) {
            ToastUtils.showToast("请填写房源位置简介");
            return;
        }
        putData.setHouse_location_brife(location);
        //房源业主简介 house_landlord_brief
        String landlord = etLandlord.getText().toString();
        if (showToast && TextUtils.isEmpty(landlord)) {
            ToastUtils.showToast("请填写房源业主简介");
            return;
        }
        putData.setHouse_landlord_brief(landlord);
        //房源位置图
        if (showToast && LocationImageAdapter.getSize() == 0) {
            ToastUtils.showToast("请选择房源位置图");
            return;
        }
        //身份证
        if (showToast && CardImageAdapter.getSize() == 0) {
            ToastUtils.showToast("请上传身份证");
            return;
        }
        //产权证
        if (showToast && PropertyImageAdapter.getSize() == 0) {
            ToastUtils.showToast("请上传产权证");
            return;
        }

        //其他问题
        if (otherAdapter != null) {
            List<QuestionBean> questionBeans = otherAdapter.getData();
            if (questionBeans != null && questionBeans.size() > 0) {
                if (!checkOtherAdapter(showToast)) {
                    return;
                }
            }
        }
        // Starts the upload chain. The request itself is sent only once pushImage finds no local
        // image left.
        pushImage();
    }

    /**
     * Turns each question into a QuestionBeanPut, in list order, and stores the list in putData.
     * When showToast is true, it returns false at the first required question left unanswered.
     * Answers are read from each row's view, looked up by position through the layout manager, so
     * each question's row view must be present.
     */
    boolean checkOtherAdapter(boolean showToast) {
        List<QuestionBean> questionBeans = otherAdapter.getData();
        List<PutHousingData.QuestionBeanPut> list = new ArrayList<>();
        for (int i = 0; i < questionBeans.size(); i++) {
            QuestionBean questionBean = questionBeans.get(i);
            PutHousingData.QuestionBeanPut bean = new PutHousingData.QuestionBeanPut(questionBean.getId(), questionBean.getTitle(), questionBean.getType(), questionBean.getIsRequiredInt());
            // Type 1 reads free text, type 2 one checked option and type 3 all checked options.
            // Any other type is added with no answer set.
            if (questionBean.getType() == 1) {
                //文本，
                View view = recyclerViewOther.getLayoutManager().findViewByPosition(i);
                EditText editText = (EditText) view.findViewById(R.id.editText);
                // The text is trimmed, so input made only of spaces counts as empty for the
                // required check and is sent as an empty string.
                String answer = editText.getText().toString().trim();
                //必填
                if (questionBean.getIsRequired() && showToast && TextUtils.isEmpty(answer)) {
                    ToastUtils.showShort("请填写" + questionBean.getTitle());
                    return false;
                }
                bean.setInput_val(answer);
            } else if (questionBean.getType() == 2) {
                //单选
                View view = recyclerViewOther.getLayoutManager().findViewByPosition(i);
                HousingTagGroup tagGroup = (HousingTagGroup) view.findViewById(R.id.tagGroup);
                //必填
                int index = tagGroup.getCheckedTagIndex();
                if (showToast && questionBean.getIsRequired() && index < 0) {
                    ToastUtils.showShort("请选择" + questionBean.getTitle());
                    return false;
                }
                List<String> answers = new ArrayList<>();
                if (index >= 0) {
                    // Appending "" turns the option id into a string, whatever type getId()
                    // returns.
                    answers.add(tagGroup.getChecked().getId() + "");
                }
                bean.setOptionValues(answers);

            } else if (questionBean.getType() == 3) {
                //多选
                View view = recyclerViewOther.getLayoutManager().findViewByPosition(i);
                HousingTagGroup tagGroup = (HousingTagGroup) view.findViewById(R.id.tagGroup);
                List<BaseEntity> baseEntities = tagGroup.getCheckedList();
                //必填
                if (showToast && questionBean.getIsRequired() && baseEntities.size() == 0) {
                    ToastUtils.showShort("请选择" + questionBean.getTitle());
                    return false;
                }
                List<String> answers = new ArrayList<>();
                // Every checked option's id goes into the list in the order getCheckedList()
                // returns them. No choice gives an empty list.
                for (BaseEntity school : baseEntities) {
                    answers.add(school.getId() + "");
                }
                bean.setOptionValues(answers);
            }
            list.add(bean);
        }
        putData.setOther_question(list);
        return true;
    }

    /**
     * 上传图片结束后设置图片地址,继续上传下一张
     */
    @Override
    public void uploadFile(UpLoadEntity entity, int type, int i) {
        // Upload callback. It replaces the local path at index i of grid type with the returned
        // URL, then calls pushImage, which treats paths containing "http" as uploaded and moves on
        // to the next local one. The loop pushImage, upLoadFile, uploadFile, pushImage repeats
        // until no local path is left.
        switch (type) {
            case 1:
                HousingImageItem mainImage = imageMainAdapter.getData().get(i);
                mainImage.path = entity.getUrl();
                break;
            case 2:
                HousingImageItem houseImage = imageAdapter.getData().get(i);
                houseImage.path = entity.getUrl();
                break;
            case 3:
                HousingImageItem locationImage = LocationImageAdapter.getData().get(i);
                locationImage.path = entity.getUrl();
                break;
            case 4:
                HousingImageItem cardImage = CardImageAdapter.getData().get(i);
                cardImage.path = entity.getUrl();
                break;
            case 5:
                HousingImageItem propertyImage = PropertyImageAdapter.getData().get(i);
                propertyImage.path = entity.getUrl();
                break;
        }
        pushImage();

    }

    /**
     * An upload failure ends the chain here: no further upload starts and no request is sent.
     * Items already uploaded keep their URLs, so a later save or submit tap uploads only the
     * images that are still local.
     */
    @Override
    public void uploadFileFail(String toast) {

    }

    /**
     * 保存草稿成功
     */
    @Override
    public void save_landlord_house_draft(String data) {
        // Stores the returned id in housingInfo, so the next checkPushData builds putData with it.
        // It also posts HOUSING_REFRESH over EventBus to any subscribers. The screen stays open
        // for further edits.
        ToastUtils.showToast("保存成功");
        housingInfo.setHouse_id(data);
        EventBus.getDefault().post(new MessageEvent(EventCode.HOUSING_REFRESH));
    }

    @Override
    public void save_landlord_house_draft_fail(String message) {
        // An empty message falls back to a generic "save failed" text.
        if (TextUtils.isEmpty(message)) {
            ToastUtils.showToast("保存失败");
        } else {
            ToastUtils.showToast(message);
        }
    }

    /**
     * 提交审核成功
     */
    @Override
    public void save_landlord_house(HousingSaveBean data) {
        //通知刷新
        EventBus.getDefault().post(new MessageEvent(EventCode.HOUSING_REFRESH));
        // Passes the returned HousingSaveBean to HousingWebActivity under the key "data", then
        // closes this screen, so going back does not return to the submitted form.
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", data);
        IntentUtils.showIntent(this, HousingWebActivity.class,bundle);
        finish();
    }

    @Override
    public void save_landlord_house_fail(String message) {
        // An empty message falls back to a generic "submit failed" text.
        if (TextUtils.isEmpty(message)) {
            ToastUtils.showToast("提交失败");
        } else {
            ToastUtils.showToast(message);
        }
    }

    /**
     * 上传图片
     */
    void pushImage() {
        //房源首图
        List<HousingImageItem> items = imageMainAdapter.getData();
        // Finds the first image, across the grids in fixed order (main, house, location, ID card,
        // property), whose path is non-empty and has no "http". It starts that upload, shows
        // progress and returns, and uploadFile calls back here for the next one. For example, two
        // local house images and one local card upload as house 0, house 1, card 0, then the code
        // falls through to setPutDataImage.
        if (items != null && items.size() > 0) {
            for (int i = 0; i < items.size(); i++) {
                if (!TextUtils.isEmpty(items.get(i).path) && !items.get(i).path.contains("http")) {
                    mPresenter.upLoadFile(this, items.get(i).path, 1, imageMainAdapter, i);
                    // The dialog gets the grid type, the zero-based index of the image being
                    // uploaded and the grid's getSize() as the total.
                    showPushDialog(1, i, imageMainAdapter.getSize());
                    return;
                }
            }
        }
        //房源图片
        items = imageAdapter.getData();
        if (items != null && items.size() > 0) {
            for (int i = 0; i < items.size(); i++) {
                if (!TextUtils.isEmpty(items.get(i).path) && !items.get(i).path.contains("http")) {
                    mPresenter.upLoadFile(this, items.get(i).path, 2, imageAdapter, i);
                    showPushDialog(2, i, imageAdapter.getSize());
                    return;

                }
            }
        }
        //位置图片
        items = LocationImageAdapter.getData();
        if (items != null && items.size() > 0) {
            for (int i = 0; i < items.size(); i++) {
                if (!TextUtils.isEmpty(items.get(i).path) && !items.get(i).path.contains("http")) {
                    mPresenter.upLoadFile(this, items.get(i).path, 3, LocationImageAdapter, i);
                    showPushDialog(3, i, LocationImageAdapter.getSize());
                    return;
                }
            }
        }
        //身份证
        items = CardImageAdapter.getData();
        if (items != null && items.size() > 0) {
            for (int i = 0; i < items.size(); i++) {
                if (!TextUtils.isEmpty(items.get(i).path) && !items.get(i).path.contains("http")) {
                    mPresenter.upLoadFile(this, items.get(i).path, 4, CardImageAdapter, i);
                    showPushDialog(4, i, CardImageAdapter.getSize());
                    return;
                }
            }
        }
        //产权证
        items = PropertyImageAdapter.getData();
        if (items != null && items.size() > 0) {
            for (int i = 0; i < items.size(); i++) {
                if (!TextUtils.isEmpty(items.get(i).path) && !items.get(i).path.contains("http")) {
                    mPresenter.upLoadFile(this, items.get(i).path, 5, PropertyImageAdapter, i);
                    showPushDialog(5, i, PropertyImageAdapter.getSize());
                    return;
                }
            }
        }
        //都上传完毕后,提交图片路径
        setPutDataImage();
    }

    /**
     * 设置图片地址并提交
     */
    void setPutDataImage() {
        // Collects the non-empty paths of each grid, in list order, into putData and skips
        // empty-path items, so after pushImage each list holds remote URLs only. It then closes
        // the progress dialog and sends either the draft (pushType 1) or the review request (any
        // other value). The outcome returns through the matching save callback or its fail
        // variant.
        List<String> mainImages = new ArrayList<>();
        if (imageMainAdapter.getData() != null && imageMainAdapter.getSize() > 0) {
            for (HousingImageItem item : imageMainAdapter.getData()) {
                if (!TextUtils.isEmpty(item.path)) {
                    mainImages.add(item.path);
                }
            }
        }
        putData.setHouse_main_img(mainImages);
        List<String> houseImages = new ArrayList<>();
        if (imageAdapter.getData() != null && imageAdapter.getSize() > 0) {
            for (HousingImageItem item : imageAdapter.getData()) {
                if (!TextUtils.isEmpty(item.path)) {
                    houseImages.add(item.path);
                }
            }
        }
        putData.setHouse_imgs(houseImages);

        List<String> locationImages = new ArrayList<>();
        if (LocationImageAdapter.getData() != null && LocationImageAdapter.getSize() > 0) {
            for (HousingImageItem item : LocationImageAdapter.getData()) {
                if (!TextUtils.isEmpty(item.path)) {
                    locationImages.add(item.path);
                }
            }
        }
        putData.setHouse_location_img(locationImages);

        List<String> cardImages = new ArrayList<>();
        if (CardImageAdapter.getData() != null && CardImageAdapter.getSize() > 0) {
            for (HousingImageItem item : CardImageAdapter.getData()) {
                if (!TextUtils.isEmpty(item.path)) {
                    cardImages.add(item.path);
                }
            }
        }
        putData.setLandlord_id_img(cardImages);

        List<String> propertyImages = new ArrayList<>();
        if (PropertyImageAdapter.getData() != null && PropertyImageAdapter.getSize() > 0) {
            for (HousingImageItem item : PropertyImageAdapter.getData()) {
                if (!TextUtils.isEmpty(item.path)) {
                    propertyImages.add(item.path);
                }
            }
        }
        putData.setHouse_property_img(propertyImages);
        // The dialog exists only if at least one upload happened during this or an earlier
        // submission.
        if (loadingDialog != null && loadingDialog.isShowing())
            loadingDialog.dismiss();
        //提交数据
        if (pushType == 1) {
            //保存草稿
            mPresenter.save_landlord_house_draft(putData);
        } else {
            //提交审核
            mPresenter.save_landlord_house(putData);
        }
    }

    /**
     * Picks a progress label for the grid type, and an unknown type leaves it empty. The dialog is
     * built once, on the first call, with the label followed by "i/total", for example "0/3". That
     * call and every later one then set the message to the label alone and show the dialog.
     */
    void showPushDialog(int type, int i, int total) {
        String string = "";
        switch (type) {
            case 1:
                string = "房源首图上传中...";
                break;
            case 2:
                string = "房源图上传中...";
                break;
            case 3:
                string = "房源位置图上传中...";
                break;
            case 4:
                string = "身份证上传中...";
                break;
            case 5:
                string = "产权证上传中...";
                break;
        }
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog.Builder(this).setMessage(string + i + "/" + total).create();
        }
        loadingDialog.setMessage(string);
        loadingDialog.show();
    }

    /**
     * gone, inVisible and visible are overridden hooks left empty, so nothing on this screen
     * reacts to them.
     */
    @Override
    public void gone(boolean z, View view) {

    }

    @Override
    public void inVisible(View view) {

    }

    @Override
    public void visible(boolean z, View view) {

    }

}
