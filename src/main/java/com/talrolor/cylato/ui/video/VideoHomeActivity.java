/*
 * Shows a full-screen video whose URL comes from the launching intent, covering it with a still
 * frame until playback is prepared and showing a loading view while it buffers. getLayoutId sets
 * up the window, initView wires the player listeners, and initData reads the intent extras and
 * starts playback. A tap on the back view or the back key calls intoDetail, which opens the
 * ARouter path from the "path" extra, passes along all of the intent's extras, and finishes this
 * screen.
 */
package com.talrolor.cylato.ui.video;

import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.talrolor.cylato.R;
import com.talrolor.library.base.mvpframe.base.BaseActivity;
import com.talrolor.video.view.VideoView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class VideoHomeActivity extends BaseActivity {

    ImageView imageView;
    VideoView videoView;
    /**
     * Holds every extra of the launching intent, so the next screen receives the same path,
     * videoUrl and imageUrl values.
     */
    Bundle bundle ;
    String route;
    View loading;

    @Override
    public void onClick(View v) {
       // Only the back view is registered in setListener, so any click that reaches this method
       // leaves for the route screen.
       intoDetail();
    }
    @Override
    public int getLayoutId() {
        getWindow().getDecorView().setBackground(null);
        // Window flags are set while the layout id is fetched: the content extends under a
        // transparent status bar, and from Android P onward into short-edge display cutouts.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            WindowManager.LayoutParams attributes = window.getAttributes();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                attributes.layoutInDisplayCutoutMode =
                        WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            }
            window.setAttributes(attributes);
        }
        return R.layout.activity_home_video;
    }


    @Override
    public void initView() {
        imageView = findViewById(R.id.imageView);
        videoView =  findViewById(R.id.video);
        loading =  findViewById(R.id.video_loading);

        videoView.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer mp) {
            }
        });
        videoView.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(IMediaPlayer iMediaPlayer, int what, int extra) {
                // 如果播放不畅，会自动停顿下来缓冲，缓冲结束后会自动播放
                if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                    loading.setVisibility(View.VISIBLE);
                } else {
                    loading.setVisibility(View.GONE);
                }
                return false;
            }
        });

        videoView.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer iMediaPlayer) {
                // The cover only hides once the player is prepared, so it fills the screen while
                // the video loads.
                imageView.setVisibility(View.GONE);
            }
        });
    }

    void loadCover(ImageView imageView, String url) {
        // 取视频第 1 秒（1000000 微秒）处的帧作为封面
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        RequestOptions options = new RequestOptions().frame(1000000).centerCrop();
        Glide.with(this).setDefaultRequestOptions(options).load(url).into(imageView);
    }

    @Override
    public void initData() {
         bundle = getIntent().getExtras();
         route =  getIntent().getStringExtra("path");
         String videoUrl = getIntent().getStringExtra("videoUrl");
         String imageUrl = getIntent().getStringExtra("imageUrl");
        // Playback starts before the cover request is made; both run at once, and whichever
        // finishes first shows first.
        videoView.setVideoPath(videoUrl);
        videoView.start();
        loadCover(imageView, imageUrl);
    }

    @Override
    public void initToolsbar() {
        setBarLineVisibility(View.GONE);
    }


    @Override
    public void setListener() {
        findViewById(R.id.ivBack).setOnClickListener(this);
    }
    @Override
   protected void onDestroy() {
        super.onDestroy();
        if(videoView != null){
            // Playback is stopped and the view dropped so the player does not run on after the
            // screen is destroyed.
            videoView.stopPlayback();
            videoView = null;
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes forward to the route screen instead of just closing; super.onKeyDown is
        // skipped for this key, so the default back handling does not start here, and the activity
        // ends through finish in intoDetail.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            intoDetail();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    void   intoDetail(){
        // greenChannel makes ARouter skip its interceptors for this jump, and with(bundle)
        // forwards all of the original extras.
        ARouter.getInstance().build(route).greenChannel().with(bundle).navigation();
        finish();
    }

}
