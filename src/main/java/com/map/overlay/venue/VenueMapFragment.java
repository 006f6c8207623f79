/*
 * Shows venues both as markers on a Baidu map and as a vertical list, with two filter tabs for
 * category and region that drive new requests through the presenter. initData reads the fragment
 * arguments and asks for venue types; getVenueType resolves the selected category and region
 * beans, labels the tabs and may request the list; getVenueList rebuilds the adapter and calls
 * addMarkers to draw one overlay per row. The fields positionLast, overlayList and isClick are
 * shared by list scrolling, marker taps and map callbacks: positionLast is the highlighted row,
 * overlayList maps a row index to its overlay, and isClick marks camera moves made by the code
 * itself. Selecting a venue swaps its marker for one drawn at scale 1.2, checks its row and
 * recenters the map on it.
 */
package com.map.overlay.venue;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talrolor.library.arounter.ARouterUtils;
import com.talrolor.library.constant.IntentBean;
import com.talrolor.library.eventbus.EventCode;
import com.talrolor.library.eventbus.MessageEvent;
import com.talrolor.library.model.MapOfMarkersEntity;
import com.talrolor.library.model.VenueClassifyBean;
import com.talrolor.library.model.VenueEntity;
import com.talrolor.library.model.VenueSearchBean;
import com.talrolor.library.model.VenueTypeBean;
import com.talrolor.library.utils.DensityHelper;
import com.talrolor.library.utils.RecycleViewDivider;
import com.talrolor.library.utils.UnitUtils;
import com.talrolor.library.weight.VenueClassifyPopupWindow;
import com.talrolor.library.weight.dialog.TipsDialog;
import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.map.R;
import com.map.bean.MapOfVenueBean;
import com.map.overlay.base.TileOverlayFragment;
import com.map.overlay.venue.adapter.VenueListAdapter;
import com.map.utils.MapOverlayUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Serves as the MVP view for the venue screen, and also listens to the classify popup and to the
 * navigation buttons in the list.
 */
public class VenueMapFragment extends TileOverlayFragment<VenueMapPresenter, VenueMapModel> implements VenueMapContract.View, VenueClassifyPopupWindow.setOnItemClickListener, VenueListAdapter.onNavClickListener {

    /**
     * These have the same values as the literals 1 and 2 that selectType takes.
     */
    public static final int CLASSIFY_TYPE1 = 1, CLASSIFY_TYPE2 = 2;
    LinearLayout llType;
    TextView tvType1;
    TextView tvType2;
    LinearLayout llList;
    View viewTop;
    RecyclerView recyclerView;
    LinearLayout llBottom;
    /**
     * Set to true whenever the code itself moves the camera (addMarkers, the list scroll, a marker
     * tap), so onMapStatusChangeFinish does not collapse the list; only a touch ACTION_MOVE on the
     * map sets it back to false.
     */
    boolean isClick = false;
    VenueListAdapter venueListAdapter;
    /**
     * Width of the default display in pixels; it sizes the map area and gives the screen point
     * that a selected marker is animated to.
     */
    int screenWidth;
    /**
     * Keyed by a row index in venueLists, not by venue id; an entry is replaced each time its
     * marker is redrawn at a different scale.
     */
    Map<Integer, Overlay> overlayList = new HashMap<>();
    VenueClassifyPopupWindow venueClassifyPopupWindow;
    /**
     * Ids of the current category, category sub-item, region and region sub-item, passed unchanged
     * to every getVenueList request.
     */
    String category_type, category_type_desc, region_type, region_type_desc;
    String title;
    VenueTypeBean typeBean;
    List<VenueClassifyBean> categoryList, regionList;
    VenueClassifyBean categoryTypeBean, regionTypeBean;
    VenueClassifyBean.VenueClassifyXBean categoryTypeDescBean, regionTypeDescBean;
    /**
     * Comes from the boolean argument "type"; in search mode the category popup receives the full
     * categoryList, and the category tab can combine the category with its sub-item.
     */
    boolean isSearch = false;
    /**
     * Becomes true on the first location fix so onLocation requests the initial list only once;
     * onHiddenChanged resets it.
     */
    boolean isInitData = false;
    String search_keyWord;
    TipsDialog tipsDialog;
    VenueSearchBean venueSearchBean;
    /**
     * -1 means no row is highlighted; otherwise it holds the index of the row whose marker is
     * drawn at scale 1.2.
     */
    int positionLast = -1;
    /**
     * Only ever set to 1 in this class, before each request that follows a filter change.
     */
    int page = 1;
    /**
     * Records which tab opened the popup (1 category, 2 region); the dismiss listener and
     * onItemClick both branch on it.
     */
    int selectType;

