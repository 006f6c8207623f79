/*
 * Runs in one of two modes chosen by the ijk flag. Until any IMediaPlayer listener setter is
 * called, every playback call goes to the platform VideoView; after that, the view owns an
 * IMediaPlayer that it creates in setVideoPath. Listeners must therefore be set before
 * setVideoPath, or the path goes to the platform player. In the player mode, a start before
 * preparation finishes is remembered and applied once prepared, and pause cancels it. The
 * SurfaceHolder callbacks attach and detach the player's display as the surface comes and goes.
 */
package com.talrolor.video.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;

import java.io.IOException;

import tv.danmaku.ijk.media.player.AndroidMediaPlayer;
import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Video view that plays a path through an ijkplayer {@link IMediaPlayer} and fires the IMediaPlayer
 * listeners it is given. Until it is given one it stays the platform VideoView, whose listeners the
 * other screen sharing the layout activity_home_video sets.
 */
public class VideoView extends android.widget.VideoView implements SurfaceHolder.Callback {

    private static final String TAG = "VideoView";

    /**
     * Set by the listener setters and never cleared, so the mode cannot switch back.
     */
    private boolean ijk;
    private IMediaPlayer player;
    private boolean prepared;
    private boolean startWhenPrepared;
    private IMediaPlayer.OnPreparedListener onPrepared;
    private IMediaPlayer.OnCompletionListener onCompletion;
    private IMediaPlayer.OnInfoListener onInfo;

    public VideoView(Context context) {
        this(context, null);
    }

    public VideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        getHolder().addCallback(this);
    }

    /**
     * Stored only: setVideoPath's wrapper reads the field when preparation ends, so a listener set
     * later still takes effect.
     */
    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener listener) {
        ijk = true;
        onPrepared = listener;
    }

    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener listener) {
        ijk = true;
        onCompletion = listener;
        if (player != null) player.setOnCompletionListener(listener);
    }

    public void setOnInfoListener(IMediaPlayer.OnInfoListener listener) {
        ijk = true;
        onInfo = listener;
        if (player != null) player.setOnInfoListener(listener);
    }

    @Override
    public void setVideoPath(String path) {
        if (!ijk) {
            super.setVideoPath(path);
            return;
        }
        // Also clears startWhenPrepared, so a start() issued before this call is dropped; call
        // start after setting the path.
        release();
        player = new AndroidMediaPlayer();
        player.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer mp) {
                prepared = true;
                if (onPrepared != null) onPrepared.onPrepared(mp);
                if (startWhenPrepared) mp.start();
            }
        });
        player.setOnCompletionListener(onCompletion);
        player.setOnInfoListener(onInfo);
        try {
            player.setDataSource(path);
        } catch (IOException e) {
            Log.w(TAG, "cannot open " + path, e);
            return;
        }
        // If the surface isn't ready yet, surfaceCreated attaches it later.
        if (getHolder().getSurface() != null && getHolder().getSurface().isValid()) {
            player.setDisplay(getHolder());
        }
        player.prepareAsync();
    }

    @Override
    public void start() {
        if (!ijk) {
            super.start();
        } else if (player != null && prepared) {
            player.start();
        } else {
            // Deferred: the prepared listener in setVideoPath starts playback once the player is
            // ready.
            startWhenPrepared = true;
        }
    }

    @Override
    public void pause() {
        if (!ijk) {
            super.pause();
            return;
        }
        startWhenPrepared = false;
        if (player != null && prepared) player.pause();
    }

    @Override
    public boolean isPlaying() {
        if (!ijk) return super.isPlaying();
        return player != null && prepared && player.isPlaying();
    }

    @Override
    public void stopPlayback() {
        if (!ijk) {
            super.stopPlayback();
            return;
        }
        release();
    }

    private void release() {
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
        prepared = false;
        startWhenPrepared = false;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (player != null) player.setDisplay(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Detaches the player so it is not left holding the destroyed surface; surfaceCreated
        // attaches the new one.
        if (player != null) player.setDisplay(null);
    }
}
