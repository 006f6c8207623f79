/*
 * Shows a large bundled image, assets/map.webp, in an ImageMapView fitted to the screen, and
 * overlays markers from the server. initView decodes and fits the image, and initData asks
 * HotelGuideMapPresenter for markers. Those come back through mapOfMarkers, which builds one
 * ImageMark per entity. Tapping a mark requests the related places, which are shown in a
 * MapPlaceListPopuWindow; its item callback opens HotelDetailActivity.
 */
package com.talrolor.hotel.ui.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrolor.hotel.R;
import com.talrolor.hotel.bean.HotelHomeEntity;
import com.talrolor.hotel.ui.detail.HotelDetailActivity;
import com.talrolor.imagemap.bean.MapOfMarkersEntity;
import com.talrolor.imagemap.bean.MapPlaceRelationsEntity;
import com.talrolor.imagemap.custom.ImageMapView;
import com.talrolor.imagemap.custom.ImageMark;
import com.talrolor.imagemap.pop.MapPlaceListPopuWindow;
import com.talrolor.imagemap.weight.CircleView;
import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.utils.IntentUtils;
import com.talrolor.library.utils.UnitUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class HotelGuideMapActivity extends BaseFrameActivity<HotelGuideMapPresenter, HotelGuideMapModel> implements HotelGuideMapContract.View, MapPlaceListPopuWindow.CallBack {


    /**
     * 底图
     */
    private ImageMapView mImgMapView;
    /**
     * 底图的父容器
     */
    private LinearLayout mParent;

    //底图的经纬度起始点和终点
    float latStart = 0, lngStart = 0, latEnd = 3413, lngEnd = 4883;

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            finish();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_hotel_guide_image_map;
    }

    @Override
    public void initView() {
        mImgMapView = findViewById(R.id.imgMapView);
        mParent = findViewById(R.id.parent);
        mImgMapView.setVisibility(View.VISIBLE);
        InputStream imgstream;

        try {
            // The inJustDecodeBounds pass reads only the width and height, without allocating
            // pixels. Those dimensions then define a region covering the whole image, so the full
            // image is decoded in one bitmap. RGB_565 stores 2 bytes per pixel instead of 4 and
            // drops alpha.
            imgstream = getAssets().open("map.webp");
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(imgstream, null, options);
            int bitmapWidth = options.outWidth;
            int bitmapHeight = options.outHeight;
            BitmapRegionDecoder decoder = BitmapRegionDecoder.newInstance(imgstream, false);
            BitmapFactory.Options factory = new BitmapFactory.Options();
            factory.inPreferredConfig = Bitmap.Config.RGB_565;
            //BitmapRegionDecoder解码出一张Bitmap图片
            Bitmap bit = decoder.decodeRegion(new Rect(0, 0, bitmapWidth, bitmapHeight), factory);
            mImgMapView.setImageBitmap(bit);

            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            //图片在控件中的大小
            RectF rect = mImgMapView.getMatrixRect(mImgMapView.getImageMatrix());
            //屏幕宽高
            float w = (float) metrics.widthPixels;
            // 屏幕高度减去55dp
            float h = ((float) metrics.heightPixels) - UnitUtils.dip2px(this, 55);
            //计算适合的手机屏幕的缩放比例
            final float scale = (rect.width() / w) / (rect.height() / h);
            // post defers the zoom until the view's queue runs after layout. setMinScale then
            // stops the user zooming out past the fitted size, and the zoom is anchored at 0,0.
            mImgMapView.post(new Runnable() {
                @Override
                public void run() {
                    mImgMapView.setMinScale(scale);
                    mImgMapView.zoomTo(scale, 0, 0);
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initData() {
        mPresenter.mapOfMarkers();
    }

    @Override
    public void initToolsbar() {
        setTitle("导览地图");
    }


    /**
     * 点击标记的事件监听
     */
    @Override
    public void setListener() {
        mImgMapView.setOnMarkClickListener(new ImageMapView.OnMarkClickListener() {
            @Override
            public void onMarkClick(ImageMark mark) {
                // mark.data is the MapOfMarkersEntity handed to createTestMark, so its id is the
                // one used to request related places.
                mPresenter.mapPlaceRelations(mark.data.getId());
            }
        });

    }

    @Override
    public void mapOfMarkers(List<MapOfMarkersEntity> data) {
        for (int i = 0; i < data.size(); i++) {
            MapOfMarkersEntity entity = data.get(i);
            initTestData(entity);
        }
    }

    @Override
    public void mapPlaceRelations(List<MapPlaceRelationsEntity> data) {
        // An empty list shows no popup. mParent is given to the builder as the popup's parent
        // view.
        if (data.size() != 0) {
            new MapPlaceListPopuWindow.Builder(this).setData(data).setParent(mParent).setListener(this).create();
        }
    }

    /**
     * 初始化服务器返回的数据
     *
     * @return
     */
    public ImageMark initTestData(MapOfMarkersEntity newData) {

        // The same fixed range is set again for every marker.
        mImgMapView.setMapRange(latStart, lngStart, latEnd, lngEnd);
        View view = LayoutInflater.from(this).inflate(R.layout.mark_pop_dialog, null);
        TextView text = (TextView  )view.findViewById(R.id.text);
        CircleView img = (CircleView)view.findViewById(R.id.origin);
        // The colour is optional. When present, it tints both the dot and the label.
        // Color.parseColor throws IllegalArgumentException on text it cannot parse.
        if( null != newData.getText_color()  && !newData.getText_color().equals("")){
            img.setBackgroundColor(Color.parseColor(newData.getText_color()));
            text.setTextColor(Color.parseColor(newData.getText_color()));
        }

        text.setText(newData.getName());
        // The label view is rendered to a bitmap first. The imageMark child is then measured with
        // AT_MOST (1<<30)-1, the largest size a MeasureSpec can carry, which leaves it effectively
        // unbounded. Its measured width goes to createTestMark together with point_y and point_x,
        // in that order.
        Bitmap mark = viewConversionBitmap(view);
        ImageView mBitmap = view.findViewById(com.talrolor.imagemap.R.id.imageMark);

        mBitmap.measure(View.MeasureSpec.makeMeasureSpec((1 << 30) - 1,
                View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec((1 << 30) - 1,
                View.MeasureSpec.AT_MOST));

        ImageMark mMarker = ImageMark.createTestMark(newData.getPoint_y(), newData.getPoint_x(), mark, mBitmap.getMeasuredWidth(),newData);
        mImgMapView.addImageMark(mMarker);

        return mMarker;
    }


    /**
     * view转化为bitmap
     *
     * @param view
     */
    public Bitmap viewConversionBitmap(View view) {
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        // UNSPECIFIED lets the view take its natural size. layout must follow, because the drawing
        // cache is drawn at the laid-out bounds.
        view.measure(w, h);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        Bitmap bitmap = view.getDrawingCache();
        return bitmap;
    }

    /**
     * 获取状态栏的高度
     * 状态栏在不同的手机中高度不一样
     *
     * @param context
     * @return
     */
    public static Integer statusHeight(Context context) {
        // -1 is returned if any step of the reflective lookup fails.
        int statusHeight = -1;
        try {
            Class<?> clazz = Class.forName("com.android.internal.R$dimen");
            Object object = clazz.newInstance();
            int height = Integer.parseInt(clazz.getField("status_bar_height")
                    .get(object).toString());
            statusHeight = context.getResources().getDimensionPixelSize(height);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusHeight;
    }

    /**
     * popupWindow的更多点击
     */
    @Override
    public void callBack(MapPlaceRelationsEntity data) {
        Bundle bundle = new Bundle();
        // The detail screen receives a minimal entity carrying only the id and the image, under
        // key "data", together with the um_name tag.
        HotelHomeEntity hotel = new HotelHomeEntity();
        hotel.setHotel_id(String.valueOf(data.getId()));
        hotel.setImg(data.getImage_url());
        bundle.putSerializable("data", hotel);
        bundle.putString("um_name", "酒店列表-导览地图-酒店详情");
        IntentUtils.showIntent(this, HotelDetailActivity.class, bundle);
    }

    @Override
    public void onDestroy() {
        mImgMapView = null;
        super.onDestroy();
    }

    /**
     * These callbacks are empty, so the presenter's loading and error toasts have no visible
     * effect on this screen.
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
    public void visible(boolean againLoad, View reLoading) {

    }

    @Override
    public void inVisible(View mNetError) {

    }

    @Override
    public void gone(boolean againLoad, View reLoading) {

    }

}
