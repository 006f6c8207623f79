/*
 * Builds each marker icon by inflating mark_pop_dialog, colouring it, turning it into a bitmap and
 * scaling it. addMarker adds one marker with its extra info and returns the overlay, so the caller
 * can remove or restyle it later; addMarkers does this for a whole list at scale 1.
 */
package com.map.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.talrolor.imagemap.weight.CircleView;
import com.talrolor.library.model.MapOfMarkersEntity;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.model.LatLng;
import com.map.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Places markers on a map: a dot in the place's colour (for hotels also the name), drawn at the
 * given scale (1.2 marks the selected one, drawn above the others). Each marker carries the place's
 * id under "id" and the place itself under "data".
 */
public class MapOverlayUtils {

    /**
     * Returns the overlay that was added, so the caller can remove it later or replace it at
     * another scale.
     */
    public static Overlay addMarker(Context context, MapView mapView, MapOfMarkersEntity entity, float scale, boolean isHotel) {
        View view = LayoutInflater.from(context).inflate(R.layout.mark_pop_dialog, null);
        // The text colour must be a string that Color.parseColor accepts, otherwise this throws
        // before anything is added.
        int color = Color.parseColor(entity.getText_color());
        ((CircleView) view.findViewById(R.id.origin)).setBackgroundColor(color);
        TextView text = view.findViewById(R.id.text);
        text.setTextColor(color);
        text.setText(isHotel ? entity.getName() : "");
        // Non-hotel markers hide the label, so only the coloured dot is drawn.
        text.setVisibility(isHotel ? View.VISIBLE : View.GONE);
        Bitmap bitmap = BitmapDescriptorFactory.fromView(view).getBitmap();
        // The bitmap is resized only when the scale is not 1. Example: a 40x50 icon at 1.2 becomes
        // 48x60; Math.max keeps each side at least 1 pixel.
        if (bitmap != null && scale != 1f) {
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        }
        Bundle extraInfo = new Bundle();
        extraInfo.putString("id", entity.getId());
        extraInfo.putSerializable("data", entity);
        // The anchor at (0.5, 1) puts the bottom centre of the icon on the coordinate, and a
        // z-index of 1 for enlarged markers draws them above the rest.
        MarkerOptions options = new MarkerOptions()
                .position(new LatLng(entity.getLatitude(), entity.getLongitude()))
                .icon(BitmapDescriptorFactory.fromBitmap(bitmap))
                .anchor(0.5f, 1f)
                .zIndex(scale > 1f ? 1 : 0)
                .extraInfo(extraInfo);
        return mapView.getMap().addOverlay(options);
    }

    /**
     * A null list gives an empty result; the overlays come back in the same order as the entities.
     */
    public static List<Overlay> addMarkers(Context context, MapView mapView, List<MapOfMarkersEntity> list, boolean isHotel) {
        List<Overlay> overlays = new ArrayList<>();
        if (list != null) {
            for (MapOfMarkersEntity entity : list) {
                overlays.add(addMarker(context, mapView, entity, 1f, isHotel));
            }
        }
        return overlays;
    }
}
