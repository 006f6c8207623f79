/*
 * Screen for one notepad entry: initData sends the "id" extra to the presenter, whose callback
 * notepadDetail stores the entity and fills the banner pager, indicator dots, like button, join
 * button and bottom bar. Clicks then read that stored entity to open the detail web page, route to
 * the linked module, share the current banner image to WeChat or save it after a storage
 * permission check. The like button asks the presenter for the opposite state and flips the local
 * state only when the server call succeeds. defaultPosition, banners and pageViews are shared by
 * the pager, share, save and full-screen image paths.
 */
package com.talrolor.talrolor_notepad.activity.detail;

import android.Manifest;
import android.app.ActivityOptions;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.transition.ChangeBounds;
import android.transition.ChangeTransform;
import android.transition.Fade;
import android.transition.TransitionSet;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talrolor.talrolor_notepad.R;
import com.talrolor.talrolor_notepad.adapter.IndicatorAdapter;
import com.talrolor.talrolor_notepad.adapter.NotepadDetailAdapter;
import com.talrolor.talrolor_notepad.bean.NotepadDetailEntity;
import com.talrolor.hotel.bean.HotelHomeEntity;
import com.talrolor.library.arounter.ARouterUtils;
import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.constant.IntentBean;
import com.talrolor.library.eventbus.EventCode;
import com.talrolor.library.eventbus.MessageEvent;
import com.talrolor.library.ui.BigBitmapActivity;
import com.talrolor.library.utils.ToastUtils;
import com.talrolor.library.utils.UMClickAgentUtils;
import com.talrolor.library.utils.UnitUtils;
import com.talrolor.library.utils.ZXingUtils;
import com.talrolor.library.utils.image.ImageUtils;
import com.talrolor.library.web.WebViewActivity;
import com.blankj.utilcode.util.ScreenUtils;
import com.share.Config;
import com.share.WXShareManager;
import com.share.dialog.ShareDialog;
import com.test.aranya_share.share.OnShareListener;
import com.youth.banner.view.BannerViewPager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AestheticnotepadDetailActivity extends BaseFrameActivity<AestheticnotepadDetailPresenter, AestheticnotepadDetailModel> implements AestheticnotepadDetailContract.View, ShareDialog.CallBack, OnShareListener {
    private LinearLayout mDetailLayout;
    private LinearLayout mJoinLayout;
    private LinearLayout mShare;
    /**
     * Transition name set on the banner and passed with the tapped image, so the enter animation
     * and the full-screen viewer pair up the same element.
     */
    public static String FILTER_TRANSITION = "FILTER_TRANSITION";
    public static String TRANSITION = "TRANSITION";
    /**
     * Index of the banner page now shown; onPageSelected updates it, and share, save and the
     * full-screen viewer all read it.
     */
    private int defaultPosition = 0;
    /**
     * Starts empty so the size checks work before data arrives; notepadDetail replaces it with the
     * entity's image URLs.
     */
    private List<String> banners = new ArrayList<>();
    private RecyclerView mIndicatorRecycler;
    private BannerViewPager mBanner;
    /**
     * One ImageView per banner URL, in the same order as banners, so index defaultPosition matches
     * in both lists.
     */
    private List<View> pageViews;
    private IndicatorAdapter mIndicatorAdapter;
    private ImageView mJoinIcon;
    private TextView mJoinText;
    private ImageView mSave;
    private ImageView mCollect;
    /**
     * Overwritten from getIs_liked() on load and flipped by changeType only after a successful
     * collect call.
     */
    private int collect_type = 1;//1 已收藏, 0 未收藏
    private int notepadId = 0;
    private ShareDialog dialog;
    /**
     * Null until the presenter calls notepadDetail; the click handlers read it directly.
     */
    private NotepadDetailEntity datas;

    /**
     * Request code that onRequestPermissionsResult matches to know the grant came from
     * checkPermission.
     */
    private int REQUEST_WRITE = 100;
    private static String[] PERMISSIONS_STORAGE = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
    private LinearLayout mBottomLayout;
    private TextView mLabel;
    private int shareType = 0;
    /**
     * Tells checkPermission whether a granted permission should save the image: the save button
     * sets it true and the share button sets it false, so the permission check in the WeChat share
     * methods saves nothing when permission is already held.
     */
    boolean saveImage = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_aesthetic_notepad_detail;
    }

    /**
     * Binds the views, lays the indicator dots out horizontally and sets up the window
     * transitions.
     */
    @Override
    public void initView() {
        mBottomLayout = (LinearLayout) findViewById(R.id.bottomLayout);
        mLabel = (TextView) findViewById(R.id.label);
        mBanner = findViewById(R.id.banner);
        mIndicatorRecycler = findViewById(R.id.indicatorRecycler);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(AestheticnotepadDetailActivity.this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mIndicatorRecycler.setLayoutManager(linearLayoutManager);

        mDetailLayout = findViewById(R.id.detail);
        mJoinLayout = findViewById(R.id.join_layout);
        mShare = findViewById(R.id.share);
        mJoinIcon = findViewById(R.id.join_icon);
        mJoinText = findViewById(R.id.join_text);
        mSave = findViewById(R.id.save);
        mCollect = findViewById(R.id.collect);

        //5.0动画
        ViewCompat.setTransitionName(mBanner, FILTER_TRANSITION);
        getWindow().setEnterTransition(new Fade());
        getWindow().setExitTransition(new Fade());
        // 设置共享元素的enter transition
        TransitionSet set = new TransitionSet();
        ChangeBounds changeBounds = new ChangeBounds();
        ChangeTransform changeTransform = new ChangeTransform();
        set.addTransition(changeBounds);
        set.addTransition(changeTransform);
        set.addTarget(mBanner);
        getWindow().setSharedElementEnterTransition(set);
    }

    @Override
    public void initData() {
        if (getIntent() != null) {
            // When the extra is missing the id defaults to 0 and is still sent to the presenter.
            mPresenter.notepadDetail(getIntent().getIntExtra("id", 0));
        }
    }

    @Override
    public void setListener() {
        mSave.setOnClickListener(this);
        mDetailLayout.setOnClickListener(this);
        mJoinLayout.setOnClickListener(this);
        mShare.setOnClickListener(this);
        // Sends the target state rather than the current one: not liked (0) asks for 1, any other
        // value asks for 0; the icon changes only in notepadCollect after success.
        mCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (collect_type == 0) {
                    mPresenter.notepadCollect(1, notepadId);
                } else {
                    mPresenter.notepadCollect(0, notepadId);
                }
            }
        });

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.detail) {
            // Opens the entity's detail URL in the in-app web view with the entity title.
            WebViewActivity.lunch(this, datas.getDetails_url(), datas.getTitle(),true);
        } else if (id == R.id.join_layout) {
            // Status 0 marks the join action as unavailable; changeJoinType shows the same status
            // with a greyed icon, and here the click only shows a toast.
            if (datas.getStatus() == 0) {
                ToastUtils.showToast("敬请期待");
                return;
            }
            initTypeForModule();
        } else if (id == R.id.share) {
            saveImage =false;
            UMClickAgentUtils.onEvent(AestheticnotepadDetailActivity.this, "notepad_detail_share_click", UMClickAgentUtils.BY_TITLE, "美学手帐-详情页-分享-点击" + datas.getTitle());
            // Shares the image the selected page is showing; if that view does not yet hold a
            // BitmapDrawable, the method returns and no dialog opens.
            Drawable drawable = ((ImageView) pageViews.get(defaultPosition)).getDrawable();
            if (!(drawable instanceof BitmapDrawable)) {
                return;
            }
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            dialog = new ShareDialog.Builder(AestheticnotepadDetailActivity.this)
                    .setImageBitmap(bitmap)
                    .setTitle(datas.getTitle())
                    .setSubTitle(datas.getSubtitle())
                    .setListener(this).create();
            dialog.show();
        } else if (id == R.id.save) {
            // The flag must be set before checkPermission, which decides from it whether to save.
            saveImage = true;
            checkPermission();
        }
    }

    /**
     * Routes by datas.getType() to the module screen, each with the extra key its target reads:
     * type 3 with module id 42 puts "data" = "42" and opens "/ticket/main/detail_new". Types 2 and
     * 4 share one route, type 5 sends a HotelHomeEntity carrying only the hotel id, and any other
     * type does nothing. Every bundle also carries "um_name".
     */
    private void initTypeForModule() {
        Bundle it = new Bundle();
        it.putString("um_name", "手帐-详情页-参与");
        switch (datas.getType()) {
            case 1:
                it.putString("RESTAURANTS_ID", String.valueOf(datas.getModule_id()));
                ARouterUtils.navigation("/takeaway/restaurant", it);

                break;
            case 2:
            case 4:
                it.putString("id", datas.getModule_id());
                ARouterUtils.navigation("/playfreely/detail", it);
                break;
            case 3:
                it.putString("data", datas.getModule_id() + "");
                ARouterUtils.navigation("/ticket/main/detail_new", it);
                break;
            case 5:
                HotelHomeEntity hotelHomeEntity = new HotelHomeEntity();
                hotelHomeEntity.setHotel_id(String.valueOf(datas.getModule_id()));
                it.putSerializable("data", hotelHomeEntity);
                ARouterUtils.navigation("/hotel/detail", it);

                break;
            case 6:
                //跳转名宿详情页
                it.putString(IntentBean.STOREID, String.valueOf(datas.getModule_id()));
                ARouterUtils.navigation("/store/detail", it);

                break;
            case 7:
                //艺术节/跳转艺术节详情页
                it.putString("data", String.valueOf(datas.getModule_id()));
                ARouterUtils.navigation("/arts/detail", it);
                break;
            default:
                break;
        }

    }


    /**
     * If WRITE_EXTERNAL_STORAGE is not granted, asks for it and the answer arrives in
     * onRequestPermissionsResult; if it is granted, saves at once, but only when saveImage is set.
     */
    private void checkPermission() {
        //申请 WRITE_EXTERNAL_STORAGE 权限，用于保存图片到本地
        if (ContextCompat.checkSelfPermission(AestheticnotepadDetailActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_WRITE);
        } else {
            if (saveImage)
            saveImageToGallery();
        }
    }

    private void saveImageToGallery() {
        // With no image URLs there is nothing to save, so neither the toast nor the save runs.
        if (banners == null || banners.size() == 0) {
            return;
        }
        // The success toast is shown before the save call, so it does not reflect that call's
        // outcome.
        ToastUtils.showToast("保存成功");
        ImageUtils.saveImageToGallery(AestheticnotepadDetailActivity.this, banners.get(defaultPosition));

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A grant for REQUEST_WRITE saves the URL at defaultPosition; a denial, or any other
        // request code, shows the long refusal toast instead.
        if (requestCode == REQUEST_WRITE && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            ImageUtils.saveImageToGallery(AestheticnotepadDetailActivity.this, banners.get(defaultPosition));
        } else {
            Toast.makeText(this, "已拒绝SD卡读写操作，无法保存照片到本地", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void initToolsbar() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void visible(boolean reload, View view) {

    }

    @Override
    public void gone(boolean empty, View view) {

    }

    @Override
    public void inVisible(View view) {

    }

    /**
     * Order matters: datas must be set before collectType, which reads the field, and banners
     * before initBannerAndIndicator, which builds one page per URL.
     */
    @Override
    public void notepadDetail(NotepadDetailEntity datas) {
        this.datas = datas;
        banners = datas.getImg_urls();
        setTitle(datas.getTitle());
        notepadId = datas.getId();
        collect_type = datas.getIs_liked();
        changeJoinType(datas.getStatus());
        collectType(datas.getIs_liked());
        initBannerAndIndicator();
        initType(datas.getCane_status());

    }

    /**
     * cane_status 0 hides the bottom action bar and shows the label; any other value shows the bar
     * and hides the label.
     */
    private void initType(int cane_status) {
        if (cane_status == 0) {
            mBottomLayout.setVisibility(View.GONE);
            mLabel.setVisibility(View.VISIBLE);
        } else {
            mBottomLayout.setVisibility(View.VISIBLE);
            mLabel.setVisibility(View.GONE);
        }
    }

    /**
     * The isLiked argument is not read; the icon follows datas.getIs_liked(), so datas must
     * already be set. 1 shows the checked drawable, anything else the normal one.
     */
    private void collectType(int isLiked) {
        if (datas.getIs_liked() == 1) {
            mCollect.setBackgroundResource(R.drawable.collect_check);
        } else {
            mCollect.setBackgroundResource(R.drawable.collect_normal);
        }
    }

    /**
     * Status 0 loads the greyed join icon and light text colour; any other status loads the active
     * icon and dark text.
     */
    private void changeJoinType(int status) {
        if (status == 0) {
            ImageUtils.loadImgByGlide(this, R.mipmap.join_no, mJoinIcon);
            mJoinText.setTextColor(getResources().getColor(R.color.e1e1e1));
        } else {
            ImageUtils.loadImgByGlide(this, R.mipmap.join, mJoinIcon);
            mJoinText.setTextColor(getResources().getColor(R.color.Color_58595B));
        }
    }

    /**
     * Flips collect_type and its icon together with a toast; it runs only from the success
     * callback, so local state follows the server.
     */
    private void changeType() {
        if (collect_type == 0) {
            ToastUtils.showToast("收藏成功");
            mCollect.setBackgroundResource(R.drawable.collect_check);
            collect_type = 1;
        } else {
            ToastUtils.showToast("取消收藏");
            mCollect.setBackgroundResource(R.drawable.collect_normal);
            collect_type = 0;
        }
    }

    /**
     * Posts COLLECT_CHANGE to EventBus subscribers before flipping the local like state.
     */
    @Override
    public void notepadCollect() {
        EventBus.getDefault().post(new MessageEvent(EventCode.COLLECT_CHANGE));
        changeType();
    }

    @Override
    public void toastShort(String msg) {
        ToastUtils.showToast(msg);
    }

    @Override
    public void toastLong(String msg) {

    }

    @Override
    public void onCancleShare(int type, int errorCode, String errorMsg) {

    }

    @Override
    public void onShareFailed(int type, int errorCode, String errorMsg) {

    }

    @Override
    public void onShareSuccess(int type, int code) {

    }

    /**
     * 分享到微信
     */
    @Override
    public void weixinShare() {
        // Runs the storage permission check before sharing; with saveImage false, an already
        // granted permission does not trigger a save.
        checkPermission();
        // Shares the dialog's image view plus a generated footer to the WECHAT_SHARE target, then
        // closes the dialog.
        WXShareManager.getInstance().weChatShare(AestheticnotepadDetailActivity.this,
                dialog.getShareView(),
                getFooterView(), Config.WECHAT_SHARE,
                this);
        dialog.dismiss();
    }

    /**
     * 分享到朋友圈
     */

    @Override
    public void pengyouquanShare() {
        // Same flow as weixinShare; only the target constant, WECHAT_PENGYOUQUAN_SHARE, differs.
        checkPermission();
        WXShareManager.getInstance().weChatShare(AestheticnotepadDetailActivity.this,
                dialog.getShareView(),
                getFooterView(), Config.WECHAT_PENGYOUQUAN_SHARE,
                this);
        dialog.dismiss();
    }


    /**
     * 获取分享布局
     */
    private View getFooterView() {
        // Inflated with no parent, so it stands alone for the share manager to draw.
        View footerView = LayoutInflater.from(this).inflate(R.layout.share_footer_layout, null);
        ImageView shareCode = footerView.findViewById(R.id.shareCode);
        // Encodes the share QR URL as a 100×100 image; this needs datas.getShare_contents() to be
        // present.
        shareCode.setImageBitmap(ZXingUtils.createQRImage(datas.getShare_contents().getQrcode_url(), 100, 100));
        TextView shareTitle = footerView.findViewById(R.id.shareTitle);
        TextView shareSubTitle = footerView.findViewById(R.id.shareSubTitle);
        shareTitle.setText(datas.getShare_contents().getTitle());
        shareSubTitle.setText(datas.getShare_contents().getSubtile());

        return footerView;
    }

    /**
     * Builds one tappable ImageView per banner URL and stores the list in pageViews, which the
     * share handler indexes.
     */
    private List<View> getPageBanner() {
        pageViews = new ArrayList<>();
        for (int i = 0; i < banners.size(); i++) {
            ImageView mBannerImage = new ImageView(AestheticnotepadDetailActivity.this);
            // Width fills the page, height wraps, and adjustViewBounds lets the height follow the
            // image's aspect ratio, with width capped at screen width minus 32 dp.
            mBannerImage.setAdjustViewBounds(true);
            final int screenWidth = ScreenUtils.getScreenWidth();
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            mBannerImage.setLayoutParams(lp);
            mBannerImage.setMaxWidth(screenWidth - UnitUtils.dip2px(this, 32));
            ImageUtils.loadImgByGlide(AestheticnotepadDetailActivity.this, banners.get(i), mBannerImage);
            mBannerImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the full-screen viewer with the whole URL list and the current index,
                    // animating the tapped view as the FILTER_TRANSITION shared element.
                    Intent intent = new Intent(AestheticnotepadDetailActivity.this, BigBitmapActivity.class);
                    intent.putExtra(IntentBean.POSITION, defaultPosition);
                    intent.putExtra(IntentBean.PICS, (Serializable) banners);
                    Pair<View, String> pair1 = Pair.create((View) mBannerImage, FILTER_TRANSITION);
                    ActivityOptions mActivityOptions = ActivityOptions.makeSceneTransitionAnimation(AestheticnotepadDetailActivity.this,
                            pair1);
                    ActivityCompat.startActivity(AestheticnotepadDetailActivity.this,
                            intent, mActivityOptions.toBundle());
                }
            });
            pageViews.add(mBannerImage);
        }
        return pageViews;
    }

    private void initBannerAndIndicator() {
        // One flag per banner, with only the first true to match the pager's starting page.
        List<Boolean> indicator = new ArrayList<>();
        for (int i = 0; i < banners.size(); i++) {
            boolean zhuangtai = false;
            if (i == 0) {
                zhuangtai = true;
            }
            indicator.add(zhuangtai);
        }
        // The dots are made visible only for two or more images; otherwise the layout's own
        // visibility stays.
        if (banners.size() > 1) {
            mIndicatorRecycler.setVisibility(View.VISIBLE);
        }
        //banner
        ViewGroup.LayoutParams layoutParams = mBanner.getLayoutParams();
        // Sizes the banner at 504:343 of screen width, multiplying before dividing to keep
        // precision: a 1080 px screen gives 1080 × 504 / 343 = 1586 px after integer division.
        layoutParams.height = ScreenUtils.getScreenWidth() * 504 / 343;
        mBanner.setLayoutParams(layoutParams);
        NotepadDetailAdapter bannerAdapter = new NotepadDetailAdapter(getPageBanner());
        mBanner.setAdapter(bannerAdapter);
        mIndicatorAdapter = new IndicatorAdapter(R.layout.indicator_adapter, indicator);
        mIndicatorRecycler.setAdapter(mIndicatorAdapter);
        mBanner.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Rebuilds the same list the adapter holds, in place, so notifyDataSetChanged
                // redraws it: with 3 pages, selecting page 1 gives [false, true, false].
                defaultPosition = position;
                indicator.clear();
                for (int i = 0; i < banners.size(); i++) {
                    if (i == position) {
                        indicator.add(i, true);
                    } else {
                        indicator.add(i, false);
                    }
                }
                mIndicatorAdapter.notifyDataSetChanged();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
}
