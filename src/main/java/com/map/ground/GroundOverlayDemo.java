/*
 * Activity that shows a Baidu map covered by a fixed image overlay and lets the user switch
 * between place categories whose names appear as text markers. initView configures the map and
 * adds the image overlay. initData asks the presenter for categories, and the presenter replies
 * through mapClassification, which builds the tabs and requests markers for the first category.
 * Each mapOfMarkers reply draws markers and records them in overlayList. Selecting another tab
 * removes the recorded markers and requests the new category's markers.
 */
package com.map.ground;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.GroundOverlayOptions;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.map.R;
import com.talrolor.imagemap.bean.MapClassificationEntity;
import com.talrolor.imagemap.bean.MapOfMarkersEntity;
import com.map.bean.MapPlaceRelationsEntity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class GroundOverlayDemo extends BaseFrameActivity<ImageViewMapPresenter, ImageViewMapModel>
        implements ImageViewMapContract.View {


    private MapView mMapView;
    private BaiduMap mBaiduMap;
    private CommonTabLayout mTablayout;
    ArrayList<CustomTabEntity> customTabEntities;
    /**
     * Holds the ground-overlay image at first, and is then overwritten by each marker icon in
     * addMarker. Only the last descriptor assigned is recycled in onDestroy.
     */
    BitmapDescriptor mBitmap;
    /**
     * Tracks the currently selected category id. It is set for the first tab and on every tab
     * switch.
     */
    int tag_id;
    /**
     * Every marker added by addMarker is appended here so a tab switch can remove it from the map.
     */
    List<Overlay> overlayList = new ArrayList<>();

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mBaiduMap.clear();
        mMapView.onDestroy();
        if (mBitmap != null) {
            mBitmap.recycle();
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.map_overlay;
    }

    @Override
    public void initView() {
        mMapView = findViewById(R.id.bmapView);
        mTablayout = findViewById(R.id.tablayout);


        mBaiduMap = mMapView.getMap();
        mBaiduMap.getUiSettings().setRotateGesturesEnabled(true);
        mBaiduMap.getUiSettings().setOverlookingGesturesEnabled(false);
        mBaiduMap.getUiSettings().setCompassEnabled(false);
        // 设置最大最小缩放等级
        mBaiduMap.setMaxAndMinZoomLevel(20, 17);

        addGroundOverlay();

    }

    /**
     * Copies the asset customConfigdir/<name> into the app's internal files directory, replacing
     * any existing copy, and returns the copied file's path. If closing a stream fails, it returns
     * null instead.
     */
    private String getCustomStyleFilePath(Context context, String customStyleFileName) {
        InputStream inputStream = null;
        OutputStream outputStream = null;
        String filePath = null;
        try {
            inputStream = context.getAssets()
                    .open("customConfigdir/" + customStyleFileName);
            // The buffer is sized from available() and filled with a single read.
            byte[] b = new byte[inputStream.available()];
            inputStream.read(b);

            filePath = context.getFilesDir().getAbsolutePath();
            File file = new File(filePath + "/" + customStyleFileName);
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
            outputStream = new FileOutputStream(file);
            outputStream.write(b);
        } catch (IOException e) {
            Log.e("CustomMapDemo", "Copy custom style file failed", e);
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
                Log.e("CustomMapDemo", "Close stream failed", e);
                return null;
            }
        }
        return filePath + "/" + customStyleFileName;
    }

    public void addGroundOverlay() {
        try {
            InputStream inputStream = getAssets().open("mapBg.webp");
            BitmapFactory.Options options2 = new BitmapFactory.Options();
            // This first decode only measures the image. With inJustDecodeBounds set, no pixels
            // are allocated and only outWidth and outHeight are filled.
            options2.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(inputStream, null, options2);
            inputStream.close();
            // The bounds decode has consumed the stream, so a fresh stream is needed for the
            // region decoder.
            inputStream = getAssets().open("mapBg.webp");
            // 拿到图片的宽高
            int pic_w = options2.outWidth;
            int pic_h = options2.outHeight;
            BitmapRegionDecoder mBitmapDecoder;
            // The asset is opened again after the bounds decode.
            mBitmapDecoder = BitmapRegionDecoder.newInstance(inputStream,
                    false);
            options2 = new BitmapFactory.Options();
            // RGB_565 uses 2 bytes per pixel instead of the 4 of ARGB_8888. A 4000x3000 image
            // therefore takes about 24 MB rather than 48 MB.
            options2.inPreferredConfig = Bitmap.Config.RGB_565;
            // The region spans the whole image, so the full picture is decoded.
            Rect mRect = new Rect(0, 0, pic_w, pic_h);
            Bitmap bitmap2 = mBitmapDecoder.decodeRegion(mRect, options2);
            mBitmap = BitmapDescriptorFactory.fromBitmap(bitmap2);
        } catch (IOException e) {
            // When reading fails, mBitmap keeps whatever it held before, and the overlay below is
            // still added with it.
            e.printStackTrace();
        }
        // These two corners stretch the image across a fixed rectangle of latitude and longitude.
        LatLng southwest = new LatLng(39.63675, 119.30319);
        LatLng northeast = new LatLng(39.66147, 119.325655);
        LatLngBounds bounds = new LatLngBounds.Builder().include(southwest)
                .include(northeast).build();
        OverlayOptions overlayOptions = new GroundOverlayOptions()
                .positionFromBounds(bounds).image(mBitmap);

        mBaiduMap.addOverlay(overlayOptions);
        MapStatus.Builder builder = new MapStatus.Builder();
        // The camera starts centred on a fixed point at zoom 17.5 with a 100-degree rotation.
        // Rotate gestures are enabled in initView.
        builder.zoom(17.5f);
        builder.target(new LatLng(39.657811, 119.310579));
        builder.rotate(100);
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory
                .newMapStatus(builder.build());
        mBaiduMap.setMapStatus(mapStatusUpdate);
    }


    @Override
    public void initData() {
        mPresenter.mapClassification();
    }

    @Override
    public void initToolsbar() {
        setBarLineVisibility(View.GONE);
    }

    @Override
    public void mapClassification(List<MapClassificationEntity> datas) {
        //创建选项选中显示的类型对象
        customTabEntities = new ArrayList<>();
        if (datas == null || datas.isEmpty())
            return;
        tag_id = datas.get(0).getId();
        for (int i = 0; i < datas.size(); i++) {
            // The loop index is copied into a final local so each anonymous tab returns the title
            // for its own position.
            int finalI = i;
            customTabEntities.add(new CustomTabEntity() {
                @Override
                public String getTabTitle() {
                    return datas.get(finalI).getName();
                }

                @Override
                public int getTabSelectedIcon() {
                    // Returning 0 for both icons leaves the tabs with titles only.
                    return 0;
                }

                @Override
                public int getTabUnselectedIcon() {
                    return 0;
                }
            });
        }

        mTablayout.setTabData(customTabEntities);
        // Markers for the first category are requested right after the tabs are set, matching the
        // initially selected tab.
        mPresenter.mapOfMarkers(datas.get(0).getId());
        mTablayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Every recorded marker is removed before the new category is requested, so
                // categories do not pile up on the map.
                for (Overlay overlay : overlayList
                ) {
                    overlay.remove();
                }
                // Positions index the datas list captured when the tabs were built, so the tab
                // order must match that list.
                mPresenter.mapOfMarkers(datas.get(position).getId());
                tag_id = datas.get(position).getId();
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
    }

    @Override
    public void mapPlaceRelations(List<MapPlaceRelationsEntity> list) {
    }

    @Override
    public void mapOfMarkers(List<MapOfMarkersEntity> list) {
        // Expects a non-null list. Each entry becomes one marker, added in list order.
        for (int i = 0; i < list.size(); i++) {
            addMarker(list.get(i));
        }

    }

    public void addMarker(MapOfMarkersEntity markers) {
        // The marker icon is rendered from a layout whose text is set to the place name.
        View view = LayoutInflater.from(this).inflate(R.layout.mark_pop_dialog, null);
        TextView markView = view.findViewById(R.id.text);
        markView.setTextColor(Color.BLACK);
        markView.setText(markers.getName());
        Bitmap mBitmap = BitmapDescriptorFactory.fromView(view).getBitmap();
        Matrix matrix = new Matrix();
        // A 0-degree rotation about the centre is an identity transform, so createBitmap produces
        // a copy of the same size.
        matrix.setRotate(0, mBitmap.getWidth() / 2f, mBitmap.getHeight() / 2f);
        Bitmap reSizeBitmap = Bitmap.createBitmap(mBitmap, 0, 0,
                mBitmap.getWidth(), mBitmap.getHeight(), matrix, true);
        // Overwrites the activity field, so it is no longer the ground-overlay image. The local
        // variable above shadows this field.
        this.mBitmap = BitmapDescriptorFactory.fromBitmap(reSizeBitmap);
//Create a marker
        MarkerOptions options = new MarkerOptions()
                .position(new LatLng(markers.getPoint_x(), markers.getPoint_y()))
                .icon(this.mBitmap)
                .anchor(0.1f, 0.8f)
                .draggable(true)
                .perspective(true)
                .flat(false);//Add the marker to the map
        // point_x is used as latitude and point_y as longitude. The anchor places the coordinate
        // near the lower-left of the label.
        Overlay marker = mMapView.getMap().addOverlay(options);
        overlayList.add(marker);
    }


    /**
     * 点击事件
     *
     * @param v
     */
    @Override
    public void onClick(android.view.View v) {

    }

    @Override
    public void setListener() {

    }

    /**
     * These BaseView callbacks are empty, so loading and toast requests from the presenter have no
     * visible effect here.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void toastShort(String msg) {

    }

    @Override
    public void toastLong(String msg) {

    }

    @Override
    public void visible(boolean clickable, android.view.View view) {

    }

    @Override
    public void gone(boolean clickable, android.view.View view) {

    }

    @Override
    public void inVisible(android.view.View view) {

    }
}
