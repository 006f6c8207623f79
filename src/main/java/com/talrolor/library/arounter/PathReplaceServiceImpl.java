/*
 * ARouter path-replace service that hands every string path and Uri back unchanged, so navigation
 * always goes to exactly the route asked for; init has nothing to set up.
 */
package com.talrolor.library.arounter;

import android.content.Context;
import android.net.Uri;

import com.alibaba.android.arouter.facade.service.PathReplaceService;

/**
 * 路径替换：原样返回
 */
public class PathReplaceServiceImpl implements PathReplaceService {

    @Override
    public String forString(String path) {
        return path;
    }

    @Override
    public Uri forUri(Uri uri) {
        return uri;
    }

    @Override
    public void init(Context context) {
    }
}