    @Override
    public void onClick(View view) {
        // Tapping the collapsed bar expands the list in its place.
        if (view.getId() == R.id.llBottom) {
            llBottom.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        } else if (view.getId() == R.id.tvType1) {
            showClassifyPopup(1);
        } else if (view.getId() == R.id.tvType2) {
            showClassifyPopup(2);
        }
    }

    /**
     * Turns the tab's arrow up and highlights the tab, loads the popup with the matching data, and
     * drops the popup below the filter bar.
     */
    void showClassifyPopup(int type) {
        selectType = type;
        Drawable drawable = getResources().getDrawable(R.mipmap.icon_arrow_up);
        // setCompoundDrawables draws a drawable only with the bounds already set on it, so the
        // intrinsic size is applied first.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        if (type == 1) {
            tvType1.setTextColor(getResources().getColor(R.color.Color_1DB4A3));
            // Outside search mode only the current category bean and its chosen sub-item are
            // passed, without categoryList.
            if (!isSearch)
                venueClassifyPopupWindow.setListData(categoryTypeBean, categoryTypeDescBean);
            else
                venueClassifyPopupWindow.setListData(categoryList, categoryTypeBean, categoryTypeDescBean);
            tvType1.setCompoundDrawables(null, null, drawable, null);
        } else if (type == 2) {
            tvType2.setTextColor(getResources().getColor(R.color.Color_1DB4A3));
            venueClassifyPopupWindow.setListData(regionList, regionTypeBean, regionTypeDescBean);
            tvType2.setCompoundDrawables(null, null, drawable, null);
        }
        venueClassifyPopupWindow.showAsDropDown(llType);
    }

    @Override
    public int getLayoutId() {
        return R.layout.map_venue;
    }

    @Override
    public void initView() {
        super.initView();
        llType = rootView.findViewById(R.id.llType);
        tvType1 = rootView.findViewById(R.id.tvType1);
        tvType2 = rootView.findViewById(R.id.tvType2);
        llList = rootView.findViewById(R.id.llList);
        viewTop = rootView.findViewById(R.id.viewTop);
        llBottom = rootView.findViewById(R.id.llBottom);

        // The map area height follows the screen width: square on a phone, half the width on a
        // tablet. For example, a width of 1080 px gives 1080 px, and a tablet width of 1600 px
        // gives 800 px.
        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        screenWidth = wm.getDefaultDisplay().getWidth();
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) viewTop.getLayoutParams();
        if (DensityHelper.isTabletOrExpanded(getActivity()))
            params.height = screenWidth / 2;
        else
            params.height = screenWidth;
        viewTop.setLayoutParams(params);

        recyclerView = rootView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new RecycleViewDivider(getContext(), LinearLayoutManager.VERTICAL, R.drawable.inset_venue_decoration));
        // The category label can take at most half the screen width.
        tvType1.setMaxWidth(screenWidth / 2);
        // Both tabs stay disabled until hideLoading or toastShort re-enables them after a
        // presenter response.
        tvType1.setEnabled(false);
        tvType2.setEnabled(false);
        venueClassifyPopupWindow = new VenueClassifyPopupWindow(getContext());
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Refreshed after rotation so later target points use the new width.
        screenWidth = DensityHelper.getScreenSize(getActivity())[0];
        int smallestScreenWidthDp = newConfig.smallestScreenWidthDp;
    }

    @Override
    public void initData() {
        // The filter bar is hidden only when "showTop" is explicitly false; a missing argument
        // counts as true.
        if (!getArguments().getBoolean("showTop", true)) {
            llType.setVisibility(View.GONE);
        }
        title = getArguments().getString("title");
        isSearch = getArguments().getBoolean("type", false);
        venueSearchBean = (VenueSearchBean) getArguments().getSerializable("data");
        // The keyword is taken only in search mode, but the four filter ids are copied in either
        // mode.
        if (venueSearchBean != null) {
            if (isSearch) {
                search_keyWord = venueSearchBean.getSearch_keyWord();
            }
            category_type = venueSearchBean.getCategory_type();
            category_type_desc = venueSearchBean.getCategory_type_desc();
            region_type = venueSearchBean.getRegion_type();
            region_type_desc = venueSearchBean.getRegion_type_desc();
        }
        // The types response arrives in getVenueType, which labels the tabs and may go on to
        // request the list.
        if (isSearch) {
            mPresenter.getVenueType(search_keyWord);
        } else {
            mPresenter.getVenueType(null);
        }
    }

    @Override
    public void setListener() {
        super.setListener();
        llBottom.setOnClickListener(this);
        tvType2.setOnClickListener(this);
        tvType1.setOnClickListener(this);
        venueClassifyPopupWindow.setSetOnItemClickListener(this);
        // The popup can close without a selection, so on each dismiss the arrow goes back down and
        // the tab color is recomputed through changeType1 or changeType2.
        venueClassifyPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                Drawable drawable = getResources().getDrawable(R.mipmap.icon_arrow_down);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                if (selectType == 1) {
                    tvType1.setCompoundDrawables(null, null, drawable, null);
                    changeType1();
                } else if (selectType == 2) {
                    tvType2.setCompoundDrawables(null, null, drawable, null);
                    changeType2();
                }
            }
        });
        // Stops the map container's parent from taking over touch gestures while the map is
        // touched; a drag also marks the next camera stop as caused by the user.
        mBaiduMap.setOnMapTouchListener(new BaiduMap.OnMapTouchListener() {
            @Override
            public void onTouch(MotionEvent motionEvent) {
                rootView.findViewById(R.id.viewTop).getParent().requestDisallowInterceptTouchEvent(true);
                if (motionEvent.getAction() == MotionEvent.ACTION_MOVE)
                    isClick = false;
            }
        });
        mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {

            }

            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus, int i) {

            }

            // Each intermediate status sends its rotation as the obj of a new Message to the
            // inherited handler.
            @Override
            public void onMapStatusChange(MapStatus mapStatus) {
                Message message = new Message();
                message.obj = mapStatus.rotate;
                handler.sendMessage(message);
            }

            // When the user has moved the map and there are results, the list collapses to the
            // bottom bar. isClick is not cleared here, so it stays true until the next touch drag.
            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                if (isClick)
                    return;
                if (venueLists != null && venueLists.size() > 0) {
                    llBottom.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                        int position = layoutManager.findFirstCompletelyVisibleItemPosition();
                        if (position != -1) {
                            // The footer view takes an adapter position after the last venue, so
                            // with 5 venues the footer at position 5 is ignored here.
                            if (position >= venueLists.size()) {
                                return;
                            }
                            // The previously highlighted venue is redrawn at scale 1 from its
                            // stored marker entity and unchecked.
                            if (positionLast >= 0) {
                                overlayList.get(positionLast).remove();
                                Overlay overlay = MapOverlayUtils.addMarker(getContext(), mMapView, venueLists.get(positionLast).getMarkersEntity(), 1f, false);
                                overlayList.put(positionLast, overlay);
                                venueListAdapter.getData().get(positionLast).setCheck(false);
                            }
                            // Assumes overlayList holds an entry for this row, which addMarkers
                            // fills while matching markers to rows.
                            overlayList.get(position).remove();
                            Marker marker = (Marker) MapOverlayUtils.addMarker(getContext(), mMapView, venueLists.get(position).getMarkersEntity(), 1.2f, false);
                            overlayList.put(position, marker);
                            venueListAdapter.getData().get(position).setCheck(true);
                            venueListAdapter.notifyDataSetChanged();
                            positionLast = position;
                            // Marks the camera move below as code-driven so
                            // onMapStatusChangeFinish leaves the list open.
                            isClick = true;

                            // The target point is horizontally centered and half a screen width
                            // plus 200 px from the top; at a width of 1080 this is (540, 740).
                            // Tablets use (width/2, width-200) instead. Setting targetScreen first
                            // makes the following newLatLng animation bring the marker to that
                            // point instead of the view center.
                            Point p = new Point(screenWidth / 2, screenWidth / 2 + 200);
                            if (DensityHelper.isTabletOrExpanded(getActivity()))
                                p = new Point(screenWidth / 2, screenWidth - 200);
                            MapStatus mapStatus = new MapStatus.Builder().targetScreen(p).build();
                            mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(mapStatus));
                            mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(marker.getPosition()));
                        }
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        break;
                    default:
                        break;
                }
            }
        });
    }

    List<VenueEntity> venueLists;


    @Override
    public void getVenueList(MapOfVenueBean venueBeans) {
        // Selection and list data are reset before the rebuild, and mBaiduMap.clear() removes
        // every overlay from the map only when earlier markers were recorded.
        positionLast = -1;
        venueLists = null;
        if (overlayList != null && !overlayList.isEmpty()) {
            mBaiduMap.clear();
            overlayList.clear();
        }

        if (venueBeans != null && venueBeans.getVenueLists() != null && venueBeans.getVenueLists().size() > 0) {
            venueLists = venueBeans.getVenueLists();
            // A new adapter is built for every response instead of updating the old one.
            venueListAdapter = new VenueListAdapter(R.layout.map_venue_item, venueBeans.getVenueLists());
            View viewFooter = LayoutInflater.from(getContext()).inflate(R.layout.map_venue_bottom, null);
            // The footer is 150 dp tall and occupies one extra adapter position after the venues.
            viewFooter.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, UnitUtils.dip2px(getContext(), 150)));
            venueListAdapter.addFooterView(viewFooter);
            venueListAdapter.setOnNavClickListener(this);
            recyclerView.setAdapter(venueListAdapter);
            // Tapping a row routes to the detail screen with the venue id and type 1.
            venueListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", venueListAdapter.getData().get(position).getId());
                    bundle.putInt("type", 1);
                    bundle.putString("um_name", "畅玩-分类列表");
                    ARouterUtils.navigationCallback("/playfreely/detail", bundle, getContext());
                }
            });
            // A non-empty result starts collapsed, with the bar shown and the list hidden.
            llBottom.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            addMarkers(mMapView, venueBeans.getMapPoints());
        } else {
            // Empty results show a dialog only in search mode. If either the category or the
            // region list has more than one entry, it asks the user to switch filters; otherwise
            // it offers to rerun the keyword on the main search screen.
            if (isSearch) {
                // Any dialog still showing is dismissed first so at most one is visible.
                if (tipsDialog != null && tipsDialog.isShowing())
                    tipsDialog.dismiss();
                if ((categoryList != null && categoryList.size() > 1) || (regionList != null && regionList.size() > 1)) {
                    tipsDialog = new TipsDialog.Builder(context)
                            .setTitle("当前筛选的分类/区域 \n不包含搜索关键词内容提示\n请您切换分类或区域")
                            .setNegativeBtnShow(false)
                            .setPositiveButton("我知道了", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    tipsDialog.dismiss();
                                }
                            }).create();
                } else {
                    tipsDialog = new TipsDialog.Builder(context)
                            .setTitle("场馆列表无搜索结果，是否使用\n首页搜索？")
                            .setNegativeBtnShow(true)
                            .setPositiveButton(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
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
            // With no results, both the bar and the list are hidden.
            llBottom.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
        }

    }

    /**
     * Draws each marker and finds its row by calling indexOf with a VenueEntity built from only
     * the venue id, so the match depends on how VenueEntity defines equality. Each row keeps its
     * marker entity so later selections can redraw it. Afterwards row 0 is checked and becomes
     * positionLast, and the camera moves to its marker. markers must be non-null and venueLists
     * must already be set.
     */
    public void addMarkers(MapView mapView, List<MapOfMarkersEntity> markers) {
        Marker marker = null;
        for (int i = 0; i < markers.size(); i++) {
            MapOfMarkersEntity m = markers.get(i);
            int position = venueLists.indexOf(new VenueEntity(m.getVenueId()));
            Overlay o;
            // the first venue in the list gets the enlarged marker
            if (position == 0) {
                o = MapOverlayUtils.addMarker(getContext(), mapView, m, 1.2f, false);
                marker = (Marker) o;
            } else
                o = MapOverlayUtils.addMarker(getContext(), mapView, m, 1f, false);
            overlayList.put(position, o);
            venueLists.get(position).setMarkersEntity(m);
        }
        venueListAdapter.getData().get(0).setCheck(true);
        venueListAdapter.notifyDataSetChanged();
        positionLast = 0;
        // Marks the following camera move as code-driven so the list is not collapsed by it.
        isClick = true;

        Point p = new Point(screenWidth / 2, screenWidth / 2 + 200);
        MapStatus mapStatus = new MapStatus.Builder().targetScreen(p).build();
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(mapStatus));
        // marker stays null when no marker matched row 0; then only the target point is set and
        // the camera does not move to a venue.
        if (marker != null)
            mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(marker.getPosition()));
    }

    @Override
    public void getVenueType(VenueTypeBean bean) {
        // Handles the types response: it resolves the selected category and region beans, sets
        // both tab labels and colors, and may request the venue list.
        typeBean = bean;
        categoryList = bean.getCategory_types();
        regionList = bean.getRegion_types();
        // The first region is the default, so the response must contain at least one region or
        // get(0) throws IndexOutOfBoundsException.
        regionTypeBean = regionList.get(0);

        // initData may leave venueSearchBean unset, so one is built from the current fields. When no
        // description id is given, the first sub-item becomes the description.
        if (venueSearchBean == null)
            venueSearchBean = new VenueSearchBean(search_keyWord, category_type, category_type_desc, region_type, region_type_desc);
        category_type = venueSearchBean.getCategory_type();
        // Stops at the first category whose id matches. When a sub-item id is given, the last
        // matching sub-item wins, and if none matches categoryTypeDescBean keeps its earlier
        // value. Without a sub-item id the first sub-item is used, or null when the list is empty.
        for (VenueClassifyBean c : categoryList) {
            if (!TextUtils.isEmpty(venueSearchBean.getCategory_type()) && c.getId().equals(category_type)) {
                categoryTypeBean = c;
                if (!TextUtils.isEmpty(venueSearchBean.getCategory_type_desc()) && categoryTypeBean.getList().size() > 0) {
                    for (VenueClassifyBean.VenueClassifyXBean cX : categoryTypeBean.getList()) {
                        if (venueSearchBean.getCategory_type_desc().equals(cX.getId())) {
                            categoryTypeDescBean = cX;
                        }
                    }
                } else {
                    categoryTypeDescBean = categoryTypeBean.getList().isEmpty() ? null : categoryTypeBean.getList().get(0);
                }
                break;
            }
        }

        // Besides returning the label, changeType1 writes the resolved ids back into category_type
        // and category_type_desc and sets the tab color.
        String string = changeType1();

        // An empty label falls back to the title argument, shown in the highlight color.
        if (!TextUtils.isEmpty(string)) {
            tvType1.setText(string);
        } else {
            tvType1.setTextColor(getResources().getColor(R.color.Color_1DB4A3));
            tvType1.setText(title);
        }
        tvType1.setVisibility(View.VISIBLE);

        String regionText = null;
        // The region bean is looked up only when a region or region sub-item id is set and is not
        // "0"; otherwise the first region stays selected. A non-"0" sub-item extends the label, so
        // region "A" with sub-item "B" gives "A_B".
        if ((!TextUtils.isEmpty(venueSearchBean.getRegion_type()) && !venueSearchBean.getRegion_type().equals("0")) || (!TextUtils.isEmpty(venueSearchBean.getRegion_type_desc()) && !venueSearchBean.getRegion_type_desc().equals("0"))) {
            for (VenueClassifyBean r : regionList) {
                if (!TextUtils.isEmpty(venueSearchBean.getRegion_type()) && r.getId().equals(venueSearchBean.getRegion_type())) {
                    regionTypeBean = r;
                    if (!TextUtils.isEmpty(venueSearchBean.getRegion_type_desc()) && regionTypeBean.getList().size() > 0) {
                        for (VenueClassifyBean.VenueClassifyXBean rX : regionTypeBean.getList()) {
                            if (venueSearchBean.getRegion_type_desc().equals(rX.getId())) {
                                regionTypeDescBean = rX;
                            }
                        }
                    } else {
                        regionTypeDescBean = regionTypeBean.getList().isEmpty() ? null : regionTypeBean.getList().get(0);
                    }

                    if (regionTypeDescBean == null || regionTypeDescBean.getId().equals("0")) {
                        regionText = regionTypeBean.getTitle();
                    } else {
                        regionText = regionTypeBean.getTitle() + "_" + regionTypeDescBean.getTitle();
                    }
                    break;
                }
            }
        }

        // When the response marks the region filter as hidden, the region tab is removed and its
        // text is not set.
        if (typeBean.getRegion_type_hidden()) {
            tvType2.setVisibility(View.GONE);
        } else {
            if (!TextUtils.isEmpty(regionText)) {
                tvType2.setText(regionText);
            } else {
                // Without a resolved label, the stored region name is shown, or the default
                // region's title when that name is empty.
                String name = venueSearchBean.getRegion_name();
                if (TextUtils.isEmpty(name)) {
                    name = regionTypeBean.getTitle();
                }
                tvType2.setText(name);
            }
            changeType2();
            tvType2.setVisibility(View.VISIBLE);
        }
        // Requests the list here only when the inherited isFinishLoc is set while isInitData is
        // still false, which in the shown code follows onHiddenChanged resetting isInitData;
        // otherwise onLocation makes the first request. isInitData is not set here.
        if (!isInitData && isFinishLoc)
            mPresenter.getVenueList(location_status, mCurrentLon, mCurrentLat, page, search_keyWord, category_type, category_type_desc, region_type, region_type_desc);
    }

    @Override
    public void showLoading() {

    }

    /**
     * Re-enables both tabs, which initView disabled.
     */
    @Override
    public void hideLoading() {
        hideLoadDialog();
        tvType1.setEnabled(true);
        tvType2.setEnabled(true);
    }

    /**
     * The message is not shown; on this path both list views are hidden and the tabs are
     * re-enabled so the user can change filters.
     */
    @Override
    public void toastShort(String msg) {
        llBottom.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        tvType1.setEnabled(true);
        tvType2.setEnabled(true);
    }

    @Override
    public void toastLong(String msg) {

    }

    @Override
    public void getData(final int locationStatus, double lon, double lat) {
        super.getData(locationStatus, lon, lat);
        if (locationStatus == 2) {
            mPresenter.getVenueList(locationStatus, mCurrentLon, mCurrentLat, page, search_keyWord, category_type, category_type_desc, region_type, region_type_desc);
        }
    }

    @Override
    public void onLocation(BDLocation location) {
        super.onLocation(location);
        if (!isInitData) {
            isInitData = true;
            mPresenter.getVenueList(location_status, mCurrentLon, mCurrentLat, page, search_keyWord, category_type, category_type_desc, region_type, region_type_desc);
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        Bundle bundle = marker.getExtraInfo();
        if (bundle == null) {
            return false;
        }
        MapOfMarkersEntity m = (MapOfMarkersEntity) bundle.getSerializable("data");
        int position = venueLists.indexOf(new VenueEntity(m.getVenueId()));
        if (positionLast == position) {
            if (recyclerView.getVisibility() == View.GONE) {
                llBottom.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            }
            return false;
        }
        isClick = true;
        // The tapped marker is removed here, and the overlay stored for its row is removed again
        // before the enlarged copy is added.
        marker.remove();
        if (positionLast >= 0) {
            venueListAdapter.getData().get(positionLast).setCheck(false);
            overlayList.get(positionLast).remove();
            Overlay overlay = MapOverlayUtils.addMarker(getContext(), mMapView, venueLists.get(positionLast).getMarkersEntity(), 1f, false);
            overlayList.put(positionLast, overlay);
        }
        positionLast = position;
        overlayList.get(position).remove();
        Marker mar = (Marker) MapOverlayUtils.addMarker(getContext(), mMapView, venueLists.get(position).getMarkersEntity(), 1.2f, false);
        overlayList.put(position, mar);
        venueListAdapter.getData().get(position).setCheck(true);
        venueListAdapter.notifyDataSetChanged();
        recyclerView.scrollToPosition(position);
        recyclerView.setVisibility(View.VISIBLE);
        llBottom.setVisibility(View.GONE);
        // Centers the tapped marker on the phone target point, half a width plus 200 px down.
        Point p = new Point(screenWidth / 2, screenWidth / 2 + 200);
        MapStatus mapStatus = new MapStatus.Builder().targetScreen(p).build();
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(mapStatus));
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(marker.getPosition()));

        // After handling the tap itself, the result comes from the superclass.
        return super.onMarkerClick(marker);
    }

    @Override
    public void onItemClick(VenueClassifyBean category_type, VenueClassifyBean.VenueClassifyXBean category_type_desc) {
        Drawable drawable = getResources().getDrawable(R.mipmap.icon_arrow_down);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        if (selectType == 1) {
            tvType1.setCompoundDrawables(null, null, drawable, null);
            categoryTypeBean = category_type;
            categoryTypeDescBean = category_type_desc;
            // A null bean clears the matching id to null, so the request sends no category filter.
            if (categoryTypeBean != null)
                this.category_type = categoryTypeBean.getId();
            else
                this.category_type = null;
            if (categoryTypeDescBean != null)
                this.category_type_desc = categoryTypeDescBean.getId();
            else
                this.category_type_desc = null;

            String string = changeType1();
            tvType1.setText(string);

            venueSearchBean = new VenueSearchBean(search_keyWord, this.category_type, this.category_type_desc, region_type, region_type_desc);
            MessageEvent messageEvent = new MessageEvent(EventCode.VENUE_SEARCH);
            messageEvent.setObject(venueSearchBean);
            EventBus.getDefault().post(messageEvent);

            page = 1;
            mPresenter.getVenueList(location_status, mCurrentLon, mCurrentLat, page, search_keyWord, this.category_type, this.category_type_desc, region_type, region_type_desc);
        } else if (selectType == 2) {
            tvType2.setCompoundDrawables(null, null, drawable, null);
            regionTypeBean = category_type;
            regionTypeDescBean = category_type_desc;
            // Region ids default to empty strings and are overwritten only by non-null beans.
            region_type = "";
            region_type_desc = "";

            String regionText = "";
            if (regionTypeBean != null) {
                regionText = regionTypeBean.getTitle();
                region_type = regionTypeBean.getId();
            }
            // A sub-item with id "0" is left out of the label but its id is still sent; region "X"
            // with sub-item "0" shows "X" and sends region_type_desc "0".
            if (regionTypeDescBean != null) {
                if (!regionTypeDescBean.getId().equals("0"))
                    regionText = regionText + "_" + regionTypeDescBean.getTitle();
                region_type_desc = regionTypeDescBean.getId();
            }
            tvType2.setText(regionText);

            page = 1;
            venueSearchBean = new VenueSearchBean(search_keyWord, this.category_type, this.category_type_desc, region_type, region_type_desc);
            // The label is stored as the region name so getVenueType can show it when no region
            // label resolves.
            venueSearchBean.setRegion_name(regionText);

            MessageEvent messageEvent = new MessageEvent(EventCode.VENUE_SEARCH);
            messageEvent.setObject(venueSearchBean);
            EventBus.getDefault().post(messageEvent);

            mPresenter.getVenueList(location_status, mCurrentLon, mCurrentLat, page, search_keyWord, this.category_type, this.category_type_desc, region_type, region_type_desc);
        }
    }

    /**
     * Builds the category tab label and sets its color, writing the ids of the beans it reads back
     * into the filter fields. Without a keyword the label is only the sub-item title. With a
     * keyword it is the category title, extended as "Category_Sub" when the sub-item id is not
     * "0". An id of "0" turns the tab grey. Returns null when the beans it needs are null.
     */
    public String changeType1() {
        String string = null;
        if (TextUtils.isEmpty(search_keyWord)) {
            if (categoryTypeDescBean != null) {
                string = categoryTypeDescBean.getTitle();
                category_type_desc = categoryTypeDescBean.getId();
                if (categoryTypeDescBean.getId().equals("0"))
                    tvType1.setTextColor(getResources().getColor(R.color.Color_58595B));
                else
                    tvType1.setTextColor(getResources().getColor(R.color.Color_1DB4A3));
            }
        } else {
            if (categoryTypeBean != null) {
                string = categoryTypeBean.getTitle();
                category_type = categoryTypeBean.getId();
                if (categoryTypeBean.getId().equals("0"))
                    tvType1.setTextColor(getResources().getColor(R.color.Color_58595B));
                else
                    tvType1.setTextColor(getResources().getColor(R.color.Color_1DB4A3));
            }
            if (categoryTypeDescBean != null) {
                if (!categoryTypeDescBean.getId().equals("0")) {
                    string = categoryTypeBean.getTitle() + "_" + categoryTypeDescBean.getTitle();
                    tvType1.setTextColor(getResources().getColor(R.color.Color_1DB4A3));
                } else {
                    if (category_type.equals("0"))
                        tvType1.setTextColor(getResources().getColor(R.color.Color_58595B));
                    else
                        tvType1.setTextColor(getResources().getColor(R.color.Color_1DB4A3));
                }
                category_type_desc = categoryTypeDescBean.getId();
            }
        }
        return string;
    }

    /**
     * Grey when the selected region's id is "0", highlight color otherwise; regionTypeBean must be
     * non-null.
     */
    public void changeType2() {
        if (regionTypeBean.getId().equals("0"))
            tvType2.setTextColor(getResources().getColor(R.color.Color_58595B));
        else
            tvType2.setTextColor(getResources().getColor(R.color.Color_1DB4A3));
    }

    @Override
    public void onCLick(int position) {
        VenueEntity venueEntity = venueListAdapter.getData().get(position);
        if (!TextUtils.isEmpty(venueEntity.getLatitude()) && !TextUtils.isEmpty(venueEntity.getLongitude())) {
            Bundle bundle = new Bundle();
            bundle.putString("lat", venueEntity.getLatitude());
            bundle.putString("lon", venueEntity.getLongitude());
            bundle.putString("name", venueEntity.getName());
            bundle.putString("um_name", "畅玩-列表-导航-点击");
            ARouterUtils.navigation("/map/ali", bundle);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            venueSearchBean = (VenueSearchBean) getArguments().getSerializable("data");
            isSearch = getArguments().getBoolean("type", false);
            if (venueSearchBean != null) {
                search_keyWord = venueSearchBean.getSearch_keyWord();
                category_type = venueSearchBean.getCategory_type();
                category_type_desc = venueSearchBean.getCategory_type_desc();
                region_type = venueSearchBean.getRegion_type();
                region_type_desc = venueSearchBean.getRegion_type_desc();
            }
            isInitData = false;
            mPresenter.getVenueType(search_keyWord);
        }
    }

    /**
     * These view callbacks, like showLoading and toastLong, have empty bodies.
     */
    @Override
    public void visible(boolean animate, View view) {

    }

    @Override
    public void gone(boolean animate, View view) {

    }

    @Override
    public void inVisible(View view) {

    }
}
