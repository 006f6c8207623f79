/*
 * Tracks one image path with its upload progress and maximum; equality and hash depend on the path
 * alone.
 */
package com.talrolor.identity.bean;

public class HousingImageItem {
    public String path;//文件地址
    public long progress;//上传进度
    public long max;//上传进度最大值

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        HousingImageItem that = (HousingImageItem) o;

        // progress and max are ignored, so the same path at 30 of 100 and at 100 of 100 counts as
        // equal. Two items with null paths are also equal.
        return path != null ? path.equals(that.path) : that.path == null;
    }

    @Override
    public int hashCode() {
        return path != null ? path.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "HousingImageItem{" +
                "path='" + path + '\'' +
                '}';
    }
}
