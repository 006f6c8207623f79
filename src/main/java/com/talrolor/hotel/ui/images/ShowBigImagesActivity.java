/*
 * Shows a list of media items passed in through the intent as a full-screen horizontal pager,
 * where each item is either a zoomable photo or a video with a cover image. initData reads the
 * list, the start position and two flags, then initPhotoView builds one view per item into
 * viewList; the adapter only attaches and detaches those prebuilt views. The page-change listener
 * tears down the previously active page (stops its video or resets its zoom) and sets up the new
 * one. The fields videoViewSelect, photoViewSelect, mediaPlayer and mediaController always
 * describe the currently active page and are shared by the listeners and lifecycle callbacks.
 */
package com.talrolor.hotel.ui.images;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.talrolor.hotel.bean.LoopMedias;
import com.talrolor.library.R;
import com.talrolor.library.base.glide.GlideApp;
import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.constant.IntentBean;
import com.talrolor.library.ui.RecyclablePhotoView;
import com.talrolor.library.utils.StatusBarUtil;
import com.talrolor.library.utils.ToastUtils;
import com.talrolor.library.utils.UnitUtils;
import com.talrolor.library.utils.image.ImageUtils;
import com.talrolor.library.weight.dialog.SaveImageDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.target.Target;
import com.lzy.imagepicker.view.ViewPagerFixed;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoViewAttacher;

public class ShowBigImagesActivity extends BaseFrameActivity {

