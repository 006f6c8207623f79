/*
 * Plays raw sound resources through one SoundPool capped at three streams, and lets callers pause,
 * resume or stop a sound by its resource id. Loading is asynchronous: each play call queues its
 * request in pendingLoads, and the load-complete callback starts the stream and records it in
 * soundMap for the control methods.
 */
package com.talrolor.bus.service.util;

import android.content.Context;
import android.media.SoundPool;
import android.util.Log;

import com.talrolor.library.utils.LogUtils;

import java.util.HashMap;

public class SoundPlayer {
    private static final int MAX_SOUNDS = 3;          // 同时播放最多3个声音
    private Context appContext;
    private SoundPool soundPool;                       // 通过SoundPool 播放声音
    /**
     * Maps a resource id to the stream id of its most recent play. Playing the same resource again
     * overwrites the entry, so only the newest stream can be controlled.
     */
    private HashMap<Integer, Integer> soundMap = new HashMap<Integer, Integer>();
    // sample id -> {resId, loop} for loads that have not completed yet
    private HashMap<Integer, int[]> pendingLoads = new HashMap<Integer, int[]>();

    private static final String TAG = "SoundPlayer";

    /**
     * 构造函数
     * @param appContext 上下文
     */
    public SoundPlayer(Context appContext) {
        this.appContext = appContext;
        soundPool = new SoundPool.Builder().setMaxStreams(MAX_SOUNDS).build();
    }

    /**
     * 循环、由程序控制暂停、恢复、退出，通过soundMap记录播放声音id
     * @param resId
     * @param loop
     */
    public void play(int resId, int loop) {
        int soundId = soundPool.load(appContext, resId, 1);
        pendingLoads.put(soundId, new int[]{resId, loop});
        // SoundPool keeps one load listener, so each call replaces the previous one. Because the
        // handler reads pendingLoads rather than captured arguments, the newest listener still
        // starts loads queued by earlier calls. The loop value goes straight to SoundPool, where 0
        // plays once and -1 repeats until stopped.
        soundPool.setOnLoadCompleteListener((soundPool, sampleId, status) -> {
            int[] request = pendingLoads.remove(sampleId);
            if (request != null) {
                int streamId = soundPool.play(sampleId, 1, 1, 1, request[1], 1);
                soundMap.put(request[0], streamId);
            }
        });
    }

    /**
     * 播放一次结束、通过soundMap记录播放声音id
     * @param resId
     */
    public void play(int resId) {
        int soundId = soundPool.load(appContext, resId, 1);
        pendingLoads.put(soundId, new int[]{resId, 0});
        soundPool.setOnLoadCompleteListener((soundPool, sampleId, status) -> {
            int[] request = pendingLoads.remove(sampleId);
            if (request != null) {
                int streamId = soundPool.play(sampleId, 1, 1, 1, request[1], 1);
                soundMap.put(request[0], streamId);
            }
            LogUtils.e("SoundPlayer","-----setOnLoadCompleteListener-----");


        });
    }

    /**
     * This does nothing until the load completes, because no stream id is recorded before then.
     */
    public void pause(int resId) {
        if (soundPool != null) {
            Integer streamId = soundMap.get(resId);
            if (streamId != null) {
                soundPool.pause(streamId);
            }
        }
    }

    public void resume(int resId) {
        if (soundPool != null) {
            Integer streamId = soundMap.get(resId);
            if (streamId != null) {
                soundPool.resume(streamId);
            }
        }
    }

    public void stop(int resId) {
        if (soundPool != null) {
            Integer streamId = soundMap.get(resId);
            if (streamId != null) {
                soundPool.stop(streamId);
            }
        }
    }

    public void release() {
        Log.d(TAG, "Cleaning resources..");
        if (soundPool != null) {
            // Pauses all active streams before the pool is freed.
            soundPool.autoPause();
            soundPool.release();
        }
    }
}
