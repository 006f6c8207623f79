/*
 * Plays one video full screen from the serializable "data" extra, showing a cover frame until
 * playback is prepared and a loading view while buffering. An optional "mute" extra starts
 * playback silent and shows a voice button that toggles volume on the prepared MediaPlayer.
 * Leaving by the back button or the back key opens DetailActivity for the same item and finishes
 * this screen.
 */
package com.talrolor.ticket.ui.video;

import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.VideoView;

import com.talrolor.library.base.mvpframe.base.BaseActivity;
import com.talrolor.library.utils.IntentUtils;
import com.talrolor.library.utils.UnitUtils;
import com.talrolor.ticket.R;
import com.talrolor.ticket.bean.ListHeaderBean;
import com.talrolor.ticket.ui.detail.DetailActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class VideoActivity extends BaseActivity {


    VideoView videoView;
    View loading;
    ImageView ivVoice;
    MediaPlayer player;
    ListHeaderBean.RecommendBean recommendBean;
    boolean isMuteVisible = false;
    boolean isVoice = true;

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ivBack) {
            intoDetail();
        } else if (v.getId() == com.talrolor.ui.R.id.ivVoice) {
            isVoice = !isVoice;
            setVoice();
        }
    }

    @Override
    public int getLayoutId() {
        // Besides giving the layout, this sets up the window: full screen, layout behind a
        // transparent status bar, and on Android P and up, layout into the display cutout's short
        // edges.
        getWindow().getDecorView().setBackground(null);
        // 设置隐藏statusBar
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        View decorView = getWindow().getDecorView();

        decorView.setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

        // 由窗口绘制系统栏背景
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        // 设置statusBar透明
        getWindow().setStatusBarColor(Color.TRANSPARENT);

        //延伸到刘海区
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        getWindow().setAttributes(attributes);
        return R.layout.ticket_activity_video;
    }

    @Override
    public void initView() {
        imageView = findViewById(R.id.imageView);
        videoView = findViewById(R.id.video);
        loading = findViewById(R.id.video_loading);
        ivVoice = findViewById(R.id.ivVoice);
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer arg0) {
            }
        });

        videoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mediaPlayer, int i, int i1) {
                // Info code 701 shows the loading view and any other info code hides it; returning
                // false leaves the event unhandled by this listener.
                if (i == 701)
                    loading.setVisibility(View.VISIBLE);
                else
                    loading.setVisibility(View.GONE);

                return false;
            }
        });
        videoView.setOnPreparedListener(mediaPlayer -> {
            // The player is kept so setVoice can change the volume; before this point setVoice
            // returns without effect.
            player = mediaPlayer;
            imageView.setVisibility(View.GONE);
            // Mute mode forces isVoice off at start, so the button first shows the mute icon.
            if (isMuteVisible) {
                isVoice = false;
                ivVoice.setVisibility(View.VISIBLE);
                setVoice();
            }

        });
        MediaController controller = new MediaController(this);
        // The padding lifts the controller 24dp from the bottom edge.
        controller.setPadding(0, 0, 0, UnitUtils.dip2px(this, 24));
        videoView.setMediaController(controller);
    }

    ImageView imageView;

    void loadCover(ImageView imageView, String url) {

        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Glide decodes the frame at 1000000 microseconds, one second into the video,
        // centre-cropped, as the cover.
        Glide.with(this)
                .setDefaultRequestOptions(
                        new RequestOptions()
                                .frame(1000000)
                                .centerCrop())
                .load(url).into(imageView);
    }

    @Override
    public void initData() {
        //判断是否是静音播放
        isMuteVisible = getIntent().getBooleanExtra("mute", false);
        // The "data" extra must be a ListHeaderBean.RecommendBean; its video URL feeds both the
        // player and the cover.
        recommendBean = (ListHeaderBean.RecommendBean) getIntent().getSerializableExtra("data");
        videoView.setVideoPath(recommendBean.getVideoUrl());
        videoView.start();

        loadCover(imageView, recommendBean.getVideoUrl()); //加载第一帧


    }

    void setVoice() {
        if (player == null)
            return;
        // Volume 0 silences both channels and 1f restores full volume; the icon follows isVoice.
        if (!isVoice) {
            player.setVolume(0, 0);
            ivVoice.setImageResource(com.talrolor.ui.R.mipmap.video_icon_mute);
        } else {
            player.setVolume(1f, 1f);
            ivVoice.setImageResource(com.talrolor.ui.R.mipmap.video_icon_voice);
        }
    }

    @Override
    public void initToolsbar() {
        setBarLineVisibility(View.GONE);

    }

    @Override
    public void setListener() {
        findViewById(R.id.ivBack).setOnClickListener(this);
        ivVoice.setOnClickListener(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes through intoDetail instead of the default handling; returning false
        // skips super, so the key is not passed on.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            intoDetail();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }


    void intoDetail() {
        //跳转到详情
        Bundle bundle = new Bundle();
        bundle.putString("data", recommendBean.getId());
        IntentUtils.showIntent(this, DetailActivity.class, bundle);
        // Finishing removes the video screen, so going back from the detail screen does not return
        // here.
        finish();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // stopPlayback ends playback and frees the player's resources when the screen is
        // destroyed.
        if (videoView!=null){
            videoView.stopPlayback();
            videoView = null;
        }
    }
}
