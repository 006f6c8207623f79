/*
 * Shows a country picker. It reads a list of country groups from the launching Intent and shows
 * them in an expandable list through ExpandedAdapter. When a country is tapped, it returns that
 * Country to the caller as the activity result and closes.
 */
package com.talrolor.login.ui.country;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.login.R;
import com.talrolor.login.bean.CountryCodeBean;

import java.util.List;

public class CountryActivity extends BaseFrameActivity {
    ExpandableListView expandedList;
    @Override
    public int getLayoutId() {
        return R.layout.login_activity_country;
    }

    @Override
    public void initView() {
        expandedList = findViewById(R.id.expandedList);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        // The caller must put a List<CountryCodeBean> under "data". The cast is unchecked, and a
        // missing extra gives null, which the adapter dereferences when counting groups.
        List<CountryCodeBean> countryCodeBeans = (List<CountryCodeBean>) intent.getSerializableExtra("data");
        ExpandedAdapter expandedAdapter = new ExpandedAdapter(CountryActivity.this, countryCodeBeans);
        expandedList.setAdapter(expandedAdapter);
        expandedList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View view, int i, int i1, long l) {

                Intent intent = new Intent();
                // Group index i and child index i1 pick the Country out of the same list the
                // adapter shows, and the whole Country is returned under "data" with RESULT_OK.
                intent.putExtra("data", countryCodeBeans.get(i).getCountryList().get(i1));
                setResult(RESULT_OK, intent);
                finish();
                return false;

            }
        });
    }

    @Override
    public void initToolsbar() {
        setTitle("Select a country or region");
    }

    @Override
    public void setListener() {

    }

    @Override
    public void onClick(View view) {

    }
}
