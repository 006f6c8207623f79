/*
 * Holds one mark's map position, bitmap, pin width and place as public fields that ImageMapView
 * reads on every draw and hit test. Changing a field of a mark that was already added does not
 * redraw the view on its own.
 */
package com.talrolor.imagemap.custom;

import android.graphics.Bitmap;

import com.talrolor.imagemap.bean.MapOfMarkersEntity;

/**
 * A mark on the guide picture: its position in map coordinates (lat = vertical, lng = horizontal),
 * its drawn bitmap, the width of its pin (the bitmap's anchor sits at the pin's centre bottom) and
 * the place it stands for.
 */
public class ImageMark {
    public float lat;
    public float lng;
    public Bitmap bitmap;
    public int pinWidth;
    public MapOfMarkersEntity data;

    public static ImageMark createTestMark(float lat, float lng, Bitmap bitmap, int pinWidth, MapOfMarkersEntity data) {
        ImageMark mark = new ImageMark();
        mark.lat = lat;
        mark.lng = lng;
        mark.bitmap = bitmap;
        mark.pinWidth = pinWidth;
        mark.data = data;
        return mark;
    }
}
