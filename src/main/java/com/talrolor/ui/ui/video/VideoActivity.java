/*
 * A full-screen player for one video named in the launching intent, showing a cover image until
 * playback is ready, a buffering spinner, an optional mute toggle and an error dialog. getLayoutId
 * configures the window before returning the layout. initView wires the VideoView listeners and
 * the media controller, and initData reads the intent extras and starts playback. The back button,
 * the back key and the error dialog all leave through intoDetail. intoDetail routes to the "path"
 * extra, passing along the same extras, or shows the title as a toast when there is no route, and
 * then finishes the activity.
 */
package com.talrolor.ui.ui.video;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.VideoView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.talrolor.library.base.mvpframe.base.BaseActivity;
import com.talrolor.library.utils.ToastUtils;
import com.talrolor.library.utils.UnitUtils;
import com.talrolor.ui.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class VideoActivity extends BaseActivity {
    String TAG="VideoActivity";
    VideoView videoView;
    ImageView ivVoice;
    ImageView imageView ;
    View loading ;

    /**
     * Set only in onPrepared; until then setVoice returns without doing anything.
     */
    MediaPlayer mediaPlayer ;

    /**
     * Taken from the "path" extra; when it is null, intoDetail shows the title instead of routing.
     */
    String route;

    String title;
    Bundle bundle;
    /**
     * Taken from the "mute" extra; when true, onPrepared shows the voice icon and starts playback
     * muted.
     */
    boolean isMuteVisible = false ;

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ivBack){
            intoDetail();

        }else if (view.getId() == R.id.ivVoice){
            // Before the player is prepared, only the flag changes. If the mute control is
            // enabled, onPrepared later forces the flag to muted.
            isVoice = !isVoice ;
            setVoice();
        }
    }

    /**
     * true means sound on; setVoice maps it to volume 1 and false to volume 0.
     */
    boolean isVoice = true;

    @Override
    public int getLayoutId() {

        // Removes the decor background and makes the window full screen, with the content laid out
        // behind a transparent status bar.
        this.getWindow().getDecorView().setBackground(null);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN); // 隐藏系统状态栏
        getWindow().getDecorView().setSystemUiVisibility( View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        WindowManager.LayoutParams windowAttributes = getWindow().getAttributes();
        // The cutout mode exists only from API 28 onward; on those versions, content extends into
        // a notch on the short edges of the screen.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
            // 让应用主窗口内容延伸到刘海区
            windowAttributes.layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        getWindow().setAttributes(windowAttributes);


        return R.layout.activity_home_video;
    }

    @Override
    public void initView() {
        ivVoice = findViewById(R.id.ivVoice);

        imageView = findViewById(R.id.imageView);
        videoView = findViewById(R.id.video);

        loading = findViewById(R.id.video_loading);
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mp) {
            }
        });

        videoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mediaPlayer, int i, int i1) {

                // Any info event other than the start of buffering hides the spinner, including
                // the end of buffering and the start of rendering. Returning false leaves the
                // event unhandled.
                if (i == MediaPlayer.MEDIA_INFO_BUFFERING_START){
                    loading.setVisibility(View.VISIBLE);
                }else {
                    loading.setVisibility(View.GONE);
                }

                return false;
            }
        });
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                // Keeping the player allows the volume to be changed later from setVoice.
                VideoActivity.this.mediaPlayer = mediaPlayer;

                // The cover has been showing since initData and is hidden once playback can start.
                imageView.setVisibility(View.GONE);

                if (isMuteVisible){
                    ivVoice.setVisibility(View.VISIBLE);
                    isVoice = false;
                    setVoice();

                }
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {

                // The spinner is hidden before the dialog appears, and confirming the dialog
                // leaves through intoDetail. Returning false lets VideoView go on to call the
                // completion listener, which does nothing.
                loading.setVisibility(View.GONE);


                new AlertDialog.Builder(VideoActivity.this)
                        .setMessage("无法播放此视频")
                        .setPositiveButton("确定",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        intoDetail();
                                    }
                                }).show();
                return false;
            }
        });

        MediaController mediaController = new MediaController(this);
        // The 24dp bottom padding lifts the controls off the bottom edge of the full-screen
        // window.
        mediaController.setPadding(0,0,0, UnitUtils.dip2px(this,24));

        videoView.setMediaController(mediaController);


    }

    void setVoice(){
        if (mediaPlayer == null){
            return;
        }

        if (!isVoice){
            mediaPlayer.setVolume(0f,0f);
            ivVoice.setImageResource(R.mipmap.video_icon_mute);
        }else {
            mediaPlayer.setVolume(1f,1f);
            ivVoice.setImageResource(R.mipmap.video_icon_voice);
        }
    }

    void loadCover(ImageView imageView,String url){

        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        // frame(1000000) asks Glide for the video frame at 1,000,000 microseconds, which is one
        // second. Because the options are set as defaults on this activity's request manager,
        // later loads through it also use them.
        Glide.with(this).setDefaultRequestOptions(new RequestOptions().frame(1000000).centerCrop()).load(url).into(imageView);

    }

    @Override
    public void initData() {
        title = getIntent().getStringExtra("title");
        bundle = getIntent().getExtras();
        route = getIntent().getStringExtra("path");
        isMuteVisible = getIntent().getBooleanExtra("mute",false);
        String video_url = getIntent().getStringExtra("videoUrl");
        String imageUrl = getIntent().getStringExtra("imageUrl");


        // A missing videoUrl extra throws here; the address is played as given.
        videoView.setVideoPath(video_url);

        // start is called before preparation; VideoView begins playing once the source is ready.
        videoView.start();


        // The cover is loaded after start is requested and stays visible until onPrepared hides
        // it.
        loadCover(imageView,imageUrl);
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
    protected void onDestroy() {
        super.onDestroy();
        // The back key may already have stopped and cleared the view, so the null check prevents a
        // second stopPlayback call.
        if (videoView != null){
            videoView.stopPlayback();
            videoView = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is handled entirely here: playback stops, the activity routes out and
        // finishes, and super is not called, so the default back handling does not run.
        if ( keyCode == KeyEvent.KEYCODE_BACK ) {
            if (videoView != null){
                videoView.stopPlayback();
                videoView = null;
            }
            intoDetail();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    void intoDetail(){
        if (route != null){

            // greenChannel skips ARouter interceptors, and with(bundle) forwards every extra this
            // activity received, including the video and image URLs.
            ARouter.getInstance().build(route).greenChannel().with(bundle).navigation();

        }
        // The toast appears only when there is no route and the title is non-empty.
        if (route == null && !TextUtils.isEmpty(title)){
            ToastUtils.showToast(title);
        }

        // Reached on every path, so the player screen always closes even when neither routing nor
        // the toast happened.
        finish();
    }

}
