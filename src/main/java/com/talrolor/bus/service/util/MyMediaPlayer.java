/*
 * Plays one announcement sound, chosen from a user's level, through a single MediaPlayer. play
 * creates and starts the player, and its completion callback releases it through reset before
 * telling the registered listener which user the sound was for.
 */
package com.talrolor.bus.service.util;

import android.content.Context;
import android.media.MediaPlayer;

import com.talrolor.bus.service.R;
import com.talrolor.bus.service.bean.ByBusUserBean;

public class MyMediaPlayer {
    Context         context;
    MediaPlayer mediaPlayer;

    MediaPlayerListener mediaPlayerListener;

    public MyMediaPlayer(Context context) {
        this.context = context;
    }

    /**
     * The sound depends only on the first user_level entry: a null or empty array gives wsf, "001"
     * gives yzm, "002" gives ygm, and any other code gives fkm.
     */
    public void play(ByBusUserBean userBean) {
        if (userBean.getUser_level() == null || userBean.getUser_level().length == 0) {
            mediaPlayer = MediaPlayer.create(context, R.raw.wsf);
        } else {
            String type = userBean.getUser_level()[0];
            if (type.equals("001")) {
                mediaPlayer = MediaPlayer.create(context, R.raw.yzm);
            } else if (type.equals("002")) {
                mediaPlayer = MediaPlayer.create(context, R.raw.ygm);
            } else {
                mediaPlayer = MediaPlayer.create(context, R.raw.fkm);
            }
        }

        mediaPlayer.start();
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Reset runs before the listener, so isPlaying already returns false inside
                // onPlayerFinish.
                reset();
                if (mediaPlayerListener != null) {
                    mediaPlayerListener.onPlayerFinish(userBean);
                }
            }
        });
    }

    public void reset() {
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
        }
        mediaPlayer = null;
    }

    /**
     * This returns true from play until reset, whether or not sound is still audible.
     */
    public boolean isPlaying() {
        return mediaPlayer != null;
    }

    public void setMediaPlayerListener(MediaPlayerListener mediaPlayerListener) {
        this.mediaPlayerListener = mediaPlayerListener;
    }

    public interface MediaPlayerListener {
        void onPlayerFinish(ByBusUserBean userBean);
    }
}
