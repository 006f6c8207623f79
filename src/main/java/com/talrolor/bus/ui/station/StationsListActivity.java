/*
 * Shows a list of stations passed in through the launching Intent and returns the one the user
 * taps as the activity result. StationsListAdapter draws the rows and marks the row whose name
 * matches a preselected name. The isStart flag only picks the default title, and it is sent back
 * with the result so the caller knows whether the start or the end station was chosen. With no
 * list, an empty state is shown instead.
 */
package com.talrolor.bus.ui.station;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.talrolor.bus.R;
import com.talrolor.bus.bean.StationBean;
import com.talrolor.library.base.mvpframe.base.BaseActivity;

import java.util.List;

public class StationsListActivity extends BaseActivity {
    private ListView bus_select_list;
    private List<StationBean> stations;
    private boolean isStart = true;
    private StationsListAdapter stationsListAdapter;
    private String selectName;

    @Override
    public int getLayoutId() {
        return R.layout.bus_activity_select_stations;
    }

    @Override
    public void initView() {
        // The list arrives as a Serializable extra; if the extra is absent the cast yields null
        // and the else branch below handles it.
        stations = (List<StationBean>) getIntent().getSerializableExtra("station_list");
        // The flag is read under the key "selectBean" but returned under "isStart", so callers
        // must use both keys as written.
        isStart = getIntent().getBooleanExtra("selectBean", true);
        selectName = getIntent().getStringExtra("selectName");
        bus_select_list = (ListView) findViewById(R.id.bus_select_list);
        if (stations != null) {
            stationsListAdapter = new StationsListAdapter(this, stations);
            bus_select_list.setAdapter(stationsListAdapter);
            if (!TextUtils.isEmpty(selectName)) {
                stationsListAdapter.setSelectName(selectName);
            }
        }else{
            // No adapter is set on this path, so the ListView has no rows and the item click
            // listener below can never fire.
            initLoadingStatusViewIfNeed(bus_select_list);
            showEmpty();
        }

    }

    @Override
    public void initData() {

    }

    @Override
    public void initView(View view) {

    }

    @Override
    public void initToolsbar() {
        String title = getIntent().getStringExtra("title");
        if (TextUtils.isEmpty(title)) {
            // isStart is read in initView; if the toolbar is set up before that, the flag still
            // holds its default of true and the departure title is used.
            if (!isStart) {
                title = "选择目的地";
            } else {
                title = "选择始发地";
            }
        }
        setTitle(title);
    }

    @Override
    public void setListener() {
        bus_select_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                StationBean stationBean = stations.get(position);
                //点击返回
                Intent intent = new Intent();
                // Sending the flag back lets one caller use this screen for both ends of a trip
                // and tell which end the result is for.
                intent.putExtra("isStart", isStart);
                intent.putExtra("station", stationBean);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Finishing without setResult leaves the result as RESULT_CANCELED.
        finish();
    }
}
