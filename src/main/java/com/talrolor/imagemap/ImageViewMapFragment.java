/*
 * Guide-map screen: it decodes the bundled map image into an ImageMapView, sets the smallest zoom
 * from the image and screen shapes, then asks the presenter for categories. Categories become
 * tabs, and the first tab's markers are requested at once; switching tabs clears the markers and
 * requests that category's markers. Tapping a marker requests its related places with the current
 * tag_id, shows them in a popup, and the popup's callBack opens a detail route chosen by the place
 * type. The presenter delivers each response back through the View methods here.
 */
package com.talrolor.imagemap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrolor.imagemap.bean.MapClassificationEntity;
import com.talrolor.imagemap.bean.MapOfMarkersEntity;
import com.talrolor.imagemap.bean.MapPlaceRelationsEntity;
import com.talrolor.imagemap.custom.ImageMapView;
import com.talrolor.imagemap.custom.ImageMark;
import com.talrolor.imagemap.pop.MapPlaceListPopuWindow;
import com.talrolor.imagemap.weight.CircleView;
import com.talrolor.library.arounter.ARouterUtils;
import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.utils.UMClickAgentUtils;
import com.talrolor.library.utils.UnitUtils;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片导览
 */
public class ImageViewMapFragment extends BaseFrameActivity<ImageViewMapPresenter, ImageViewMapModel>
        implements ImageViewMapContract.View, MapPlaceListPopuWindow.CallBack {

    /**
     * Rebuilt on each category response; each tab reads its title from the response list.
     */
    ArrayList<CustomTabEntity> customTabEntities;
    private ImageView mBack;
    private CommonTabLayout mTablayout;
    private ImageMapView mImgMapView;
    /**
     * Id of the selected category: the first one after categories load, then updated on each tab
     * switch, and sent with every marker tap. It is 0 until categories arrive.
     */
    private int tag_id;
    /**
     * These four bounds are handed unchanged to setMapRange each time a marker is added.
     */
    float latStart = 0;//上;
    float lngStart = 0;//左;
    float latEnd = 3413;//下;
    float lngEnd = 4883;//右;

    private LinearLayout mParent;

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            finish();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_image_map;
    }

    @Override
    public void initView() {
        mBack = (ImageView) findViewById(R.id.back);
        mTablayout = (CommonTabLayout) findViewById(R.id.tablayout);
        mImgMapView = (ImageMapView) findViewById(R.id.imgMapView);
        mParent = (LinearLayout) findViewById(R.id.parent);
        // Made visible here and hidden again in onDestroy.
        mImgMapView.setVisibility(View.VISIBLE);
        //图片加载完成之后才能拿到图片的坐标和图片的宽高信息
        try {

            // Throws IOException if the asset is missing, which lands in the catch below and
            // leaves the view without an image.
            InputStream is = getAssets().open("map.webp");
            BitmapFactory.Options tmpOptions = new BitmapFactory.Options();
            //此属性只解析图片的宽高信息
            tmpOptions.inJustDecodeBounds = true;
            //BitmapFactory.decodeStream(is, null, options)方法结束后，图片的宽和高信息就会被设置到options里面
            BitmapFactory.decodeStream(is, null, tmpOptions);
            //获取图片的宽高信息
            int width = tmpOptions.outWidth;
            int height = tmpOptions.outHeight;
            // The region decoder reads from the same stream that the bounds pass used.
            BitmapRegionDecoder bitmapDecoder = BitmapRegionDecoder.newInstance(is, false);
            final BitmapFactory.Options option = new BitmapFactory.Options();
            // RGB_565 takes 2 bytes per pixel instead of 4 for ARGB_8888, halving the bitmap size
            // but dropping alpha.
            option.inPreferredConfig = Bitmap.Config.RGB_565;
            // The region covers the full image, so the whole map is decoded as one bitmap.
            Rect rect = new Rect(0, 0, width, height);
            Bitmap bitmap = bitmapDecoder.decodeRegion(rect, option);
            mImgMapView.setImageBitmap(bitmap);

            //设置最小缩放比例
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            RectF rectF = mImgMapView.getMatrixRect(mImgMapView.getImageMatrix());
            // Image aspect ratio divided by the aspect ratio of the screen height minus 55 dp.
            // Example: a 2000x1000 image rect on a 1080x2000 screen at density 3 (55 dp = 165 px)
            // gives (2000/1080)/(1000/1835) ≈ 1.852/0.545 ≈ 3.40.
            final float scale = (rectF.width() / (float) dm.widthPixels) / (rectF.height() / (float) (dm.heightPixels - UnitUtils.dip2px(this, 55)));
            // Posted to the view's queue rather than applied at once; the zoom is anchored at the
            // top-left point 0,0.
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
        // Starts the chain: the category response leads to the first marker request.
        mPresenter.mapClassification();
        // The analytics event fires only when the launching intent carries a non-empty um_name
        // extra.
        if (getIntent() != null && getIntent().getExtras() != null) {
            String name = getIntent().getExtras().getString("um_name");
            if (!TextUtils.isEmpty(name)) {
                UMClickAgentUtils.onEvent(this, "guide_home_display", UMClickAgentUtils.BY_SOURCE, name);
            }
        }
    }

    @Override
    public void initToolsbar() {
        setBarLineVisibility(View.GONE);
    }

    @Override
    public void setListener() {
        mBack.setOnClickListener(this);
        mImgMapView.setOnMarkClickListener(new ImageMapView.OnMarkClickListener() {
            @Override
            public void onMarkClick(ImageMark imgMark) {
                // The marker's own entity id plus the currently selected category; the reply
                // arrives in mapPlaceRelations.
                mPresenter.mapPlaceRelations(imgMark.data.getId(), tag_id);
            }
        });
    }

    @Override
    public void mapClassification(final List<MapClassificationEntity> datas) {
        // The list is reset before the empty check, so an empty or null response leaves the tabs
        // and markers as they were.
        customTabEntities = new ArrayList<CustomTabEntity>();
        if (datas == null || datas.isEmpty()) return;
        tag_id = datas.get(0).getId();
        for (int i = 0; i < datas.size(); i++) {
            final int finalI = i;
            customTabEntities.add(new CustomTabEntity() {
                @Override
                public String getTabTitle() {
                    // Reads the title lazily from the response list by index, so the list must
                    // stay unchanged while the tabs exist.
                    return datas.get(finalI).getName();
                }

                @Override
                public int getTabSelectedIcon() {
                    // 0 for both icons, so the tabs carry text only.
                    return 0;
                }

                @Override
                public int getTabUnselectedIcon() {
                    return 0;
                }
            });
        }
        mTablayout.setTabData(customTabEntities);

        // Markers for the first category load without a tab click; the listener below handles
        // later switches.
        mPresenter.mapOfMarkers(datas.get(0).getId());
        mTablayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Old markers are cleared first, so those of the previous category do not stay on
                // the map while the new ones load.
                mImgMapView.clearAllImageMark();
                mPresenter.mapOfMarkers(datas.get(position).getId());
                tag_id = datas.get(position).getId();
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    @Override
    public void mapOfMarkers(List<MapOfMarkersEntity> datas) {
        // A null list is ignored; an empty list adds no markers and leaves the current ones.
        if (datas == null) return;
        for (int i = 0; i < datas.size(); i++) {
            setMarkers(datas.get(i));
        }
    }

    @Override
    public void mapPlaceRelations(List<MapPlaceRelationsEntity> datas) {
        if (datas == null || datas.size() == 0) return;
        MapPlaceListPopuWindow
                .Builder builder = new MapPlaceListPopuWindow.Builder(this);
        // The popup is anchored on the root layout and reports the chosen place back to callBack.
        builder.setData(datas).setParent(mParent).setListener(this)
                .create();
    }

    public ImageMark setMarkers(MapOfMarkersEntity data) {
        // Called with the same bounds for every marker.
        mImgMapView.setMapRange(latStart, lngStart, latEnd, lngEnd);

        // Inflated with no parent, so it is only measured and drawn into a bitmap, never attached.
        final View markView = LayoutInflater.from(this).inflate(R.layout.mark_pop_dialog, null);
        TextView text = (TextView) markView.findViewById(R.id.text);
        CircleView origin = (CircleView) markView.findViewById(R.id.origin);
        // text_color must be a form Color.parseColor accepts, such as #RRGGBB, or it throws
        // IllegalArgumentException.
        origin.setBackgroundColor(Color.parseColor(data.getText_color()));
        text.setTextColor(Color.parseColor(data.getText_color()));
        text.setText(data.getName());
        ImageView im = (ImageView) markView.findViewById(R.id.imageMark);
        // (1 << 30) - 1 is the largest size a MeasureSpec can hold; AT_MOST lets the icon take its
        // own size, whose width goes to the mark.
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec((1 << 30) - 1, View.MeasureSpec.AT_MOST);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec((1 << 30) - 1, View.MeasureSpec.AT_MOST);
        im.measure(widthMeasureSpec, heightMeasureSpec);

        Bitmap mapDefault = viewConversionBitmap(markView);
        // Note the order: point_y is passed first and point_x second.
        ImageMark imageMark = ImageMark.createTestMark(data.getPoint_y(), data.getPoint_x(), mapDefault, im.getMeasuredWidth(), data);
        mImgMapView.addImageMark(imageMark);
        return imageMark;
    }

    public Bitmap viewConversionBitmap(View v) {
        // UNSPECIFIED lets the view measure to its content; it is then laid out at that size so
        // the cache matches it.
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        v.measure(w, h);
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
        v.buildDrawingCache();
        // Returns the view's drawing cache as the marker bitmap.
        return v.getDrawingCache();
    }

    //通过反射读取系统状态栏高度，失败时返回 -1
    public static Integer statusHeight(Context context) {
        int statusHeight;
        try {
            Class<?> clazz = Class.forName("com.android.internal.R$dimen");
            Object object = clazz.newInstance();
            // The id is read from the static field through an instance, then turned into pixels
            // for this context's density.
            int resId = Integer.parseInt(clazz.getField("status_bar_height").get(object).toString());
            statusHeight = context.getResources().getDimensionPixelSize(resId);
        } catch (Exception e) {
            e.printStackTrace();
            statusHeight = -1;
        }
        return statusHeight;
    }

    @Override
    public void callBack(MapPlaceRelationsEntity data) {
        Bundle b = new Bundle();
        String name = null;
        // Each branch sets a route and the um_name extra; types 1, 6 and 5 pass id as an int, type
        // 2 passes it as a String under RESTAURANTS_ID, and types 13 and 4 pass no id.
        switch (data.getType()) {
            case 1:
            case 6:

                name = "畅玩详情";
                b.putInt("id", data.getId());
                b.putString("um_name", new StringBuffer("首页-").append("导览地图-").append("按钮-").append(name).toString());
                ARouterUtils.navigationCallback("/playfreely/detail", b, this);

                break;
            case 5:

                name = "酒店详情";
                b.putInt("id", data.getId());
                b.putString("um_name", new StringBuffer("首页-").append("导览地图-").append("按钮-").append(name).toString());
                ARouterUtils.navigationCallback("/hotel/detail", b, this);

                break;
            case 13:

                name = "民宿主页";
                b.putString("um_name", new StringBuffer("首页-").append("导览地图-").append("按钮-").append(name).toString());
                ARouterUtils.navigationCallback("/hotel/house", b, this);

                break;
            case 2:

                name = "外卖详情";
                b.putString("RESTAURANTS_ID", data.getId() + "");
                b.putString("um_name", new StringBuffer("首页-").append("导览地图-").append("按钮-").append(name).toString());
                ARouterUtils.navigationCallback("/takeaway/restaurant", b, this);

                break;

            case 4:

                name = "园区班车";
                b.putString("um_name", new StringBuffer("首页-").append("导览地图-").append("按钮-").append(name).toString());
                ARouterUtils.navigationCallback("/bus/traffic", b, this);

                break;
            // Any other type navigates nowhere and leaves name null.
            default:
                break;
        }
        // Recorded for every type; when name is null, StringBuffer appends the text "null".
        UMClickAgentUtils.onEvent(this, "guidemap_detail_category_click", UMClickAgentUtils.BY_JUMP, new StringBuffer("首页-").append("导览地图-").append("按钮-").append(name).toString());
    }

    @Override
    public void onDestroy() {
        // Hides the map view before the base class tears the screen down.
        mImgMapView.setVisibility(View.GONE);
        super.onDestroy();
    }


    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void gone(boolean useAnim, View view) {

    }

    @Override
    public void inVisible(View view) {

    }

    @Override
    public void visible(boolean useAnim, View view) {

    }

    @Override
    public void toastShort(String msg) {

    }

    @Override
    public void toastLong(String msg) {

    }
}
