/*
 * Shows hotels for a stay window on a map screen, keeping one marker per hotel in step with a card
 * list and a collapsed bottom bar. initData reads the dates and the hotel type id from the intent
 * and asks the presenter for markers. The presenter's callback, mapOfHotelMarkers, rebuilds
 * hotelLists, overlayList and the adapter, then selects the first hotel. After that, a marker tap
 * or a list scroll that comes to rest moves the selection: positionLast holds the selected index,
 * that hotel's marker is redrawn larger, and the map pans to it. isClick separates these
 * code-driven camera moves from user drags, and a drag collapses the list back to the bar.
 */
package com.map.overlay.hotel;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrolor.calendarhotel.ui.HotelCalendarActivity;
import com.talrolor.calendarhotel.uitls.HotelCalendarConstant;
import com.talrolor.library.arounter.ARouterUtils;
import com.talrolor.library.constant.IntentBean;
import com.talrolor.library.eventbus.EventCode;
import com.talrolor.library.eventbus.MessageEvent;
import com.talrolor.library.model.MapOfMarkersEntity;
import com.talrolor.library.utils.DataUtil;
import com.talrolor.library.utils.IntentUtils;
import com.talrolor.library.utils.UnitUtils;
import com.talrolor.library.utils.time.DateUtils;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.map.R;
import com.map.adapter.HotelMapAdapter;
import com.map.bean.MapOfHotelBean;
import com.map.bean.MapPlaceHotelEntity;
import com.map.overlay.base.TileOverlayActivity;
import com.map.utils.MapOverlayUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Relies on the base class for mMapView, mBaiduMap, toolbar, mPresenter and the marker click hook
 * it overrides, and leaves the map-loaded callback empty.
 */
public class HotelMapActivity extends TileOverlayActivity<HotelMapPresenter, HotelMapModel> implements HotelMapContract.View, BaiduMap.OnMapLoadedCallback {

    TextView tvDate;

    RecyclerView recyclerView;

    LinearLayout llBottom;

    View viewTop;

    ImageView ivCompass;

    /**
     * Screen width in pixels. It also sets the height of viewTop and places the point where
     * selected markers are centred.
     */
    int screenWidth;

    /**
     * Holds dates in the form that DateUtils.formatYYMMDDFormatDate parses. They are replaced by
     * calendar results and refresh events before each reload.
     */
    String arrival_date;

    String departure_date;

    String hotel_menus_items_id;//酒店类型id

    /**
     * Hotels from the latest load, in list order. addMarkers attaches each one's marker entity,
     * and an empty load leaves an empty list here.
     */
    List<MapPlaceHotelEntity> hotelLists;

    HotelMapAdapter hotelMapAdapter;

    private float lastBearing = 0;// 罗盘当前的角度

    private RotateAnimation rotateAnimation;//罗盘的动画指示器

    /**
     * Receives the map rotation from onMapStatusChange and turns the compass to match. The
     * rotation arrives boxed as a Float in msg.obj.
     */
    public Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The compass turns against the map. A map rotated 30 degrees gives 330; a later
            // rotation of 45 gives 315, so the icon animates from 330 to 315.
            float rotate = 360-(float) msg.obj;

            // 罗盘图标以自身中心旋转到地图当前的旋转角度
            rotateAnimation = new RotateAnimation(lastBearing, rotate, Animation.RELATIVE_TO_SELF,0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);

            // setFillAfter keeps the icon at the end angle rather than letting it snap back when
            // the animation ends.
            rotateAnimation.setFillAfter(true);
            ivCompass.startAnimation(rotateAnimation);