    private ImageView mClose;
    private ViewPagerFixed mVp;
    private TextView mVpText;
    /**
     * Request code passed to requestPermissions when write storage permission is missing.
     */
    private int REQUEST_WRITE = 100;
    /**
     * Created with the activity, but getCount reads loopMedias, so it is only attached to the
     * pager after the list has been read and viewList filled.
     */
    private MyViewPagerAdapter adapter = new MyViewPagerAdapter();
    private List<LoopMedias> loopMedias;
    /**
     * Start index from the intent; onPageSelected uses its own parameter of the same name, not
     * this field.
     */
    private int position;
    MediaController mediaController;
    /**
     * Player of the currently prepared video; set in onPrepared and cleared on page change, so the
     * voice button does nothing until a new video is ready.
     */
    MediaPlayer mediaPlayer;

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.close) {
            close();
        }
    }

    @Override
    public int getLayoutId() {
        return com.talrolor.hotel.R.layout.view_big_image;
    }

    @Override
    public void initView() {
        mClose = (ImageView) findViewById(R.id.close);
        mVp = (ViewPagerFixed) findViewById(R.id.vp);
        mVpText = (TextView) findViewById(R.id.vp_text);


    }

    /**
     * One prebuilt view per media item, index-aligned with loopMedias; the adapter never creates
     * views itself.
     */
    List<View> viewList = new ArrayList<>();

    /**
     * Requires loopMedias to be set and the pager views found. Video items get a cover image
     * loaded now, but their playback starts only when the page becomes active; photo items get no
     * image until they are selected.
     */
    void initPhotoView() {
        for (int i = 0; i < loopMedias.size(); i++) {
            if (loopMedias.get(i).isVideo()) {
                View rootView = LayoutInflater.from(this).inflate(com.talrolor.hotel.R.layout.view_video, null);
                final ImageView imageView = (ImageView) rootView.findViewById(com.talrolor.hotel.R.id.imageView);
                final VideoView videoView = (VideoView) rootView.findViewById(com.talrolor.hotel.R.id.video);
                final ProgressBar video_loading = (ProgressBar) rootView.findViewById(com.talrolor.hotel.R.id.video_loading);
                final ImageView ivVoice = (ImageView) rootView.findViewById(com.talrolor.hotel.R.id.ivVoice);
                // The tag holds the audible state: true means sound on. A null or false tag counts
                // as muted, so the first tap unmutes.
                ivVoice.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (null == mediaPlayer) {
                            return;
                        }
                        if (ivVoice.getTag() != null && ((Boolean) ivVoice.getTag()) == true) {
                            ivVoice.setTag(false);
                            mediaPlayer.setVolume(0, 0);
                            ivVoice.setImageResource(com.talrolor.ui.R.mipmap.video_icon_mute);
                        } else {
                            ivVoice.setTag(true);
                            mediaPlayer.setVolume(1.0f, 1.0f);
                            ivVoice.setImageResource(com.talrolor.ui.R.mipmap.video_icon_voice);
                        }
                    }
                });
                videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {

                    }
                });
                videoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                    @Override
                    public boolean onInfo(MediaPlayer mp, int what, int extra) {
                        // Any info code other than buffering start, such as buffering end, hides
                        // the spinner.
                        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                            video_loading.setVisibility(View.VISIBLE);
                        } else {
                            video_loading.setVisibility(View.GONE);
                        }
                        return false;
                    }
                });
                // Each video starts muted. Storing the player in the activity field lets the voice
                // toggle reach it, and hiding the cover reveals the video surface.
                videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mediaPlayer) {
                        ShowBigImagesActivity.this.mediaPlayer = mediaPlayer;
                        imageView.setVisibility(View.GONE);
                        ivVoice.setTag(false);
                        ivVoice.setImageResource(com.talrolor.ui.R.mipmap.video_icon_mute);
                        if (null == mediaPlayer) {
                            return;
                        }
                        mediaPlayer.setVolume(0, 0);
                    }
                });
                videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                        video_loading.setVisibility(View.GONE);
                        // Shows a one-button dialog whose button only dismisses it. Returning
                        // false does not mark the error as handled.
                        new AlertDialog.Builder(ShowBigImagesActivity.this)
                                .setMessage("无法播放此视频")
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        dialogInterface.dismiss();
                                    }
                                }).show();
                        return false;
                    }
                });
                showImage(loopMedias.get(i).getImage_url(), imageView);
                viewList.add(rootView);
            } else {

                // Photo pages are plain zoomable views with no layout; a tap on the photo closes
                // the viewer.
                RecyclablePhotoView photoView = new RecyclablePhotoView(this);
                photoView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

                photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {                   //点击退出大图
                    @Override
                    public void onPhotoTap(View view, float x, float y) {
                        close();
                    }
                });

                photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
                    @Override
                    public void onPhotoTap(View view, float x, float y) {
                        close();
                    }
                });
                viewList.add(photoView);
            }
        }
        mVp.setAdapter(adapter);
    }

    /**
     * Stateless adapter over viewList. Because the same view instances are removed and re-added, a
     * page keeps its loaded image and listeners when it scrolls back into range.
     */
    private class MyViewPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return loopMedias.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(viewList.get(position));
            return viewList.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Identity comparison works because instantiateItem returns the attached view itself.
            return view == object;
        }
    }

    /**
     * Requires the PICS extra to hold a non-empty list, since getCount and the start-page logic
     * dereference it. A "type" of false hides the top bar, and "save" enables the long-press save
     * dialog.
     */
    @Override
    public void initData() {
        position = getIntent().getIntExtra(IntentBean.POSITION, 0);
        loopMedias = (List<LoopMedias>) getIntent().getSerializableExtra(IntentBean.PICS);
        boolean type = getIntent().getBooleanExtra("type", true);
        saveImage = getIntent().getBooleanExtra("save", false);
        if (!type){
            findViewById(com.talrolor.hotel.R.id.rlTop).setVisibility(View.GONE);
        }
        initPhotoView();
        // The counter is 1-based: 1 + position is added as integers before string concatenation,
        // so position 2 of 5 items shows "3/5".
        mVpText.setText(1 + position + "/" + loopMedias.size());
        // The pager does not report a page selection for the initial item 0, so that page is set
        // up by hand here, mirroring onPageSelected.
        if (position == 0) {
            if (loopMedias.get(0).isVideo()) {
                VideoView videoView = (VideoView) viewList.get(position).findViewById(com.talrolor.hotel.R.id.video);
                final ImageView imageView = (ImageView) viewList.get(position).findViewById(com.talrolor.hotel.R.id.imageView);
                final ImageView ivVoice = (ImageView) viewList.get(position).findViewById(com.talrolor.hotel.R.id.ivVoice);
                ivVoice.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (null == mediaPlayer) {
                            return;
                        }
                        if (ivVoice.getTag() != null && ((Boolean) ivVoice.getTag()) == true) {
                            ivVoice.setTag(false);
                            mediaPlayer.setVolume(0, 0);
                            ivVoice.setImageResource(com.talrolor.ui.R.mipmap.video_icon_mute);
                        } else {
                            ivVoice.setTag(true);
                            mediaPlayer.setVolume(1.0f, 1.0f);
                            ivVoice.setImageResource(com.talrolor.ui.R.mipmap.video_icon_voice);
                        }
                    }
                });
                // Here the cover stays visible until onPrepared hides it, unlike onPageSelected,
                // which hides it at once.
                showImage(loopMedias.get(position).getImage_url(), imageView);
                videoViewSelect = videoView;
                mediaController = new MediaController(this);
                mediaController.setPadding(0, 0, 0, UnitUtils.dip2px(this, 24));
                videoView.setMediaController(mediaController);
                videoView.setVideoPath(loopMedias.get(position).getMedia_url());
                videoView.start();
            } else {
                photoViewSelect = (RecyclablePhotoView) viewList.get(0);
                showImage(loopMedias.get(position).getImage_url(), photoViewSelect);
            }
        } else {
            // For any other start page, setup happens only in onPageSelected, so the page-change
            // listener must already be registered for that page to load or play.
            mVp.setCurrentItem(position, true);
        }
    }

    /**
     * Reached only from the dialog's save button, so saveImageDialog is non-null here. The toast
     * is shown before the save call returns.
     */
    private void saveImageToGallery(String url) {
        if (saveImageDialog.isShowing()) {
            saveImageDialog.dismiss();
        }
        ToastUtils.showToast("已保存至本地相册");
        ImageUtils.saveImageToGallery(this, url);
    }

    /**
     * When the permission is missing, this only requests it and returns without saving; saving
     * goes ahead only if the permission is already granted at the time of the tap.
     */
    private void checkPermission(String url) {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_WRITE);
            return;
        }
        saveImageToGallery(url);
    }

    /**
     * Runs whenever focus is gained or lost, reapplying the status bar style each time.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        StatusBarUtil.setStatusBar(this, false);
        setAlpha();
    }

    RecyclablePhotoView photoViewSelect;
    SaveImageDialog saveImageDialog;
    boolean saveImage;
    VideoView videoViewSelect;

    @Override
    public void setListener() {
        // Only onPageSelected does work; the other two callbacks are intentionally empty.
        mVp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(final int position) {
                // Tear down the previous page first. Stopping playback releases its player, so
                // mediaPlayer is cleared to keep the voice toggle from touching it.
                if (videoViewSelect != null) {
                    videoViewSelect.stopPlayback();
                    mediaController.hide();
                    videoViewSelect = null;
                    mediaPlayer = null;
                }
                // Resets zoom so a photo is shown unscaled when the user returns to it.
                if (photoViewSelect != null) {
                    photoViewSelect.setScale(1.0f);
                    photoViewSelect = null;
                }
                if (loopMedias.get(position).isVideo()) {
                    VideoView videoView = (VideoView) viewList.get(position).findViewById(com.talrolor.hotel.R.id.video);
                    // The cover is hidden at once, before the video is prepared.
                    viewList.get(position).findViewById(com.talrolor.hotel.R.id.imageView).setVisibility(View.GONE);
                    videoViewSelect = videoView;
                    // A new controller is created for each video page, and the previous one is
                    // hidden above, so only one is ever shown.
                    mediaController = new MediaController(ShowBigImagesActivity.this);
                    mediaController.setPadding(0, 0, 0, UnitUtils.dip2px(ShowBigImagesActivity.this, 24));
                    videoView.setMediaController(mediaController);
                    videoView.setVideoPath(loopMedias.get(position).getMedia_url());
                    videoView.start();
                } else {
                    // The long-press save dialog is attached only when a page is selected, and
                    // opens only when the caller allowed saving ("save"). It saves the URL of that
                    // selected position.
                    photoViewSelect = (RecyclablePhotoView) viewList.get(position);
                    photoViewSelect.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View view) {
                            // Returning false in both paths leaves the long press unconsumed.
                            if (!saveImage) return false;
                            SaveImageDialog.Builder builder = new SaveImageDialog.Builder(ShowBigImagesActivity.this);
                            saveImageDialog = builder.setSaveClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    checkPermission(loopMedias.get(position).getImage_url());
                                }
                            }).create();
                            saveImageDialog.show();
                            return false;
                        }
                    });
                    showImage(loopMedias.get(position).getImage_url(), (RecyclablePhotoView) viewList.get(position));
                }
                // Same 1-based arithmetic as in initData: position 0 of 3 shows "1/3".
                mVpText.setText(position + 1 + "/" + loopMedias.size());
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        mClose.setOnClickListener(this);
    }


    /**
     * Shows a loading resource in the view at once, then loads the real image at its original size
     * in ARGB_8888, using that loading request as its thumbnail.
     */
    void showImage(String url, ImageView imageView) {
        RequestBuilder<Drawable> thumbnailRequestBuilder = Glide.with(this)
                .asDrawable();
        thumbnailRequestBuilder.load(com.talrolor.hotel.R.mipmap.loading_round).into(imageView);
        // Bound to the application context, so the load follows the application lifecycle rather
        // than this activity's.
        GlideApp.with(this.getApplicationContext())
                .load(url)
                .dontAnimate()
                .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                .thumbnail(thumbnailRequestBuilder)
                .placeholder(com.talrolor.library.R.mipmap.icon_image_loading)
                .format(DecodeFormat.PREFER_ARGB_8888)
                .into(imageView);
    }


    public void close() {
        finish();
        // Called right after finish so the viewer closes with no exit animation.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the active video so its player is released when the activity is destroyed.
        if (videoViewSelect != null) {
            videoViewSelect.stopPlayback();
            videoViewSelect = null;
        }
    }

    /**
     * Back stops the active video and returns false without calling the superclass; all other keys
     * get the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (videoViewSelect != null) {
                videoViewSelect.stopPlayback();
                videoViewSelect = null;
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Resumes the active video when the activity comes back after being stopped.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (videoViewSelect != null) {
            videoViewSelect.start();
        }
    }

    /**
     * Returning false turns off the base class's default toolbar; initToolsbar is left empty to
     * match.
     */
    @Override
    protected boolean defaultToolBar() {
        return false;
    }

    @Override
    public void initToolsbar() {

    }
}
