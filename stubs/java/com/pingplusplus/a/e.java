/* Stand-in for the Ping++ payment SDK (billing, not rebuilt): the in-memory cache of the advert images by URL. */
package com.pingplusplus.a;

import android.graphics.Bitmap;
import android.util.LruCache;

public class e {
    private final LruCache<String, Bitmap> cache = new LruCache<>(8);

    public Bitmap a(String url) {
        return cache.get(url);
    }

    public void a(String url, Bitmap bitmap) {
        if (url != null && bitmap != null) {
            cache.put(url, bitmap);
        }
    }
}