            //记录罗盘当前的角度
            lastBearing = rotate;

        }
    };

    @Override
    public void onClick(View v) {
        // Opens the calendar with request code 0 and the current dates. The chosen dates come back
        // in onActivityResult.
        if(v.getId()==R.id.tvDate){
            Bundle bundle = new Bundle();
            bundle.putString("STARTTIME",arrival_date);
            bundle.putString("ENDTTIME",departure_date);
            // Passes along, unchanged, the TIME extra that this screen was started with.
            bundle.putString(IntentBean.TIME,getIntent().getStringExtra(IntentBean.TIME));
            IntentUtils.showIntentForResult(this, HotelCalendarActivity.class,bundle,0);
        }else if(v.getId()==R.id.llBottom){
            // Tapping the collapsed bar swaps it for the full card list.
            llBottom.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Map markers indexed like hotelLists: index i is hotel i's marker, swapped in place whenever
     * that hotel's selection changes. This holds only if the map points arrive in hotel-list
     * order, because addMarkers appends them in point order.
     */
    List<Overlay> overlayList =new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.map_hotel_list;
    }

    /**
     * Puts a date string into month-day form, parsing it first with the year-month-day format.
     */
    private String getDateString(String timea){
        return DateUtils.formatMMddDate(DateUtils.formatYYMMDDFormatDate(timea));
    }
    //初始化控件
    @Override
    public void initView() {
        super.initView();
        tvDate = (TextView) findViewById(R.id.tvDate);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        llBottom = (LinearLayout) findViewById(R.id.llBottom);
        viewTop = findViewById(R.id.viewTop);
        ivCompass = (ImageView) findViewById(R.id.ivCompass);

        //获得屏幕宽度
        WindowManager windowManager = (WindowManager)getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        screenWidth = display.getWidth();

        //设置顶部视图的高度
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) viewTop.getLayoutParams(); //取控件viewTop当前的布局参数
        // Makes the top area square: as tall as the screen is wide.
        linearParams.height = screenWidth;// 控件的高设成屏幕宽度

        viewTop.setLayoutParams(linearParams);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    //初始化数据
    @Override
    public void initData() {
        // Registered here and unregistered in onDestroy, so date refresh events reach Event for as
        // long as the screen lives.
        EventBus.getDefault().register(this);
        hotel_menus_items_id = getIntent().getStringExtra("id");
        arrival_date = getIntent().getStringExtra("arrival_date");
        departure_date = getIntent().getStringExtra("departure_date");

        // The markers arrive later through mapOfHotelMarkers; the date label below is filled at
        // once.
        mPresenter.mapOfHotelMarkers(arrival_date,departure_date,hotel_menus_items_id);

        // The night count is whatever DataUtil.getTimeDistance returns for the two parsed dates,
        // shown as "from ... to ..., N nights".
        long d = DataUtil.getTimeDistance(DateUtils.formatYYMMDDFormatDate(arrival_date),DateUtils.formatYYMMDDFormatDate(departure_date));
        tvDate.setText(getDateString(arrival_date)+" 至 "+getDateString(departure_date)+" 共"+d+"晚");
    }

    @Override
    public void initToolsbar() {
        setTitle("精选酒店");

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
                finish();
            }
        });
    }

    @Override
    public void setListener() {
        super.setListener();
        tvDate.setOnClickListener(this);

        llBottom.setOnClickListener(this);

        // A drag (ACTION_MOVE) clears isClick, so the camera stop that follows collapses the list.
        // Code-driven pans leave the flag set.
        mBaiduMap.setOnMapTouchListener(new BaiduMap.OnMapTouchListener() {
            @Override
            public void onTouch(MotionEvent event) {
                int actionId = event.getAction();
                if(actionId== MotionEvent.ACTION_MOVE){
                    isClick = false;
                }
            }
        });

        mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            public void onMapStatusChangeStart(MapStatus mapStatus, int i) {

            }

            public void onMapStatusChangeStart(MapStatus mapStatus) {

            }

            // Fires repeatedly while the map moves, sending each rotation to the handler so the
            // compass keeps up.
            public void onMapStatusChange(MapStatus mapStatus) {
                Message message = new Message();
                message.obj = mapStatus.rotate;
                handler.sendMessage(message);
            }

            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                // Skips the collapse when the move came from selecting a hotel, since selection
                // sets isClick before animating.
                if(isClick)return;

                // Collapses the list to the bar only when there are hotels; with none, both stay
                // hidden.
                if(hotelLists!=null&&hotelLists.size()>0){
                    llBottom.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The selection follows the list only once scrolling has stopped.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                    int lastVisibleItem = layoutManager.findLastVisibleItemPosition();

                    // 获取第一个完全显示的ItemPosition
                    firstVisibleItem = layoutManager.findFirstCompletelyVisibleItemPosition();
                    lastVisibleItem = layoutManager.findLastCompletelyVisibleItemPosition();


                    // 判断是否有完全显示的item
                    if (firstVisibleItem == -1) {
                        // 没有可见的item

                    } else {
                        // The footer added in mapOfHotelMarkers sits at position
                        // hotelLists.size(), so a fully visible footer selects nothing.
                        if(firstVisibleItem>=hotelLists.size())return;

                        // Redraws the old selection at normal size and unchecks its card before
                        // the new one is selected.
                        if(positionLast>=0){
                            overlayList.get(positionLast).remove();
                            Overlay mapOverlay = MapOverlayUtils.addMarker(HotelMapActivity.this, mMapView, hotelLists.get(positionLast).getMarkersEntity(), 1.0f, true);
                            overlayList.set(positionLast,mapOverlay);
                            hotelMapAdapter.getData().get(positionLast).setCheck(false);
                        }

                        overlayList.get(firstVisibleItem).remove();
                        // Redraws the card's marker at 1.2f instead of 1.0f. For example, settling
                        // on card 3 enlarges marker 3 and shrinks the one selected before.
                        Marker mapOverlay = (Marker) MapOverlayUtils.addMarker(HotelMapActivity.this, mMapView, hotelLists.get(firstVisibleItem).getMarkersEntity(), 1.2f, true);
                        overlayList.set(firstVisibleItem,mapOverlay);

                        hotelMapAdapter.getData().get(firstVisibleItem).setCheck(true);
                        hotelMapAdapter.notifyDataSetChanged();

                        positionLast = firstVisibleItem;
                        // Set before the camera moves, so the onMapStatusChangeFinish that follows
                        // keeps the list open.
                        isClick = true;

                        //设置以中心点缩放
                        Point mapCenter = new Point(screenWidth / 2, screenWidth / 2+200);
                        // 设置地图状态
                        MapStatus mapStatus = new MapStatus.Builder().targetScreen(mapCenter).build();
                        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(mapStatus));
                        // Pans so the selected marker sits at that screen point.
                        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(mapOverlay.getPosition()));
                    }
                }
            }
        });
    }

    @Override
    public void mapOfHotelMarkers(MapOfHotelBean places) {

        // Takes the old markers off the map before any list is replaced, so a reload leaves no
        // stale markers behind.
        if(overlayList!=null){
            for (Overlay marker1 : overlayList) {
                marker1.remove();
            }
        }

        // With no hotels both the bar and the list are hidden, and the earlier hotels and markers
        // are dropped.
        if(places==null||places.getHotelLists()==null||places.getHotelLists().size()<=0){
            hotelLists = new ArrayList<>();
            overlayList.clear();
            positionLast = -1;
            llBottom.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            return;
        }

        hotelLists = places.getHotelLists();

        // addMarkers needs hotelLists set first, because it attaches each marker entity to its
        // hotel by id.
        addMarkers(this,mMapView,places.getMapPoints());

        hotelMapAdapter = new HotelMapAdapter(R.layout.map_place_list_popua_dapter_item,hotelLists);
        hotelMapAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MapPlaceHotelEntity placeEntity = hotelMapAdapter.getData().get(position);
                // Only hotels whose can_open equals 1 open a detail page; taps on the others do
                // nothing.
                if(placeEntity.getCan_open()!=1)return;

                Bundle bundle = new Bundle();
                bundle.putString("id",String.valueOf(placeEntity.getId()));
                bundle.putString("um_name","酒店列表-导览地图-酒店详情");
                // Opens the detail route with the hotel id as a string and a fixed tracking name.
                ARouterUtils.navigationCallback("/hotel/detail",bundle ,HotelMapActivity.this);
            }
        });
        recyclerView.setAdapter(hotelMapAdapter);


        // The 150 dp footer lets the list scroll past the last card, so the last hotels can become
        // the first fully shown card.
        View view = LayoutInflater.from(this).inflate(R.layout.map_venue_bottom, null);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                UnitUtils.dip2px(this,150));
        view.setLayoutParams(layoutParams);
        hotelMapAdapter.addFooterView(view);


        // A fresh load starts collapsed to the bar.
        llBottom.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);


        // The first hotel starts selected, using the same marker swap, card check and camera move
        // as a scroll or a tap.
        overlayList.get(0).remove();
        Marker marker = (Marker) MapOverlayUtils.addMarker(this, mMapView, hotelLists.get(0).getMarkersEntity(), 1.2f, true);
        overlayList.set(0,marker);

        hotelMapAdapter.getData().get(0).setCheck(true);
        hotelMapAdapter.notifyDataSetChanged();

        positionLast = 0;

        // Set so the camera move below does not trigger the collapse in onMapStatusChangeFinish.
        isClick = true;

        //设置以中心点缩放
        Point mapCenter = new Point(screenWidth / 2, screenWidth / 2+200);
        // 设置地图状态
        MapStatus mapStatus = new MapStatus.Builder().targetScreen(mapCenter).build();
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(mapStatus));
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(marker.getPosition()));
    }

    /**
     * 添加标记
     */
    public void addMarkers(Context context, MapView mapView, List<MapOfMarkersEntity> markersList){
        // Clears the list only; the caller has already removed the old markers from the map.
        if(overlayList!=null)overlayList.clear();

        //添加标记
        for(int i=0;i<markersList.size();i++){
            MapOfMarkersEntity entity = markersList.get(i);
            // Finds the hotel by indexOf with a probe entity built from the marker's hotel id, so
            // the match depends on MapPlaceHotelEntity's equality.
            int m = hotelLists.indexOf(new MapPlaceHotelEntity(entity.getHotelId()));
            Overlay overlay = MapOverlayUtils.addMarker(this,mapView,entity,1.0f,true);
            overlayList.add(overlay);

            // Attaches the marker data to its hotel, so later redraws can rebuild that marker at
            // either size.
            hotelLists.get(m).setMarkersEntity(entity);
        }
    }

    //上次选中的位置
    int positionLast = -1;

    //Mark覆盖物的点击事件信息
    @Override
    public boolean onMarkerClick(Marker marker) {
        // Markers carry their MapOfMarkersEntity under the key "data" in their extra info. A
        // marker without extra info goes straight to the base class.
        Bundle bundle = marker.getExtraInfo();
        if(bundle!=null){
            isClick = true;
            //取出覆盖物绑定的信息
            MapOfMarkersEntity entity =(MapOfMarkersEntity) bundle.getSerializable("data");
            int p = hotelLists.indexOf(new MapPlaceHotelEntity(entity.getHotelId()));

            // Tapping the hotel that is already selected returns false at once and skips the base
            // handler.
            if(positionLast==p)return false;

            //取消上次的选择
            if(positionLast>=0){
                hotelMapAdapter.getData().get(positionLast).setCheck(false);

                overlayList.get(positionLast).remove();
                Overlay mapOverlay = MapOverlayUtils.addMarker(this, mMapView, hotelLists.get(positionLast).getMarkersEntity(), 1.0f, true);
                overlayList.set(positionLast,mapOverlay);
            }

            positionLast = p;
            overlayList.get(p).remove();
            Marker marker1 = (Marker) MapOverlayUtils.addMarker(this, mMapView, hotelLists.get(p).getMarkersEntity(), 1.2f, true);
            overlayList.set(p,marker1);

            hotelMapAdapter.getData().get(p).setCheck(true);
            hotelMapAdapter.notifyDataSetChanged();

            // Brings the tapped hotel's card into view and opens the list in place of the bar.
            recyclerView.scrollToPosition(p);

            recyclerView.setVisibility(View.VISIBLE);
            llBottom.setVisibility(View.GONE);

            //设置以中心点缩放
            Point mapCenter = new Point(screenWidth / 2, screenWidth / 2+200);
            // 设置地图状态
            MapStatus mapStatus = new MapStatus.Builder().targetScreen(mapCenter).build();
            mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(mapStatus));
            mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(marker.getPosition()));
        }
        return super.onMarkerClick(marker);
    }

    /**
     * The view callbacks below are left empty, so loading states and error messages from the
     * presenter are not shown.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void toastShort(String message) {

    }

    @Override
    public void toastLong(String message) {

    }

    @Override
    public void gone(boolean clickable, View views) {

    }

    @Override
    public void visible(boolean clickable, View views) {

    }

    @Override
    public void inVisible(View views) {

    }

    @Override
    public void onMapLoaded() {

    }


    /**
     * True while the camera is being moved by a selection; a map drag clears it. It decides
     * whether onMapStatusChangeFinish collapses the list.
     */
    boolean isClick = false;

    /**
     * Runs on the main thread for HOTEL_CALENDAR_REFRESH and ignores every other code.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent messageEvent) {
        switch (messageEvent.getCode()) {
            case EventCode.HOTEL_CALENDAR_REFRESH:

                // Reads the dates from the shared HotelCalendarConstant fields, which
                // onActivityResult or another screen sets before posting.
                arrival_date=HotelCalendarConstant.STARTTIME;
                departure_date=HotelCalendarConstant.ENDTTIME;

                long d = DataUtil.getTimeDistance(DateUtils.formatYYMMDDFormatDate(arrival_date),DateUtils.formatYYMMDDFormatDate(departure_date));
                tvDate.setText(getDateString(arrival_date)+" 至 "+getDateString(departure_date)+" 共"+d+"晚");
                //刷新列表数据
                EventBus.getDefault().post(new MessageEvent(EventCode.HOTEL_CALENDAR_REFRESH_MAP));
                // Reloads the markers for the new dates.
                mPresenter.mapOfHotelMarkers(arrival_date,departure_date,hotel_menus_items_id);
                break;

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a calendar result that carries data changes the dates; a result without data leaves
        // everything as it is.
        if(requestCode==0&&data!=null){
            arrival_date = data.getStringExtra("STARTTIME");
            departure_date = data.getStringExtra("ENDTTIME");

            // Stores the dates in the shared constants, so other screens read the same stay.
            HotelCalendarConstant.STARTTIME=arrival_date;
            HotelCalendarConstant.ENDTTIME=departure_date;
            long d = DataUtil.getTimeDistance(DateUtils.formatYYMMDDFormatDate(arrival_date),DateUtils.formatYYMMDDFormatDate(departure_date));
            tvDate.setText(getDateString(arrival_date)+" 至 "+getDateString(departure_date)+" 共"+d+"晚");

            mPresenter.mapOfHotelMarkers(arrival_date,departure_date,hotel_menus_items_id);

            // This screen is registered too, so the event also reaches its own Event handler. That
            // handler reads back the same dates, posts the map refresh and requests the markers
            // again.
            EventBus.getDefault().post(new MessageEvent(EventCode.HOTEL_CALENDAR_REFRESH));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
