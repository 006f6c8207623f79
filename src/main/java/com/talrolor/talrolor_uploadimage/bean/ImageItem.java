/*
 * Holder for one picture with public fields; it is Serializable so that lists of it can travel in
 * Intent extras.
 */
package com.talrolor.talrolor_uploadimage.bean;

import java.io.Serializable;

/**
 * One picked picture: its file path, and how far its upload has gone.
 */
public class ImageItem implements Serializable {
    public String name;
    public String path;
    public long size;
    public long progress;
    public long max;
}
