/*
 * Shows a paged list of venues filtered by a category and a region, loaded through the presenter
 * together with the device location. Loading starts in two parts: initData asks the presenter for
 * the category/region tree while onStart starts a location request, and whichever finishes second
 * calls getData, which then asks for page 1. The typeBean and isFinishLoc fields are the two flags
 * that gate this. The two filter buttons share one popup; a choice there rewrites the filter ids,
 * posts a VENUE_SEARCH event with the new filter and reloads from page 1, while pull-to-refresh
 * locates again and load-more asks for the next page with the last coordinates.
 */
package com.talrolor.venue.activity.classify;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talrolor.talrolor_playfreely.R;
import com.talrolor.bus.ui.index.BusIndexActivity;
import com.talrolor.library.arounter.ARouterUtils;
import com.talrolor.library.base.app.LibApplication;
import com.talrolor.library.base.mvpframe.base.BaseFrameFragment;
import com.talrolor.library.constant.IntentBean;
import com.talrolor.library.eventbus.EventCode;
import com.talrolor.library.eventbus.MessageEvent;
import com.talrolor.library.model.VenueClassifyBean;
import com.talrolor.library.model.VenueEntity;
import com.talrolor.library.model.VenueSearchBean;
import com.talrolor.library.model.VenueTypeBean;
import com.talrolor.library.services.LocationService;
import com.talrolor.library.utils.AppManager;
import com.talrolor.library.utils.PermissionsUtils;
import com.talrolor.library.utils.ToastUtils;
import com.talrolor.library.utils.UMClickAgentUtils;
import com.talrolor.library.utils.permission.XPermissionUtils;
import com.talrolor.library.weight.VenueClassifyPopupWindow;
import com.talrolor.library.weight.dialog.PermissionDialog;
import com.talrolor.library.weight.dialog.TipsDialog;
import com.talrolor.library.weight.dialog.WaringDialog;
import com.talrolor.venue.activity.classify.adapter.ClassifyAdapter;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.model.LatLng;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

public class ClassifyFragment extends BaseFrameFragment<ClassifyPresenter, ClassifyModel> implements ClassContract.View, ClassifyAdapter.onNavClickListener, OnLoadmoreListener, OnRefreshListener, VenueClassifyPopupWindow.setOnItemClickListener {
    /**
     * Identifies the category button (1) and the region button (2); selectType keeps which popup
     * is open so onItemClick and the dismiss listener know which button to update.
     */
    public final static int CLASSIFY_TYPE1 = 1;
    public final static int CLASSIFY_TYPE2 = 2;
    int selectType;
    /**
     * Filled from the tree returned by getVenueType; the popup shows these and playFreelyList
     * checks their sizes when a search comes back empty.
     */
    List<VenueClassifyBean> categoryList;
    List<VenueClassifyBean> regionList;
    String title;
    LinearLayout llType;
    TextView tvType1, tvType2;
    /**
     * Coordinates and status kept from the last getData call, so a filter change in onItemClick
     * can reload without locating again.
     */
    double latitude, longitude;
    int location_status;
    TipsDialog tipsDialog;
    /**
     * Status codes sent to the presenter along with the coordinates; with PERMISSIONS_CLOSE and
     * LOCATION_FAIL the coordinates sent are always 0, 0.
     */
    private final static int STATUS_LOCATION_SUCCESS = 1, STATUS_PERMISSIONS_CLOSE = 2, STATUS_LOCATION_FAIL = 3;
    private ClassifyAdapter mAdapter;
    String category_type, category_type_desc, region_type, region_type_desc, search_keyWord;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    /**
     * Number of the last page shown; load-more asks for page + 1 and this only moves forward when
     * that page comes back non-empty.
     */
    private int page = 1;
    /**
     * Set only on a GPS or network fix; onLoadmore falls back to the fail status when it is still
     * null.
     */
    private LatLng dataLatLng;
    /**
     * Stays null until the first page arrives, and the location callbacks only load data while it
     * is null or a refresh is running.
     */
    List<VenueEntity> listEntities;
    PermissionDialog permissionDialog;
    boolean isSearch = false;//是否为搜索结果
    VenueSearchBean venueSearchBean;//搜索返回结果

