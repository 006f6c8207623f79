/* Stand-in for Matisse 0.5 CaptureStrategy: where a photo taken by the camera is stored and the FileProvider that shares it (only the members this app calls). */
package com.zhihu.matisse.internal.entity;

public class CaptureStrategy {

    public final boolean isPublic;
    public final String authority;
    public final String directory;

    public CaptureStrategy(boolean isPublic, String authority, String directory) {
        this.isPublic = isPublic;
        this.authority = authority;
        this.directory = directory;
    }
}
