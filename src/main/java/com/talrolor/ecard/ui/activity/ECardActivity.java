/*
 * Shows the user's cards in a ViewPager loaded through ECardListPresenter, and lets the user save
 * the current card as an image, share it, or change it through its fragment. getTraces filters the
 * fetched list into eCardBeanList, which the adapter shares, and page changes update the selected
 * card and the indicator dots. Saving and sharing both render the card area with a QR code of the
 * card's download URL, and both need write-storage permission first. When that permission has to
 * be requested, isSaveImage tells the result callback which action to resume. Back navigation
 * plays the reveal animation in reverse instead of a plain close.
 */
package com.talrolor.ecard.ui.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.talrolor.ecard.R;
import com.talrolor.ecard.bean.ECardBean;
import com.talrolor.ecard.weight.RevealAnimation;
import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.utils.ToastUtils;
import com.talrolor.library.utils.ZXingUtils;
import com.talrolor.library.utils.image.BitmapSaveUtils;
import com.talrolor.library.utils.image.ImageUtils;
import com.eftimoff.viewpagertransformers.CubeOutTransformer;
import com.test.aranya_share.WXShareManager;
import com.test.aranya_share.dialog.ShareDialog;
import com.test.aranya_share.share.OnShareListener;
import com.test.aranya_share.utils.ShareBitmapUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class ECardActivity extends BaseFrameActivity<ECardListPresenter,ECardListModel> implements   ShareDialog.CallBack, OnShareListener,ECardListContract.View {
     RevealAnimation mRevealAnimation;
     private LinearLayout ll_down;
    /**
     * Request code compared in onRequestPermissionsResult to recognise this activity's storage
     * request.
     */
    private int REQUEST_WRITE = 100;
    /**
     * Set by the last save or share tap. It decides whether a granted permission resumes saving or
     * opens the share dialog.
     */
    private boolean isSaveImage = false;
    private ShareDialog dialogShare;
    private String auth_type;
    /**
     * Card on the current page. It is null until getTraces selects the first card, then it follows
     * the pager.
     */
    ECardBean eCardBeanSelect;
    private CardPageAdapter cardPageAdapter;
    List<ECardBean> eCardBeanList=new ArrayList<>();
    private ViewPager viewPager;
    private LinearLayout ll_point;
    /**
     * Index of the dot currently enabled. It starts at 0 to match the first dot that getTraces
     * enables.
     */
    private int flag;

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if ((id == R.id.ll_down || id == R.id.ll_share) && eCardBeanSelect == null) {
            return;
        }
        if (id == R.id.ll_down) {
            isSaveImage = true;
            MobclickAgent.onEvent(this, "ANY_Story_DownLoad_"+auth_type);
            if (checkPermission()) {
                ToastUtils.showToast("保存成功");
                Bitmap bitmap = saveBitmap();
                if (bitmap!=null){
                    BitmapSaveUtils.saveBitmap(this, bitmap, true);
                }

            }
        } else if (id == R.id.ll_share) {
            MobclickAgent.onEvent(this, "ANY_Story_Share_"+auth_type);
            isSaveImage = false;
            // The dialog is built before the permission check so that onRequestPermissionsResult
            // can show it once access is granted.
            dialogShare = new ShareDialog.Builder(this)
                    .setShareImageIsVisibility(View.INVISIBLE)
                    .setListener(this)
                    .create();
            if (checkPermission()) {
                dialogShare.show();
            }
        } else if (id == R.id.ll_change) {
            // The adapter has no current fragment until the pager has set a primary item, for
            // example before any card has loaded.
            if (cardPageAdapter.getCurrentFragment()==null){
                return;
            }
            cardPageAdapter.getCurrentFragment().changeData();
        }

    }
    private boolean checkPermission() {
        // Before API 23 storage permission is granted at install time, so only newer versions need
        // the runtime check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                // Returns false after asking, and the pending action is then resumed from
                // onRequestPermissionsResult instead of here.
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        REQUEST_WRITE);
                return false;
            }
            return true;
        }else {
            return true;
        }
    }
    /**
     * 权限请求结果回调
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is read because exactly one permission is requested. A denial, an
        // empty result or another request code all fall through to the refusal message.
        if (requestCode == REQUEST_WRITE && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (isSaveImage) {
                ToastUtils.showToast("保存成功");
                Bitmap bitmap = saveBitmap();
                if (bitmap!=null){
                    BitmapSaveUtils.saveBitmap(this, bitmap, true);
                }
            } else {
                // Reached only after a share tap, whose branch assigned dialogShare before
                // requesting permission.
                dialogShare.show();
            }
        } else {
            Toast.makeText(this, "已拒绝SD卡读写操作，无法保存照片到本地", Toast.LENGTH_LONG).show();
        }
    }
    /**
     * Builds the image to save or share. It snapshots the card area R.id.lr and puts it into an
     * inflated share layout beside a 100x100 QR code of the selected card's download URL. It then
     * measures that layout at the screen width, lays it out and renders it to a bitmap. Callers
     * reach it only when eCardBeanSelect is non-null.
     */
    private Bitmap saveBitmap(){
        View cardArea=  findViewById(R.id.lr);
        Bitmap cardBitmap=ImageUtils.viewConversionBitmap(cardArea);
        View view = LayoutInflater.from(this).inflate(R.layout.view_share, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.imageView);
        imageView.setImageBitmap(cardBitmap);
        ImageView imageCode = (ImageView) view.findViewById(R.id.imageCode);
        imageCode.setImageBitmap(ZXingUtils.createQRImage(eCardBeanSelect.getDownload_url(), 100, 100));
        WindowManager wm = this.getWindowManager();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        // The height spec is UNSPECIFIED so the layout takes its natural height, which is read
        // back through getMeasuredHeight for the layout pass.
        view.measure(width, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        View layoutView = ShareBitmapUtils.layoutView(view, width, view.getMeasuredHeight(), this);
        return ImageUtils.viewConversionBitmap(layoutView);

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built from the launching intent, which carries the reveal centre that ECardMainActivity
        // stored as extras.
        mRevealAnimation = new RevealAnimation(findViewById(R.id.toolbarRootlayout), getIntent(), this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_ecard;
    }

    @Override
    public void initView() {
        ll_down = (LinearLayout) findViewById(R.id.ll_down);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        ll_point = (LinearLayout) findViewById(R.id.ll_point);
        // The adapter holds the same list that getTraces fills, so it starts empty and shows cards
        // after notifyDataSetChanged.
        cardPageAdapter=new CardPageAdapter(getSupportFragmentManager(),eCardBeanList);
        viewPager.setAdapter(cardPageAdapter);
    }

    @Override
    public void initData() {
        // Starts the card request, and the results arrive in getTraces through the presenter.
        mPresenter.getTraces();

    }

    @Override
    public void initToolsbar() {
        setTitle("");
        setBarLineVisibility(View.GONE);
    }

    @Override
    public void setListener() {
        ll_down.setOnClickListener(this);
        findViewById(R.id.ll_share).setOnClickListener(this);
        findViewById(R.id.ll_change).setOnClickListener(this);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            //页面切换时的回调，更新小圆点和当前选中的卡片
            @Override
            public void onPageSelected(int position) {
                // ll_point gets one dot per card when more than one card loads. Moving from page 0
                // to page 2, for example, enables dot 2, disables dot 0 and stores 2 in flag.
                ll_point.getChildAt(position).setEnabled(true);
                ll_point.getChildAt(flag).setEnabled(false);
                flag = position;
                // The selected card follows the visible page, so save, share and the QR code use
                // the card on screen.
                eCardBeanSelect=eCardBeanList.get(viewPager.getCurrentItem());

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Applies the cube effect to page changes, and the true argument reverses the drawing
        // order of the pages.
        viewPager.setPageTransformer(true,new CubeOutTransformer());
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toolbar navigation and the back key both run the reverse reveal.
                mRevealAnimation.unRevealActivity();
            }
        });
    }

    @Override
    public void gone(boolean cancelable, View item) {

    }

    @Override
    public void inVisible(View item) {

    }

    @Override
    public void visible(boolean cancelable, View item) {

    }

    @Override
    public void weixinShare() {
        // Renders a fresh bitmap for each share. This call passes 0 as the third argument where
        // pengyouquanShare passes 1.
        WXShareManager.getInstance().weChatShareBitmap(this, saveBitmap(), 0, this);
        dialogShare.dismiss();
    }

    @Override
    public void pengyouquanShare() {
        WXShareManager.getInstance().weChatShareBitmap(this, saveBitmap(), 1, this);
        dialogShare.dismiss();
    }


    @Override
    public void onShareSuccess(int id, int path_id) {
        ToastUtils.showToast("分享成功");
    }

    @Override
    public void onCancleShare(int id, int path_id, String content) {

    }

    @Override
    public void onShareFailed(int id, int path_id, String content) {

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
    public void toastShort(String content) {

    }

    @Override
    public void toastLong(String content) {

    }

    @Override
    public void getTraces(List<ECardBean> ECardBeanList) {
        for (ECardBean eCardBean:ECardBeanList) {
            if (eCardBean!=null&&eCardBean.getAuth_type()!=null){
                eCardBeanList.add(eCardBean);
            }
        }
        // With no usable card nothing is selected, and save or share are ignored while the
        // selection is null.
        if (eCardBeanList.size()==0){
            return;
        }
        // The first card is selected to match the pager's first page. auth_type is read from it
        // only here, so later save and share events keep this card's label.
        eCardBeanSelect=eCardBeanList.get(0);
        auth_type=eCardBeanSelect.getAuth_type();
        MobclickAgent.onEvent(this, "ANY_Story_Detail_"+eCardBeanSelect.getAuth_type() );
        cardPageAdapter.notifyDataSetChanged();
        // Keeps every card's fragment alive. With 4 cards, up to 4 pages on each side stay in
        // memory, so switching pages does not recreate them.
        viewPager.setOffscreenPageLimit(eCardBeanList.size());
        if (eCardBeanList.size()>1){
            // Dots are only built for two or more cards, and any existing dots are cleared first
            // so repeated loads do not duplicate them.
            ll_point.removeAllViews();
            //添加对应个数的小圆点控件
            for (int i = 0; i <eCardBeanList.size(); i++) {
                // The size and margins are raw pixel values, not dp.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(10,10);
                params.setMargins(10, 0 ,10,0);
                ImageView imgView = new ImageView(this);
                imgView.setLayoutParams(params);
                imgView.setBackgroundResource(R.drawable.dot_selector);
                imgView.setEnabled(false);
                ll_point.addView(imgView);
            }
            //默认第一个小圆点为选中状态
            ll_point.getChildAt(0).setEnabled(true);
        }

    }

    @Override
    public void onBackPressed() {
        mRevealAnimation.unRevealActivity();
    }
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getClass().getSimpleName());

    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());

    }
}