    /**
     * Non-null once the filter tree has arrived; getData requests the tree instead of the list
     * while it is null.
     */
    VenueTypeBean typeBean;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_venue;
    }

    @Override
    public void fetchData() {

    }

    @Override
    public void initView() {
        llType = rootView.findViewById(R.id.llType);
        tvType1 = rootView.findViewById(R.id.tvType1);
        tvType2 = rootView.findViewById(R.id.tvType2);
        recyclerView = rootView.findViewById(R.id.swipe_target);
        // The refresh layout id comes from another module's R class.
        refreshLayout = rootView.findViewById(com.talrolor.arts.R.id.refreshLayout);
        mAdapter = new ClassifyAdapter(R.layout.classify_adapter, new ArrayList<>());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(mAdapter);
        initLoadingStatusViewIfNeed(recyclerView);
        // Limits the category button to half the screen width so a long title cannot push the
        // region button off screen.
        int screenWidthPixels = getResources().getDisplayMetrics().widthPixels;
        tvType1.setMaxWidth(screenWidthPixels / 2);
        // Both buttons stay disabled until hideLoading runs after a presenter request, so the
        // popup cannot open before the filter lists exist.
        tvType1.setEnabled(false);
        tvType2.setEnabled(false);
        venueClassifyPopupWindow = new VenueClassifyPopupWindow(context);
        // The "isShowType" argument defaults to true; false hides the whole filter bar.
        boolean isShow = getArguments().getBoolean("isShowType", true);
        if (!isShow) llType.setVisibility(View.GONE);
    }

    @Override
    public void initData() {
        // A "data" argument puts the fragment in search mode and supplies the keyword and all four
        // filter ids; without it only "id" and an optional "category_type_desc" are read.
        title = getArguments().getString("title");
        venueSearchBean = (VenueSearchBean) getArguments().getSerializable("data");
        if (venueSearchBean != null) {
            isSearch = true;
            search_keyWord = venueSearchBean.getSearch_keyWord();
            category_type = venueSearchBean.getCategory_type();
            category_type_desc = venueSearchBean.getCategory_type_desc();
            region_type = venueSearchBean.getRegion_type();
            region_type_desc = venueSearchBean.getRegion_type_desc();
        } else {
            category_type = getArguments().getString("id");
            if (!TextUtils.isEmpty(getArguments().getString("category_type_desc")))
                category_type_desc = getArguments().getString("category_type_desc");
        }
        // In non-search mode search_keyWord is still null here and is passed as is.
        mPresenter.getVenueType(search_keyWord);
    }

    @Override
    public void setListener() {
        tvType1.setOnClickListener(this);
        tvType2.setOnClickListener(this);
        mAdapter.setOnNavClickListener(this);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the detail screen for the tapped venue by id, with type 1.
                Bundle bundle = new Bundle();
                bundle.putString("id", mAdapter.getData().get(position).getId());
                bundle.putInt("type", 1);
                bundle.putString("um_name", "畅玩-分类列表");
                ARouterUtils.navigationCallback("/playfreely/detail", bundle, getActivity());
            }
        });
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadmoreListener(this);
        venueClassifyPopupWindow.setSetOnItemClickListener(this);
        // When the popup closes, the arrow is turned back down and the open button is recoloured;
        // changeType1 also rewrites category_type and category_type_desc from the selected beans,
        // and its returned title is not used here.
        venueClassifyPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                Drawable drawable = getResources().getDrawable(R.mipmap.icon_arrow_down);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                if (selectType == CLASSIFY_TYPE1) {
                    tvType1.setCompoundDrawables(null, null, drawable, null);
                    changeType1();
                } else if (selectType == CLASSIFY_TYPE2) {
                    tvType2.setCompoundDrawables(null, null, drawable, null);
                    changeType2();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvType1) {
            showClassifyPopup(CLASSIFY_TYPE1);
        } else if (v.getId() == R.id.tvType2) {
            showClassifyPopup(CLASSIFY_TYPE2);
        }
    }

    @Override
    public void showLoading() {
        // Only the loading state is shown here; the buttons are enabled again in hideLoading.
        showLoadSir();
    }

    @Override
    public void hideLoading() {
        // Enables the filter buttons once a request has finished, whatever its result.
        tvType1.setEnabled(true);
        tvType2.setEnabled(true);
    }

    @Override
    public void toastShort(String message) {
        // Serves as the error path: besides the toast it shows the failed state and stops any
        // pull-to-refresh or load-more spinner still running.
        ToastUtils.showToast(message);
        showLoadFailed();
        if (refreshLayout.isRefreshing()) refreshLayout.finishRefresh();
        if (refreshLayout.isLoading()) refreshLayout.finishLoadmore();
    }

    @Override
    public void toastLong(String message) {

    }

    /**
     * Handles the result of each location request and turns it into a list load.
     */
    BDAbstractLocationListener listener = new BDAbstractLocationListener() {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // Marks location as finished so that a filter tree arriving later in getVenueType
            // starts the load itself.
            isFinishLoc = true;
            if (locService.isStart()) {
                locService.stop();
            }
            // A fix loads data only before the first list or during a pull-to-refresh; any other
            // fix only stops the service.
            if (listEntities == null || refreshLayout.isRefreshing()) {
                // Only a GPS or network fix counts as success; any other type is sent on as a
                // failure with 0, 0. Note that getData takes longitude before latitude.
                if (location.getLocType() == BDLocation.TypeGpsLocation || location.getLocType() == BDLocation.TypeNetWorkLocation) {
                    dataLatLng = new LatLng(location.getLatitude(), location.getLongitude());
                    getData(STATUS_LOCATION_SUCCESS, dataLatLng.longitude, dataLatLng.latitude);
                } else {
                    getData(STATUS_LOCATION_FAIL, 0, 0);
                }
            }
        }

        // Diagnostic callback: it uses the same gate as onReceiveLocation and reports a failure
        // only when locType is not a GPS or network fix, then stops the service.
        @Override
        public void onLocDiagnosticMessage(int locType, int diagnosticType,
                                           String diagnosticMessage) {
            super.onLocDiagnosticMessage(locType, diagnosticType, diagnosticMessage);
            isFinishLoc = true;
            if (listEntities == null || refreshLayout.isRefreshing()) {
                if (locType != BDLocation.TypeGpsLocation && locType != BDLocation.TypeNetWorkLocation) {
                    getData(STATUS_LOCATION_FAIL, 0, 0);
                }
            }
            if (locService.isStart()) {
                locService.stop();
            }
        }
    };
    private LocationService locService;
    /**
     * Copy of the status passed to the presenter, written in getData next to location_status.
     */
    int locationStatus = -1;

    @Override
    public void onStart() {
        super.onStart();
        // With permission, starts locating and after 2000 ms starts the service again if the tree
        // has arrived but no list has, so one lost fix does not leave the screen empty.
        if (PermissionsUtils.haveLocationPermissions(getContext())) {
            location();
            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    if (typeBean != null && listEntities == null) {
                        locService.start();
                    }
                }
            }, 2000);
        } else {
            // Without permission, location counts as finished at once so getVenueType loads the
            // list with no coordinates.
            location_status = STATUS_PERMISSIONS_CLOSE;
            isFinishLoc = true;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops updates while the fragment is not visible; onStart starts them again.
        if (locService != null)
            locService.stop();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When request 200 returns and location permission is now granted, location starts.
        if (requestCode == 200) {
            if (PermissionsUtils.haveLocationPermissions(getContext())) {
                location();
            }
        }
    }

    /**
     * True once a location attempt has finished or permission is missing; getVenueType calls
     * getData only when it is true.
     */
    boolean isFinishLoc = false;

    /**
     * The service is kept on the application object and created once for the whole app; this
     * fragment registers its listener only the first time, and later calls just start the service.
     */
    void location() {
        if (locService == null) {
            if (((LibApplication) context.getApplication()).locationService == null) {
                // The privacy flag is set before the service is built.
                LocationClient.setAgreePrivacy(true);
                ((LibApplication) context.getApplication()).locationService = new LocationService(context.getApplicationContext());
            }
            locService = ((LibApplication) context.getApplication()).locationService;
            locService.registerListener(listener);
            locService.setLocationOption(locService.getDefaultLocationClientOption());
        }
        locService.start();
    }

    //加载数据
    void getData(int location_status, double longitude, double latitude) {
        this.location_status = location_status;
        this.longitude = longitude;
        this.latitude = latitude;
        locationStatus = location_status;
        if (typeBean == null) {
            mPresenter.getVenueType(search_keyWord);
        } else {
            if (!TextUtils.isEmpty(category_type)) {
                mPresenter.playFreelyList(locationStatus, longitude, latitude, page, search_keyWord, category_type, category_type_desc, region_type, region_type_desc);
            } else {
                showLoadSir();
                showEmpty();
            }
        }
    }

    /**
     * Navigation button on a row: with location permission it opens the map route for the venue,
     * but only when both coordinates are non-empty.
     */
    @Override
    public void onCLick(int position) {
        if (PermissionsUtils.haveLocationPermissions(getContext())) {
            VenueEntity entity = mAdapter.getData().get(position);
            if (!TextUtils.isEmpty(entity.getLatitude()) && !TextUtils.isEmpty(entity.getLongitude())) {
                UMClickAgentUtils.onEvent(getContext(), "play_list_navigation", UMClickAgentUtils.BY_NAME, "畅玩-列表-导航-点击-" + entity.getName());
                Bundle extras = new Bundle();
                extras.putString("lat", entity.getLatitude());
                extras.putString("lon", entity.getLongitude());
                extras.putString("name", entity.getName());
                extras.putString("um_name", "畅玩-列表-导航-点击");
                ARouterUtils.navigation("/map/ali", extras);
            }
        } else {
            // Without permission, a dialog explains the request (code 8); on grant it closes and
            // location starts, on a permanent denial a warning dialog replaces it, and on a plain
            // denial it stays open.
            permissionDialog = new PermissionDialog(context, 1);
            permissionDialog.show();
            XPermissionUtils.requestPermissions(ClassifyFragment.this, 8, PermissionsUtils.LOCATION_AND_CONTACTS, new XPermissionUtils.OnPermissionListener() {
                @Override
                public void onPermissionGranted() {
                    if (permissionDialog != null && permissionDialog.isShowing()) {
                        permissionDialog.dismiss();
                    }
                    location();
                }

                @Override
                public void onPermissionDenied(String[] deniedPermissions, boolean alwaysDenied) {
                    if (alwaysDenied) {
                        if (permissionDialog != null && permissionDialog.isShowing()) {
                            permissionDialog.dismiss();
                        }
                        WaringDialog.showWaringDialog(context, "未开启手机定位/存储权限,无法计算距离,是否开启？");
                    }
                }
            });
        }
    }

    @Override
    public void gone(boolean isVisible, View tab) {

    }

    @Override
    public void inVisible(View tab) {
    }


    @Override
    public void visible(boolean isVisible, View tab) {

    }

    @Override
    public void initToolsbar() {
    }

    /**
     * The service outlives this fragment because it lives on the application, so the listener must
     * be removed here or it would keep calling into a destroyed fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (locService != null) {
            locService.unregisterListener(listener);
            locService.stop();
        }
    }

    @Override
    public void playFreelyList(List<VenueEntity> listEntities) {
        this.listEntities = listEntities;
        if (refreshLayout.isRefreshing()) refreshLayout.finishRefresh();
        if (listEntities == null || listEntities.size() == 0) {
            showEmpty();
            // Only a keyword search that comes back empty opens a dialog, and any earlier dialog
            // is closed first.
            if (!TextUtils.isEmpty(search_keyWord)) {//搜索结果为空
                if (tipsDialog != null && tipsDialog.isShowing())
                    tipsDialog.dismiss();
                // When either filter list has more than one entry, the user is told to change
                // category or region; otherwise the dialog offers the home search.
                if (categoryList.size() > 1 || regionList.size() > 1) {
                    tipsDialog = new TipsDialog.Builder(context)
                            .setTitle("当前筛选的分类/区域 \n不包含搜索关键词内容提示\n请您切换分类或区域")
                            .setNegativeBtnShow(false)
                            .setPositiveButton("我知道了", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    tipsDialog.dismiss();
                                }
                            })
                            .create();
                } else {
                    tipsDialog = new TipsDialog.Builder(context)
                            .setTitle("场馆列表无搜索结果，是否使用\n首页搜索？")
                            .setNegativeBtnShow(true)
                            .setPositiveButton(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Closes the classify and bus index screens, posts FINISH,
                                    // finishes the host and opens the search route with the same
                                    // keyword.
                                    AppManager.getAppManager().finishActivity(ClassifyActivity.class);
                                    AppManager.getAppManager().finishActivity(BusIndexActivity.class);
                                    EventBus.getDefault().post(new MessageEvent(EventCode.FINISH));
                                    getActivity().finish();
                                    Bundle bundle = new Bundle();
                                    bundle.putString(IntentBean.CONTEXT, search_keyWord);
                                    ARouterUtils.navigation("/main/search", bundle);
                                    tipsDialog.dismiss();
                                }
                            })
                            .create();
                }
                tipsDialog.show();
            }
        } else {
            showLoadSuccess();
            mAdapter.setNewData(listEntities);
            // Load-more is enabled again because an earlier empty page may have turned it off.
            refreshLayout.setEnableLoadmore(true);
        }
    }

    @Override
    public void playListLoadMore(List<VenueEntity> listEntities) {
        if (refreshLayout.isLoading()) refreshLayout.finishLoadmore();
        if (listEntities != null && listEntities.size() > 0) {
            // The page counter moves only on a non-empty page; an empty page turns load-more off
            // instead.
            page = page + 1;
            mAdapter.addData(listEntities);
        } else {
            refreshLayout.setEnableLoadmore(false);
        }
        // Keeps listEntities equal to the adapter's full data, but only after a first page has
        // been stored.
        if (this.listEntities != null)
            this.listEntities = mAdapter.getData();
    }

    @Override
    public void getVenueType(VenueTypeBean typeBean) {
        this.typeBean = typeBean;
        categoryList = typeBean.getCategory_types();
        regionList = typeBean.getRegion_types();
        // The first region becomes the default selection, and the search branch may replace it.
        regionTypeBean = regionList.get(0);
        String type1Title = null;
        String type2Title = null;
        // In search mode the category is found by id, its subtype by the desc id or else its first
        // subtype. Subtype id "0" gives just the category title, otherwise both are joined, e.g.
        // category "Ball" with subtype "Tennis" (id "12") gives "Ball_Tennis".
        if (isSearch) {
            category_type = venueSearchBean.getCategory_type();
            for (VenueClassifyBean type : categoryList) {
                if (!TextUtils.isEmpty(venueSearchBean.getCategory_type()) && type.getId().equals(category_type)) {
                    categoryTypeBean = type;
                    if (!TextUtils.isEmpty(venueSearchBean.getCategory_type_desc()) && categoryTypeBean.getList().size() > 0) {
                        for (VenueClassifyBean.VenueClassifyXBean subtype : categoryTypeBean.getList()) {
                            if (venueSearchBean.getCategory_type_desc().equals(subtype.getId())) {
                                categoryTypeDescBean = subtype;
                            }
                        }
                    } else if (categoryTypeBean.getList().size() > 0) {
                        categoryTypeDescBean = categoryTypeBean.getList().get(0);
                    }
                    if (categoryTypeDescBean != null) {
                        if (categoryTypeDescBean.getId().equals("0")) {
                            type1Title = categoryTypeBean.getTitle();
                        } else {
                            type1Title = categoryTypeBean.getTitle() + "_" + categoryTypeDescBean.getTitle();
                        }
                    }
                    break;
                }
            }
            tvType1.setTextColor(getResources().getColor(R.color.Color_1DB4A3));
            // If no match built a title, it falls back to the names carried in the search bean and
            // then to the "title" argument.
            if (TextUtils.isEmpty(type1Title)) {
                if (TextUtils.isEmpty(venueSearchBean.getCategory_type_desc_name())) {
                    type1Title = venueSearchBean.getCategory_type_name();
                } else {
                    type1Title = venueSearchBean.getCategory_type_name() + "_" + venueSearchBean.getCategory_type_desc_name();
                }
                if (TextUtils.isEmpty(type1Title)) {
                    type1Title = title;
                }
            }
            // Regions are matched only when the search bean holds a region id or desc other than
            // empty or "0"; the title is built the same way as for the category.
            if ((!TextUtils.isEmpty(venueSearchBean.getRegion_type()) && !venueSearchBean.getRegion_type().equals("0")) || (!TextUtils.isEmpty(venueSearchBean.getRegion_type_desc()) && !venueSearchBean.getRegion_type_desc().equals("0"))) {
                for (VenueClassifyBean type : regionList) {
                    if (!TextUtils.isEmpty(venueSearchBean.getRegion_type()) && type.getId().equals(venueSearchBean.getRegion_type())) {
                        regionTypeBean = type;
                        if (!TextUtils.isEmpty(venueSearchBean.getRegion_type_desc()) && regionTypeBean.getList().size() > 0) {
                            for (VenueClassifyBean.VenueClassifyXBean subtype : regionTypeBean.getList()) {
                                if (venueSearchBean.getRegion_type_desc().equals(subtype.getId())) {
                                    regionTypeDescBean = subtype;
                                }
                            }
                        } else if (regionTypeBean.getList().size() > 0) {
                            regionTypeDescBean = regionTypeBean.getList().get(0);
                        }
                        if (regionTypeDescBean != null && regionTypeDescBean.getId().equals("0")) {
                            type2Title = regionTypeBean.getTitle();
                        } else if (regionTypeDescBean != null) {
                            type2Title = regionTypeBean.getTitle() + "_" + regionTypeDescBean.getTitle();
                        }
                        break;
                    }
                }
            }
            // Region id "0" is shown in grey and any other region is highlighted.
            if (regionTypeBean != null && regionTypeBean.getId().equals("0")) {
                tvType2.setTextColor(getResources().getColor(R.color.Color_58595B));
            } else {
                tvType2.setTextColor(getResources().getColor(R.color.Color_1DB4A3));
            }
            // Without a matched title it uses the region name from the search bean, and then the
            // default region's title, which turns grey when that region's id is "0".
            if (TextUtils.isEmpty(type2Title)) {
                type2Title = venueSearchBean.getRegion_name();
                tvType2.setTextColor(getResources().getColor(R.color.Color_1DB4A3));
                if (TextUtils.isEmpty(type2Title)) {
                    type2Title = regionTypeBean.getTitle();
                    if (regionTypeBean.getId().equals("0")) {
                        tvType2.setTextColor(getResources().getColor(R.color.Color_58595B));
                    }
                }
            }
        } else {
            // Outside search mode the button shows only the subtype title, and it is highlighted
            // only when the subtype matched category_type_desc. With no category id the first
            // category is selected with no title, so the button is hidden.
            if (categoryList != null && categoryList.size() > 0) {
                if (!TextUtils.isEmpty(category_type)) {
                    for (VenueClassifyBean type : categoryList) {
                        if (type.getId().equals(category_type)) {
                            categoryTypeBean = type;
                            if (!TextUtils.isEmpty(category_type_desc) && categoryTypeBean.getList().size() > 0) {
                                for (VenueClassifyBean.VenueClassifyXBean subtype : categoryTypeBean.getList()) {
                                    if (category_type_desc.equals(subtype.getId())) {
                                        categoryTypeDescBean = subtype;
                                        type1Title = subtype.getTitle();
                                        tvType1.setTextColor(getResources().getColor(R.color.Color_1DB4A3));
                                    }
                                }
                            } else if (categoryTypeBean.getList().size() > 0) {
                                categoryTypeDescBean = categoryTypeBean.getList().get(0);
                                type1Title = categoryTypeDescBean.getTitle();
                            }
                            break;
                        }
                    }
                } else {
                    categoryTypeBean = categoryList.get(0);
                }
            }
            // Outside search mode the region button always shows the default region's title.
            type2Title = regionTypeBean.getTitle();
        }

        // An empty category title hides the category button entirely.
        if (!TextUtils.isEmpty(type1Title)) {
            tvType1.setVisibility(View.VISIBLE);
            tvType1.setText(type1Title);
        } else {
            tvType1.setVisibility(View.GONE);
        }
        // The tree can hide the region button; otherwise a non-empty title replaces its text.
        if (typeBean.getRegion_type_hidden()) {
            tvType2.setVisibility(View.GONE);
        } else {
            if (!TextUtils.isEmpty(type2Title))
                tvType2.setText(type2Title);
            tvType2.setVisibility(View.VISIBLE);
        }
        // If location has not finished yet, the location callback will call getData instead.
        if (isFinishLoc)
            getData(location_status, longitude, latitude);
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        if (PermissionsUtils.haveLocationPermissions(getContext())) {
            if (dataLatLng == null) {
                location_status = STATUS_LOCATION_FAIL;
                longitude = 0;
                latitude = 0;
                mPresenter.playFreelyList(STATUS_LOCATION_FAIL, 0, 0, page + 1, search_keyWord, category_type, category_type_desc, region_type, region_type_desc);
            } else {
                location_status = STATUS_LOCATION_SUCCESS;
                longitude = dataLatLng.longitude;
                latitude = dataLatLng.latitude;
                mPresenter.playFreelyList(STATUS_LOCATION_SUCCESS, dataLatLng.longitude, dataLatLng.latitude, page + 1, search_keyWord, category_type, category_type_desc, region_type, region_type_desc);
            }
        } else {
            location_status = STATUS_PERMISSIONS_CLOSE;
            longitude = 0;
            latitude = 0;
            mPresenter.playFreelyList(STATUS_PERMISSIONS_CLOSE, 0, 0, page + 1, search_keyWord, category_type, category_type_desc, region_type, region_type_desc);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        page = 1;
        if (PermissionsUtils.haveLocationPermissions(getContext())) {
            if (locService != null)
                locService.start();
            else
                location();
        } else {
            getData(STATUS_PERMISSIONS_CLOSE, 0, 0);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        try {
            XPermissionUtils.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onItemClick(VenueClassifyBean categoryTypeBean, VenueClassifyBean.VenueClassifyXBean categoryTypeDescBean) {
        Drawable drawable = getResources().getDrawable(R.mipmap.icon_arrow_down);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        if (selectType == CLASSIFY_TYPE1) {
            tvType1.setCompoundDrawables(null, null, drawable, null);
            this.categoryTypeBean = categoryTypeBean;
            this.categoryTypeDescBean = categoryTypeDescBean;
            String type1 = null;
            String type1Desc = null;
            // A null category or subtype clears the matching id to null.
            if (this.categoryTypeBean != null) {
                category_type = this.categoryTypeBean.getId();
                type1 = this.categoryTypeBean.getTitle();
            } else {
                category_type = null;
            }

            if (this.categoryTypeDescBean != null) {
                category_type_desc = this.categoryTypeDescBean.getId();
                type1Desc = this.categoryTypeDescBean.getTitle();
            } else {
                category_type_desc = null;
            }
            // changeType1 recolours the button and gives back its title.
            String type1Title = changeType1();
            tvType1.setText(type1Title);
            // The new filter, with display names, is posted as a VENUE_SEARCH event, and page 1 is
            // requested with the cached location.
            venueSearchBean = new VenueSearchBean(search_keyWord, category_type, category_type_desc, region_type, region_type_desc);
            venueSearchBean.setCategory_type_name(type1);
            venueSearchBean.setCategory_type_desc_name(type1Desc);
            MessageEvent msgEvent = new MessageEvent(EventCode.VENUE_SEARCH);
            msgEvent.setObject(venueSearchBean);
            EventBus.getDefault().post(msgEvent);
            page = 1;
            mPresenter.playFreelyList(location_status, longitude, latitude, page, search_keyWord, category_type, category_type_desc, region_type, region_type_desc);
        } else if (selectType == CLASSIFY_TYPE2) {
            tvType2.setCompoundDrawables(null, null, drawable, null);
            // Region ids become empty strings, not null, when nothing is chosen. Subtype "0" keeps
            // just the region title, e.g. region "East" with subtype "North" (id "5") gives
            // "East_North".
            regionTypeBean = categoryTypeBean;
            regionTypeDescBean = categoryTypeDescBean;
            String type2Title = "";
            region_type = "";
            region_type_desc = "";
            if (regionTypeBean != null) {
                type2Title = regionTypeBean.getTitle();
                region_type = regionTypeBean.getId();
            }
            if (regionTypeDescBean != null) {
                if (!regionTypeDescBean.getId().equals("0")) {
                    type2Title = type2Title + "_" + regionTypeDescBean.getTitle();
                }
                region_type_desc = regionTypeDescBean.getId();
            }

            tvType2.setText(type2Title);
            page = 1;
            // The region title is stored as the region name, and page 1 is reloaded with the same
            // location.
            venueSearchBean = new VenueSearchBean(search_keyWord, category_type, category_type_desc, region_type, region_type_desc);
            venueSearchBean.setRegion_name(type2Title);
            MessageEvent msgEvent = new MessageEvent(EventCode.VENUE_SEARCH);
            msgEvent.setObject(venueSearchBean);
            EventBus.getDefault().post(msgEvent);
            mPresenter.playFreelyList(location_status, longitude, latitude, page, search_keyWord, category_type, category_type_desc, region_type, region_type_desc);
        }
    }

    /**
     * Returns the current filter; it is replaced on each popup choice and read again from the
     * arguments when the fragment is shown again.
     */
    public VenueSearchBean getVenueSearchBean() {
        return venueSearchBean;
    }

    VenueClassifyPopupWindow venueClassifyPopupWindow;
    /**
     * Current selections; showClassifyPopup passes them to the popup so it can mark them.
     */
    VenueClassifyBean regionTypeBean, categoryTypeBean;
    VenueClassifyBean.VenueClassifyXBean regionTypeDescBean, categoryTypeDescBean;

    /**
     * selectType must be set before the popup opens, because the item and dismiss callbacks branch
     * on it.
     */
    void showClassifyPopup(int idType) {
        selectType = idType;
        Drawable drawable = getResources().getDrawable(R.mipmap.icon_arrow_up);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        if (idType == CLASSIFY_TYPE1) {
            tvType1.setTextColor(getResources().getColor(R.color.Color_1DB4A3));
            // Outside search mode the category popup gets only the selected category and its
            // subtypes; search mode gets the full category list. The region popup always gets the
            // full region list.
            if (!isSearch) {
                venueClassifyPopupWindow.setListData(categoryTypeBean, categoryTypeDescBean);
            } else {
                venueClassifyPopupWindow.setListData(categoryList, categoryTypeBean, categoryTypeDescBean);
            }
            tvType1.setCompoundDrawables(null, null, drawable, null);
        } else if (idType == CLASSIFY_TYPE2) {
            tvType2.setTextColor(getResources().getColor(R.color.Color_1DB4A3));
            venueClassifyPopupWindow.setListData(regionList, regionTypeBean, regionTypeDescBean);
            tvType2.setCompoundDrawables(null, null, drawable, null);
        }
        // The arrow points up while the popup is open; the dismiss listener turns it back down.
        venueClassifyPopupWindow.showAsDropDown(llType);
    }

    /**
     * With no keyword the title is the subtype alone and only category_type_desc is updated; with
     * a keyword the title is "Category" or "Category_Sub" and both ids are updated. Ids of "0"
     * show grey, and it returns null when nothing is selected.
     */
    public String changeType1() {
        String type1Title = null;
        if (TextUtils.isEmpty(search_keyWord)) {
            if (categoryTypeDescBean != null) {
                type1Title = categoryTypeDescBean.getTitle();
                category_type_desc = categoryTypeDescBean.getId();
                if (categoryTypeDescBean.getId().equals("0")) {
                    tvType1.setTextColor(getResources().getColor(R.color.Color_58595B));
                } else {
                    tvType1.setTextColor(getResources().getColor(R.color.Color_1DB4A3));
                }
            }
        } else {
            if (categoryTypeBean != null) {
                type1Title = categoryTypeBean.getTitle();
                category_type = categoryTypeBean.getId();
                if (category_type.equals("0")) {
                    tvType1.setTextColor(getResources().getColor(R.color.Color_58595B));
                } else {
                    tvType1.setTextColor(getResources().getColor(R.color.Color_1DB4A3));
                }
            }
            if (categoryTypeDescBean != null) {
                if (!categoryTypeDescBean.getId().equals("0")) {
                    type1Title = categoryTypeBean.getTitle() + "_" + categoryTypeDescBean.getTitle();
                    tvType1.setTextColor(getResources().getColor(R.color.Color_1DB4A3));
                } else {
                    if (category_type.equals("0")) {
                        tvType1.setTextColor(getResources().getColor(R.color.Color_58595B));
                    } else {
                        tvType1.setTextColor(getResources().getColor(R.color.Color_1DB4A3));
                    }
                }
                category_type_desc = categoryTypeDescBean.getId();
            }
        }
        return type1Title;
    }

    /**
     * Only recolours the region button, grey for region id "0"; the title is set in onItemClick.
     */
    public void changeType2() {
        if (regionTypeBean.getId().equals("0")) {
            tvType2.setTextColor(getResources().getColor(R.color.Color_58595B));
        } else {
            tvType2.setTextColor(getResources().getColor(R.color.Color_1DB4A3));
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the fragment is shown again it reads its arguments again, resets to page 1 and
        // asks for the filter tree; getVenueType then loads the list if location has finished.
        if (!hidden) {
            venueSearchBean = (VenueSearchBean) getArguments().getSerializable("data");
            if (venueSearchBean != null) {
                isSearch = true;
                search_keyWord = venueSearchBean.getSearch_keyWord();
                category_type = venueSearchBean.getCategory_type();
                category_type_desc = venueSearchBean.getCategory_type_desc();
                region_type = venueSearchBean.getRegion_type();
                region_type_desc = venueSearchBean.getRegion_type_desc();
            } else {
                category_type = getArguments().getString("id");
            }
            page = 1;
            mPresenter.getVenueType(search_keyWord);
        }
    }
}
