/*
 * Hosts a ClassifyFragment that lists the venues of one category, under a toolbar with title,
 * back, map and search buttons. initView reads the category id and an optional description from
 * the launching intent and logs analytics events for some titles. When the container holds no
 * fragment, it adds one with these values as arguments. initData then shows the intent's title. A
 * map or search click passes on the fragment's current search filter, or a new filter holding only
 * the category id, together with the title.
 */
package com.talrolor.venue.activity.classify;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrolor.talrolor_playfreely.R;
import com.talrolor.library.arounter.ARouterUtils;
import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.model.VenueSearchBean;
import com.talrolor.library.utils.IntentUtils;
import com.talrolor.library.utils.UMClickAgentUtils;
import com.talrolor.venue.activity.search.SearchActivity;

/**
 * 畅玩列表分类
 */
public class ClassifyActivity extends BaseFrameActivity  {
    String tag_id;
    ImageView ivLocal;
    ImageView ivSearch;
    ClassifyFragment classifyFragment;
    TextView tvTitle;
    String title;
    VenueSearchBean venueSearchBean;


    /**
     * Handles the three buttons registered in setListener; the filter is read again from the
     * fragment on each click, so the latest filter is the one passed on.
     */
    @Override
    public void onClick(View v) {
        venueSearchBean = classifyFragment.getVenueSearchBean();
        if (venueSearchBean == null) {
            venueSearchBean = new VenueSearchBean();
            // With no filter from the fragment, only the category id from the intent is set, so
            // the next screen still narrows to this category.
            venueSearchBean.setCategory_type(tag_id);
        }
        venueSearchBean.setCategory_type_name(title);
        if (v.getId() == R.id.ivLocal) {
            Bundle bundle = new Bundle();
            bundle.putString("title", title);
            bundle.putSerializable("data", venueSearchBean);
            // The map screen opens by router path and search opens by explicit intent; both
            // receive the same title and data keys.
            ARouterUtils.navigation("/map/ali/venue", bundle);
        } else if (v.getId() == R.id.ivSearch) {
            Bundle bundle = new Bundle();
            bundle.putString("title", title);
            bundle.putSerializable("data", venueSearchBean);
            IntentUtils.showIntent(this, SearchActivity.class, bundle);
        } else if (v.getId() == R.id.ivBack) {
            finish();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    String category_type_desc;

    @Override
    public int getLayoutId() {
        return R.layout.activity_playfreely_classify;
    }

    @Override
    public void initView() {
        ivLocal = findViewById(R.id.ivLocal);
        ivSearch = findViewById(R.id.ivSearch);
        tvTitle = findViewById(R.id.title);

        tag_id = getIntent().getStringExtra("id");
        category_type_desc = getIntent().getStringExtra("category_type_desc");

        // Events are logged by substring match, so a title that contains both words logs both
        // events.
        String name = getIntent().getExtras().getString("title");
        if (!TextUtils.isEmpty(name)) {
            if (name.contains("园区巴士")) {
                UMClickAgentUtils.onEvent(this,"traffic_community_bus_home_display",UMClickAgentUtils.BY_SOURCE, "畅玩-按钮-园区巴士");
            }
            if (name.contains("餐厅" )) {
                UMClickAgentUtils.onEvent(this,"restaurant_list_display",UMClickAgentUtils.BY_SOURCE, "畅玩-按钮-餐厅");
            }
        }
        classifyFragment = (ClassifyFragment) getSupportFragmentManager().findFragmentById(R.id.fragment);
        if (classifyFragment == null) {
            classifyFragment = new ClassifyFragment();
            Bundle bundle = new Bundle();
            bundle.putString("id", tag_id);
            // The description is passed on only when non-empty, so for an empty value the fragment
            // finds no key at all.
            if (!TextUtils.isEmpty(category_type_desc)) {
                bundle.putString("category_type_desc", category_type_desc);
            }
            classifyFragment.setArguments(bundle);
            // The fragment is added only when R.id.fragment holds none; a restored instance is
            // reused.
            getSupportFragmentManager().beginTransaction().add(R.id.fragment, classifyFragment).commit();
        }

        // The list display event is logged only when the launcher supplied um_name, which becomes
        // the source value.
        String umName = getIntent().getExtras().getString("um_name");
        if (!TextUtils.isEmpty(umName)) {
            UMClickAgentUtils.onEvent(this,"play_list_display",UMClickAgentUtils.BY_SOURCE, umName );
        }
    }

    @Override
    public void initData() {
        title = getIntent().getExtras().getString("title");
        tvTitle.setText(title);

    }

    @Override
    public void initToolsbar() {

        // Clears the base toolbar title and hides its bar line; initData shows the title in the
        // layout's own title view.
        setTitle(null);
        setBarLineVisibility(View.GONE);
    }


    @Override
    public void setListener() {
        ivLocal.setOnClickListener(this);
        ivSearch.setOnClickListener(this);
        findViewById(R.id.ivBack).setOnClickListener(this);
    }
}
