/*
 * Holds per-session face-status state: the current status, start and end times, finished and
 * running flags, and a map from integer keys to timestamps. reset and checkStatus pass this object
 * to the imported protect class, which reaches the fields through the instance.
 */
package com.baidu.liantian.status;

import android.content.Context;

import com.baidu.idl.face.platform.FaceStatusNewEnum;
import com.baidu.protect.sdk.A8d4ebf281b941b2040438b8ccbe7b16b45257878;

import java.util.HashMap;

public class FaceStatusCollector {

    public FaceStatusNewEnum status;
    public Context context;
    /**
     * volatile makes writes visible across threads without locking. The defaults are zero times,
     * not finished, and running.
     */
    public volatile long startTime = 0;
    public volatile long endTime = 0;
    public volatile boolean finished = false;
    public volatile boolean running = true;
    /**
     * Unlike the fields above, this map is neither volatile nor synchronized.
     */
    public HashMap<Integer, Long> timestamps = new HashMap<Integer, Long>();

    public FaceStatusCollector(Context context) {
        this.context = context;
    }

    public void reset() {
        A8d4ebf281b941b2040438b8ccbe7b16b45257878.v(-15473, this, null);
    }

    public boolean checkStatus(FaceStatusNewEnum status) {
        return A8d4ebf281b941b2040438b8ccbe7b16b45257878.z(-15476, this, status);
    }

}
