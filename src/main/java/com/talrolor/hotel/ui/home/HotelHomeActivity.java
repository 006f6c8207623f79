/*
 * Hosts the hotel list fragment under a search bar and a map button, and turns taps into
 * navigation or list reloads. The search field cannot be typed into. Tapping it opens
 * HotelSearchActivity for a result, and the returned text is shown in the field and handed to the
 * fragment's getHotelList. The clear icon reloads the list with an empty search. Stay dates for
 * the map screen arrive through EventBus, which is registered in initView and unregistered in
 * onDestroy.
 */
package com.talrolor.hotel.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrolor.calendarhotel.uitls.HotelCalendarConstant;
import com.talrolor.hotel.R;
import com.talrolor.hotel.ui.search.HotelSearchActivity;
import com.talrolor.library.arounter.ARouterUtils;
import com.talrolor.library.base.config.AppConfig;
import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.eventbus.EventCode;
import com.talrolor.library.eventbus.MessageEvent;
import com.talrolor.library.utils.IntentUtils;
import com.talrolor.library.utils.UMClickAgentUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HotelHomeActivity extends BaseFrameActivity {
    TextView title;
    LinearLayout llSearch;
    ImageView ivMap;//地图icon
    EditText search_edit;
    HotelHomeFragment fragment;
    ImageView ivClear;
    ImageView ivSearch;
    String searchName;
    /**
     * Stay dates are copied from HotelCalendarConstant when a calendar event arrives; until then
     * both are null, so the map route can receive null dates.
     */
    String arrival_date;
    String departure_date;
    /**
     * Read from the launching intent's "id" extra in initData and forwarded to the map screen as
     * "id".
     */
    String hotel_menus_items_id;
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ivMap) {
            Bundle bundle = new Bundle();
            bundle.putString("arrival_date", arrival_date);
            bundle.putString("departure_date", departure_date);
            bundle.putString("id", hotel_menus_items_id);
            // The map screen gets the current stay dates and the item id through a bundle on an
            // ARouter route.
            ARouterUtils.navigation("/map/ali/hotel",bundle);
        } else if (view.getId() == R.id.search_edit) {
            // Request code 2 must match the check in onActivityResult, which reads the "search"
            // extra from the result.
            IntentUtils.showIntentForResult(this, HotelSearchActivity.class, null, 2);
        } else if (view.getId() == R.id.ivClear) {
            // Clearing swaps the clear icon back to the search icon, empties the field and reloads
            // the list with an empty search string.
            ivClear.setVisibility(View.GONE);
            ivSearch.setVisibility(View.VISIBLE);
            search_edit.setText("");
            fragment.getHotelList("");
        }else if (view.getId() == R.id.ivBack){
            finish();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_stay_fragment;
    }

    @Override
    public void initView() {
        // The launching intent must carry extras; they supply both this analytics source name and
        // the fragment's arguments.
        String name = getIntent().getExtras().getString("um_name");
        if (!TextUtils.isEmpty(name)) {
            UMClickAgentUtils.onEvent(this,"hotel_list_display", UMClickAgentUtils.BY_SOURCE,name);
        }
        title = findViewById(R.id.title);
        llSearch = findViewById(R.id.llSearch);
        ivMap = findViewById(R.id.ivMap);
        ivClear = findViewById(R.id.ivClear);
        search_edit = findViewById(R.id.search_edit);
        ivSearch = findViewById(R.id.ivSearch);
        // Because the field is not focusable in touch mode, a tap reaches onClick and opens the
        // search screen instead of bringing up the keyboard.
        search_edit.setFocusableInTouchMode(false);
        fragment = (HotelHomeFragment) getSupportFragmentManager().findFragmentById(R.id.stayFragment);
        if (fragment == null) {
            fragment = new HotelHomeFragment();
            Bundle bundle = getIntent().getExtras();
            // The new fragment receives the launching extras plus type=true as its arguments.
            bundle.putBoolean("type",true);
            fragment.setArguments(bundle);
            // The fragment is added only when the fragment manager has not restored an earlier
            // instance.
            getSupportFragmentManager().beginTransaction().add(R.id.stayFragment, fragment).commit();
        }
        // The hint reads "enter search content" when the configured Japan project id is non-empty
        // and equals the current area id; otherwise it reads "enter hotel name".
        if (!TextUtils.isEmpty(AppConfig.INSTANCE.getJapan_project_id()) && AppConfig.INSTANCE.getJapan_project_id().equals(AppConfig.INSTANCE.getLastArea().getArea_id())) {
            search_edit.setHint("输入搜索内容");
        } else {
            search_edit.setHint("输入酒店名称");
        }
        EventBus.getDefault().register(this);
    }

    @Override
    public void initData() {
        hotel_menus_items_id = getIntent().getStringExtra("id");
    }

    @Override
    public void initToolsbar() {
        setTitle(null);
        setBarLineVisibility(View.GONE);
        // This relies on ivMap having been found in initView. The map icon shows only when the
        // current area has the booking map enabled.
        if(AppConfig.INSTANCE.getLastArea().getOpen_booking_map()){
            ivMap.setVisibility(View.VISIBLE);
        }else{
            ivMap.setVisibility(View.GONE);
        }
    }

    @Override
    public void setListener() {
        ivMap.setOnClickListener(this);
        search_edit.setOnClickListener(this);
        ivClear.setOnClickListener(this);
        findViewById(R.id.ivBack).setOnClickListener(this);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The fragment gets every result first, whatever the request code.
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
        if (requestCode == 2) {
            // resultCode is not checked. A null intent or an empty search text leaves the field,
            // the icons and the list unchanged.
            if (null != data) {
                searchName = data.getStringExtra("search");
                if (!TextUtils.isEmpty(searchName)) {
                    ivClear.setVisibility(View.VISIBLE);
                    ivSearch.setVisibility(View.GONE);
                    search_edit.setText(searchName);
                    fragment.getHotelList(searchName);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event) {
        // Either calendar event code copies the shared start and end times, so the next map tap
        // uses the latest chosen dates.
        if (event.getCode() == EventCode.HOTEL_CALENDAR_REFRESH || event.getCode() == EventCode.HOTEL_CALENDAR) {
            arrival_date = HotelCalendarConstant.STARTTIME;
            departure_date = HotelCalendarConstant.ENDTTIME;
        }
    }
}
