/*
 * Lets the user search for a place by keyword within one city and sends the tapped result back to
 * the calling screen. Tapping send clears the old list, shows the progress bar and calls
 * doSearchQuery, which picks the city and starts an asynchronous PoiSearch. The result arrives in
 * onGetPoiResult, which hides the bar and refills datas, the list that LocationAdapter displays.
 * onItemClick returns the chosen PoiInfo with RESULT_OK under the key "PoiItem". The PoiSearch is
 * created in onCreate and released in onDestroy.
 */
package com.talrolor.udesk.ui.maps;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.talrolor.library.base.config.AppConfig;
import com.talrolor.library.utils.ToastUtils;
import com.talrolor.udesk.R;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;

import java.util.ArrayList;
import java.util.List;

public class SearchPositionActivity extends Activity implements AdapterView.OnItemClickListener, View.OnClickListener, OnGetPoiSearchResultListener {

    String TAG = SearchPositionActivity.class.getSimpleName(); //tag
    /**
     * lvLocatorSrarchPosition 搜索列表
     * flSearchBack 返回
     * tvSearchSend 通过编辑框内容进行搜索
     * datas and adapter 保存和显示搜索结果
     */
    private ListView lv_locator_search_position;
    private FrameLayout fl_search_back;
    private TextView tv_search_send;
    /**
     * The same list instance is given to LocationAdapter in initUI, so it is changed in place
     * (clear, addAll) and then notifyDataSetChanged is called; onItemClick reads the chosen entry
     * from it by list position.
     */
    private List<PoiInfo> datas;
    private ProgressBar pb_location_search_load_bar;
    private LocationAdapter locatorAdapter;
    private EditText et_search;
    /**
     * Holds the last keyword that was actually submitted; an empty field never reaches it.
     */
    private String mKeyWord;

    /**
     * 城市
     */
    String city;
    /**
     * Created in onCreate with this activity as listener and destroyed in onDestroy, so search
     * callbacks only arrive while the screen exists.
     */
    private PoiSearch poiSearch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_position);
        initUI();
        poiSearch = PoiSearch.newInstance();
        poiSearch.setOnGetPoiSearchResultListener(this);
        // May be null or empty here; doSearchQuery fills it in later when it is.
        city = getIntent().getStringExtra("city");
    }

    private void initUI() {
        lv_locator_search_position = (ListView) findViewById(R.id.lv_locator_search_position);
        fl_search_back = (FrameLayout) findViewById(R.id.fl_search_back);
        tv_search_send = (TextView) findViewById(R.id.tv_search_send);
        pb_location_search_load_bar = (ProgressBar) findViewById(R.id.pb_location_search_load_bar);
        et_search = (EditText) findViewById(R.id.et_search);
        datas = new ArrayList<>();
        locatorAdapter = new LocationAdapter(this, datas);
        lv_locator_search_position.setAdapter(locatorAdapter);
        lv_locator_search_position.setOnItemClickListener(this);
        fl_search_back.setOnClickListener(this);
        tv_search_send.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        //返回
        if (id == R.id.fl_search_back) {
            finish();
        //开始搜索
        } else if (id == R.id.tv_search_send) {
            // TextUtils.isEmpty only checks for null or zero length, so text made of spaces still
            // starts a search.
            if (!TextUtils.isEmpty(et_search.getText().toString())) {
                pb_location_search_load_bar.setVisibility(View.VISIBLE);
                mKeyWord = et_search.getText().toString();
                // Old results are cleared before the query so stale entries can't be seen or
                // tapped while the new search runs.
                datas.clear();
                locatorAdapter.notifyDataSetChanged();
                doSearchQuery(mKeyWord);
            } else {
                Toast.makeText(SearchPositionActivity.this, "请输入地点", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * 选择区域需要进行相应的创建query
     */

    protected void doSearchQuery(String keyWord) {
        // With no "city" extra, the abbreviated name of AppConfig's last area is used and kept in
        // the field, so later searches skip this lookup.
        if (TextUtils.isEmpty(city) && AppConfig.INSTANCE.getLastArea()!=null) {
            city = AppConfig.INSTANCE.getLastArea().getArea_abbreviation_name();
        }
        if (!TextUtils.isEmpty(city)) {
            // Asks for the first page (pageNum 0) of at most 20 places; no further pages are
            // requested, so the list never holds more than 20 entries.
            PoiCitySearchOption citySearchOption = new PoiCitySearchOption()
                    .city(city)
                    .keyword(keyWord)
                    .pageNum(0)
                    .pageCapacity(20);
            poiSearch.searchInCity(citySearchOption);
        } else {
            // Shown when neither the intent nor AppConfig gives a city; no search is started.
            ToastUtils.showToast("定位城市有误～");
        }
    }


    /**
     * 选择区域之后地址详情。
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //带回数据
        Intent intent = new Intent();
        // The caller reads the selected place back from the result intent under the key "PoiItem".
        intent.putExtra("PoiItem", datas.get(position));
        setResult(RESULT_OK, intent);
        finish();

    }

    @Override
    public void onGetPoiResult(PoiResult result) {
        // Hidden before the checks so the bar also goes away on a failed search.
        pb_location_search_load_bar.setVisibility(View.GONE);
        // A null result or a null POI list shows the error field (or "null" when there is no
        // result) and leaves the list empty, because onClick already cleared it.
        if (result == null || result.getAllPoi() == null) {
            Toast.makeText(this, "没有收到结果：" + (result == null ? null : result.error), Toast.LENGTH_SHORT).show();
            return;
        }
        datas.clear();
        List<PoiInfo> resultInfo = result.getAllPoi();
        datas.addAll(resultInfo);
        locatorAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        poiSearch.destroy();
    }

    /**
     * Only city searches are issued here, so the detail and indoor callbacks below do nothing.
     */
    @Override
    public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

    }

    @Override
    public void onGetPoiDetailResult(PoiDetailSearchResult poiDetailSearchResult) {

    }

    @Override
    public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

    }
}
