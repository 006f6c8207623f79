/*
 * Shows a downloaded launch advert, either picture or video, described by the AdvertStartBean
 * passed in the launch intent under "data", then moves on to MainActivity. onCreate sets up a
 * full-screen window, then calls initView, setListener and initData in that order. A Timer counts
 * seconds down on a background thread and asks the Handler to redraw the skip label. Reaching the
 * end of the count, a skip click, a content click of type 1 to 3, or video completion each open
 * MainActivity and finish. Clicks also forward the bean when the click type asks for it.
 * destroyTimer stops the timer, drops the handler, and mutes and stops the video.
 */
package com.talrolor.cylato.ui.guide;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.talrolor.cylato.R;
import com.talrolor.cylato.ui.main.MainActivity;
import com.talrolor.library.base.config.AppConfig;
import com.talrolor.library.model.AdvertStartBean;
import com.talrolor.library.utils.IntentUtils;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

//启动页也充当广告页使用
public class AdvertStartActivity extends Activity implements View.OnClickListener {
    VideoView videoView;
    TextView textView, tvInfo;
    /**
     * Remaining countdown seconds; the Timer thread writes it and the Handler reads it on the main
     * thread to draw the label.
     */
    int seconds;
    ImageView ivMusic, ivAd;
    FrameLayout flVideo;
    AudioManager audioManager;
    AdvertStartBean advertStartBean;
    Timer timer;
    /**
     * Player received in onPrepared. It is null before preparation and after destroyTimer stops
     * playback, and silentSwitchOn and silentSwitchOff check for that.
     */
    MediaPlayer mediaPlayer;

