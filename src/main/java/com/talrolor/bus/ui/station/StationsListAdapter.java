/*
 * Draws one row per station, with its name and a select marker that is lit only on the row whose
 * name equals the value given to setSelectName. The adapter stores the list reference it was
 * given, so it and the activity index the same stations.
 */
package com.talrolor.bus.ui.station;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrolor.bus.R;
import com.talrolor.bus.bean.StationBean;

import java.util.List;

public class StationsListAdapter extends BaseAdapter {
    private Context context;
    private List<StationBean> stations;
    private String selectName;

    public void setSelectName(String selectName) {
        this.selectName = selectName;
    }

    public StationsListAdapter(Context context, List<StationBean> stations) {
        this.context = context;
        this.stations = stations;
    }

    @Override
    public int getCount() {
        return stations.size();
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        // A fresh row is inflated on every call and the recycled view is ignored, so nothing from
        // an earlier row carries over.
        view = LayoutInflater.from(context).inflate(R.layout.bus_item_center_station, null);
        StationBean station = stations.get(i);
        // Writes the row index into the bean, so each station's position matches its place in this
        // list once its row has been drawn.
        station.setPosition(i);//initPosition
        TextView bus_tv_station =(TextView) view.findViewById(R.id.bus_tv_station);
        ImageView bus_iv_select =(ImageView) view.findViewById(R.id.bus_iv_select);
        bus_tv_station.setText(station.getName());
        // Names must match exactly: with selectName "A" only rows named "A" are selected, and with
        // a null selectName no row is.
        if(selectName!=null){
            if(selectName.equals(station.getName())){
                bus_iv_select.setSelected(true);
            }else{
                bus_iv_select.setSelected(false);
            }
        }else{
            bus_iv_select.setSelected(false);
        }
        return view;
    }
}