    @Override
    public void onClick(View v) {
        // Skip label: type 0 opens MainActivity plainly, and any other value forwards the bean as
        // "data".
        if (v.getId() == R.id.textView) {
            //点击了跳过按钮
            if (advertStartBean.getSkipClickType() == 0) {
                startActivity(new Intent(this, MainActivity.class));
            } else {
                Intent intent = new Intent(this, MainActivity.class);
                intent.putExtra("data", advertStartBean);
                startActivity(intent);
            }
            // Stopping the timer before finish keeps a later countdown tick from opening
            // MainActivity a second time.
            destroyTimer();
            finish();
        } else if (v.getId() == R.id.ivMusic) {
            // Selected means sound is on: selecting calls silentSwitchOff and restores the video
            // volume.
            ivMusic.setSelected(!ivMusic.isSelected());
            if (ivMusic.isSelected()) {
                silentSwitchOff();
            } else {
                silentSwitchOn();
            }
        } else if (v.getId() == R.id.tvInfo || v.getId() == R.id.imageView || v.getId() == R.id.flVideo) {
            //点击了跳转按钮
            if (advertStartBean.getContentClickType() == 1) {
                //不跳转
                startActivity(new Intent(this, MainActivity.class));
                // Type 1 opens MainActivity without the bean.
                destroyTimer();
                finish();
            } else if (advertStartBean.getContentClickType() == 2) {
                // Types 2 and 3 take identical steps, forwarding the bean as "data"; any other
                // type leaves the click with no effect.
                Intent intent = new Intent(this, MainActivity.class);
                intent.putExtra("data", advertStartBean);
                startActivity(intent);
                destroyTimer();
                finish();
            } else if (advertStartBean.getContentClickType() == 3) {
                Intent intent = new Intent(this, MainActivity.class);
                intent.putExtra("data", advertStartBean);
                startActivity(intent);
                destroyTimer();
                finish();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window flags and requestWindowFeature must come before setContentView, because
        // requestWindowFeature throws once content has been added.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        //- 去标题栏 -
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        setContentView(R.layout.activity_advert);
        // Order matters: setListener and initData use the views found by initView.
        initView();
        setListener();
        initData();
    }

    /**
     * Created on the main thread, so it handles messages there, where views may be changed; the
     * Timer thread only sends an empty message, and this redraws the label from the current
     * seconds.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            textView.setText("跳过" + seconds + "S");
        }
    };

    public void initView() {
        ivMusic = findViewById(R.id.ivMusic);
        flVideo = findViewById(R.id.flVideo);
        textView = findViewById(R.id.textView);
        videoView = findViewById(R.id.video);
        ivAd = findViewById(R.id.imageView);
        tvInfo = findViewById(R.id.tvInfo);
    }

    public void initData() {
        // Null when the intent has no "data"; it is stored in AppConfig before the null check, so
        // a null is stored too.
        advertStartBean = (AdvertStartBean) getIntent().getSerializableExtra("data");
        AppConfig.INSTANCE.setAdvertStartBean(advertStartBean);
        if (advertStartBean != null) {
            // getFilePath must not be null, because new File(null) throws NullPointerException.
            File file = new File(advertStartBean.getFilePath());
            //判断文件是否存在,文件都没下载好，显示页面就没什么必有，所以要先判断下载界面。
            if (file.exists()) {
                //显示文件
                if (advertStartBean.getType() == 0) {
                    //图片
                    initImage();
                } else {
                    //视频
                    initVideo();
                }
            } else {
                //不存在
                finish();
            }
            // Reached on both branches above, including after finish() for a missing file, because
            // finish does not return from this method.
            if (advertStartBean != null && advertStartBean.isSkipEnable()) {
                textView.setVisibility(View.VISIBLE);
                //判断跳过时间,默认是允许点击跳过的。
                seconds = advertStartBean.getSkipSeconds();
                // With zero or negative seconds no timer starts, so the page stays until a click
                // or, for a video, the end of playback.
                if (seconds > 0) {
                    initTimer();
                    textView.setText("跳过" + seconds + "S");
                }
            } else {
                // Without skipping, the page lasts getAdDisplayTime seconds; the hidden label also
                // keeps the Timer from messaging the Handler.
                textView.setVisibility(View.GONE);
                //直接欣赏，不跳过
                seconds = advertStartBean.getAdDisplayTime();
                if (seconds > 0) {
                    initTimer();
                }
            }
            //判断是否开启了跳转
            if (advertStartBean.getContentClickType() > 1) {
                // Values above 1 show the info label, while type 1 still reacts to clicks on the
                // picture or video.
                tvInfo.setVisibility(View.VISIBLE);
            } else {
                tvInfo.setVisibility(View.GONE);
            }
        } else {
            // Without a bean, the activity closes without opening MainActivity.
            finish();
        }
    }

    void initImage() {
        ivAd.setVisibility(View.VISIBLE);
        flVideo.setVisibility(View.GONE);
        // decodeFile returns null for a file it cannot decode; the ImageView then stays empty
        // while any countdown keeps running.
        Bitmap bitmap = BitmapFactory.decodeFile(advertStartBean.getFilePath());
        if (bitmap != null) {
            ivAd.setImageBitmap(bitmap);
        }
    }

    //初始化视频
    void initVideo() {
        flVideo.setVisibility(View.VISIBLE);
        ivAd.setVisibility(View.GONE);
        videoView.setVisibility(View.VISIBLE);
        videoView.setVideoURI(Uri.parse(advertStartBean.getFilePath()));
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // silentSwitchOn at the end of initVideo runs before this player exists, so the
                // mute state chosen there takes effect on the player only here.
                mediaPlayer = mp;
                if (ivMusic.isSelected()) {
                    silentSwitchOff();
                } else {
                    silentSwitchOn();
                }
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // The end of the video opens MainActivity without the bean, whatever the click
                // types are.
                IntentUtils.showIntent(AdvertStartActivity.this, MainActivity.class);
                finish();
            }
        });
        videoView.start();
        // Each video starts with the button deselected and muted; the volume reaches the player in
        // onPrepared.
        ivMusic.setSelected(false);
        silentSwitchOn();
    }

    /**
     * 开启静音
     */
    private void silentSwitchOn() {
        AudioManager mAudioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        if (mAudioManager != null) {
            // Changes only this player's left and right volume; before onPrepared the player is
            // null and nothing changes.
            if (mediaPlayer != null) {
                mediaPlayer.setVolume(0f, 0f);
            }
            mAudioManager.getStreamVolume(AudioManager.STREAM_RING);
        }
    }

    //关闭静音
    private void silentSwitchOff() {
        AudioManager mAudioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        if (mAudioManager != null) {
            // Restores full player volume of 1.0 per channel; the device stream volume still
            // scales it.
            if (mediaPlayer != null) {
                mediaPlayer.setVolume(1f, 1f);
            }
            mAudioManager.getStreamVolume(AudioManager.STREAM_RING);
        }
    }

    public void setListener() {
        textView.setOnClickListener(this);
        tvInfo.setOnClickListener(this);
        ivMusic.setOnClickListener(this);
        // Both advert surfaces listen, so a click on either the picture or the video counts as a
        // content click.
        findViewById(R.id.flVideo).setOnClickListener(this);
        findViewById(R.id.imageView).setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping the countdown here keeps a pending tick from opening MainActivity after the
        // activity is gone.
        destroyTimer();
    }

    void destroyTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // destroyTimer can run twice, after a click and then in onDestroy; these null checks make
        // the second call skip the timer and handler.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        // With the handler null, a tick already running on the Timer thread skips the label update
        // at its handler check.
        handler = null;

        if (videoView != null && videoView.isPlaying()) {
            // The video is muted before playback stops; the ringer mode is not changed.
            silentSwitchOn();
            videoView.stopPlayback();
            // Cleared so that later volume calls skip the stopped player.
            mediaPlayer = null;
        }
    }

    void initTimer() {
        // Creates a new Timer on each call; initData calls this at most once.
        timer = new Timer();
        // The first tick comes after 1000 ms and then one every 1000 ms, all on the Timer's own
        // thread.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Checked before decrementing. With 3 seconds, the ticks at 1 s and 2 s show 2S
                // and 1S, and the tick at 3 s opens MainActivity without the bean.
                if (seconds == 1) {
                    IntentUtils.showIntent(AdvertStartActivity.this, MainActivity.class);
                    finish();
                    return;
                }
                seconds--;
                // With the label hidden, no message is sent, so display-only mode counts down
                // silently.
                if (textView.getVisibility() == View.VISIBLE && handler != null) {
                    handler.sendEmptyMessage(0);
                }
            }
        }, 1000, 1000);
    }
}
